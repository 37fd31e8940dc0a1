/*
 * Holds a user's rights data as nested beans: a top-level bean with packages and goods classes,
 * packages holding rights classes and goods classes, rights classes holding rights, and goods
 * classes holding goods. Each right can also carry its own package. Field names and
 * @SerializedName keys, including alternates, set how Gson maps JSON into these beans. Every level
 * implements Parcelable by writing its fields in a fixed order and reading them back in the same
 * order in its Parcel constructor, with nested lists rebuilt through their CREATOR objects. List
 * getters pass a freshly built empty list to the project's Optional as the fallback; that list is
 * created on every call and never stored in the bean.
 */
package com.solnovio.privilege.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorvilin.base.utils.DateUtils;
import com.dorvilin.base.utils.NumberUtils;
import com.dorvilin.base.utils.Optional;
import com.dorvilin.base.utils.StringUtils;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class MyRightsBean implements Parcelable {

    /**
     * Null when the key is missing from the JSON, or when a null list was parceled, because
     * createTypedArrayList returns null for a list written as null.
     */
    private ArrayList<PackageBean> packageList;
    private ArrayList<GoodsClass> goodsClassList;

    public ArrayList<GoodsClass> getGoodsClassList() {
        // The fallback ArrayList is constructed on every call even when goodsClassList is set, and
        // it is not saved, so items added to a returned fallback are lost.
        return Optional.of(goodsClassList).orElse(new ArrayList<>());
    }

    public ArrayList<PackageBean> getPackageList() {
        return Optional.of(packageList).orElse(new ArrayList<>());
    }

    /**
     * One package. Dates, state and prices stay as raw strings as received, goodsNum is the only
     * primitive, and the two lists nest the package's rights and goods.
     */
    public static class PackageBean implements Parcelable {
        private String issueBeginDate;
        private String packageEndtime;
        private String packageId;
        private String issueEndDate;
        private String packageStarttime;
        private String packageUserType;
        private String packageType;
        private String packageVersionId;
        private String picUrl;
        private String packageValue;
        private String price;
        private int goodsNum;
        private String name;
        private String packageState;
        private String packageUserId;
        private ArrayList<RightsClass> rightsClassList;
        private ArrayList<GoodsClass> goodsClassList;

        public ArrayList<GoodsClass> getGoodsClassList() {
            return Optional.of(goodsClassList).orElse(new ArrayList<>());
        }

        public int getGoodsNum() {
            return goodsNum;
        }

        public String getIssueBeginDate() {
            return issueBeginDate;
        }

        public String getIssueEndDate() {
            return issueEndDate;
        }

        public String getName() {
            // Unlike the other string getters in this class, name goes through Optional with "" as
            // the fallback.
            return Optional.of(name).orElse("");
        }

        public String getPackageEndtime() {
            return packageEndtime;
        }

        public String getPackageId() {
            return packageId;
        }

        public String getPackageStarttime() {
            return packageStarttime;
        }

        public String getPackageState() {
            return packageState;
        }

        public String getPackageType() {
            return packageType;
        }

        public String getPackageUserId() {
            return packageUserId;
        }

        public String getPackageUserType() {
            return packageUserType;
        }

        public String getPackageValue() {
            return packageValue;
        }

        public String getPackageVersionId() {
            return packageVersionId;
        }

        public String getPicUrl() {
            return picUrl;
        }

        public String getPrice() {
            return price;
        }

        public ArrayList<RightsClass> getRightsClassList() {
            return Optional.of(rightsClassList).orElse(new ArrayList<>());
        }

        /**
         * Compares today's date, formatted yyyy-MM-dd by DateUtils, with packageEndtime as plain
         * strings, which follows date order only when packageEndtime starts with the same
         * zero-padded year-month-day form. If the end time carries a time after the day, today's
         * string is a prefix of it on the last day and compares lower, so the package is not
         * overdue until the next day. A null end time is never overdue.
         */
        public boolean isOverDue() {
            return packageEndtime != null && DateUtils.getNowTime("yyyy-MM-dd").compareTo(packageEndtime) > 0;
        }

        /**
         * Constant-first equals, so a null packageType gives false instead of throwing.
         */
        public boolean isRedPacketPackage() {
            return "2".equals(packageType);
        }

        /**
         * The only setter on PackageBean. On a bean returned by the Rights.getPackageInfo
         * fallback, the new id is not kept by the Rights.
         */
        public void setPackageId(String packageId) {
            this.packageId = packageId;
        }

        /**
         * No-arg constructor used by Gson and by the Rights.getPackageInfo fallback; every field
         * starts null or zero.
         */
        public PackageBean() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Writes the strings in declaration order with goodsNum between price and name, then
            // the two typed lists. PackageBean(Parcel) reads this same sequence, so a field added,
            // removed or moved here must be changed there too, or every later field is read out of
            // step.
            dest.writeString(this.issueBeginDate);
            dest.writeString(this.packageEndtime);
            dest.writeString(this.packageId);
            dest.writeString(this.issueEndDate);
            dest.writeString(this.packageStarttime);
            dest.writeString(this.packageUserType);
            dest.writeString(this.packageType);
            dest.writeString(this.packageVersionId);
            dest.writeString(this.picUrl);
            dest.writeString(this.packageValue);
            dest.writeString(this.price);
            dest.writeInt(this.goodsNum);
            dest.writeString(this.name);
            dest.writeString(this.packageState);
            dest.writeString(this.packageUserId);
            dest.writeTypedList(this.rightsClassList);
            dest.writeTypedList(this.goodsClassList);
        }

        /**
         * Mirrors writeToParcel step by step. A list written as null comes back as null, which the
         * list getters then cover with their fallback.
         */
        protected PackageBean(Parcel in) {
            this.issueBeginDate = in.readString();
            this.packageEndtime = in.readString();
            this.packageId = in.readString();
            this.issueEndDate = in.readString();
            this.packageStarttime = in.readString();
            this.packageUserType = in.readString();
            this.packageType = in.readString();
            this.packageVersionId = in.readString();
            this.picUrl = in.readString();
            this.packageValue = in.readString();
            this.price = in.readString();
            this.goodsNum = in.readInt();
            this.name = in.readString();
            this.packageState = in.readString();
            this.packageUserId = in.readString();
            this.rightsClassList = in.createTypedArrayList(RightsClass.CREATOR);
            this.goodsClassList = in.createTypedArrayList(GoodsClass.CREATOR);
        }

        /**
         * Android finds this field by its exact name CREATOR when rebuilding a PackageBean, and
         * MyRightsBean passes it straight to createTypedArrayList.
         */
        public static final Creator<PackageBean> CREATOR = new Creator<PackageBean>() {
            @Override
            public PackageBean createFromParcel(Parcel source) {
                return new PackageBean(source);
            }

            @Override
            public PackageBean[] newArray(int size) {
                return new PackageBean[size];
            }
        };
    }


    /**
     * A named group of goods, used both at the top level and inside each package.
     */
    public static class GoodsClass implements Parcelable {
        /**
         * 分类名称
         */
        private String className;
        /**
         * 商品列表
         */
        private ArrayList<Goods> goodsList;

        public String getClassName() {
            return className;
        }

        public ArrayList<Goods> getGoodsList() {
            return Optional.of(goodsList).orElse(new ArrayList<>());
        }

        public GoodsClass() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Writes className then goodsList, the order GoodsClass(Parcel) reads them in.
            dest.writeString(this.className);
            dest.writeTypedList(this.goodsList);
        }

        protected GoodsClass(Parcel in) {
            this.className = in.readString();
            // Items are rebuilt through Goods.CREATOR, which must stay in step with
            // Goods.writeToParcel.
            this.goodsList = in.createTypedArrayList(Goods.CREATOR);
        }

        public static final Creator<GoodsClass> CREATOR = new Creator<GoodsClass>() {
            @Override
            public GoodsClass createFromParcel(Parcel source) {
                return new GoodsClass(source);
            }

            @Override
            public GoodsClass[] newArray(int size) {
                return new GoodsClass[size];
            }
        };
    }

    public static class Goods implements Parcelable {
        /**
         * 库存数量
         */
        @SerializedName(value = "goods_inventory")
        private double goodsInventory;

        /**
         * The field is snake case while the JSON key is camel case, the reverse of goodsInventory
         * above. Because the annotation fixes the key, renaming the field does not change the
         * mapping.
         */
        @SerializedName(value = "confrerePrice")
        private double confrere_price;
        private String iconUrl;
        private String imageUrl;
        private String goodsName;
        private String shortName;
        private String goodsDes;
        private String isMemberShow;
        private String goodsDetailsUrl;
        private String orderId;
        private int goodsId;
        /**
         * 商品规格
         */
        private ArrayList<String> specificationName;
        private int quantity;
        /**
         * 商品的类型，怡淘的商品类型的值是1
         */
        private int goodsType;
        /**
         * Parceled last with writeList and read back with the Integer class loader.
         * getSpecificationId returns the field as is, so it can be null.
         */
        private ArrayList<Integer> specificationId;
        /**
         * Has no getter here and is carried only through the Parcel, between goodsType and
         * specificationId.
         */
        private int packageGoodsId;

        public Goods() {
        }

        public String getGoodsDes() {
            return goodsDes;
        }

        public String getGoodsDetailsUrl() {
            return goodsDetailsUrl;
        }

        public int getGoodsId() {
            return goodsId;
        }

        public String getGoodsName() {
            return goodsName;
        }

        public int getGoodsType() {
            return goodsType;
        }

        public String getIconUrl() {
            return iconUrl;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public String getIsMemberShow() {
            return isMemberShow;
        }

        public String getOrderId() {
            return orderId;
        }

        public int getQuantity() {
            return quantity;
        }

        public String getShortName() {
            return shortName;
        }

        public ArrayList<Integer> getSpecificationId() {
            return specificationId;
        }

        /**
         * Joins the names with "/" and adds no separator after the last, so ["Red", "XL"] becomes
         * "Red/XL" and a single name comes back alone. A null or empty list gives "".
         */
        public String getSpecificationName() {
            StringBuilder builder = new StringBuilder();
            if (this.specificationName != null) {
                for (int i = 0; i < specificationName.size(); i++) {
                    builder.append(specificationName.get(i));
                    if (i + 1 != specificationName.size()) {
                        builder.append("/");
                    }
                }
            }
            return builder.toString();
        }

        /**
         * Tests the raw field. A list holding just one empty string is not empty here, yet
         * getSpecificationName still returns "" for it.
         */
        public boolean isEmptySpecification() {
            return specificationName == null || specificationName.isEmpty();
        }

        public boolean isYiTao() {
            return goodsType == 1;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The order and types here must match the Goods(Parcel) constructor exactly: two
            // doubles first, then the strings, the int, the string list, the ints and the id list.
            dest.writeDouble(this.goodsInventory);
            dest.writeDouble(this.confrere_price);
            dest.writeString(this.iconUrl);
            dest.writeString(this.imageUrl);
            dest.writeString(this.goodsName);
            dest.writeString(this.shortName);
            dest.writeString(this.goodsDes);
            dest.writeString(this.isMemberShow);
            dest.writeString(this.goodsDetailsUrl);
            dest.writeString(this.orderId);
            dest.writeInt(this.goodsId);
            dest.writeStringList(this.specificationName);
            dest.writeInt(this.quantity);
            dest.writeInt(this.goodsType);
            dest.writeInt(this.packageGoodsId);
            dest.writeList(this.specificationId);
        }

        /**
         * Reads in exactly the order of writeToParcel. specificationName uses
         * createStringArrayList to pair with writeStringList, and specificationId uses
         * readArrayList to pair with writeList.
         */
        protected Goods(Parcel in) {
            this.goodsInventory = in.readDouble();
            this.confrere_price = in.readDouble();
            this.iconUrl = in.readString();
            this.imageUrl = in.readString();
            this.goodsName = in.readString();
            this.shortName = in.readString();
            this.goodsDes = in.readString();
            this.isMemberShow = in.readString();
            this.goodsDetailsUrl = in.readString();
            this.orderId = in.readString();
            this.goodsId = in.readInt();
            this.specificationName = in.createStringArrayList();
            this.quantity = in.readInt();
            this.goodsType = in.readInt();
            this.packageGoodsId = in.readInt();
            this.specificationId = in.readArrayList(Integer.class.getClassLoader());
        }

        public static final Creator<Goods> CREATOR = new Creator<Goods>() {
            @Override
            public Goods createFromParcel(Parcel source) {
                return new Goods(source);
            }

            @Override
            public Goods[] newArray(int size) {
                return new Goods[size];
            }
        };
    }

    /**
     * A named category of rights inside a package. Its list is filled from the JSON key rightsList
     * or from classList.
     */
    public static class RightsClass implements Parcelable {
        /**
         * 权益类别名称
         */
        private String className;
        @SerializedName(value = "rightsList", alternate = {"classList"})
        private ArrayList<Rights> rightsList;

        /**
         * Finds this category's own copy of a right by comparing rightsVersionId through
         * StringUtils.isEquals. It scans in list order and returns the first match; a null
         * argument or no match gives null, so callers must check the result.
         */
        public Rights findRights(Rights rights) {
            if (rights == null) {
                return null;
            }
            for (Rights realRight : getRightsList()) {
                if (StringUtils.isEquals(realRight.getRightsVersionId(), rights.getRightsVersionId())) {
                    return realRight;
                }
            }
            return null;
        }


        public String getClassName() {
            return className;
        }

        public ArrayList<Rights> getRightsList() {
            return Optional.of(rightsList).orElse(new ArrayList<>());
        }

        public RightsClass() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Writes className then rightsList, the order RightsClass(Parcel) reads them in.
            dest.writeString(this.className);
            dest.writeTypedList(this.rightsList);
        }

        protected RightsClass(Parcel in) {
            this.className = in.readString();
            this.rightsList = in.createTypedArrayList(Rights.CREATOR);
        }

        public static final Creator<RightsClass> CREATOR = new Creator<RightsClass>() {
            @Override
            public RightsClass createFromParcel(Parcel source) {
                return new RightsClass(source);
            }

            @Override
            public RightsClass[] newArray(int size) {
                return new RightsClass[size];
            }
        };
    }


    /**
     * Each code combines a tens digit for the kind of right with a units digit for its state. In
     * every group 1 is NORMAL, 2 is FINISHED and 3 is HAVE_EXPIRED. The constants are declared 1,
     * 3, 2 within each group, so declaration order is not numeric order.
     */
    public interface RightsState {
        // 权益状态： 10：HTML
        int NORMAL_HTML = 11;
        int HAVE_EXPIRED_HTML = 13;
        int FINISHED_HTML = 12;
        // 20：视频
        int NORMAL_VIDEO = 21;
        int HAVE_EXPIRED_VIDEO = 23;
        int FINISHED_VIDEO = 22;
        // 30：核销
        int NORMAL_VERIFICATION = 31;
        int HAVE_EXPIRED_VERIFICATION = 33;
        int FINISHED_VERIFICATION = 32;
        // 40：就餐券
        int NORMAL_FOOD_COUPON = 41;
        int HAVE_EXPIRED_FOOD_COUPON = 43;
        int FINISHED_FOOD_COUPON = 42;
        // 50 商品兑换
        int NORMAL_GOODS = 51;
        int HAVE_EXPIRED_GOODS = 53;
        int FINISHED_GOODS = 52;
        // 60 默认
        int NORMAL_DEFULUT = 61;
        int HAVE_EXPIRED_DEFULUT = 63;
        int FINISHED_DEFULUT = 62;
    }

    public static class Rights implements Parcelable {

        private String rightsId;          //权益ID
        /**
         * Read as a flag by isUnLimited, where only the value 1 counts as unlimited.
         */
        private int unlimited;
        @SerializedName(value = "distance", alternate = {"rightsdistance"})
        private String distance;          //距离
        private String communeUrl;
        /**
         * Kept as a string. getSurplusText shows "-1" as the unlimited-times label, and
         * getSurplusNumber converts it to an int.
         */
        private String surplus;
        private String packageId;
        private String className;
        @SerializedName(value = "urid", alternate = {"urId"})
        private String urid;
        private String rightsName;         //权益名字
        @SerializedName(value = "packageVersionId", alternate = {"packageVerId", "PKG_version_id"})
        private String packageVersionId;
        private String classId;            //类型ID
        private String imageUrl;           //权益图片
        private String isMemberShow;
        private String iconUrl;            //权益icon
        @SerializedName(value = "rightsVerId", alternate = {"rightsVersionId", "rights_version_id"})
        private String rightsVersionId;
        private String status;             //权益状态
        private String startTime;
        private String endTime;
        private String useNum;
        private int expirDays;
        private int buttonFlag;          //权益按钮显示状态
        private String labelImage;
        private String labelName;
        private String packageUserId;
        /**
         * The package this right belongs to, nested as a full PackageBean and parceled with
         * writeParcelable. A Rights in a package's own list can therefore carry another
         * PackageBean inside it.
         */
        private PackageBean packageInfo;

        public int getButtonFlag() {
            return buttonFlag;
        }

        public String getClassId() {
            return classId;
        }

        public String getClassName() {
            return className;
        }

        public String getCommuneUrl() {
            return communeUrl;
        }

        public String getDistance() {
            return distance;
        }

        public String getEndTime() {
            return endTime;
        }

        public int getExpirDays() {
            return expirDays;
        }

        public String getIconUrl() {
            return iconUrl;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public String getIsMemberShow() {
            return isMemberShow;
        }

        public String getLabelImage() {
            // Falls back to "a" rather than to "" or null, unlike the other string getters here.
            return Optional.of(labelImage).orElse("a");
        }

        public String getLabelName() {
            return labelName;
        }

        public String getPackageId() {
            return packageId;
        }

        public PackageBean getPackageInfo() {
            // The fallback PackageBean is new on each call and is not stored, so changes made to
            // it, such as setPackageId, are not seen by later calls.
            return Optional.of(packageInfo).orElse(new PackageBean());
        }

        public String getPackageUserId() {
            return packageUserId;
        }

        public String getPackageVersionId() {
            return packageVersionId;
        }

        public String getRightsId() {
            return rightsId;
        }

        public String getRightsName() {
            return rightsName;
        }

        /**
         * 示一个权益的实际意义 （如：NORMAL_VIDEO 为 权益状态 可用 而且类型是视频 则结果为 21）
         *
         * @return (40 - 49 为 就餐券类型权益状态)
         */
        public int getRightsState() {
            // Uses the project's Number helper to compute buttonFlag times ten plus status, then
            // converts the result to int. The tens digit picks the RightsState group and status
            // picks the state; for example, buttonFlag 4 and status "3" give 43,
            // HAVE_EXPIRED_FOOD_COUPON.
            return com.dorvilin.base.utils.Number.value(getButtonFlag()).multipy(10.0).add(getStatus()).toInt();
        }

        public String getRightsVersionId() {
            return rightsVersionId;
        }

        public String getStartTime() {
            return startTime;
        }

        public String getStatus() {
            return status;
        }

        public String getSurplus() {
            return surplus;
        }

        public int getSurplusNumber() {
            // Passes 0 to NumberUtils.toInt as its default argument. For display, getSurplusText
            // handles the "-1" case separately.
            return NumberUtils.toInt(surplus, 0);
        }

        public String getSurplusText() {
            // Only the exact string "-1" maps to the unlimited-times label; any other value,
            // including null, is returned unchanged.
            return "-1".equals(surplus) ? "无限次" : surplus;
        }

        public String getUrid() {
            return urid;
        }

        public String getUseNumText() {
            // Converts useNum with 0 as the default and appends the used-by-people suffix, so "15"
            // becomes "15人已用".
            return NumberUtils.toInt(useNum, 0) + "人已用";
        }

        public boolean isUnLimited() {
            return unlimited == 1;
        }

        /**
         * setButtonFlag and setStatus change the two inputs of getRightsState, so the derived
         * state follows these setters.
         */
        public void setButtonFlag(int buttonFlag) {
            this.buttonFlag = buttonFlag;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setSurplus(String surplus) {
            this.surplus = surplus;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // This order must match Rights(Parcel), including the fixed slots of the ints
            // unlimited, expirDays and buttonFlag and packageInfo last. A mismatch shifts every
            // later read.
            dest.writeString(this.rightsId);
            dest.writeInt(this.unlimited);
            dest.writeString(this.distance);
            dest.writeString(this.communeUrl);
            dest.writeString(this.surplus);
            dest.writeString(this.packageId);
            dest.writeString(this.className);
            dest.writeString(this.urid);
            dest.writeString(this.rightsName);
            dest.writeString(this.packageVersionId);
            dest.writeString(this.classId);
            dest.writeString(this.imageUrl);
            dest.writeString(this.isMemberShow);
            dest.writeString(this.iconUrl);
            dest.writeString(this.rightsVersionId);
            dest.writeString(this.status);
            dest.writeString(this.startTime);
            dest.writeString(this.endTime);
            dest.writeString(this.useNum);
            dest.writeInt(this.expirDays);
            dest.writeInt(this.buttonFlag);
            dest.writeString(this.labelImage);
            dest.writeString(this.labelName);
            dest.writeString(this.packageUserId);
            // writeParcelable records the class name ahead of the package's own fields, so the
            // reader needs a class loader that can find PackageBean.
            dest.writeParcelable(this.packageInfo, flags);
        }

        public Rights() {
        }

        protected Rights(Parcel in) {
            this.rightsId = in.readString();
            this.unlimited = in.readInt();
            this.distance = in.readString();
            this.communeUrl = in.readString();
            this.surplus = in.readString();
            this.packageId = in.readString();
            this.className = in.readString();
            this.urid = in.readString();
            this.rightsName = in.readString();
            this.packageVersionId = in.readString();
            this.classId = in.readString();
            this.imageUrl = in.readString();
            this.isMemberShow = in.readString();
            this.iconUrl = in.readString();
            this.rightsVersionId = in.readString();
            this.status = in.readString();
            this.startTime = in.readString();
            this.endTime = in.readString();
            this.useNum = in.readString();
            this.expirDays = in.readInt();
            this.buttonFlag = in.readInt();
            this.labelImage = in.readString();
            this.labelName = in.readString();
            this.packageUserId = in.readString();
            // Uses PackageBean's class loader to resolve the class name written by
            // writeParcelable. A null packageInfo is read back as null.
            this.packageInfo = in.readParcelable(PackageBean.class.getClassLoader());
        }

        public static final Creator<Rights> CREATOR = new Creator<Rights>() {
            @Override
            public Rights createFromParcel(Parcel source) {
                return new Rights(source);
            }

            @Override
            public Rights[] newArray(int size) {
                return new Rights[size];
            }
        };
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes packageList then goodsClassList, the order MyRightsBean(Parcel) reads them back
        // in.
        dest.writeTypedList(this.packageList);
        dest.writeTypedList(this.goodsClassList);
    }

    public MyRightsBean() {
    }

    protected MyRightsBean(Parcel in) {
        // Nested packages rebuild their own rights and goods through the chain of CREATOR objects,
        // so the write and read order at every level must stay paired.
        this.packageList = in.createTypedArrayList(PackageBean.CREATOR);
        this.goodsClassList = in.createTypedArrayList(GoodsClass.CREATOR);
    }

    public static final Creator<MyRightsBean> CREATOR = new Creator<MyRightsBean>() {
        @Override
        public MyRightsBean createFromParcel(Parcel source) {
            return new MyRightsBean(source);
        }

        @Override
        public MyRightsBean[] newArray(int size) {
            return new MyRightsBean[size];
        }
    };
}
