/*
 * Serializable page of notices with paging numbers; each News item carries message text, share
 * data, counts and a read flag.
 */
package com.solnovio.service.oldBean;

import java.io.Serializable;
import java.util.List;

/**
 * 新消息信息Bean
 */
public class NewsBean implements Serializable{

    public List<News> noticeList;

    public int pageSize;
    public int pageNo;
    public int totalCount;

    public static class News {
        public String type; // 消息类型
        public String typeShow;
        public String details; // 消息
        public String discription;
        public int isRead; // 是否已读，0为未读，1为已读,前端主动置为已读
        public int noticeId; // 消息号
        public long createTime;
        public String createTimeShow;
        public String smallpicture;
        public String pageUrl;
        public String shareContent;
        public String shareTitle;
        public String shareUrl;
        public String sharePicture;

        public int commentNum;
        public int readNum;
        public int praiseNum;
        public int ispraise;


        /**
         * Only sets the local flag to 1; nothing here sends the change anywhere else.
         */
        public void hasRead(){
            this.isRead=1;
        }

        /**
         * @return 已读
         */
        public boolean isRead() {
            // Only 1 counts as read; 0 or any other value returns false.
            return isRead==1;
        }
    }
}
