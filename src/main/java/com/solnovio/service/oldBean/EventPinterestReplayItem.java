package com.solnovio.service.oldBean;

import java.io.Serializable;
import java.util.List;

/**
 * Wrapper holding a single comments field. It has no serialVersionUID, unlike its nested types.
 */
public class EventPinterestReplayItem implements Serializable {

    public Comments comments;

    public static class Comments implements Serializable {

        /**
         * Keep fixed; changing it stops older serialized comments from reading back.
         */
        private static final long serialVersionUID = 1L;
        public String commentId;// 评论id  String,
        public int userId;//: 发布人ID  int,
        public String userName;//: 发布人的姓名  String,
        public String userAvatar;//: 发布者的头像  String,
        public String createTimeFormat;//: 创建时间  date,
        public String commentText;//: 活动评论内部  String,
        public int praiseNum;//: 赞的数量  int,
        public int replyNum;//: 回复的数量 int,
        public int userLevel;
        public List<ReplayListItem1> reply;//: 回复的列表 list,
        public List<ReplyImage> replyImage;//: 回复的图片列表 list,
        /**
         * Uses 1 and 0, unlike the -1 default convention in DongTaiVatarInfoBean.
         */
        public int isHasPraise;//是否点赞 1 /0

        public static class ReplayListItem1 implements Serializable {

            private static final long serialVersionUID = 1L;
            public String commentId; //评论id  String,
            /**
             * This is an int while commentId is a String; convert one before comparing them.
             */
            public int replyCommentId;//: 回复评论id
            public int userId;// 回复人user_id  int,
            public String userName;// 回复人昵称  String,
            public String userAvatar;//: 回复人的头像  String,
            public int replyToUserId;//: 回复接受人的userId  int,
            public String replyToUserName;//: 回复接受人的姓名  String,
            public String replyTime;//: 回复时间
            public String replyText;//: 回复内容 String,
            public boolean canDelete;//: 是否是我回复的评论 boolean,
            public String replyTimeFormat;//: 格式化后的回复时间  String
        }

        public static class ReplyImage implements Serializable {

            private static final long serialVersionUID = 1L;
            public String smallImageUrl;
            public String imageUrl;
        }
    }

}
