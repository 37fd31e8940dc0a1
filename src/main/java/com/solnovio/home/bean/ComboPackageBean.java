/*
 * Describes a combo package and turns its raw string fields into display values: a sales label, a
 * tag list split from a comma-separated string, and a list of price spans. getSpanPrice formats
 * price and packageValue to two decimals and builds the spans in the order they render.
 */
package com.solnovio.home.bean;

import com.dorvilin.base.utils.NumberUtils;
import com.dorvilin.base.utils.StringUtils;
import com.dorvilin.base.utils.UIUtils;
import com.dorvilin.ui.span.SpanSetting;
import com.solnovio.home.R;

import java.util.ArrayList;

public class ComboPackageBean {
    private String addTime;
    private String goodsNums;
    private String packageId;
    private String packageName;
    private String packageValue;
    private String packageVersionId;
    private String picUrl;
    private String plUrl;
    private String price;
    private String rightsNum;
    private String saleNum;
    private String storeAttribute;
    private String tags;

    public String getGoodsNums() {
        return goodsNums;
    }

    public String getAddTime() {
        return addTime;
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

    public String getPicUrl() {
        return picUrl;
    }

    public String getPlUrl() {
        return plUrl;
    }

    /**
     * 现价
     */
    public String getPrice() {
        return price;
    }

    /**
     * 包含权益数量
     */
    public String getRightsNum() {
        return rightsNum;
    }

    /**
     * 销量
     */
    public String getSaleNum() {
        return saleNum;
    }

    /**
     * Parses saleNum with 0 as the fallback, so a null or non-numeric count shows as the label
     * followed by 0 rather than failing.
     */
    public String getSaleNumText() {
        return "销量" + NumberUtils.toInt(saleNum, 0);
    }

    public String getStoreAttribute() {
        return storeAttribute;
    }

    public String getStoreAttributeShow() {
        return null;
    }

    /**
     * Builds a fresh list on each call by splitting tags on commas and dropping empty pieces. For
     * example, "a,,b," gives [a, b], and a null or empty tags field gives an empty list.
     */
    public ArrayList<String> getTags() {
        ArrayList<String> tags = new ArrayList<>();
        if (StringUtils.isNotEmpty(this.tags)) {
            String[] split = this.tags.split(",");
            if (split != null) {
                for (String s : split) {
                    if (StringUtils.isNotEmpty(s)) {
                        tags.add(s);
                    }
                }
            }
        }
        return tags;
    }

    /**
     * The first span shows price at size 14, then comes a single space, then packageValue struck
     * through at size 12 in the h3 text color. Both amounts go through the same money format
     * string.
     */
    public ArrayList<SpanSetting> getSpanPrice() {
        String newPrice = com.dorvilin.base.utils.Number.value(packageValue).retainDecimal(2).value();
        String oldPrice = com.dorvilin.base.utils.Number.value(price).retainDecimal(2).value();

        ArrayList<SpanSetting> list = new ArrayList<>();
        SpanSetting goodsSp = new SpanSetting().setCharSequence(String.format(UIUtils.getString(R.string.soon_money_format), oldPrice)).setFontSize(14);
        list.add(goodsSp);
        SpanSetting goodsSp2 = new SpanSetting().setCharSequence(" ");
        list.add(goodsSp2);
        SpanSetting goodsSp3 = new SpanSetting().setStrikeThrough(true).setCharSequence(String.format(UIUtils.getString(R.string.soon_money_format), newPrice)).setFontSize(12).setColor(UIUtils.getColor(R.color.text_h3_color));
        list.add(goodsSp3);
        return list;
    }
}
