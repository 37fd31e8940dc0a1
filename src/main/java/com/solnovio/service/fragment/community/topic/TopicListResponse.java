/*
 * Holds a topic list reply in two sections. The hot section has a show count, a step and topics.
 * The everyone section has topics plus page number, page size and total count. Getters for object
 * and list fields pass a new empty instance to orElse as the fallback.
 */
package com.solnovio.service.fragment.community.topic;

import com.dorvilin.base.utils.NumberUtils;
import com.dorvilin.base.utils.Optional;

import java.util.ArrayList;

public class TopicListResponse {

  private Everyone everyone;
  private Hot hot;

  public Everyone getEveryone() {
    // A new Everyone is constructed on every call as the orElse argument, even when everyone is
    // already set.
    return Optional.of(everyone).orElse(new Everyone());
  }

  public Hot getHot() {
    return Optional.of(hot).orElse(new Hot());
  }

  public static class Hot {
    private String showNum;
    private String step;
    private ArrayList<TopicItem> topicList;

    public String getShowNum() {
      return showNum;
    }

    public int getStep() {
      // step is stored as text and converted here, with 0 given to toInt as the fallback.
      return NumberUtils.toInt(step, 0);
    }

    public ArrayList<TopicItem> getTopicList() {
      return Optional.of(topicList).orElse(new ArrayList<>());
    }
  }

  public static class Everyone {
    private ArrayList<TopicItem> everyoneLookList;
    private int pageNo;
    private int pageSize;
    private int totalCount;

    public ArrayList<TopicItem> getList() {
      return Optional.of(everyoneLookList).orElse(new ArrayList<>());
    }

    public int getPageNo() {
      return pageNo;
    }

    public int getPageSize() {
      return pageSize;
    }

    public int getTotalCount() {
      return totalCount;
    }
  }
}
