/*
 * Holds the packages the user can buy, with flags about the user's existing rights and an expiry
 * text, and moves them between Android components as a Parcelable. The top-level bean parcels its
 * fields and then its Result list. Each Result parcels its strings and a nested Rights list, and
 * each Rights parcels its own four fields. Every constructor that takes a Parcel reads values back
 * in the order they were written. Result also turns raw strings into display data: span lists for
 * the rights and price lines, a sales-count text and a tag list split from a comma-separated
 * string.
 */
package com.solnovio.privilege.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.dorvilin.base.utils.NumberUtils;
import com.dorvilin.base.utils.Optional;
import com.dorvilin.base.utils.StringUtils;
import com.dorvilin.base.utils.UIUtils;
import com.dorvilin.ui.span.SpanSetting;
import com.solnovio.privilege.R;

import java.util.ArrayList;

public class CanBuyComboBean implements Parcelable {

    /**
     * Compared against 1 by allRightsOverdue(); any other value means false.
     */
    private int isExpirRights;
    /**
     * Compared against 1 by hasMyRights().
     */
    private int rightsFlag;
    private String seeAllButton;
    private String expireText;

    private ArrayList<Result> resultList;


    public CanBuyComboBean() {
    }

    public boolean allRightsOverdue(){
        return isExpirRights == 1;
    }

    public String getExpireText() {
        return expireText;
    }

    public int getIsExpirRights() {
        return isExpirRights;
    }

    public ArrayList<Result> getResultList() {
        // Reads go through Optional with a new ArrayList as the orElse argument; the field itself
        // is not replaced.
        return Optional.of(resultList).orElse(new ArrayList<>());
    }

    public int getRightsFlag() {
        return rightsFlag;
    }

    public String getSeeAllButton() {
        return seeAllButton;
    }

    public boolean hasMyRights(){
        return rightsFlag == 1;
    }

    /**
     * No file descriptors are written, so 0 is returned as the content flag.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Write order must match the Parcel constructor exactly: two ints, two strings, then the typed
     * Result list. Reordering either side shifts every later read.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.isExpirRights);
        dest.writeInt(this.rightsFlag);
        dest.writeString(this.seeAllButton);
        dest.writeString(this.expireText);
        // writeTypedList marks a null list with a length of -1, which createTypedArrayList reads
        // back as null, so a null resultList survives the round trip.
        dest.writeTypedList(this.resultList);
    }

    /**
     * Reads the fields back in writeToParcel's order, and Result.CREATOR rebuilds each list
     * element.
     */
    protected CanBuyComboBean(Parcel in) {
        this.isExpirRights = in.readInt();
        this.rightsFlag = in.readInt();
        this.seeAllButton = in.readString();
        this.expireText = in.readString();
        this.resultList = in.createTypedArrayList(Result.CREATOR);
    }

    /**
     * Used by the Android framework to rebuild the bean from a Parcel and to create arrays of it.
     */
    public static final Creator<CanBuyComboBean> CREATOR = new Creator<CanBuyComboBean>() {
        @Override
        public CanBuyComboBean createFromParcel(Parcel source) {
            return new CanBuyComboBean(source);
        }

        @Override
        public CanBuyComboBean[] newArray(int size) {
            return new CanBuyComboBean[size];
        }
    };

    /**
     * One purchasable package. Its parcel layout puts rightsList fifth and rightsTag last, and its
     * Parcel constructor reads in that same order.
     */
    public static class Result implements Parcelable {

        private String rightsTag;
        private String id;
        private String instructions;
        private String isRecommend;
        private String validType;
        private String limitPerUserNum;
        private String issueBeginDate;
        private String issueEndDate;
        private String goodsId;
        private String issueNum;
        private String rightsNum;
        private String packageVersionId;
        private String picUrl;
        private String packageValue;
        private String price;

        private String name;
        private String state;
        private String channelIds;
        private String storeAttributeShow;
        private String tags;
        private String saleNum;


        private ArrayList<Rights> rightsList;

        public String getChannelIds() {
            return channelIds;
        }

        public String getGoodsId() {
            return goodsId;
        }

        public String getId() {
            return id;
        }

        public String getInstructions() {
            return instructions;
        }

        public String getIsRecommend() {
            return isRecommend;
        }

        public String getIssueBeginDate() {
            return issueBeginDate;
        }

        public String getIssueEndDate() {
            return issueEndDate;
        }

        public String getIssueNum() {
            return issueNum;
        }

        public String getLimitPerUserNum() {
            return limitPerUserNum;
        }

