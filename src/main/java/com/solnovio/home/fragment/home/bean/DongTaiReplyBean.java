/*
 * Holds one comment or reply on a post as serializable public fields. String getters return their
 * field through Optional with an empty-string fallback, and numeric getters return the field as
 * stored. toString prints the raw values.
 */
package com.solnovio.home.fragment.home.bean;

import com.dorvilin.base.utils.Optional;

import java.io.Serializable;

public class DongTaiReplyBean implements Serializable {

    public boolean canDelete;
    public int postId;
    /**
     * -1 marks an unset forum id, matching the default in DongTaiDetailsBean.
     */
    public int forumId = -1;
    public int commentId;
    public String commentText;
    public int userId;
    public String userName;
    public long createTime;
    public String createTimeShow;
    /**
     * The replyTo fields keep 0 or null when not set, since they have no explicit default.
     */
    public int replyToId;
    public int replyToUserId;
    public String replyToUserName;
    public String userAvatar;
    public String content;
    public int praiseNum;
    /**
     * Starts at 0, unlike DongTaiDetailsBean, whose ispraise starts at -1.
     */
    public int ispraise;

    public int getCommentId() {
        return commentId;
    }

    /**
     * commentText and content are separate fields, each with its own empty-string fallback.
     */
    public String getCommentText() {
        return Optional.of(commentText).orElse("");
    }

    public String getContent() {
        return Optional.of(content).orElse("");
    }

    public long getCreateTime() {
        return createTime;
    }

    /**
     * The display form of the time is taken as given; createTime is not formatted here.
     */
    public String getCreateTimeShow() {
        return Optional.of(createTimeShow).orElse("");
    }

    public int getForumId() {
        // Returns -1 when the server never assigned a forum id.
        return forumId;
    }

    public int getIspraise() {
        return ispraise;
    }

    public int getPostId() {
        return postId;
    }

    public int getPraiseNum() {
        return praiseNum;
    }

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

    /**
     * Only exposes the server-provided flag; nothing in the class computes permission.
     */
    public boolean isCanDelete() {
        return canDelete;
    }

    @Override
    public String toString() {
        // Uses raw fields, so a null name or text prints as "null" rather than an empty string.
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
