/*
 * Serializable comment or reply entry under a post: ids of the post, forum, comment and user, the
 * reply target, text, times, avatar and praise data. Numeric and boolean getters return fields as
 * stored. Every String getter routes through Optional.of(...).orElse(""), so the empty-string
 * fallback applies only when values are read through getters.
 */
package com.solnovio.service.oldBean;

import com.dorvilin.base.utils.Optional;

import java.io.Serializable;

/**
 * 功  能: 回复ItemBean(点赞信息或评论信息)
 */
public class DongTaiReplyBean implements Serializable {

    /**
     * 是否允许删除
     */
    public boolean canDelete;

    /**
     * 贴子标识
     */
    public int postId;

    /**
     * 当用户发送贴子到兴趣圈子板块，此值为该板块的Id，一般在论坛的发帖用得到
     */
    public int forumId = -1;

    /**
     * 留言标识
     */
    public int commentId;

    /**
     * 留言文字描述
     */
    public String commentText;

    /**
     * 留言用户标识
     */
    public int userId;

    /**
     * 留言用户昵称
     */
    public String userName;

    /**
     * 留言时间
     */
    public long createTime;

    /**
     * 时间文字描述
     */
    public String createTimeShow;

    /**
     * 回复某一条留言标识
     */
    public int replyToId;

    /**
     * 回复某个人原留言人标识
     */
    public int replyToUserId;

    /**
     * 回复某个人原留言人昵称
     */
    public String replyToUserName;

    /**
     * 留言用户头像
     */
    public String userAvatar;

    /**
     * 内容
     */
    public String content;

    /**
     * 赞数
     */
    public int praiseNum;

    /**
     * 是否点赞<br>
     * 未点赞-1<br>
     * 已点赞1
     */
    public int ispraise;

    public boolean isCanDelete() {
        return canDelete;
    }

    public int getCommentId() {
        return commentId;
    }

    public String getCommentText() {
        // commentText and content are separate fields with separate getters; neither falls back to
        // the other.
        return Optional.of(commentText).orElse("");
    }

    public String getContent() {
        return Optional.of(content).orElse("");
    }

    public long getCreateTime() {
        return createTime;
    }

    public String getCreateTimeShow() {
        return Optional.of(createTimeShow).orElse("");
    }

    /**
     * Returns -1 unless a value was assigned, because of the field initializer, whereas the other
     * int ids default to 0.
     */
    public int getForumId() {
        return forumId;
    }

    /**
     * 是否点赞<br>
     * 未点赞-1<br>
     * 已点赞1
     */
    public int getIspraise() {
        // Returns the raw int without checking it against the documented -1 and 1, so an
        // unassigned field comes back as 0.
        return ispraise;
    }

    public int getPostId() {
        return postId;
    }

    public int getPraiseNum() {
        return praiseNum;
    }

    /**
     * replyToId and replyToUserId come back as stored, 0 when never assigned, so 0 is the value to
     * test for a top-level comment only if the producer follows that rule.
     */
    public int getReplyToId() {
        return replyToId;
    }

    public int getReplyToUserId() {
        return replyToUserId;
    }

    public String getReplyToUserName() {
        return Optional.of(replyToUserName).orElse("");
    }

    public String getUserAvatar() {
        return Optional.of(userAvatar).orElse("");
    }

    public int getUserId() {
        return userId;
    }

    public String getUserName() {
        return Optional.of(userName).orElse("");
    }

    @Override
    public String toString() {
        // Prints the raw fields rather than the getters, so a null string appears as null here
        // instead of going through the getter's fallback.
        return "DongTaiReplyBean{" +
                "canDelete=" + canDelete +
                ", postId=" + postId +
                ", forumId=" + forumId +
                ", commentId=" + commentId +
                ", commentText='" + commentText + '\'' +
                ", userId=" + userId +
                ", userName='" + userName + '\'' +
                ", createTime=" + createTime +
                ", createTimeShow='" + createTimeShow + '\'' +
                ", replyToId=" + replyToId +
                ", replyToUserId=" + replyToUserId +
                ", replyToUserName='" + replyToUserName + '\'' +
                ", userAvatar='" + userAvatar + '\'' +
                ", content='" + content + '\'' +
                ", praiseNum=" + praiseNum +
                ", ispraise=" + ispraise +
                '}';
    }
}
