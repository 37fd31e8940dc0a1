/*
 * Holds the data part of a live-list response: a list of LiveBean entries, each describing one
 * stream with its title, counters, owner details and a nested FrontcoverBean cover image.
 * LiveRoomPresenter gets instances from JsonUtil.parseDataObject and reads getList to replace or
 * extend the list shown on screen. LiveBean and FrontcoverBean implement Parcelable so a single
 * entry can be written to and rebuilt from a Parcel. In each class, writeToParcel and the Parcel
 * constructor must visit the fields in the same order with the same types, because a Parcel stores
 * values by position and carries no field names.
 */
package com.solnovio.service.activity.xiaozhibo.liveroommodule.modle;

import android.os.Parcel;
import android.os.Parcelable;

import com.solnovio.plank.bean.BaseCacheBean;

import java.util.List;

/**
 * Response payload cached through BaseCacheBean; the only content is the entry list, which may be
 * null when the response carries none.
 */
public class LiveVideoBean extends BaseCacheBean {

    /**
     * Entries for one page. A null or empty list on any page makes the presenter mark paging as
     * finished, and on page 1 it is still handed to the view as the new list.
     */
    private List<LiveBean> list;

    public List<LiveBean> getList() {
        return this.list;
    }

    public void setList(List<LiveBean> list) {
        this.list = list;
    }

    @Override
    public String key() {
        return LiveHomeBean.class.getName();
    }

    /**
     * One stream entry. Its Parcel form writes the fields in an order unrelated to their
     * declaration order; the constructor's comment lists that order by type, and both methods must
     * change together.
     */
    public static class LiveBean implements Parcelable {

        private int diamondReceived;
        /**
         * Nested cover image; it may be null, which writeParcelable accepts and readParcelable
         * restores as null.
         */
        private FrontcoverBean frontcover;
        private String groupid;
        private String headpic;
        private int likecount;
        private String nickname;
        private int orgId;
        private String orgName;
        private String playurl;
        /**
         * Passed by LiveRoomPresenter.startToVideoPlayerActivity to LivePlayInfoInitBridge, so it
         * is the value that selects which stream's play info is requested.
         */
        private String streamname;
        private String title;
        private int type;
        private String userLNameColorFlag;
        private String userLevelNameIcon;
        private int userid;
        private int userlevel;
        private int viewcount;
        private int viewcountTotal;

        public int getDiamondReceived() {
            return this.diamondReceived;
        }

        public void setDiamondReceived(int diamondReceived) {
            this.diamondReceived = diamondReceived;
        }

        public FrontcoverBean getFrontcover() {
            return this.frontcover;
        }

        public void setFrontcover(FrontcoverBean frontcover) {
            this.frontcover = frontcover;
        }

        public String getGroupid() {
            return groupid;
        }

        public void setGroupid(String groupid) {
            this.groupid = groupid;
        }

        public String getHeadpic() {
            return this.headpic;
        }

        public void setHeadpic(String headpic) {
            this.headpic = headpic;
        }

        public int getLikecount() {
            return this.likecount;
        }

        public void setLikecount(int likecount) {
            this.likecount = likecount;
        }

