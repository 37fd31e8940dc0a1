/*
 * Models one comment on a buyer review together with its replies. Getters turn null strings into
 * empty ones and a null reply list into a new empty list. Flag fields stored as text become
 * booleans only on an exact string match. The nested Reply type follows the same pattern. Both
 * writeToParcel methods must keep the same field order as their Parcel constructors, since a
 * Parcel is read by position.
 */
package com.solnovio.commune.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class BuyerSaidCommentBean implements Parcelable {

    public String evaluationId;
    public String appraiseTime;
    public String id;
    public String appraiseContent;
    public Avatar avatar;
    public String isAdmin;
    public String type;
    public String userName;
    public List<Reply> replyList;

    /**
     * Holds view state for whether the comment is shown expanded. It is not derived from the other
     * fields, but it is carried through parceling as one byte.
     */
    public boolean isExpand;
    public boolean isBusiness() {
        // Only the string "1" marks the comment as coming from the business. Any other value,
        // including empty or null, gives false.
        return !TextUtils.isEmpty(type) && "1".equals(type);
    }

    public String getAppraiseContent() {
        return null == appraiseContent ? "" : appraiseContent;
    }

    public String getAppraiseTime() {
        return null == appraiseTime ? "" : appraiseTime;
    }

    public Avatar getAvatar() {
        return null == avatar ? new Avatar() : avatar;
    }

    public String getEvaluationId() {
        return null == evaluationId ? "" : evaluationId;
    }

    public String getId() {
        return null == id ? "" : id;
    }

    public List<Reply> getReplyList() {
        // Returns a new list when replyList is null, so items added to that result are not stored
        // back in the bean.
        return null == replyList ? new ArrayList<>() : replyList;
    }

    public String getUserName() {
        return null == userName ? "" : userName;
    }

    public boolean isAdmin() {
        // Matches only the lowercase string "true", so "True" or "1" count as not admin.
        return !TextUtils.isEmpty(isAdmin) && "true".equals(isAdmin);
    }

    public boolean isExpand() {
        return isExpand;
    }

    public BuyerSaidCommentBean() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.evaluationId);
        dest.writeString(this.appraiseTime);
        dest.writeString(this.id);
        dest.writeString(this.appraiseContent);
        dest.writeParcelable(this.avatar, flags);
        dest.writeString(this.isAdmin);
        dest.writeString(this.type);
        dest.writeString(this.userName);
        // writeTypedList accepts a null list, and createTypedArrayList in the constructor then
        // returns null, so a null replyList survives the round trip.
        dest.writeTypedList(this.replyList);
        // The boolean is sent as a byte, 1 for true and 0 for false. The constructor treats any
        // non-zero byte as true.
        dest.writeByte(this.isExpand ? (byte) 1 : (byte) 0);
    }

    protected BuyerSaidCommentBean(Parcel in) {
        this.evaluationId = in.readString();
        this.appraiseTime = in.readString();
        this.id = in.readString();
        this.appraiseContent = in.readString();
        this.avatar = in.readParcelable(Avatar.class.getClassLoader());
        this.isAdmin = in.readString();
        this.type = in.readString();
        this.userName = in.readString();
        this.replyList = in.createTypedArrayList(Reply.CREATOR);
        this.isExpand = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<BuyerSaidCommentBean> CREATOR = new Parcelable.Creator<BuyerSaidCommentBean>() {
        @Override
        public BuyerSaidCommentBean createFromParcel(Parcel source) {
            return new BuyerSaidCommentBean(source);
        }

        @Override
        public BuyerSaidCommentBean[] newArray(int size) {
            return new BuyerSaidCommentBean[size];
        }
    };

    /**
     * One reply under a comment. levelTwoPos is kept as an int and has its own setter, so it can
     * be assigned after loading, and it is parceled with writeInt.
     */
    public static class Reply implements Parcelable {

        public String commentId;
        public String replyTime;
        public String id;
        public String replyUserId;
        public String replyContent;
        public String replyUserName;
        public Avatar avatar;
        public String isAdmin;
        public String userName;
        public int levelTwoPos;

        public boolean isAdmin() {
            // Same rule as the outer isAdmin: only the exact string "true" gives true.
            return !TextUtils.isEmpty(isAdmin) && "true".equals(isAdmin);
        }

        public int getLevelTwoPos() {
            return levelTwoPos;
        }

        public void setLevelTwoPos(int levelTwoPos) {
            this.levelTwoPos = levelTwoPos;
        }

        public String getCommentId() {
            return null == commentId ? "" : commentId;
        }

        public String getId() {
            return null == id ? "" : id;
        }

        public String getReplyContent() {
            return null == replyContent ? "" : replyContent;
        }

        public String getReplyTime() {
            return null == replyTime ? "" : replyTime;
        }

        public String getReplyUserId() {
            return null == replyUserId ? "" : replyUserId;
        }

        public String getReplyUserName() {
            return null == replyUserName ? "" : replyUserName;
        }

        public String getUserName() {
            return null == userName ? "" : userName;
        }

        public Avatar getAvatar() {
            // As in the outer bean, a missing avatar yields a new empty Avatar that is not stored
            // in the bean.
            return null == avatar ? new Avatar() : avatar;
        }

        public Reply() {
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.commentId);
            dest.writeString(this.replyTime);
            dest.writeString(this.id);
            dest.writeString(this.replyUserId);
            dest.writeString(this.replyContent);
            dest.writeString(this.replyUserName);
            dest.writeParcelable(this.avatar, flags);
            dest.writeString(this.isAdmin);
            dest.writeString(this.userName);
            dest.writeInt(this.levelTwoPos);
        }

        protected Reply(Parcel in) {
            this.commentId = in.readString();
            this.replyTime = in.readString();
            this.id = in.readString();
            this.replyUserId = in.readString();
            this.replyContent = in.readString();
            this.replyUserName = in.readString();
            this.avatar = in.readParcelable(Avatar.class.getClassLoader());
            this.isAdmin = in.readString();
            this.userName = in.readString();
            // Read last with readInt to mirror the writeInt at the end of writeToParcel.
            // Reordering only one side would misread the fields.
            this.levelTwoPos = in.readInt();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Parcelable.Creator<Reply> CREATOR = new Parcelable.Creator<Reply>() {
            @Override
            public Reply createFromParcel(Parcel source) {
                return new Reply(source);
            }

            @Override
            public Reply[] newArray(int size) {
                return new Reply[size];
            }
        };
    }
}
