/*
 * Models a paged list of purchasable packages, each a Result with its included Rights, plus a qp
 * list of SearchQpBean, all carried between components as Parcelables. Result keeps server strings
 * as they come and builds display pieces from them: SpanSetting lists for the price and the rights
 * summary, a sales label and a split tag list. Each class parcels its fields in a fixed order that
 * its Parcel constructor mirrors. Nested lists go through writeTypedList and createTypedArrayList
 * with the nested CREATOR.
 */
package com.solnovio.commune.bean;

import android.graphics.Color;
import android.os.Parcel;
import android.os.Parcelable;

import com.dorvilin.base.utils.Number;
import com.dorvilin.base.utils.NumberUtils;
import com.dorvilin.base.utils.Optional;
import com.dorvilin.base.utils.StringUtils;
import com.dorvilin.base.utils.UIUtils;
import com.dorvilin.ui.span.SpanSetting;
import com.solnovio.commune.R;

import java.util.ArrayList;

public class CanBuyComboBean implements Parcelable {

    /**
     * Paging numbers are ints here; they are parcelled but have no getters.
     */
    private int pageNo;
    private int pageSize;
    private int totalCount;
    private ArrayList<Result>     resultList;
    public  ArrayList<SearchQpBean> qp;

    /**
     * Wraps qp in the base library Optional with a new empty list as the fallback. Java builds
     * that fallback list on every call, even when qp is set, and it is never stored back into the
     * bean.
     */
    public ArrayList<SearchQpBean> getQp() {
        return Optional.of(qp).orElse(new ArrayList<>());
    }

    public ArrayList<Result> getResultList() {
        return Optional.of(resultList).orElse(new ArrayList<>());
    }

    /**
     * One purchasable package: identifiers, sale window, pricing and the rights it contains. Every
     * field except rightsList is a string, so numeric values are parsed only where a display
     * getter needs them.
     */
    public static class Result implements Parcelable {
        private String                name;
        private String                id;
        private String                instructions;
        private String                isRecommend;
        private String                validType;
        private ArrayList<Rights>     rightsList;
        private String                limitPerUserNum;
        private String                issueBeginDate;
        private String                issueEndDate;
        private String                goodsId;
        private String                issueNum;
        private String                rightsNum;
        private String                packageVersionId;
        private String                picUrl;
        private String                packageValue;
        private String                price;
        private String                state;
        private String                channelIds;
        private String                tags;
        private String                saleNum;
        private String                rightsTag;
        private String                storeAttributeShow;

        public String getStoreAttributeShow() {
            return null;
        }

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

        /**
         * Builds the rights summary as colored runs, with fixed words in #FFA8A9B0 and data in
         * #FFF87E22. With rightsTag "VIP" and rightsNum "5" the runs read "包含：VIP等5项权益". An empty
         * tag skips the tag and "等" runs, giving "包含：5项权益".
         */
        public ArrayList<SpanSetting> getPrivilege() {
            ArrayList<SpanSetting> spanSettings = new ArrayList<>();

            spanSettings.add(new SpanSetting().setCharSequence("包含：").setColor(Color.parseColor("#FFA8A9B0")));

            if (StringUtils.isNotEmpty(rightsTag)) {
                spanSettings.add(new SpanSetting().setCharSequence(rightsTag).setColor(Color.parseColor("#FFF87E22")));
                spanSettings.add(new SpanSetting().setCharSequence("等").setColor(Color.parseColor("#FFA8A9B0")));
            }

            // rightsNum + "" turns a null count into the text "null" instead of throwing.
            spanSettings.add(new SpanSetting().setCharSequence(rightsNum + "").setColor(Color.parseColor("#FFF87E22")));
            spanSettings.add(new SpanSetting().setCharSequence("项权益").setColor(Color.parseColor("#FFA8A9B0")));
            return spanSettings;
        }

        public ArrayList<Rights> getRightsList() {
            return Optional.of(rightsList).orElse(new ArrayList<>());
        }

        public String getRightsNum() {
            return rightsNum;
        }

