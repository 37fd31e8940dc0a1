/*
 * Holds a user's profile as handed to the live room view. It carries level display values, id,
 * avatar, nickname, like count, rank, received gems, live counts by state, and the gifts received
 * with their pictures. Each of the three classes implements Parcelable by hand, so an instance can
 * pass between Android components. writeToParcel writes fields in a fixed order and the Parcel
 * constructor reads them back in exactly that order, so any field added or moved must change both
 * methods together. GiftPicBean can also be built from JSON with Gson.
 */
package com.solnovio.service.activity.xiaozhibo.liveroommodule.modle;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

import java.util.List;

public class LiveHomeBean implements Parcelable{
    /**
     * Used by the Android Parcel machinery to rebuild profiles. newArray only allocates an array
     * of the requested size with null slots.
     */
    public static final Creator<LiveHomeBean> CREATOR = new Creator<LiveHomeBean>() {
        @Override
        public LiveHomeBean createFromParcel(Parcel in) {
            return new LiveHomeBean(in);
        }

        @Override
        public LiveHomeBean[] newArray(int size) {
            return new LiveHomeBean[size];
        }
    };

    /**
     * One kind of gift a user has received, with its picture, name, id, count and values.
     */
    public static class LiveGiftBean implements Parcelable{
        /**
         * Rebuilds gifts, including each entry of the outer giftReceived list that
         * createTypedArrayList reads.
         */
        public static final Creator<LiveGiftBean> CREATOR = new Creator<LiveGiftBean>() {
            @Override
            public LiveGiftBean createFromParcel(Parcel in) {
                return new LiveGiftBean(in);
            }

            @Override
            public LiveGiftBean[] newArray(int size) {
                return new LiveGiftBean[size];
            }
        };

        /**
         * Picture addresses for a gift at several sizes, plus its pixel width and height.
         */
        public static class GiftPicBean implements Parcelable{
            public static final Creator<GiftPicBean> CREATOR = new Creator<GiftPicBean>() {
                @Override
                public GiftPicBean createFromParcel(Parcel in) {
                    return new GiftPicBean(in);
                }

                @Override
                public GiftPicBean[] newArray(int size) {
                    return new GiftPicBean[size];
                }
            };

            /**
             * Gson fills fields whose names match the JSON keys, so renaming a field here breaks
             * that mapping. Keys with no matching field are ignored, and missing keys leave null
             * or 0. Malformed JSON makes Gson throw.
             */
            public static GiftPicBean objectFromData(String str) {

                return new Gson().fromJson(str, GiftPicBean.class);
            }

            private String id;
            private String middelPicUrl;
            private int picHeight;
            private String picUrl;
            private String picUrl100;
            private String picUrl200;
            private int picWidth;
            private String smallPicUrl;

            /**
             * The read order must mirror writeToParcel: id, middle, height, url, 100, 200, width,
             * small. The two ints sit in the third and seventh slots, so swapping any pair of
             * reads would shift every value after it.
             */
            protected GiftPicBean(Parcel in) {
                id = in.readString();
                middelPicUrl = in.readString();
                picHeight = in.readInt();
                picUrl = in.readString();
                picUrl100 = in.readString();
                picUrl200 = in.readString();
                picWidth = in.readInt();
                smallPicUrl = in.readString();
            }

            public String getId() {
                return id;
            }

            public String getMiddelPicUrl() {
                return middelPicUrl;
            }

            public int getPicHeight() {
                return picHeight;
            }

            public String getPicUrl() {
                return picUrl;
            }

            public String getPicUrl100() {
                return picUrl100;
            }

            public String getPicUrl200() {
                return picUrl200;
            }

            public int getPicWidth() {
                return picWidth;
            }

            public String getSmallPicUrl() {
                return smallPicUrl;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setMiddelPicUrl(String middelPicUrl) {
                this.middelPicUrl = middelPicUrl;
            }

            public void setPicHeight(int picHeight) {
                this.picHeight = picHeight;
            }

            public void setPicUrl(String picUrl) {
                this.picUrl = picUrl;
            }

            public void setPicUrl100(String picUrl100) {
                this.picUrl100 = picUrl100;
            }

            public void setPicUrl200(String picUrl200) {
                this.picUrl200 = picUrl200;
            }

            public void setPicWidth(int picWidth) {
                this.picWidth = picWidth;
            }

            public void setSmallPicUrl(String smallPicUrl) {
                this.smallPicUrl = smallPicUrl;
            }

            /**
             * Returns 0 because no file descriptors are written.
             */
            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(id);
                dest.writeString(middelPicUrl);
                dest.writeInt(picHeight);
                dest.writeString(picUrl);
                dest.writeString(picUrl100);
                dest.writeString(picUrl200);
                dest.writeInt(picWidth);
                dest.writeString(smallPicUrl);
            }
        }

        private GiftPicBean giftPic;
        private String giftName;
        private int giftId;
        //收到的礼物数量统计
        private int giftCount;
        //收到的礼物的价值
        private int giftValue;
        //收到的礼物总的价值统计
        private int giftValueTotal;

        /**
         * Reads giftId, giftName, giftValue, giftCount and giftValueTotal in that order. That is
         * the order writeToParcel uses, not the order in which the fields are declared.
         */
        protected LiveGiftBean(Parcel in) {
            giftId = in.readInt();
            giftName = in.readString();
            giftValue = in.readInt();
            giftCount = in.readInt();
            giftValueTotal = in.readInt();
        }

