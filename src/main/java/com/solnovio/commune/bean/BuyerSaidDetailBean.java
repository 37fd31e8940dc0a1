/*
 * Holds one buyer review together with the goods it reviews, filled in through its public fields
 * and carried between Android components as a Parcelable. Most values are kept as raw strings. The
 * getters turn missing values into display-ready defaults such as empty text, a "0" id or count,
 * an empty image array, or a fresh Avatar or GoodsImg. The flag checks treat only the string "1"
 * as true. Parcelling writes every field, including the nested GoodsImg and Avatar, in one fixed
 * order that the Parcel constructor reads back in the same order, so a new field must be added at
 * the same position in both places.
 */
package com.solnovio.commune.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.dorvilin.base.utils.StringUtils;

/**
 * 买家说我的评论项
 */
public class BuyerSaidDetailBean implements Parcelable {

    public String                               userName;
    public Avatar                               avatar;
    public String                               goodsId;
    public String                               saleNum;
    public String                               content;
    public String                               evaluationId;
    public String[]                             imgUrl;
    public String                               pageviews;
    public String                               appraiseTime;
    public String                               goodsPrice;
    public String                               anonymous;
    public String                               goodsName;
    public GoodsImg                             goodsImg;
    public String                               vipGoodsUrl;
    public String                               qiangFlag;
    public String                               isSellOut;
    public String                               isCardnoCheck;
    public String                               goodsInventory;
    public String                               isHaiTao;
    public String                               isjd;
    public String                               inventoryCount;
    public String                               isQiang;
    public String                               vipDeductAmount;
    public String                               isVip;
    public String                               goodsType;
    public String                               goodsStatus;
    public String                               exchange;
    public String                               goodsFlag;
    public String                               goodstypepool;
    /**
     * Kept private, unlike the other fields, so callers read it only through isZeroGood. It is
     * still written last to the parcel and read back last.
     */
    private String                              isOverLordMeal;

    /**
     * True only when isOverLordMeal is non-empty and StringUtils.isEquals matches it to "1".
     */
    public boolean isZeroGood() {
        return StringUtils.isNotEmpty(isOverLordMeal) && StringUtils.isEquals("1", isOverLordMeal);
    }

    public String getAppraiseTime() {
        return appraiseTime == null ? "" : appraiseTime;
    }

    /**
     * Returns a new empty Avatar when none is set. That object is not stored, so changes made to
     * it are lost and each call yields a different instance.
     */
    public Avatar getAvatar() {
        return avatar == null ? new Avatar() : avatar;
    }

    public String getContent() {
        return content == null ? "" : content;
    }

    public String getEvaluationId() {
        return evaluationId == null ? "" : evaluationId;
    }

    /**
     * Both null and empty map to "0", so a review with no goods id still yields a numeric-looking
     * id.
     */
    public String getGoodsId() {
        return TextUtils.isEmpty(goodsId) ? "0" : goodsId;
    }

    /**
     * Like getAvatar, a missing image yields a fresh, unsaved GoodsImg whose fields are all null,
     * so callers must still check the picture URLs.
     */
    public GoodsImg getGoodsImg() {
        return goodsImg == null ? new GoodsImg() : goodsImg;
    }

    public String getGoodsName() {
        return goodsName == null ? "" : goodsName;
    }

    public String getGoodsPrice() {
        return goodsPrice == null ? "" : goodsPrice;
    }

    /**
     * A zero-length array lets callers loop or read its length without a null check; the stored
     * field stays null.
     */
    public String[] getImgUrl() {
        return imgUrl == null ? new String[0] : imgUrl;
    }

    /**
     * Null or empty view counts display as "0".
     */
    public String getPageviews() {
        return TextUtils.isEmpty(pageviews) ? "0" : pageviews;
    }

    /**
     * Appends the sold suffix only to a present value: "35" gives "35已售", null gives empty text
     * rather than a bare suffix, and an empty string gives just the suffix.
     */
    public String getSaleNum() {
        return saleNum == null ? "" : saleNum + "已售";
    }

    /**
     * Null is checked before the anonymous flag, so a null name yields empty text even for an
     * anonymous review; otherwise anonymous reviews show "匿名用户" in place of the real name.
     */
    public String getUserName() {
        return userName == null ? "" : isAnonymous() ? "匿名用户" : userName;
    }

    public String getVipGoodsUrl() {
        return vipGoodsUrl == null ? "" : vipGoodsUrl;
    }

    /**
     * Only the exact string "1" counts as anonymous; null, empty and any other value give false.
     */
    public boolean isAnonymous() {
        return !TextUtils.isEmpty(anonymous)
                && "1".equals(anonymous);
    }

    /**
     * Same rule as isAnonymous, applied to exchange: only "1" is true.
     */
    public boolean isExchange() {
        return !TextUtils.isEmpty(exchange)
                && "1".equals(exchange);
    }

    public BuyerSaidDetailBean() {
    }

    /**
     * Image metadata for the reviewed goods, with every size and URL kept as a string. It parcels
     * its twelve fields as strings in declaration order.
     */
    public static class GoodsImg implements Parcelable {

        public String mongoId;
        public String picWidth;
        public String picHeight;
        public String middlePicUrl;
        public String picUrl;
        public String picUrl200;
        public String smallPicUrl;
        public String picUrl100;
        public String fileSize;
        public String middlePicWidth;
        public String middlePicHeight;
        public String fileType;

