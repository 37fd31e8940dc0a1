/*
 * Holds one page of package results and builds display text for each package. It produces a sales
 * label and span lists that a span helper can render as rich text. The equity spans read 包括：X等N项权益
 * with X and N in the label colour. The price spans show the sale price large and bold, then the
 * market price struck through, both kept to two decimals.
 */
package com.solnovio.discover.bean;

import android.text.TextUtils;

import com.dorvilin.base.utils.NumberUtils;
import com.dorvilin.base.utils.UIUtils;
import com.dorvilin.ui.span.SpanSetting;
import com.solnovio.discover.R;

import java.util.ArrayList;
import java.util.List;

public class DiscoverPackageInfoBean {
    public int pageNo;
    public int pageSize;
    public List<DiscoverPackageInfo> list;

    public class DiscoverPackageInfo {
        public String storeAttr;
        public String packageName;  //套餐名称
        public String packageImage; //套餐图片
        public String packageSales; //销量
        public String packageCost;  //市场价格
        public String packageId;    //套餐id
        public String packagePrice; //消创价格
        public String status;       //状态
        public String rightsNum;    //权益数量
        public boolean isNoCollect = false;
        public String rightsTag;
        public List<String> packageTipList;

        /**
         * Passes 0 to NumberUtils.toInt as the fallback; for example, "12" gives 销量12.
         */
        public String getSaleNumText() {
            return "销量" + NumberUtils.toInt(packageSales, 0);
        }

        /**
         * Appends the segments in reading order. The tag and the 等 that follows it are added only
         * when rightsTag is non-empty. With tag "Spa" and rightsNum "3" the text reads
         * 包括：Spa等3项权益; without a tag it reads 包括：3项权益.
         */
        public ArrayList<SpanSetting> getSpanEquity() {
            ArrayList<SpanSetting> span = new ArrayList<>();

            span.add(new SpanSetting()
                    .setCharSequence("包括：")
            );

            if (!TextUtils.isEmpty(rightsTag)){
            span.add(new SpanSetting()
                    .setCharSequence(rightsTag)
                    .setColor(UIUtils.getColor(R.color.combo_yellow_label))
            );

            span.add(new SpanSetting()
                    .setCharSequence("等")
            );}

            span.add(new SpanSetting()
                            .setCharSequence(rightsNum)
                            .setColor(UIUtils.getColor(R.color.combo_yellow_label))
            );

            span.add(new SpanSetting()
                    .setCharSequence("项权益")
            );

            return span;
        }

        /**
         * Both prices go through Number.value(...).retainDecimal(2). The sale price comes first,
         * in size 18 bold after a size-12 ¥, then a space. Last comes packageCost inside
         * soon_money_format, struck through, at size 12 in the h3 text colour.
         */
        public ArrayList<SpanSetting> getSpanPrice() {
            String mPrice = com.dorvilin.base.utils.Number.value(packageCost)
                    .retainDecimal(2)
                    .value();
            String pPrice = com.dorvilin.base.utils.Number.value(packagePrice)
                    .retainDecimal(2)
                    .value();

            ArrayList<SpanSetting> span = new ArrayList<>();

            span.add(new SpanSetting()
                    .setCharSequence("¥")
                    .setFontSize(12)
                    .setBold(true));

            span.add(new SpanSetting()
                            .setCharSequence(pPrice)
                            .setFontSize(18)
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
    }
}