        public int getGiftCount() {
            return giftCount;
        }

        public int getGiftId() {
            return giftId;
        }

        public String getGiftName() {
            return giftName;
        }

        public GiftPicBean getGiftPic() {
            return giftPic;
        }

        public int getGiftValue() {
            return giftValue;
        }

        public int getGiftValueTotal() {
            return giftValueTotal;
        }

        public void setGiftCount(int giftCount) {
            this.giftCount = giftCount;
        }

        public void setGiftId(int giftId) {
            this.giftId = giftId;
        }

        public void setGiftName(String giftName) {
            this.giftName = giftName;
        }

        public void setGiftPic(GiftPicBean giftPic) {
            this.giftPic = giftPic;
        }

        public void setGiftValue(int giftValue) {
            this.giftValue = giftValue;
        }

        public void setGiftValueTotal(int giftValueTotal) {
            this.giftValueTotal = giftValueTotal;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * The three trailing ints are value, count and total. Keeping them in this order keeps
         * them aligned with the Parcel constructor.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(giftId);
            dest.writeString(giftName);
            dest.writeInt(giftValue);
            dest.writeInt(giftCount);
            dest.writeInt(giftValueTotal);
        }
    }
    private String userLNameColorFlag;
    private String userLevelNameIcon;
    private int userid;
    private int userlevel;
    private String headpic;
    private String nickname;
    private int likecount;//被赞的次数
    private int rank;
    private int diamondReceived;//收到的宝石
    private int liveTotal;//直播总数
    private int hasLived;
    /**
     * These three counts are public and have no getters or setters, so callers read and write them
     * directly. They still travel through the parcel.
     */
    public int liveHeraldCount;//预告数量
    public int liveConductCount;//正在进行的直播数量
    public int liveCloseCount;//已结束的直播数量
    /**
     * After unparcelling, this is a new list built with LiveGiftBean.CREATOR. A null list written
     * by writeTypedList comes back as null.
     */
    private List<LiveGiftBean> giftReceived;

    /**
     * Reads the fourteen scalar fields in writeToParcel's order, then the gift list last. Ints and
     * strings are interleaved, so one misplaced read shifts every value after it.
     */
    protected LiveHomeBean(Parcel in) {
        userLNameColorFlag = in.readString();
        userLevelNameIcon = in.readString();
        userid = in.readInt();
        userlevel = in.readInt();
        headpic = in.readString();
        nickname = in.readString();
        likecount = in.readInt();
        rank = in.readInt();
        diamondReceived = in.readInt();
        liveTotal = in.readInt();
        hasLived = in.readInt();
        liveHeraldCount = in.readInt();
        liveConductCount = in.readInt();
        liveCloseCount = in.readInt();
        // createTypedArrayList reads the element count first, then asks LiveGiftBean.CREATOR to
        // build each element.
        giftReceived = in.createTypedArrayList(LiveGiftBean.CREATOR);
    }

    public int getDiamondReceived() {
        return diamondReceived;
    }

    public List<LiveGiftBean> getGiftReceived() {
        return giftReceived;
    }

    public int getHasLived() {
        return hasLived;
    }

    public String getHeadpic() {
        return headpic;
    }

    public int getLikecount() {
        return likecount;
    }

    public int getLiveTotal() {
        return liveTotal;
    }

    public String getNickname() {
        return nickname;
    }

    public int getRank() {
        return rank;
    }

    public String getUserLNameColorFlag() {
        return userLNameColorFlag;
    }

    public String getUserLevelNameIcon() {
        return userLevelNameIcon;
    }

    public int getUserid() {
        return userid;
    }

    public int getUserlevel() {
        return userlevel;
    }

    public void setDiamondReceived(int diamondReceived) {
        this.diamondReceived = diamondReceived;
    }

    public void setGiftReceived(List<LiveGiftBean> giftReceived) {
        this.giftReceived = giftReceived;
    }

    public void setHeadpic(String headpic) {
        this.headpic = headpic;
    }

    public void setLikecount(int likecount) {
        this.likecount = likecount;
    }

    public void setLiveTotal(int liveTotal) {
        this.liveTotal = liveTotal;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public void setUserLNameColorFlag(String userLNameColorFlag) {
        this.userLNameColorFlag = userLNameColorFlag;
    }

    public void setUserLevelNameIcon(String userLevelNameIcon) {
        this.userLevelNameIcon = userLevelNameIcon;
    }

    public void setUserid(int userid) {
        this.userid = userid;
    }

    public void setUserlevel(int userlevel) {
        this.userlevel = userlevel;
    }

    /**
     * Returns 0 because no file descriptors are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(userLNameColorFlag);
        dest.writeString(userLevelNameIcon);
        dest.writeInt(userid);
        dest.writeInt(userlevel);
        dest.writeString(headpic);
        dest.writeString(nickname);
        dest.writeInt(likecount);
        dest.writeInt(rank);
        dest.writeInt(diamondReceived);
        dest.writeInt(liveTotal);
        dest.writeInt(hasLived);
        dest.writeInt(liveHeraldCount);
        dest.writeInt(liveConductCount);
        dest.writeInt(liveCloseCount);
        // writeTypedList writes the list size, then each gift through its own writeToParcel, which
        // matches the typed-list read in the constructor.
        dest.writeTypedList(giftReceived);
    }

}