        public String getName() {
            return name;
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

        public ArrayList<Rights> getRightsList() {
            return Optional.of(rightsList).orElse(new ArrayList<>());
        }

        public String getRightsNum() {
            return rightsNum;
        }

        /**
         * Prefixes 销量 to the sale count, with 0 passed to toInt as the fallback.
         */
        public String getSaleNumText() {
            return "销量" + NumberUtils.toInt(saleNum, 0);
        }

        /**
         * Same span layout as AlreadyPackageBean.Item.getSpanEquity(). The prefix comes first,
         * then the yellow tag and 等 only when rightsTag is non-empty, then the rights count and
         * the suffix. That gives three spans without a tag and five with one.
         */
        public ArrayList<SpanSetting> getSpanEquity() {
            ArrayList<SpanSetting> list = new ArrayList<>();
            list.add(new SpanSetting().setCharSequence("包括："));
            if (!TextUtils.isEmpty(rightsTag)) {
                list.add(new SpanSetting().setCharSequence(rightsTag).setColor(UIUtils.getColor(R.color.combo_yellow_label)));
                list.add(new SpanSetting().setCharSequence("等"));
            }
            list.add(new SpanSetting().setCharSequence(getRightsNum()).setColor(UIUtils.getColor(R.color.combo_yellow_label)));
            list.add(new SpanSetting().setCharSequence("项权益"));
            return list;
        }

        /**
         * Always uses the priced layout, with no show-price or show-worth flags. It adds ¥ at size
         * 12 and the two-decimal price at 18, both bold, then a space and the two-decimal
         * packageValue struck through at 12 in text_h3_color. The list always holds four spans.
         */
        public ArrayList<SpanSetting> getSpanPrice() {
            String originPrice = com.dorvilin.base.utils.Number.value(packageValue).retainDecimal(2).value();
            String guessPrice = com.dorvilin.base.utils.Number.value(price).retainDecimal(2).value();
            ArrayList<SpanSetting> list = new ArrayList<>();
            list.add(new SpanSetting().setCharSequence("¥").setFontSize(12).setBold(true));
            list.add(new SpanSetting().setCharSequence(guessPrice).setFontSize(18).setBold(true));
            list.add(new SpanSetting().setCharSequence(" "));
            list.add(new SpanSetting().setStrikeThrough(true).setCharSequence(String.format(UIUtils.getString(R.string.soon_money_format), originPrice))
                    .setFontSize(12).setColor(UIUtils.getColor(R.color.text_h3_color)).setBold(false));
            return list;
        }

        public String getState() {
            return state;
        }

        public String getStoreAttributeShow() {
            return null;
        }

        /**
         * Splits the comma-separated tags string into a new list and drops empty pieces; for
         * example, "a,,b" gives [a, b].
         */
        public ArrayList<String> getTags() {
            ArrayList<String> list = new ArrayList<>();
            if (StringUtils.isNotEmpty(tags)) {
                String[] split = tags.split(",");
                if (split != null) {
                    for (String s : split) {
                        if (StringUtils.isNotEmpty(s)) {
                            list.add(s);
                        }
                    }
                }
            }
            return list;
        }

        public String getValidType() {
            return validType;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * The write order is fixed and must mirror the Parcel constructor below field for field. A
         * new field has to go in at the same position on both sides.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.id);
            dest.writeString(this.instructions);
            dest.writeString(this.isRecommend);
            dest.writeString(this.validType);
            // The Rights list sits between validType and limitPerUserNum and is read back with
            // Rights.CREATOR.
            dest.writeTypedList(this.rightsList);
            dest.writeString(this.limitPerUserNum);
            dest.writeString(this.issueBeginDate);
            dest.writeString(this.issueEndDate);
            dest.writeString(this.goodsId);
            dest.writeString(this.issueNum);
            dest.writeString(this.rightsNum);
            dest.writeString(this.packageVersionId);
            dest.writeString(this.picUrl);
            dest.writeString(this.packageValue);
            dest.writeString(this.price);
            dest.writeString(this.name);
            dest.writeString(this.state);
            dest.writeString(this.channelIds);
            dest.writeString(this.storeAttributeShow);
            dest.writeString(this.tags);
            dest.writeString(this.saleNum);
            dest.writeString(this.rightsTag);
        }

        public Result() {
        }

        /**
         * Reads each value in writeToParcel's order. Apart from the list every field is a string,
         * so a mismatch would put values into the wrong fields without raising any error.
         */
        protected Result(Parcel in) {
            this.id = in.readString();
            this.instructions = in.readString();
            this.isRecommend = in.readString();
            this.validType = in.readString();
            this.rightsList = in.createTypedArrayList(Rights.CREATOR);
            this.limitPerUserNum = in.readString();
            this.issueBeginDate = in.readString();
            this.issueEndDate = in.readString();
            this.goodsId = in.readString();
            this.issueNum = in.readString();
            this.rightsNum = in.readString();
            this.packageVersionId = in.readString();
            this.picUrl = in.readString();
            this.packageValue = in.readString();
            this.price = in.readString();

            this.name = in.readString();
            this.state = in.readString();
            this.channelIds = in.readString();
            this.storeAttributeShow = in.readString();
            this.tags = in.readString();
            this.saleNum = in.readString();
            this.rightsTag = in.readString();
        }

        public static final Creator<Result> CREATOR = new Creator<Result>() {
            @Override
            public Result createFromParcel(Parcel source) {
                return new Result(source);
            }

            @Override
            public Result[] newArray(int size) {
                return new Result[size];
            }
        };
    }

    /**
     * An icon-bearing right shown inside a Result. It parcels rightsId as an int and then
     * packageId, iconUrl and shortName as strings.
     */
    public static class Rights implements Parcelable {

        private int rightsId;
        private String packageId;
        private String iconUrl;
        private String shortName;

        public Rights() {
        }

        public String getIconUrl() {
            return iconUrl;
        }

        public String getPackageId() {
            return packageId;
        }

        public int getRightsId() {
            return rightsId;
        }

        public String getShortName() {
            return shortName;
        }

        public void setIconUrl(String iconUrl) {
            this.iconUrl = iconUrl;
        }

        public void setShortName(String shortName) {
            this.shortName = shortName;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.rightsId);
            dest.writeString(this.packageId);
            dest.writeString(this.iconUrl);
            dest.writeString(this.shortName);
        }

        /**
         * Reads the int first and then the three strings, matching writeToParcel.
         */
        protected Rights(Parcel in) {
            this.rightsId = in.readInt();
            this.packageId = in.readString();
            this.iconUrl = in.readString();
            this.shortName = in.readString();
        }

        /**
         * Passed to createTypedArrayList when a Result is read, so each element of its rightsList
         * is rebuilt here.
         */
        public static final Parcelable.Creator<Rights> CREATOR = new Parcelable.Creator<Rights>() {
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
}
