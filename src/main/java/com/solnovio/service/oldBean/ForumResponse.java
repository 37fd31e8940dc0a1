/*
 * Wraps one page of posts plus user name, avatar, level, points and level display fields.
 * getDongTaiPostList and setDongTaiPostList expose the private postList as is, and isEmpty checks
 * it. getPostList and getPostLists turn it into display lists where any post with a non-null
 * hotList is wrapped in a HotPostListItem. getPostLists also drops plain posts whose source is 14.
 */
package com.solnovio.service.oldBean;

import com.solnovio.service.fragment.community.linli.post.HotPostListItem;

import java.io.Serializable;
import java.util.ArrayList;

public class ForumResponse implements Serializable {
    public String userName;
    public String userAvatar;
    public int userlevel;
    public int userPoints;
    public String userLevelName;
    public String userLevelNameIcon;
    public String userLNameColorFlag;
    public String userLNameColorEndFlag;
    /**
     * Not copied anywhere: getDongTaiPostList returns and setDongTaiPostList stores this same list
     * object.
     */
    private ArrayList<DongTaiDetailsBean> postList;
    private int totalCount;
    private int pageNo;
    private int pageSize;

    public int getTotalCount() {
        return totalCount;
    }

    public ArrayList<DongTaiDetailsBean> getDongTaiPostList() {
        return postList;
    }

    /**
     * True for a null list as well as an empty one.
     */
    public boolean isEmpty() {
        return postList == null || postList.isEmpty();
    }

    public void setDongTaiPostList(ArrayList<DongTaiDetailsBean> postList) {
        this.postList = postList;
    }

    /**
     * Returns a new raw list mixing HotPostListItem and DongTaiDetailsBean in the original order,
     * so callers must check each element's type. For example, [A with hotList, B, C] gives
     * [HotPostListItem(A), B, C]. A null or empty postList yields an empty list, never null, and
     * each element is read without a null check.
     */
    public ArrayList getPostList() {
        ArrayList result = new ArrayList();
        if (postList != null && !postList.isEmpty()) {
            for (int i = 0; i < postList.size(); i++) {
                DongTaiDetailsBean detailsBean = postList.get(i);
                if (detailsBean.hotList != null) {  //如果有热榜数据 就换成实体类
                    HotPostListItem listItem = new HotPostListItem(detailsBean);
                    result.add(listItem);
                } else {

                    result.add(detailsBean);
                }
            }

        }

        return result;
    }

    /**
     * 过滤标签
     */
    public ArrayList getPostLists() {
        ArrayList result = new ArrayList();
        if (postList != null && !postList.isEmpty()) {
            for (int i = 0; i < postList.size(); i++) {
                DongTaiDetailsBean detailsBean = postList.get(i);
                if (detailsBean.hotList != null) {  //如果有热榜数据 就换成实体类
                    HotPostListItem listItem = new HotPostListItem(detailsBean);
                    result.add(listItem);
                } else if (detailsBean.source != 14) {
                    result.add(detailsBean);
                }
            }

        }

        return result;
    }
}
