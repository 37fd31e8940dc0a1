/*
 * Holds one goods item as a flat set of public fields, which Gson can fill from JSON (the
 * @SerializedName aliases accept two key names), and which moves between Android components either
 * as a Parcelable or through Java serialization. Three nested types, MainPhoto, ChosenImage and
 * ChosenInfo, carry the picture URLs and a role and user name. Each has its own parcel format and
 * is written inside the outer parcel. Small query methods turn raw numeric or string codes into
 * booleans, and the image getters pick the first non-empty URL. writeToParcel and the protected
 * Parcel constructor must stay in step field by field.
 */
package com.solnovio.plank.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.dorvilin.base.utils.Optional;
import com.dorvilin.base.utils.StringUtils;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.ArrayList;

public class CommodityBean implements Serializable,Parcelable {
    /**
     * Fixed stream version id: Java deserialization accepts older streams only while this value
     * matches, so changing it makes previously serialized instances unreadable.
     */
    private static final long serialVersionUID = 1L;

    public String vipGoodsUrl;
    /**
     * Compared with 1 in isVipGoods; any other number, including the default 0, counts as non-VIP.
     */
    public int isVip;
    public float vipPrice;
    public String vipPriceShow;
    public ChosenImage chosenImage;
    public ChosenInfo chosenInfo;
    public boolean isjd; //是否是京东商品
    public int itemType;//商品类型
    /**
     * String code; isHaiTaoGoods treats only "1" as true, so null or any other text gives false.
     */
    public String isHaiTao;
    /**
     * Pool code read by isQiangGoods ("2") and isTuanGoods ("3"); any other value, null included,
     * makes both false because equals is called on the literal.
     */
    public String goodstypepool;
    //商品详情
    public String detailUrl;
    /**
     * 购买类型
     */
    public int purType;
    public String is_qiangnotice;
    public String activityImageUrl;
    // 是否支持通宝：1是，其他否
    public String supportcoin;
    //阅读量
    public int readNum;
    //是否免费
    public int isfree;
    //是否点赞
    public int ispraise;
    //是否售罄：1是售罄，其他为否
    public int isSellOut;
    //商品状态
    public int goodsStatus;
    //点赞数
    public int praiseNum;
    public String praiseNumShow;
    //预约数
    public int yuyueNum;
    public String yuyueNumShow;
    //分享标题
    public String shareTitle;
    //微信小程序分享
    public String shareWxminiPicture;
    //分享链接
    public String shareUrl;
    //分享图片
    public String sharePicture;
    //分享内容
    public String shareContent;
    /**
     * Private, so the reflective toString leaves it out; it is read only by isZeroGood and travels
     * in the parcel.
     */
    private String isOverLordMeal;//是否为白吃元餐品 1是
    /**
     *
     * 商店信息
     */
    public String storeName;
    public String changePrice;//改动价格
    //商品信息
    public int goodsId;
    public String storeAttribute;
    public int exchange;//是否为换购才有的商品 1是
    /**
     * 商品当前价格
     */
    public float currentPrice;
    public String storeTelephone;
    public ChatServiceUserBean serviceUserInfo;
    //总销售数
    public int totalCount;

    /**
     * 正在抢购，已结束等Flag
     */
    public int qiangStatus;

    /**待选商品的数量*/
    public int mGoodsNum;
    public int mGoodsId;


    // 已抢购的数量
    @SerializedName(value ="salenum",alternate = "goodsSalenum")
    public int salenum;
    public int qiangFlag;
    /**
     * 是否是口碑商品，等于6是口碑商品
     */
    public int goodsFlag;
    /**
     *库存
     */
    public int inventoryCount = -1;
    /** 和classtype配套使用*/
    public int goodsclassId;
    public int classType;
    public boolean transFree;
    /**
     * 当前价格
     */
    public String currentPriceShow;
    /**原价显示*/
    public String priceShow;
    /**
     *原始价格
     */
    public float price;
    /**
     *抢购价
     */
    public float qiangPrice;
    /**
     * 抢购价钱的文本
     */
    public String qiangPriceShow;
    /**
     * 抢购商品url地址
     */
    public String url;

