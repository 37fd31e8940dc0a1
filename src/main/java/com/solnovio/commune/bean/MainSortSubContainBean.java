/*
 * Models a three-level class tree. The container holds its own class id, level and name plus a
 * list of MainSortSub entries. Each MainSortSub holds a data type, its class fields, a checked
 * flag and a list of ChildrenGoodsClassesBean, and each child can carry a GoodsClassImageBean with
 * picture sizes and URLs. Every level is Parcelable, and each parent writes and reads its children
 * through the child type's CREATOR, so a whole tree crosses a Parcel in one call. The three inner
 * types also offer objectFromData, which builds one instance from a JSON string with Gson by
 * matching JSON keys to field names.
 */
package com.solnovio.commune.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * 三级分类
 */

public class MainSortSubContainBean implements Parcelable {
    /**
     * Has no initialiser, so it stays null until a Parcel read or other assignment fills it;
     * writeTypedList and createTypedArrayList carry a null list through as null.
     */
    public ArrayList<MainSortSub> dataList;
    public int goodsClassId;
    public int goodsClassLevel;
    public String goodsClassName;

    /**
     * Reads the list first and then id, level and name, the order writeToParcel uses; changing one
     * order without the other misaligns every later value.
     */
    protected MainSortSubContainBean(Parcel in) {
        dataList = in.createTypedArrayList(MainSortSub.CREATOR);
        goodsClassId = in.readInt();
        goodsClassLevel = in.readInt();
        goodsClassName = in.readString();
    }

    public static final Creator<MainSortSubContainBean> CREATOR = new Creator<MainSortSubContainBean>() {
        @Override
        public MainSortSubContainBean createFromParcel(Parcel in) {
            return new MainSortSubContainBean(in);
        }

        @Override
        public MainSortSubContainBean[] newArray(int size) {
            return new MainSortSubContainBean[size];
        }
    };

    /**
     * Returns 0 because nothing in this tree writes file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each MainSortSub is written through its own writeToParcel, which in turn writes its
        // children and their images, so the whole tree goes into this one Parcel.
        dest.writeTypedList(dataList);
        dest.writeInt(goodsClassId);
        dest.writeInt(goodsClassLevel);
        dest.writeString(goodsClassName);
    }

    public static class MainSortSub implements Parcelable {

        /**
         * These fields are private with getters and setters, except isChecked, which is public and
         * has neither.
         */
        private String dataType;
        private int goodsClassId;
        private int goodsClassLevel;
        private String goodsClassName;
        private List<ChildrenGoodsClassesBean> childrenGoodsClasses;
        public boolean isChecked;

        /**
         * Field order here is dataType, id, level, name, children, then checked; writeToParcel
         * must keep it.
         */
        protected MainSortSub(Parcel in) {
            dataType = in.readString();
            goodsClassId = in.readInt();
            goodsClassLevel = in.readInt();
            goodsClassName = in.readString();
            childrenGoodsClasses = in.createTypedArrayList(ChildrenGoodsClassesBean.CREATOR);
            // The checked flag is one byte, and any nonzero value reads as true.
            isChecked = in.readByte() != 0;
        }

        public static final Creator<MainSortSub> CREATOR = new Creator<MainSortSub>() {
            @Override
            public MainSortSub createFromParcel(Parcel in) {
                return new MainSortSub(in);
            }

            @Override
            public MainSortSub[] newArray(int size) {
                return new MainSortSub[size];
            }
        };

        /**
         * Creates a new Gson on each call and maps JSON keys straight onto field names, private
         * ones included, since no names are overridden. A key that matches no field is ignored and
         * leaves nothing set; malformed JSON throws JsonSyntaxException.
         */
        public static MainSortSub objectFromData(String str) {
            return new Gson().fromJson(str, MainSortSub.class);
        }

        /**
         * Returns the stored list itself, so changes made through it change this entry.
         */
        public List<ChildrenGoodsClassesBean> getChildrenGoodsClasses() {
            return childrenGoodsClasses;
        }

