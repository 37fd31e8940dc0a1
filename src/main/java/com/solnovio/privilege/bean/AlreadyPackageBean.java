/*
 * Holds the privilege packages the user already owns and turns each package's raw string and int
 * fields into display values: labels, a date range, a sales-count text and two lists of
 * SpanSetting pieces for the rights line and the price line. The packageFlag string picks the
 * package kind through three predicates. isShowPrice() combines those predicates with the
 * isShowPrice field, so getSpanPrice() depends on both. Empty tag fields give way to fixed labels
 * through Optional.orElse.
 */
package com.solnovio.privilege.bean;

import android.text.TextUtils;

import com.dorvilin.base.utils.NumberUtils;
import com.dorvilin.base.utils.Optional;
import com.dorvilin.base.utils.StringUtils;
import com.dorvilin.base.utils.UIUtils;
import com.dorvilin.ui.span.SpanSetting;
import com.solnovio.privilege.R;

import java.util.ArrayList;

public class AlreadyPackageBean {


    /**
     * Package items in their given order; getList() returns this same list object.
     */
    private ArrayList<Item> list;

    public ArrayList<Item> getList() {
        return list;
    }

    public static class Item {

        private String name;

        private String price;

        private String packageValue;

        private String picUrl;

        private String packageId;
        private ArrayList<String> level;

        private String packageState;
        private String packageFlag;
        private String rightsNum;
        private String rightsTag;
        /**
         * Only the value 2 hides the price; 0 and any other number leave the decision to the
         * packageFlag checks in isShowPrice().
         */
        private int isShowPrice;
        /**
         * 是否显示价值
         */
        private int isShowWorth;

        private String packageUserId;

        /**
         * 权益包开始时间
         */
        private String packageStarttime;

        /**
         * 权益包结束时间
         */
        private String packageEndtime;

        private String packageVersionId;

        private String onlineDrId;

        private String actType;

        private String saleNum;

        /**
         * 处理包内完成任务奖励跳转
         */
        private String dealRewardActiveUrl;
        /**
         * 裂变包
         */
        private String fissionPackTag;
        /**
         * 业主，可用包
         */
        private String usablePackTag;

        /**
         * Only the exact string "1" selects the first label; any other value, null included, gets
         * the second.
         */
        public String getActTypeTag() {
            if ("1".equals(actType)) {
                return "好友礼";
            }
            return "好友结邻礼";
        }


        /**
         * packageFlag "2" marks this kind, and the next two methods test "3" and "1"; all three
         * suppress the price in isShowPrice().
         */
        public boolean isHomeOwnerPackage(){
            return StringUtils.isEqualsIgnoreCase(packageFlag, "2");
        }
        public boolean isNeighborPackage(){
            return StringUtils.isEqualsIgnoreCase(packageFlag, "3");
        }
        public boolean isNeighborPackageLabel(){
            return StringUtils.isEqualsIgnoreCase(packageFlag, "1");
        }
        /**
         * True only when packageFlag is none of "1", "2" or "3" and the isShowPrice field is not
         * 2. For example, flag "4" with isShowPrice 0 shows the price, while flag "2" hides it
         * whatever the field holds.
         */
        public boolean isShowPrice(){
            return !isNeighborPackageLabel() && !isNeighborPackage() && !isHomeOwnerPackage() && isShowPrice != 2;
        }

        public boolean isShowWorth() {
            return isShowWorth != 2;
        }

        public String getDealRewardActiveUrl() {
            return dealRewardActiveUrl;
        }

        public String getFissionPackTag() {
            return Optional.of(fissionPackTag).orElse("好生活+业主特权·好礼送好友");
        }

        public String getName() {
            return name;
        }

        public String getOnlineDrId() {
            return onlineDrId;
        }

        public String getPackageFlag() {
            return packageFlag;
        }

        public String getPackageId() {
            return packageId;
        }


        /**
         * Joins the start and end times around 至 into one range string, start first.
         */
        public String getPackageTime() {
            return packageStarttime + "至" + packageEndtime;
        }

        public String getPackageUserId() {
            return packageUserId;
        }

        public String getPackageValue() {
            return packageValue;
        }

        public String getPicUrl() {
            return picUrl;
        }

        public String getPrice() {
            return price;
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
         * Builds the rights line as ordered spans. It starts with the 包括： prefix. When rightsTag
         * is non-empty, the tag follows in the yellow label color, then 等. rightsNum comes next in
         * the same color, then the 项权益 suffix. An empty tag gives three spans and a non-empty one
         * gives five.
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

        public ArrayList<SpanSetting> getSpanPrice() {
            ArrayList<SpanSetting> list = new ArrayList<>();
            // Priced layout: ¥ at size 12 and the two-decimal price at 18, both bold, then the
            // struck-through two-decimal package value when the worth is shown.
            if (isShowPrice()) {
                String originPrice = com.dorvilin.base.utils.Number.value(packageValue).retainDecimal(2).value();
                String guessPrice = com.dorvilin.base.utils.Number.value(price).retainDecimal(2).value();
                list.add(new SpanSetting().setCharSequence("¥").setFontSize(12).setBold(true));
                list.add(new SpanSetting().setCharSequence(guessPrice).setFontSize(18).setBold(true));
                if (isShowWorth()) {
                    list.add(new SpanSetting().setCharSequence(" "));
                    list.add(new SpanSetting().setStrikeThrough(true).setCharSequence(String.format(UIUtils.getString(R.string.soon_money_format), originPrice))
                            .setFontSize(12).setColor(UIUtils.getColor(R.color.text_h3_color)).setBold(false));
                }
            }else {
                // Without a price, the worth is shown as 价值 plus packageValue exactly as given,
                // without retainDecimal(2), at size 14 in c_E53535.
                if (isShowWorth()) {
                    list.add(new SpanSetting().setCharSequence("价值" + String.format(UIUtils.getString(R.string.soon_money_format), packageValue)).setFontSize(14)
                            .setColor(UIUtils.getColor(R.color.c_E53535)));
                }else {
                    // With neither price nor worth, a single space span is added, so every branch
                    // returns at least one span.
                    list.add(new SpanSetting().setCharSequence(" "));
                }
            }

            return list;
        }

        public ArrayList<String> getTags() {
            return level;
        }

        public String getUsablePackTag() {
            return Optional.of(usablePackTag).orElse("新业主专属特权·签约礼");
        }

        /**
         * 是否全部过期
         */
        public boolean isAllExpire() {
            // Only packageState "2" counts as all expired; null or any other value gives false.
            return "2".equals(packageState);
        }
    }
}