    /**
     * Gson fills name from either "name" or "goodsName" in JSON; serialization writes it under
     * "name".
     */
    @SerializedName(value ="name",alternate = "goodsName")
    public String name;
    //商品规格
    public ArrayList<CommoditySpecs> inventorySpecs;
    /**
     * 区分是那种类型的商品
     */
    public String inventoryType;

    public double vipDeductAmount;
    /**
     * 主图片对象
     */
    public MainPhoto mainPhoto;

    /**
     * qiangBeginTime, qiangSeconds and qiangEndTime are kept as raw longs beside their
     * preformatted *Show strings; nothing in this class derives one from the other.
     */
    public long qiangBeginTime;

    public String qiangBeginTimeShow;

    public long qiangSeconds;
    public long qiangEndTime;

    public String qiangEndTimeShow;



    /**
     * Any goodsFlag other than 6, including the default 0, gives false.
     */
    public boolean isInShopGood(){
        return this.goodsFlag == 6;
    }

    /**
     * True only when the code equals "1"; the non-empty check runs first and short-circuits, so
     * the comparison is reached only for a value that check accepts.
     */
    public boolean isZeroGood() {
        return StringUtils.isNotEmpty(isOverLordMeal) && StringUtils.isEquals("1", isOverLordMeal);
    }

    /**
     * Parcel order is picHeight, picWidth, picUrl, middlePicUrl, smallPicUrl, and the Parcel
     * constructor reads back in that same order.
     */
    public static class MainPhoto implements Serializable,Parcelable {
        /**
         * 图片高度
         */
        public int picHeight;
        /**
         * 图片宽度
         */
        public int picWidth;

        public String picUrl;

        public String middlePicUrl;

        public String smallPicUrl;