        public String getDataType() {
            return dataType;
        }

        public int getGoodsClassId() {
            return goodsClassId;
        }

        public int getGoodsClassLevel() {
            return goodsClassLevel;
        }

        public String getGoodsClassName() {
            return goodsClassName;
        }

        /**
         * Stores the given list by reference; writeToParcel writes whatever the list holds at that
         * moment, and null is allowed.
         */
        public void setChildrenGoodsClasses(List<ChildrenGoodsClassesBean> childrenGoodsClasses) {
            this.childrenGoodsClasses = childrenGoodsClasses;
        }

        public void setDataType(String dataType) {
            this.dataType = dataType;
        }

        public void setGoodsClassId(int goodsClassId) {
            this.goodsClassId = goodsClassId;
        }

        public void setGoodsClassLevel(int goodsClassLevel) {
            this.goodsClassLevel = goodsClassLevel;
        }

        public void setGoodsClassName(String goodsClassName) {
            this.goodsClassName = goodsClassName;
        }

        /**
         * Must mirror the Parcel constructor: dataType, id, level, name, children list, checked
         * byte.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(dataType);
            dest.writeInt(goodsClassId);
            dest.writeInt(goodsClassLevel);
            dest.writeString(goodsClassName);
            dest.writeTypedList(childrenGoodsClasses);
            dest.writeByte((byte) (isChecked ? 1 : 0));
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static class ChildrenGoodsClassesBean implements Parcelable {
            /**
             * Public with no getter or setter, and parcelled last as a byte where any nonzero
             * value reads back as true.
             */
            public boolean isdouble;

            /**
             * Reads the image with readParcelable and GoodsClassImageBean's class loader, to match
             * writeParcelable on the write side; a null image written there reads back as null.
             */
            protected ChildrenGoodsClassesBean(Parcel in) {
                goodsClassId = in.readInt();
                goodsClassImage = in.readParcelable(GoodsClassImageBean.class.getClassLoader());
                goodsClassLevel = in.readInt();
                goodsClassName = in.readString();
                isdouble = in.readByte() != 0;
            }

            public static final Creator<ChildrenGoodsClassesBean> CREATOR = new Creator<ChildrenGoodsClassesBean>() {
                @Override
                public ChildrenGoodsClassesBean createFromParcel(Parcel in) {
                    return new ChildrenGoodsClassesBean(in);
                }

                @Override
                public ChildrenGoodsClassesBean[] newArray(int size) {
                    return new ChildrenGoodsClassesBean[size];
                }
            };

            /**
             * Uses the same Gson mapping as MainSortSub.objectFromData; a nested goodsClassImage
             * object in the JSON fills the image field as well.
             */
            public static ChildrenGoodsClassesBean objectFromData(String str) {
                return new Gson().fromJson(str, ChildrenGoodsClassesBean.class);
            }

            /**
             * Declared below the constructor that assigns them, which Java permits for instance
             * fields used inside methods and constructors.
             */
            private int goodsClassId;
            private GoodsClassImageBean goodsClassImage;
            private int goodsClassLevel;
            private String goodsClassName;

            public int getGoodsClassId() {
                return goodsClassId;
            }

            /**
             * Returns the image object itself, which is null when none was parcelled or parsed.
             */
            public GoodsClassImageBean getGoodsClassImage() {
                return goodsClassImage;
            }

            public int getGoodsClassLevel() {
                return goodsClassLevel;
            }

            public String getGoodsClassName() {
                return goodsClassName;
            }

            public void setGoodsClassId(int goodsClassId) {
                this.goodsClassId = goodsClassId;
            }

            public void setGoodsClassImage(GoodsClassImageBean goodsClassImage) {
                this.goodsClassImage = goodsClassImage;
            }

            public void setGoodsClassLevel(int goodsClassLevel) {
                this.goodsClassLevel = goodsClassLevel;
            }

