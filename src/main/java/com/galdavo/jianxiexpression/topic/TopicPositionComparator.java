/*
 * Orders topics by ascending start offset, which toPlainText needs before it slices the text.
 */
package com.galdavo.jianxiexpression.topic;

import java.util.Comparator;

class TopicPositionComparator implements Comparator<Topic> {
    @Override
    public int compare(final Topic lhs, final Topic rhs) {
        return lhs.getStart() - rhs.getStart();
    }
}