        /**
         * Prefers middlePicUrl, then picUrl, and otherwise returns a fixed non-empty placeholder
         * instead of null, so callers get a string either way; smallPicUrl is never consulted.
         * ChosenImage.getPicUrl uses the opposite preference.
         */
        public String getPicUrl(){
            if (StringUtils.isNotEmpty(middlePicUrl)) return middlePicUrl;
            if (StringUtils.isNotEmpty(picUrl)) return picUrl;
            return "xxx";
        }


        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.picHeight);
            dest.writeInt(this.picWidth);
            dest.writeString(this.picUrl);
            dest.writeString(this.middlePicUrl);
            dest.writeString(this.smallPicUrl);
        }

        /**
         * Also used by getMainPhoto as its fallback value.
         */
        public MainPhoto() {
        }

        protected MainPhoto(Parcel in) {
            this.picHeight = in.readInt();
            this.picWidth = in.readInt();
            this.picUrl = in.readString();
            this.middlePicUrl = in.readString();
            this.smallPicUrl = in.readString();
        }

        /**
         * Android finds this public static CREATOR by name to rebuild a MainPhoto, including when
         * CommodityBean's readParcelable restores mainPhoto.
         */
        public static final Creator<MainPhoto> CREATOR = new Creator<MainPhoto>() {
            @Override
            public MainPhoto createFromParcel(Parcel source) {
                return new MainPhoto(source);
            }

            @Override
            public MainPhoto[] newArray(int size) {
                return new MainPhoto[size];
            }
        };
    }

    public static class ChosenInfo implements Serializable,Parcelable {

        /**
         * rolename and username start as empty strings so getName joins non-null parts on a fresh
         * instance; the Parcel constructor can replace them with null when null was written.
         */
        public String rolename = "";

        public String avart;

        public String redetail;

        public String username = "";

        /**
         * Joins the names with a hyphen only when username is non-empty, e.g. rolename "A" and
         * username "B" give "A-B"; with username null or "" (TextUtils.isEmpty) just rolename is
         * returned.
         */
        public String getName() {
            return TextUtils.isEmpty(username)?rolename:rolename+"-"+username;
        }

        @Override
        public String toString() {
            // Same reflective dump as CommodityBean.toString, limited to ChosenInfo's public
            // fields plus its CREATOR.
            Field[] fields=ChosenInfo.class.getFields();
            StringBuffer val=new StringBuffer();
            val.append("[NAME]:"+ChosenInfo.class.getName()+"\n");
            for(int i=0;i<fields.length;i++){
                try {
                    val.append(fields[i].getName()+":"+fields[i].get(this)+"\n--->");
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
            return  val.toString();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Parcel order is avart, redetail, rolename, username, not declaration order; the
            // Parcel constructor reads in this same order, so both must change together.
            dest.writeString(this.avart);
            dest.writeString(this.redetail);
            dest.writeString(this.rolename);
            dest.writeString(this.username);
        }

        public ChosenInfo() {
        }

        protected ChosenInfo(Parcel in) {
            this.avart = in.readString();
            this.redetail = in.readString();
            this.rolename = in.readString();
            this.username = in.readString();
        }

        public static final Creator<ChosenInfo> CREATOR = new Creator<ChosenInfo>() {
            @Override
            public ChosenInfo createFromParcel(Parcel source) {
                return new ChosenInfo(source);
            }

            @Override
            public ChosenInfo[] newArray(int size) {
                return new ChosenInfo[size];
            }
        };
    }

    public static class ChosenImage implements Serializable,Parcelable {
        public String picUrl;
        public String middlePicUrl;
        public String smallPicUrl;

        /**
         * picUrl wins over middlePicUrl here; when both are empty the same placeholder string
         * comes back, never null.
         */
        public String getPicUrl() {
            if (StringUtils.isNotEmpty(picUrl)){
                return picUrl;
            }
            if (StringUtils.isNotEmpty(middlePicUrl)){
                return middlePicUrl;
            }
            return "xxx";
        }


        @Override
        public String toString() {
            Field[] fields=ChosenImage.class.getFields();
            StringBuffer val=new StringBuffer();
            val.append("[NAME]:"+ChosenImage.class.getName()+"\n");
            for(int i=0;i<fields.length;i++){
                try {
                    val.append(fields[i].getName()+":"+fields[i].get(this)+"\n--->");
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
            return  val.toString();
        }

        public ChosenImage() {
        }


        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Written as picUrl, middlePicUrl, smallPicUrl; the Parcel constructor below reads in
            // that order.
            dest.writeString(this.picUrl);
            dest.writeString(this.middlePicUrl);
            dest.writeString(this.smallPicUrl);
        }

        protected ChosenImage(Parcel in) {
            this.picUrl = in.readString();
            this.middlePicUrl = in.readString();
            this.smallPicUrl = in.readString();
        }

        public static final Creator<ChosenImage> CREATOR = new Creator<ChosenImage>() {
            @Override
            public ChosenImage createFromParcel(Parcel source) {
                return new ChosenImage(source);
            }

            @Override
            public ChosenImage[] newArray(int size) {
                return new ChosenImage[size];
            }
        };
    }

    /**
     * Java evaluates the orElse argument first, so a new MainPhoto is built on every call even
     * when mainPhoto is set; the fallback is never assigned to the field, so changes made to it do
     * not persist.
     */
    public MainPhoto getMainPhoto() {
        return Optional.of(this.mainPhoto).orElse(new MainPhoto());
    }

    public boolean isQiangGoods() {
        return "2".equals(this.goodstypepool);
    }

    /**
     * Same pool field as isQiangGoods, so at most one of the two can be true for a given value.
     */
    public boolean isTuanGoods() {
        return "3".equals(this.goodstypepool);
    }

    public boolean isVipGoods() {
        return this.isVip == 1;
    }

    /**
     * 判断是否为海淘商品
     */
    public boolean isHaiTaoGoods() {
        return "1".equals(this.isHaiTao);
    }

    /**
     * 是否支持通宝
     */

    public boolean isSupportTongBao() {
        // 是否支持通宝：1是，其他否
        return StringUtils.isEquals("1",this.supportcoin);
    }

    /**
     * Sold out when the server flag is 1 or stock is exactly 0. inventoryCount starts at -1, so
     * stock that was never set does not count: isSellOut 0 with inventoryCount -1 gives false,
     * with inventoryCount 0 gives true; a positive stock does not override isSellOut 1.
     */
    public boolean isSellOut() {
        return isSellOut == 1 || inventoryCount==0;
    }

    public boolean isExchange() {
        return this.exchange ==1;
    }

    /**
     * Same pattern as getMainPhoto: a ChosenImage is built on each call as the fallback and is
     * never stored in chosenImage.
     */
    public ChosenImage getChosenImage() {
        return Optional.of(this.chosenImage).orElse(new ChosenImage());
    }

    @Override
    public String toString() {
        // Dumps public fields through reflection: a "[NAME]:" header line with the class name,
        // then each field as name:value followed by "\n--->", e.g. "goodsId:12\n--->". getFields
        // also returns the public static CREATOR and skips the private isOverLordMeal and
        // serialVersionUID; its order is not guaranteed. An IllegalAccessException is printed and
        // that field skipped.
        Field[] fields=CommodityBean.class.getFields();
        StringBuffer val=new StringBuffer();
        val.append("[NAME]:"+CommodityBean.class.getName()+"\n");
        for(int i=0;i<fields.length;i++){
            try {
                val.append(fields[i].getName()+":"+fields[i].get(this)+"\n--->");
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        return  val.toString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes every field except inventorySpecs, in a fixed order that the Parcel constructor
        // reads back one for one; adding, dropping or reordering a write without the matching read
        // shifts every later value. inventorySpecs is therefore null after unparceling, while Java
        // serialization keeps it.
        dest.writeString(this.vipGoodsUrl);
        dest.writeInt(this.isVip);
        dest.writeFloat(this.vipPrice);
        dest.writeString(this.vipPriceShow);
        // writeParcelable records the nested object's class name and accepts null, so
        // readParcelable can rebuild the same type or return null.
        dest.writeParcelable(this.chosenImage, flags);
        dest.writeParcelable(this.chosenInfo, flags);
        // Booleans travel as one byte, 1 for true and 0 for false; the reader maps any non-zero
        // byte back to true.
        dest.writeByte(this.isjd ? (byte) 1 : (byte) 0);
        dest.writeInt(this.itemType);
        dest.writeString(this.isHaiTao);
        dest.writeString(this.goodstypepool);
        dest.writeString(this.detailUrl);
        dest.writeInt(this.purType);
        dest.writeString(this.is_qiangnotice);
        dest.writeString(this.activityImageUrl);
        dest.writeString(this.supportcoin);
        dest.writeInt(this.readNum);
        dest.writeInt(this.isfree);
        dest.writeInt(this.ispraise);
        dest.writeInt(this.isSellOut);
        dest.writeInt(this.goodsStatus);
        dest.writeInt(this.praiseNum);
        dest.writeString(this.praiseNumShow);
        dest.writeInt(this.yuyueNum);
        dest.writeString(this.yuyueNumShow);
        dest.writeString(this.shareTitle);
        dest.writeString(this.shareWxminiPicture);
        dest.writeString(this.shareUrl);
        dest.writeString(this.sharePicture);
        dest.writeString(this.shareContent);
        dest.writeString(this.storeName);
        dest.writeInt(this.goodsId);
        dest.writeFloat(this.currentPrice);
        dest.writeString(this.storeTelephone);
        // serviceUserInfo must itself be Parcelable for writeParcelable to accept it.
        dest.writeParcelable(this.serviceUserInfo, flags);
        dest.writeInt(this.totalCount);
        dest.writeInt(this.qiangStatus);
        dest.writeInt(this.salenum);
        dest.writeInt(this.qiangFlag);
        dest.writeInt(this.goodsFlag);
        dest.writeInt(this.inventoryCount);
        dest.writeInt(this.goodsclassId);
        dest.writeInt(this.classType);
        dest.writeString(this.currentPriceShow);
        dest.writeString(this.priceShow);
        dest.writeFloat(this.price);
        dest.writeFloat(this.qiangPrice);
        dest.writeString(this.qiangPriceShow);
        dest.writeString(this.url);
        dest.writeString(this.name);
        dest.writeString(this.inventoryType);
        dest.writeParcelable(this.mainPhoto, flags);
        dest.writeLong(this.qiangBeginTime);
        dest.writeString(this.qiangBeginTimeShow);
        dest.writeLong(this.qiangSeconds);
        dest.writeLong(this.qiangEndTime);
        dest.writeString(this.qiangEndTimeShow);
        dest.writeByte(this.transFree ? (byte) 1 : (byte) 0);
        dest.writeString(this.changePrice);
        dest.writeDouble(this.vipDeductAmount);
        dest.writeInt(this.exchange);
        dest.writeString(this.storeAttribute);
        dest.writeString(this.isOverLordMeal);
        dest.writeInt(this.mGoodsId);
        dest.writeInt(this.mGoodsNum);
    }

    public CommodityBean() {
    }

    /**
     * Reads in exactly the writeToParcel order with matching types (readFloat for writeFloat,
     * readLong for writeLong, readDouble for writeDouble); one mismatch misaligns every field
     * after it.
     */
    protected CommodityBean(Parcel in) {
        this.vipGoodsUrl = in.readString();
        this.isVip = in.readInt();
        this.vipPrice = in.readFloat();
        this.vipPriceShow = in.readString();
        // Each nested read passes that class's own loader so the recorded class name can be
        // resolved.
        this.chosenImage = in.readParcelable(ChosenImage.class.getClassLoader());
        this.chosenInfo = in.readParcelable(ChosenInfo.class.getClassLoader());
        this.isjd = in.readByte() != 0;
        this.itemType = in.readInt();
        this.isHaiTao = in.readString();
        this.goodstypepool = in.readString();
        this.detailUrl = in.readString();
        this.purType = in.readInt();
        this.is_qiangnotice = in.readString();
        this.activityImageUrl = in.readString();
        this.supportcoin = in.readString();
        this.readNum = in.readInt();
        this.isfree = in.readInt();
        this.ispraise = in.readInt();
        this.isSellOut = in.readInt();
        this.goodsStatus = in.readInt();
        this.praiseNum = in.readInt();
        this.praiseNumShow = in.readString();
        this.yuyueNum = in.readInt();
        this.yuyueNumShow = in.readString();
        this.shareTitle = in.readString();
        this.shareWxminiPicture = in.readString();
        this.shareUrl = in.readString();
        this.sharePicture = in.readString();
        this.shareContent = in.readString();
        this.storeName = in.readString();
        this.goodsId = in.readInt();
        this.currentPrice = in.readFloat();
        this.storeTelephone = in.readString();
        this.serviceUserInfo = in.readParcelable(ChatServiceUserBean.class.getClassLoader());
        this.totalCount = in.readInt();
        this.qiangStatus = in.readInt();
        this.salenum = in.readInt();
        this.qiangFlag = in.readInt();
        this.goodsFlag = in.readInt();
        // Takes the stock value from the parcel, so the -1 default seen on a new instance is
        // replaced by whatever was written.
        this.inventoryCount = in.readInt();
        this.goodsclassId = in.readInt();
        this.classType = in.readInt();
        this.currentPriceShow = in.readString();
        this.priceShow = in.readString();
        this.price = in.readFloat();
        this.qiangPrice = in.readFloat();
        this.qiangPriceShow = in.readString();
        this.url = in.readString();
        this.name = in.readString();
        this.inventoryType = in.readString();
        this.mainPhoto = in.readParcelable(MainPhoto.class.getClassLoader());
        this.qiangBeginTime = in.readLong();
        this.qiangBeginTimeShow = in.readString();
        this.qiangSeconds = in.readLong();
        this.qiangEndTime = in.readLong();
        this.qiangEndTimeShow = in.readString();
        this.transFree = in.readByte() != 0;
        this.changePrice = in.readString();
        this.vipDeductAmount = in.readDouble();
        this.exchange = in.readInt();
        this.storeAttribute = in.readString();
        this.isOverLordMeal = in.readString();
        this.mGoodsId = in.readInt();
        this.mGoodsNum = in.readInt();
    }

    /**
     * Android looks up this public static CREATOR by name when unparceling a CommodityBean or an
     * array of them.
     */
    public static final Creator<CommodityBean> CREATOR = new Creator<CommodityBean>() {
        @Override
        public CommodityBean createFromParcel(Parcel source) {
            return new CommodityBean(source);
        }

        @Override
        public CommodityBean[] newArray(int size) {
            return new CommodityBean[size];
        }
    };
}
