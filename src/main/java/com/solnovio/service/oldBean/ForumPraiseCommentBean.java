/*
 * Carries the ids of a comment, post, forum and user, with the user's name, a message and a praise
 * flag; toString prints all seven fields, quoting only the two strings.
 */
package com.solnovio.service.oldBean;

import java.io.Serializable;

/**
 * 关注 点赞 等bean
 */
public class ForumPraiseCommentBean implements Serializable {

    public int commentId;
    public int postId;
    public int forumId;
    public int userId;
    public String userName;
    public String msg;
    public int isHasPraise;

    @Override
    public String toString() {
        return "ForumPraiseCommentBean{" +
                "commentId=" + commentId +
                ", postId=" + postId +
                ", forumId=" + forumId +
                ", userId=" + userId +
                ", userName='" + userName + '\'' +
                ", msg='" + msg + '\'' +
                ", isHasPraise=" + isHasPraise +
                '}';
    }
}
