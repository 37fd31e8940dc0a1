/*
 * Deprecated Parcelable page of messages: the paging counts are strings, and the list holds
 * Message items that may each carry an Extra with ids and a url. Message and Extra parcel all of
 * their string fields in a fixed order, and a Message writes its Extra as a nested Parcelable
 * ahead of its strings. hasDetail decides from the message type code whether a detail page exists.
 */
package com.solnovio.service.oldBean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.ArrayList;

/**
 * 消息体
 */
@Deprecated
public class StewardMsgBean implements Parcelable {
    public String pageNo;
    public String pageSize;
    public String totalCount;
    /**
     * Starts empty and is not written to the parcel, so a bean rebuilt from a parcel gets this
     * empty list from the initializer.
     */
    public ArrayList<Message> list = new ArrayList<>();


    public StewardMsgBean() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only the three paging strings are written, in this order, and the Parcel constructor
        // reads them back in the same order.
        dest.writeString(this.pageNo);
        dest.writeString(this.pageSize);
        dest.writeString(this.totalCount);
    }

    protected StewardMsgBean(Parcel in) {
        this.pageNo = in.readString();
        this.pageSize = in.readString();
        this.totalCount = in.readString();
    }

    public static final Creator<StewardMsgBean> CREATOR = new Creator<StewardMsgBean>() {
        @Override
        public StewardMsgBean createFromParcel(Parcel source) {
            return new StewardMsgBean(source);
        }

        @Override
        public StewardMsgBean[] newArray(int size) {
            return new StewardMsgBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }


    public static class Message implements Parcelable {

        /**
         * Set only through the boolean constructor. It is not parceled, so a Message rebuilt from
         * a parcel has it false.
         */
        public boolean isMore;

        public Extra extra;
        //null isRead 0-未读 1-已读
        public String isRead;
        //系统消息Id
        public String messageId;
        //格林尼治时间
        public String messageTime;
        //app看看需不需要展示用
        public String messageTimeShow;
        //内容
        public String messageTitle;
        public String titleType;
        //消息类型
        public String messageType;
        //最新格林尼治时间
        public String updateTimeLong;
        //群用户Id
        public String userId;

        /**
         * Returns titleType, not messageTitle, and TextUtils.isEmpty maps both null and "" to "".
         * For example, titleType "A" gives "A", while null gives "".
         */
        public String getTitle() {
            return TextUtils.isEmpty(titleType) ? "" : titleType;
        }

        public Message(boolean isMore) {
            this.isMore = isMore;
        }

        /**
         * Sets only messageTitle, so getTitle on this Message still returns "" because titleType
         * stays null.
         */
        public Message(String title) {
            this.messageTitle = title;
        }

        //2001-维修接单回拨提醒
// 1401-业主反馈评价推动商家
// 1805-维修后短信提醒
// 1806-维修后电话回访提醒
// 1807-高危接单电话提醒
        /**
         * 判断是否拥有详情页
         */
        public boolean hasDetail() {
            // A switch on a null String throws NullPointerException, so a null messageType
            // returns false first. Codes not listed return false.
            if (messageType == null) {
                return false;
            }
            // For example, "1806" falls through the stacked cases to true, while "1808" or ""
            // matches no case and reaches the final false. Matching is exact, so " 1806" with a
            // leading space also gives false.
            switch (messageType) {
                case "2001":
                case "1805":
                case "1806":
                case "1807":
                case "1401":
                    return true;
            }
            return false;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Extra goes first as a nested Parcelable; a null extra is written as null and read
            // back as null. The nine strings then follow in the order the Parcel constructor reads
            // them.
            dest.writeParcelable(this.extra, flags);
            dest.writeString(this.isRead);
            dest.writeString(this.messageId);
            dest.writeString(this.messageTime);
            dest.writeString(this.messageTimeShow);
            dest.writeString(this.messageTitle);
            dest.writeString(this.titleType);
            dest.writeString(this.messageType);
            dest.writeString(this.updateTimeLong);
            dest.writeString(this.userId);
        }

        protected Message(Parcel in) {
            // Extra's class loader lets readParcelable resolve the nested type, and this read must
            // stay first to match writeToParcel.
            this.extra = in.readParcelable(Extra.class.getClassLoader());
            this.isRead = in.readString();
            this.messageId = in.readString();
            this.messageTime = in.readString();
            this.messageTimeShow = in.readString();
            this.messageTitle = in.readString();
            this.titleType = in.readString();
            this.messageType = in.readString();
            this.updateTimeLong = in.readString();
            this.userId = in.readString();
        }

        public static final Creator<Message> CREATOR = new Creator<Message>() {
            @Override
            public Message createFromParcel(Parcel source) {
                return new Message(source);
            }

            @Override
            public Message[] newArray(int size) {
                return new Message[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

    }

    public static class Extra implements Parcelable {

        //帖子评论用，revert 需要postid和commentId
        public String commentId;
        //消息Id
        public String messageId;
        //帖子Id
        public String postId;

        //运单号
        public String expressNum;
        //电话回访录音的url
        public String url;

        public Extra() {
        }



        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The five strings are written in declaration order, and the Parcel constructor reads
            // them back in that same order.
            dest.writeString(this.commentId);
            dest.writeString(this.messageId);
            dest.writeString(this.postId);
            dest.writeString(this.expressNum);
            dest.writeString(this.url);
        }

        protected Extra(Parcel in) {
            this.commentId = in.readString();
            this.messageId = in.readString();
            this.postId = in.readString();
            this.expressNum = in.readString();
            this.url = in.readString();
        }

        public static final Creator<Extra> CREATOR = new Creator<Extra>() {
            @Override
            public Extra createFromParcel(Parcel source) {
                return new Extra(source);
            }

            @Override
            public Extra[] newArray(int size) {
                return new Extra[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }
    }
}