        public GoodsImg() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.mongoId);
            dest.writeString(this.picWidth);
            dest.writeString(this.picHeight);
            dest.writeString(this.middlePicUrl);
            dest.writeString(this.picUrl);
            dest.writeString(this.picUrl200);
            dest.writeString(this.smallPicUrl);
            dest.writeString(this.picUrl100);
            dest.writeString(this.fileSize);
            dest.writeString(this.middlePicWidth);
            dest.writeString(this.middlePicHeight);
            dest.writeString(this.fileType);
        }

        /**
         * Reads the strings in exactly the order writeToParcel wrote them; swapping two lines
         * would silently put one field's value into another.
         */
        protected GoodsImg(Parcel in) {
            this.mongoId = in.readString();
            this.picWidth = in.readString();
            this.picHeight = in.readString();
            this.middlePicUrl = in.readString();
            this.picUrl = in.readString();
            this.picUrl200 = in.readString();
            this.smallPicUrl = in.readString();
            this.picUrl100 = in.readString();
            this.fileSize = in.readString();
            this.middlePicWidth = in.readString();
            this.middlePicHeight = in.readString();
            this.fileType = in.readString();
        }

        /**
         * Parcel.readParcelable uses this creator when the outer bean restores goodsImg.
         */
        public static final Creator<GoodsImg> CREATOR = new Creator<GoodsImg>() {
            @Override
            public GoodsImg createFromParcel(Parcel source) {
                return new GoodsImg(source);
            }

            @Override
            public GoodsImg[] newArray(int size) {
                return new GoodsImg[size];
            }
        };
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.userName);
        // Nested objects are written with writeParcelable, which records the class name so
        // readParcelable can rebuild them; a null value comes back as null.
        dest.writeParcelable(this.avatar, flags);
        dest.writeString(this.goodsId);
        dest.writeString(this.saleNum);
        dest.writeString(this.content);
        dest.writeString(this.evaluationId);
        // writeStringArray keeps a null array distinct from an empty one, and createStringArray on
        // the read side returns it as null again.
        dest.writeStringArray(this.imgUrl);
        dest.writeString(this.pageviews);
        dest.writeString(this.appraiseTime);
        dest.writeString(this.goodsPrice);
        dest.writeString(this.anonymous);
        dest.writeString(this.goodsName);
        dest.writeParcelable(this.goodsImg, flags);
        dest.writeString(this.vipGoodsUrl);
        dest.writeString(this.qiangFlag);
        dest.writeString(this.isSellOut);
        dest.writeString(this.isCardnoCheck);
        dest.writeString(this.goodsInventory);
        dest.writeString(this.isHaiTao);
        dest.writeString(this.isjd);
        dest.writeString(this.inventoryCount);
        dest.writeString(this.isQiang);
        dest.writeString(this.vipDeductAmount);
        dest.writeString(this.isVip);
        dest.writeString(this.goodsType);
        dest.writeString(this.goodsStatus);
        dest.writeString(this.exchange);
        dest.writeString(this.goodsFlag);
        dest.writeString(this.goodstypepool);
        // isOverLordMeal goes last, so the constructor must read it last too.
        dest.writeString(this.isOverLordMeal);
    }

    protected BuyerSaidDetailBean(Parcel in) {
        this.userName = in.readString();
        // The nested type's class loader is passed so readParcelable can load the class recorded
        // in the parcel.
        this.avatar = in.readParcelable(Avatar.class.getClassLoader());
        this.goodsId = in.readString();
        this.saleNum = in.readString();
        this.content = in.readString();
        this.evaluationId = in.readString();
        this.imgUrl = in.createStringArray();
        this.pageviews = in.readString();
        this.appraiseTime = in.readString();
        this.goodsPrice = in.readString();
        this.anonymous = in.readString();
        this.goodsName = in.readString();
        this.goodsImg = in.readParcelable(GoodsImg.class.getClassLoader());
        this.vipGoodsUrl = in.readString();
        this.qiangFlag = in.readString();
        this.isSellOut = in.readString();
        this.isCardnoCheck = in.readString();
        this.goodsInventory = in.readString();
        this.isHaiTao = in.readString();
        this.isjd = in.readString();
        this.inventoryCount = in.readString();
        this.isQiang = in.readString();
        this.vipDeductAmount = in.readString();
        this.isVip = in.readString();
        this.goodsType = in.readString();
        this.goodsStatus = in.readString();
        this.exchange = in.readString();
        this.goodsFlag = in.readString();
        this.goodstypepool = in.readString();
        this.isOverLordMeal = in.readString();
    }

    /**
     * Android uses this to rebuild a bean from a Parcel through the protected constructor;
     * newArray only allocates an empty array of the requested size.
     */
    public static final Creator<BuyerSaidDetailBean> CREATOR = new Creator<BuyerSaidDetailBean>() {
        @Override
        public BuyerSaidDetailBean createFromParcel(Parcel source) {
            return new BuyerSaidDetailBean(source);
        }

        @Override
        public BuyerSaidDetailBean[] newArray(int size) {
            return new BuyerSaidDetailBean[size];
        }
    };
}
