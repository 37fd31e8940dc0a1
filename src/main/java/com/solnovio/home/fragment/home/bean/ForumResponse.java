/*
 * Holds a paged forum response: a list of posts plus the requesting user's name, level and points.
 * getPostList builds a fresh mixed list for display, while getDongTaiPostList gives the raw posts.
 */
package com.solnovio.home.fragment.home.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class ForumResponse implements Serializable {

    /**
     * Private so callers go through the accessors; may be null, which isEmpty treats as empty.
     */
    private ArrayList<DongTaiDetailsBean> postList;

    private int totalCount;
    private int pageNo;

    public String userName;
    public String userAvatar;
    public String userLNameColorFlag;
    public String userLNameColorEndFlag;
    public String userLevelName;
    public String userLevelNameIcon;
    public int userlevel;

    public int userPoints;

    private int pageSize;

    public ArrayList<DongTaiDetailsBean> getDongTaiPostList() {
        return postList;
    }

    public void setDongTaiPostList(ArrayList<DongTaiDetailsBean> dongTaiPostList) {
        this.postList = dongTaiPostList;
    }

    /**
     * Returns a new list each call, never null. Example: posts [A with hotList null, B with a
     * hotList] give [A, HotPostListItem(B)].
     */
    public ArrayList getPostList() {
        ArrayList realList = new ArrayList();
        if (postList != null && !postList.isEmpty()) {
            for (int i = 0; i < postList.size(); i++) {
                DongTaiDetailsBean bean = postList.get(i);
                // Any non-null hotList, even an empty one, turns the post into a HotPostListItem.
                if (bean.hotList != null) {
                    HotPostListItem hotListItem = new HotPostListItem(bean);
                    realList.add(hotListItem);
                } else {
                    realList.add(bean);
                }
            }
        }
        return realList;
    }

    public int getTotalCount() {
        return totalCount;
    }

    /**
     * True for a null or empty raw list.
     */
    public boolean isEmpty() {
        return postList == null || postList.isEmpty();
    }
}
