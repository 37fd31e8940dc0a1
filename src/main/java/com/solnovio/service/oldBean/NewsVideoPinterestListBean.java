/*
 * Serializable comment list in which each comment holds its own replies and images. All four
 * classes declare serialVersionUID 1L, so stored forms stay readable as long as field changes
 * remain compatible. comments starts as an empty list rather than null.
 */
package com.solnovio.service.oldBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class NewsVideoPinterestListBean implements Serializable {


    private static final long serialVersionUID = 1L;

    public List<CommentListItem> comments = new ArrayList<CommentListItem>();//评论列表

    public static class CommentListItem implements Serializable{
        private static final long serialVersionUID = 1L;

        public int userId; //创建评论用户ID
        public int commentId; //评论ID
        public String commentText; //评论内容
        public int praiseNum; //点赞数
        public int isHasPraise; //是否已点赞 0否 1是
        public long createTime; //创建评论时间
        public String createTimeFormat; //格式化后的创建评论时间
        public String userName; //用户昵称
        public String userAvatar; //头像
        public int userLevel; //用户等级
        public boolean canDelete; // 是否允许删除
        public List<ReplayItem> reply; //回复内容
        public List<ReplyImage> replyImage; //图片
        public int replyNum;
        /**
         * 1 means yes; 0, the default, means no.
         */
        public int isHaveAnim = 0; //是否有动画  0否 1是

        /**
         * Expand state kept on this side, starting false; because the field is public, it can be
         * set directly as well as through setOpen.
         */
        public boolean isOpen = false ;//是否已展开

        public boolean isOpen() {
            return isOpen;
        }

        public void setOpen(boolean open) {
            isOpen = open;
        }
    }


    public static class ReplayItem implements Serializable{
        private static final long serialVersionUID = 1L;

        /**
         * Following the field notes, replyCommentId identifies the reply, parentCommentId the
         * comment it belongs to, and replyToUserId and replyToUserName the user being answered.
         */
        public int replyCommentId; //评论回复id
        public int parentCommentId; //评论id
        public int commentId; //评论ID
        public String replyText; //评论内容
        public String replyTime; //创建评论时间
        public boolean canDelete; // 是否允许删除
        public String userName; //用户昵称
        public int userId; //用户id
        public int replyToUserId; //回复的用户ID
        public String replyToUserName; //回复的用户昵称
        public String userAvatar; //头像
    }


    public static class ReplyImage implements Serializable{
        private static final long serialVersionUID = 1L;

        public String smallImageUrl; //缩略图
        public String imageUrl; //原图
    }

}
