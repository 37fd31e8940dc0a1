/*
 * Prepares a store package for display: sales text, a styled price line and a list of tip names.
 * getSpanPrice formats the current and original prices with the commune_money_format string
 * resource and returns them as SpanSetting pieces for rendering.
 */
package com.solnovio.commune.bean;

import com.dorvilin.base.utils.Number;
import com.dorvilin.base.utils.StringUtils;
import com.dorvilin.base.utils.UIUtils;
import com.dorvilin.ui.span.SpanSetting;
import com.solnovio.commune.R;

import java.util.ArrayList;

public class StorePackageInfo {

    private String packageId;
    private String packageName;
    private String packageSales;
    private String packageImage;
    private String packageCost;
    private String packagePrice;
    private ArrayList<PackageTip> packageTipList;

    public String getPackageId() {
        return packageId;
    }

    public String getPackageImage() {
        return packageImage;
    }

    public String getPackageName() {
        return packageName;
    }

    /**
     * Overwrites an empty sales value with "0" in the field itself, so this returns "销量0" and
     * later calls also see "0".
     */
    public String getPackageSalesText() {
        if (StringUtils.isEmpty(packageSales)) {
            packageSales = "0";
        }
        return "销量" + packageSales;
    }

    public ArrayList<SpanSetting> getSpanPrice() {
        // Both prices are cut to 2 decimals through Number before they are formatted.
        String cost = Number.value(packagePrice).retainDecimal(2).value();
        String costOriginal = Number.value(packageCost).retainDecimal(2).value();

        // Span order is the current price at size 14, a single space, then the original price
        // struck through at size 12 in the text_h3_color color.
        ArrayList<SpanSetting> spans = new ArrayList<>();
        spans.add(new SpanSetting()
                .setCharSequence(String.format(UIUtils.getString(R.string.commune_money_format), cost))
                .setFontSize(14)
        );
        spans.add(new SpanSetting().setCharSequence(" "));
        spans.add(new SpanSetting()
                .setStrikeThrough(true)
                .setCharSequence(String.format(UIUtils.getString(R.string.commune_money_format), costOriginal))
                .setFontSize(12)
                .setColor(UIUtils.getColor(R.color.text_h3_color))
        );
        return spans;
    }

    /**
     * Returns null, not an empty list, when there are no tips. Otherwise it keeps only tips with
     * non-empty names, in list order, so the result can still be empty.
     */
    public ArrayList<String> getTipName() {
        if (packageTipList != null && !packageTipList.isEmpty()) {
            ArrayList<String> content = new ArrayList<>();
            for (PackageTip pt : packageTipList) {
                if (StringUtils.isNotEmpty(pt.tipName)) {
                    content.add(pt.tipName);
                }
            }
            return content;
        }
        return null;
    }


    /**
     * tipSort is never read in this class; tips keep their list order.
     */
    public static class PackageTip {
        private String tipName;
        private int tipSort;
    }
}
