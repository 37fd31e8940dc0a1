package com.dorvilin.ui.span;

/**
 * Tap on a clickable SpanSetting; index is the setting's position in the list given to
 * SpanTextUtils.setText.
 */
public interface OnClickSpan {
    void onClick(SpanSetting spanSetting, int index);
}