            public void setGoodsClassName(String goodsClassName) {
                this.goodsClassName = goodsClassName;
            }

            /**
             * Writes id, image, level, name and isdouble in the order the Parcel constructor reads
             * them. writeParcelable also records the image's class name, so readParcelable can
             * find its CREATOR.
             */
            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeInt(goodsClassId);
                dest.writeParcelable(goodsClassImage, flags);
                dest.writeInt(goodsClassLevel);
                dest.writeString(goodsClassName);
                dest.writeByte((byte) (isdouble ? 1 : 0));
            }

            @Override
            public int describeContents() {
                return 0;
            }


            public static class GoodsClassImageBean implements Parcelable {

                /**
                 * Reads the eleven image fields in the exact order writeToParcel writes them.
                 * Strings and ints are interleaved, so swapping any pair corrupts every value
                 * after it.
                 */
                protected GoodsClassImageBean(Parcel in) {
                    fileType = in.readString();
                    middlePicHeight = in.readInt();
                    middlePicUrl = in.readString();
                    middlePicWidth = in.readInt();
                    mongoId = in.readString();
                    picHeight = in.readInt();
                    picUrl = in.readString();
                    picUrl100 = in.readString();
                    picUrl200 = in.readString();
                    picWidth = in.readInt();
                    smallPicUrl = in.readString();
                }

                public static final Creator<GoodsClassImageBean> CREATOR = new Creator<GoodsClassImageBean>() {
                    @Override
                    public GoodsClassImageBean createFromParcel(Parcel in) {
                        return new GoodsClassImageBean(in);
                    }

                    @Override
                    public GoodsClassImageBean[] newArray(int size) {
                        return new GoodsClassImageBean[size];
                    }
                };

                /**
                 * Builds an image from JSON with Gson; field names such as picUrl100 must match
                 * the JSON keys exactly to be filled.
                 */
                public static GoodsClassImageBean objectFromData(String str) {
                    return new Gson().fromJson(str, GoodsClassImageBean.class);
                }

                /**
                 * picUrl, picUrl100, picUrl200, middlePicUrl and smallPicUrl are separate fields
                 * with no fallback between them, so one missing from the source stays null.
                 */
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
                    return fileType;
                }

                public int getMiddlePicHeight() {
                    return middlePicHeight;
                }

                public String getMiddlePicUrl() {
                    return middlePicUrl;
                }

                public int getMiddlePicWidth() {
                    return middlePicWidth;
                }

                public String getMongoId() {
                    return mongoId;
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

                public void setFileType(String fileType) {
                    this.fileType = fileType;
                }

                public void setMiddlePicHeight(int middlePicHeight) {
                    this.middlePicHeight = middlePicHeight;
                }

                public void setMiddlePicUrl(String middlePicUrl) {
                    this.middlePicUrl = middlePicUrl;
                }

                public void setMiddlePicWidth(int middlePicWidth) {
                    this.middlePicWidth = middlePicWidth;
                }

                public void setMongoId(String mongoId) {
                    this.mongoId = mongoId;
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
                 * Must stay in step with the Parcel constructor above, field for field and type
                 * for type.
                 */
                @Override
                public void writeToParcel(Parcel dest, int flags) {
                    dest.writeString(fileType);
                    dest.writeInt(middlePicHeight);
                    dest.writeString(middlePicUrl);
                    dest.writeInt(middlePicWidth);
                    dest.writeString(mongoId);
                    dest.writeInt(picHeight);
                    dest.writeString(picUrl);
                    dest.writeString(picUrl100);
                    dest.writeString(picUrl200);
                    dest.writeInt(picWidth);
                    dest.writeString(smallPicUrl);
                }

                /**
                 * Returns 0 because none of these fields is a file descriptor.
                 */
                @Override
                public int describeContents() {
                    return 0;
                }
            }
        }
    }
}