        public String getNickname() {
            return this.nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public int getOrgId() {
            return this.orgId;
        }

        public void setOrgId(int orgId) {
            this.orgId = orgId;
        }

        public String getOrgName() {
            return this.orgName;
        }

        public void setOrgName(String orgName) {
            this.orgName = orgName;
        }

        public String getPlayurl() {
            return playurl;
        }

        public void setPlayurl(String playurl) {
            this.playurl = playurl;
        }

        public String getStreamname() {
            return streamname;
        }

        public void setStreamname(String streamname) {
            this.streamname = streamname;
        }

        public String getTitle() {
            return this.title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public int getType() {
            return this.type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getUserLNameColorFlag() {
            return this.userLNameColorFlag;
        }

        public void setUserLNameColorFlag(String userLNameColorFlag) {
            this.userLNameColorFlag = userLNameColorFlag;
        }

        public String getUserLevelNameIcon() {
            return this.userLevelNameIcon;
        }

        public void setUserLevelNameIcon(String userLevelNameIcon) {
            this.userLevelNameIcon = userLevelNameIcon;
        }

        public int getUserid() {
            return this.userid;
        }

        public void setUserid(int userid) {
            this.userid = userid;
        }

        public int getUserlevel() {
            return this.userlevel;
        }

        public void setUserlevel(int userlevel) {
            this.userlevel = userlevel;
        }

        public int getViewcount() {
            return this.viewcount;
        }

        public void setViewcount(int viewcount) {
            this.viewcount = viewcount;
        }

        public int getViewcountTotal() {
            return this.viewcountTotal;
        }

        public void setViewcountTotal(int viewcountTotal) {
            this.viewcountTotal = viewcountTotal;
        }


        /**
         * Cover image of an entry, with full, middle and small picture URLs and sizes. Unlike
         * LiveBean, its Parcel form follows the field declaration order exactly, so a new field
         * can be appended at the end of both writeToParcel and the constructor.
         */
        public static class FrontcoverBean implements Parcelable {

            private String fileType;
            private int middlePicHeight;
            private String middlePicUrl;
            private int middlePicWidth;
            private String mongoId;
            private int picHeight;
            private String picUrl;
            private String picUrl100;
            private String picUrl200;
            private int picWidth;
            private String smallPicUrl;

            public String getFileType() {
                return this.fileType;
            }

            public void setFileType(String fileType) {
                this.fileType = fileType;
            }

            public int getMiddlePicHeight() {
                return this.middlePicHeight;
            }

            public void setMiddlePicHeight(int middlePicHeight) {
                this.middlePicHeight = middlePicHeight;
            }

            public String getMiddlePicUrl() {
                return this.middlePicUrl;
            }

            public void setMiddlePicUrl(String middlePicUrl) {
                this.middlePicUrl = middlePicUrl;
            }

            public int getMiddlePicWidth() {
                return this.middlePicWidth;
            }

            public void setMiddlePicWidth(int middlePicWidth) {
                this.middlePicWidth = middlePicWidth;
            }

            public String getMongoId() {
                return this.mongoId;
            }

            public void setMongoId(String mongoId) {
                this.mongoId = mongoId;
            }

            public int getPicHeight() {
                return this.picHeight;
            }

            public void setPicHeight(int picHeight) {
                this.picHeight = picHeight;
            }

            public String getPicUrl() {
                return this.picUrl;
            }

            public void setPicUrl(String picUrl) {
                this.picUrl = picUrl;
            }

            public String getPicUrl100() {
                return this.picUrl100;
            }

            public void setPicUrl100(String picUrl100) {
                this.picUrl100 = picUrl100;
            }

            public String getPicUrl200() {
                return this.picUrl200;
            }

            public void setPicUrl200(String picUrl200) {
                this.picUrl200 = picUrl200;
            }

            public int getPicWidth() {
                return this.picWidth;
            }

            public void setPicWidth(int picWidth) {
                this.picWidth = picWidth;
            }

            public String getSmallPicUrl() {
                return this.smallPicUrl;
            }

            public void setSmallPicUrl(String smallPicUrl) {
                this.smallPicUrl = smallPicUrl;
            }

            /**
             * Returns 0 because no field holds a file descriptor, so the Parcel needs no
             * CONTENTS_FILE_DESCRIPTOR marking.
             */
            @Override
            public int describeContents() {
                return 0;
            }

            /**
             * Writes all eleven fields in declaration order. writeString keeps null values as
             * null, and int fields the JSON left out are written as their default 0.
             */
            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(this.fileType);
                dest.writeInt(this.middlePicHeight);
                dest.writeString(this.middlePicUrl);
                dest.writeInt(this.middlePicWidth);
                dest.writeString(this.mongoId);
                dest.writeInt(this.picHeight);
                dest.writeString(this.picUrl);
                dest.writeString(this.picUrl100);
                dest.writeString(this.picUrl200);
                dest.writeInt(this.picWidth);
                dest.writeString(this.smallPicUrl);
            }

            /**
             * Reads back exactly the sequence writeToParcel produced: String, int, String, int,
             * String, int, String, String, String, int, String. Swapping two reads of different
             * type would shift every later field and corrupt the rest of the enclosing LiveBean as
             * well, since the cover sits inside its Parcel.
             */
            protected FrontcoverBean(Parcel in) {
                this.fileType = in.readString();
                this.middlePicHeight = in.readInt();
                this.middlePicUrl = in.readString();
                this.middlePicWidth = in.readInt();
                this.mongoId = in.readString();
                this.picHeight = in.readInt();
                this.picUrl = in.readString();
                this.picUrl100 = in.readString();
                this.picUrl200 = in.readString();
                this.picWidth = in.readInt();
                this.smallPicUrl = in.readString();
            }

            /**
             * Required by the Parcelable contract: Parcel looks up this static field by name, here
             * during LiveBean's readParcelable call, to rebuild a FrontcoverBean through the
             * protected constructor.
             */
            public static final Creator<FrontcoverBean> CREATOR = new Creator<FrontcoverBean>() {
                @Override
                public FrontcoverBean createFromParcel(Parcel source) {
                    return new FrontcoverBean(source);
                }

                // Allocates a typed array for Parcel array reads; its elements start as null and
                // are filled by the reader.
                @Override
                public FrontcoverBean[] newArray(int size) {
                    return new FrontcoverBean[size];
                }
            };
        }

        /**
         * Returns 0 because neither this entry nor its nested cover holds a file descriptor.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * The write order here is the wire format and differs from declaration order. The cover
         * goes last through writeParcelable, which records its class name before its fields so the
         * reader can find FrontcoverBean.CREATOR.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.type);
            dest.writeString(this.groupid);
            dest.writeString(this.streamname);
            dest.writeString(this.playurl);
            dest.writeString(this.title);
            dest.writeInt(this.viewcount);
            dest.writeInt(this.viewcountTotal);
            dest.writeInt(this.likecount);
            dest.writeString(this.userLNameColorFlag);
            dest.writeString(this.userLevelNameIcon);
            dest.writeInt(this.userid);
            dest.writeInt(this.userlevel);
            dest.writeString(this.headpic);
            dest.writeString(this.nickname);
            dest.writeInt(this.diamondReceived);
            dest.writeString(this.orgName);
            dest.writeInt(this.orgId);
            dest.writeParcelable(this.frontcover, flags);
        }

        /**
         * Read order matching the writes: int, String, String, String, String, int, int, int,
         * String, String, int, int, String, String, int, String, int, FrontcoverBean. A new field needs a write
         * and a read at the same position.
         */
        protected LiveBean(Parcel in) {
            this.type = in.readInt();
            this.groupid = in.readString();
            this.streamname = in.readString();
            this.playurl = in.readString();
            this.title = in.readString();
            this.viewcount = in.readInt();
            this.viewcountTotal = in.readInt();
            this.likecount = in.readInt();
            this.userLNameColorFlag = in.readString();
            this.userLevelNameIcon = in.readString();
            this.userid = in.readInt();
            this.userlevel = in.readInt();
            this.headpic = in.readString();
            this.nickname = in.readString();
            this.diamondReceived = in.readInt();
            this.orgName = in.readString();
            this.orgId = in.readInt();
            // readParcelable needs a class loader that can see FrontcoverBean. Passing the class's
            // own loader avoids relying on the default loader, which may not find app classes. A
            // null cover written above comes back as null here.
            this.frontcover = in.readParcelable(FrontcoverBean.class.getClassLoader());
        }

        /**
         * Parcel and Bundle readers look up this static field to rebuild a LiveBean, delegating to
         * the protected constructor above so field order stays in one place.
         */
        public static final Creator<LiveBean> CREATOR = new Creator<LiveBean>() {
            @Override
            public LiveBean createFromParcel(Parcel source) {
                return new LiveBean(source);
            }

            @Override
            public LiveBean[] newArray(int size) {
                return new LiveBean[size];
            }
        };
    }
}
