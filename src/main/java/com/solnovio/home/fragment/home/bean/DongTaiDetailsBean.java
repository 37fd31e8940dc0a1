/*
 * Holds one feed post as a serializable model with public fields filled from server data. Besides
 * content, counters and author details, it carries its comments, liker list, hot posts and, for
 * forwards, the source post as another instance of the same class. Helper methods derive state
 * from the fields: releaseRange checks, whether the post has praise or comments, a local praise
 * update and the VIP test.
 */
package com.solnovio.home.fragment.home.bean;

import com.solnovio.service.oldutils.ListUtils;

import java.io.Serializable;
import java.util.List;

public class DongTaiDetailsBean implements Serializable {

    /**
     * A fixed id keeps earlier serialized forms readable across compatible changes; altering it
     * makes them fail to deserialize.
     */
    private static final long serialVersionUID = 170425881436001670L;
    public SmallVideoExtra videoExtra;
    public int commentNum;
    public List<DongTaiMessagePicBean> attachment;
    public long createTime;
    public int flag;
    public String createTimeShow = "";
    public String content = "";
    public ReprintInfoBean extra;
    public int postId;
    /**
     * -1 marks a forum id that was never set.
     */
    public int forumId = -1;
    public String pageUrl;
    public String shareUrl;
    public String shareTitle;
    public String sharePicture;
    public String shareContent;
    /**
     * 1赞了,0未赞
     */
    public int ispraise = -1;
    /**
     * Only the value 1 counts as VIP in isVip().
     */
    public int isVip;
    /**
     * 是否可删除帖子，true可以删除，false不可以删除
     */
    public boolean canDelete;
    public int isReport;
    public int userId;
    public int source;
    public String isfocus;
    public String userName;
    public String userAvatar;
    public String headPic;
    public int praiseNum;
    /**
     * Read by isPariseOrComment to decide whether any interaction exists.
     */
    public List<DongTaiReplyBean> comments;
    public DongTaiReplyBean previousComment;
    public List<DongTaiVatarInfoBean> vatarList;
    public List<HotPostBean> hotList;
    public int shareNum;
    public int forwardNum;
    public int uploadState = 0;

    public String isShow;

    public String focusPic;
    public String cityOrg = "";
    /**
     * Defaults to ReleaseRange.None, for which neither hasNeighbours nor hasSquare is true.
     */
    public byte releaseRange = -1;

    public boolean hasNeighbours() {
        // True for 2 or 3; e.g. 3 makes both this and hasSquare true.
        return (releaseRange == DongTaiDetailsBean.ReleaseRange.Neighbours) || (releaseRange == DongTaiDetailsBean.ReleaseRange.SquareAndNeighbours);
    }

    public boolean hasSquare() {
        // True for 1 or 3; values are compared by equality, not as bit flags.
        return (releaseRange == DongTaiDetailsBean.ReleaseRange.Square) || (releaseRange == DongTaiDetailsBean.ReleaseRange.SquareAndNeighbours);
    }

    /**
     * Byte codes for releaseRange; 3 is treated by the helpers as covering both 1 and 2.
     */
    public interface ReleaseRange {
        /**
         * null == releaseRange
         */
        byte None = -1;
        /**
         * 不发布到邻里
         */
        byte Square = 1;
        /**
         * 不发布Square
         */
        byte Neighbours = 2;
        /**
         * Square And Neighbours
         */
        byte SquareAndNeighbours = 3;
    }

    /**
     * 原始帖子是否已删除
     */
    public boolean isSrcDelete;

    /**
     * For a forwarded post, the source post is nested as the same type and serialized with it.
     */
    public DongTaiDetailsBean srcPost;

    public String forwardContent = "";
    public boolean deleteStatus;


    public String userLNameColorFlag;
    public String userLNameColorEndFlag;
    public String userLevelName;
    public String userLevelNameIcon;
    public int userlevel;
    public String uuid;

    /**
     * True when praiseNum is positive or comments holds at least one entry.
     */
    public boolean isPariseOrComment() {
        if (praiseNum > 0 || (!ListUtils.isEmpty(comments) && comments.size() > 0)) {
            return true;
        }

        return false;
    }

    public void setPraise() {
        // Does not check ispraise first, so each call adds one to praiseNum.
        this.ispraise = 1;
        ++this.praiseNum;
    }

    @Override
    public String toString() {
        // Prints a subset of fields; videoExtra, srcPost, hotList and the user level fields are
        // not included.
        return "DongTaiDetailsBean{" +
                "attachment=" + attachment +
                ", createTime=" + createTime +
                ", createTimeShow='" + createTimeShow + '\'' +
                ", content='" + content + '\'' +
                ", extra=" + extra +
                ", postId=" + postId +
                ", forumId=" + forumId +
                ", pageUrl='" + pageUrl + '\'' +
                ", shareUrl='" + shareUrl + '\'' +
                ", shareTitle='" + shareTitle + '\'' +
                ", sharePicture='" + sharePicture + '\'' +
                ", shareContent='" + shareContent + '\'' +
                ", ispraise=" + ispraise +
                ", canDelete=" + canDelete +
                ", isReport=" + isReport +
                ", userId=" + userId +
                ", source=" + source +
                ", isfocus=" + isfocus +
                ", userName='" + userName + '\'' +
                ", userAvatar='" + userAvatar + '\'' +
                ", comments=" + comments +
                ", vatarList=" + vatarList +
                ", praiseNum=" + praiseNum +
                ", commentNum=" + commentNum +
                ", shareNum=" + shareNum +
                ", isShow=" + isShow +
                ", focusPic=" + focusPic +
                '}';
    }

    public boolean isVip() {
        return this.isVip == 1;
    }
}