        /**
         * Parses saleNum and passes 0 as the default to NumberUtils.toInt for a missing or
         * unparsable count, so "12" gives "销量12".
         */
        public String getSaleNumText() {
            return "销量" + NumberUtils.toInt(saleNum, 0);
        }

        /**
         * Shows the selling price, then a space, then the original packageValue struck through in
         * smaller text_h3_color type. Both values go through retainDecimal(2) and the
         * soon_money_format string before display.
         */
        public ArrayList<SpanSetting> getSpanPrice() {
            // v1 is the struck-through packageValue and v2 the selling price; they are added below
            // in reverse order, v2 first.
            String v1 = Number.value(packageValue).retainDecimal(2).value();
            String v2 = Number.value(price).retainDecimal(2).value();

            ArrayList<SpanSetting> settings = new ArrayList<>();
            settings.add(new SpanSetting().setCharSequence(String.format(UIUtils.getString(R.string.soon_money_format), v2))
                    .setFontSize(14));
            settings.add(new SpanSetting().setCharSequence(" "));
            settings.add(new SpanSetting().setStrikeThrough(true).setCharSequence(String.format(UIUtils.getString(R.string.soon_money_format), v1))
                    .setFontSize(12)
                    .setColor(UIUtils.getColor(R.color.text_h3_color)));

            return settings;
        }

        public String getState() {
            return state;
        }

        /**
         * Splits the comma-separated tags and drops empty pieces, so "new,,hot," gives [new, hot];
         * null or empty tags give an empty list.
         */
        public ArrayList<String> getTags() {
            ArrayList<String> tagList = new ArrayList<>();
            if (StringUtils.isNotEmpty(tags)) {
                String[] tagArr = tags.split(",");
                if (tagArr != null) {
                    for (String tag : tagArr) {
                        if (StringUtils.isNotEmpty(tag))
                            tagList.add(tag);
                    }
                }
            }
            return tagList;
        }

        public String getValidType() {
            return validType;
        }


        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes id first and name in the middle, not in declaration order. The Parcel constructor
         * reads in this same sequence, and that sequence is what must be kept.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.id);
            dest.writeString(this.instructions);
            dest.writeString(this.isRecommend);
            dest.writeString(this.validType);
            // rightsList goes through writeTypedList and is read back with Rights.CREATOR. A null
            // list stays null in the copy, while getRightsList still returns an empty list.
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
         * Mirrors writeToParcel field by field; inserting a field in only one of the two shifts
         * every later value.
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
     * A single right within a package, with its numeric id, owning package, icon and short name.
     * iconUrl and shortName have setters, so callers can replace them after construction.
     */
    public static class Rights implements Parcelable {
        private int    rightsId;
        private String packageId;
        private String iconUrl;
        private String shortName;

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
            // The int id is written first with writeInt and must be read first with readInt; a
            // mismatched read type would misread every later field.
            dest.writeInt(this.rightsId);
            dest.writeString(this.packageId);
            dest.writeString(this.iconUrl);
            dest.writeString(this.shortName);
        }

        public Rights() {
        }

        protected Rights(Parcel in) {
            this.rightsId = in.readInt();
            this.packageId = in.readString();
            this.iconUrl = in.readString();
            this.shortName = in.readString();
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

    public CanBuyComboBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the three paging ints, then resultList and qp as typed lists. The constructor reads
     * them back in this order using Result.CREATOR and SearchQpBean.CREATOR.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.pageNo);
        dest.writeInt(this.pageSize);
        dest.writeInt(this.totalCount);
        dest.writeTypedList(this.resultList);
        dest.writeTypedList(this.qp);
    }

    protected CanBuyComboBean(Parcel in) {
        this.pageNo = in.readInt();
        this.pageSize = in.readInt();
        this.totalCount = in.readInt();
        this.resultList = in.createTypedArrayList(Result.CREATOR);
        this.qp = in.createTypedArrayList(SearchQpBean.CREATOR);
    }

    /**
     * Rebuilds a CanBuyComboBean from a Parcel through the protected constructor; newArray only
     * allocates an array of the requested size.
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
}
