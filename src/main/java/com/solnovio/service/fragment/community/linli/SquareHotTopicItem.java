/*
 * Groups hot-topic TopicItem entries into one box item and passes the hot-topic title layout along
 * with them.
 */
package com.solnovio.service.fragment.community.linli;

import com.solnovio.service.R;
import com.solnovio.service.fragment.community.topic.TopicItem;

import java.util.ArrayList;

public class SquareHotTopicItem extends BoxItem<TopicItem> {

    public SquareHotTopicItem(ArrayList<TopicItem> mChildItems) {
        super(R.layout.service_item_hot_topic_title,mChildItems);
    }
}
