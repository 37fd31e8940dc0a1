/*
 * Holds one page of topic results plus its paging numbers. getTopicList wraps the list in the
 * project's Optional and falls back to a new empty ArrayList, created on each call.
 */
package com.solnovio.service.fragment.community.topic;

import com.dorvilin.base.utils.Optional;

import java.util.ArrayList;

public class AllTopicResponse {
    private int pageNo;
    private int pageSize;
    private ArrayList<TopicItem> topicList;
    private int totalCount;

    public int getPageNo() {
        return pageNo;
    }

    public int getPageSize() {
        return pageSize;
    }

    public ArrayList<TopicItem> getTopicList() {
        return Optional.of(topicList).orElse(new ArrayList<>());
    }

    public int getTotalCount() {
        return totalCount;
    }
}
