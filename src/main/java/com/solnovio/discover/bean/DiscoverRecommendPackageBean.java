/*
 * Holds one recommended package in private fields exposed through getters, plus helpers that turn
 * those fields into display data. getSaleNumText gives a sales label, and getSpanEquity and
 * getSpanPrice build span lists for rich text. getTags splits the comma-separated tags string into
 * a list. The class has no setters.
 */
package com.solnovio.discover.bean;

import android.text.TextUtils;

import com.dorvilin.base.utils.NumberUtils;
import com.dorvilin.base.utils.StringUtils;
import com.dorvilin.base.utils.UIUtils;
import com.dorvilin.ui.span.SpanSetting;
import com.solnovio.discover.R;

import java.util.ArrayList;

public class DiscoverRecommendPackageBean {
    private String saleNum;
    private String rightsTag;
    private String rightsNum;
    private String goodsNums;
    private String storeAttribute;
    private String price;
    private String plUrl;
    private String packageVersionId;
    private String packageName;
    private String packageValue;
    private String addTime;
    private String tags;
    private String picUrl;
    private String pic3Url;
    private String packageId;

    public String getAddTime() {
        return addTime;
    }

    public String getGoodsNums() {
        return goodsNums;
    }

    public String getPackageId() {
        return packageId;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getPackageValue() {
        return packageValue;
    }

    public String getPackageVersionId() {
        return packageVersionId;
    }

    public String getPic3Url() {
        return pic3Url;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public String getPlUrl() {
        return plUrl;
    }

    public String getPrice() {
        return price;
    }

    public String getRightsNum() {
        return rightsNum;
    }

    public String getRightsTag() {
        return rightsTag;
    }

    public String getSaleNum() {
        return saleNum;
    }

    /**
     * Passes 0 to NumberUtils.toInt as the fallback; for example, "7" gives 销量7.
     */
    public String getSaleNumText() {
        return "销量" + NumberUtils.toInt(saleNum, 0);
    }

    /**
     * Follows the same sequence as the package-info variant but reads rightsTag and rightsNum
     * through their getters. The tag and 等 appear only for a non-empty tag, so tag "Spa" with
     * rightsNum "3" reads 包括：Spa等3项权益.
     */
    public ArrayList<SpanSetting> getSpanEquity() {
        ArrayList<SpanSetting> span = new ArrayList<>();

        span.add(new SpanSetting()
                .setCharSequence("包括：")
        );

        if (!TextUtils.isEmpty(getRightsTag())){
            span.add(new SpanSetting()
                    .setCharSequence(getRightsTag())
                    .setColor(UIUtils.getColor(R.color.combo_yellow_label))
            );

            span.add(new SpanSetting()
                    .setCharSequence("等")
            );}

        span.add(new SpanSetting()
                        .setCharSequence(getRightsNum())
                        .setColor(UIUtils.getColor(R.color.combo_yellow_label))
        );

        span.add(new SpanSetting()
                .setCharSequence("项权益")
        );

        return span;
    }

    /**
     * The struck-through original price comes from packageValue and the sale price from price. The
     * sale price is size 15 here, against 18 in DiscoverPackageInfoBean.
     */
    public ArrayList<SpanSetting> getSpanPrice() {
        String mPrice = com.dorvilin.base.utils.Number.value(packageValue)
                .retainDecimal(2)
                .value();
        String pPrice = com.dorvilin.base.utils.Number.value(price)
                .retainDecimal(2)
                .value();

        ArrayList<SpanSetting> span = new ArrayList<>();

        span.add(new SpanSetting()
                .setCharSequence("¥")
                .setFontSize(12)
                .setBold(true));

        span.add(new SpanSetting()
                        .setCharSequence(pPrice)
                        .setFontSize(15)
                        .setBold(true)
        );

        span.add(new SpanSetting().setCharSequence(" "));

        span.add(new SpanSetting()
                        .setStrikeThrough(true)
                        .setCharSequence(String.format(UIUtils.getString(R.string.soon_money_format), mPrice))
                        .setFontSize(12)
                        .setColor(UIUtils.getColor(R.color.text_h3_color))
                        .setBold(false)
        );

        return span;
    }

    public String getStoreAttribute() {
        return storeAttribute;
    }

    /**
     * Splits on commas and keeps the non-empty pieces in order, so "a,,b," gives [a, b]. An empty
     * tags string gives an empty list, and a new list is built on each call.
     */
    public ArrayList<String> getTags() {
        ArrayList<String> tag = new ArrayList<>();

        if (StringUtils.isNotEmpty(tags)) {
            // This local array shadows the field, which is why the field is read as this.tags.
            String[] tags = this.tags.split(",");

            if (tags != null) {
                for (String item : tags) {
                    if (StringUtils.isNotEmpty(item)) {
                        tag.add(item);
                    }
                }
            }
        }

        return tag;
    }
}
