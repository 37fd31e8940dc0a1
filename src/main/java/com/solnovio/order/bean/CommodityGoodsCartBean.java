/*
 * Models one store's shopping cart: the store, its cart id, a membership link and a list of
 * GoodsCart rows, each wrapping a Goods record with price, stock, spec, delivery and membership
 * data. The boolean helpers turn the integer and string flags of these rows into checks, and
 * isNormalGoods combines several of them to decide whether a row counts as normal. Each class has
 * its own reflective toString that lists only public fields, one name:value entry per line.
 */
package com.solnovio.order.bean;

import android.text.TextUtils;

import com.dorvilin.base.utils.StringUtils;
import com.solnovio.plank.bean.CommoditySpecs;

import java.io.Serializable;
import java.util.ArrayList;

public class CommodityGoodsCartBean implements Serializable {
    public Store store;
    public ArrayList<GoodsCart> goodsCartList;
    public String vipOrderConfirmUrl; //tag是否是会员   null的话不显示  不是会员显示开通会员   是会员显示续费会员
    public int storeCartId;

    public static class Store implements Serializable {
        public int storeId;
        public String storeName;

        @Override
        public String toString() {
            // Walks only Store's public fields, storeId and storeName. An IllegalAccessException
            // on a field is printed and that entry is skipped, so the dump continues.
            java.lang.reflect.Field[] fields = Store.class.getFields();
            StringBuffer sb = new StringBuffer();
            sb.append("[NAME]:" + Store.class.getName() + "\n");
            for (int i = 0; i < fields.length; i++) {
                try {
                    sb.append(fields[i].getName() + ":" + fields[i].get(this) + "\n--->");
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
            return sb.toString();
        }
    }

    public static class GoodsCart implements Serializable {
        /**
         * Starts as an empty Goods so a fresh row has one, but it is a public field that can still
         * be set to null, which is why isNormalGoods checks it.
         */
        public Goods goods = new Goods();
        public double goodsPriceDecimal;
        public int isEnough;

        public int goodsCartId;
        public double goodsPrice;
        public String goodsSpecInfo;
        public String goodsPriceShow;
        public int goodsSpecInventory;
        public int goodsCount;
        public String goodsSpecPropertyId;
        public int isSelected;
        public double noVipPrice;
        public String noVipPriceShow;
        public int isVipUser;
        public double vipDeductAmount;
        public int goodsOrgValid;
        public String themeActivityId;//不为空表示活动商品

        /**
         * 标记是否是活动商品
         */
        public boolean isActivityGoods() {
            return !TextUtils.isEmpty(themeActivityId);
        }

        /**
         * isSelected, isVipUser, isVipGoods and isInstock all read 1 as true and any other value,
         * including 0 or -1, as false.
         */
        public boolean isSelected() {
            return isSelected == 1;
        }

        public boolean isVipUser() {
            return isVipUser == 1;
        }

        /**
         * 是否醒目标记
         */
        public boolean isGray;

        /**
         * Private, so it is left out of the reflective toString output; only isZeroGood reads it.
         */
        private String isOverLordMeal;

        public boolean isZeroGood() {
            // Requires a non-empty flag that equals "1". The emptiness test runs first, so
            // isEquals only sees non-empty text.
            return StringUtils.isNotEmpty(isOverLordMeal)
                    && StringUtils.isEquals("1", isOverLordMeal);
        }
        /**
         * 商品是否正常
         */
        public boolean isNormalGoods() {
            // A row is normal only when all of these hold: not marked gray, goods present,
            // goodsStatus 0, isEnough above 0, and either goodsOrgValid non-zero or isDeliverySelf
            // false. For example, a row with goodsStatus 0, isEnough 1 and deliveryType 1 fails
            // while goodsOrgValid is 0, and passes once it is 1. The null check must stay before
            // the goods field reads, since && stops at the first false and so avoids a
            // NullPointerException.
            return !isGray
                    && goods != null
                    && goods.goodsStatus == 0
                    && isEnough > 0
                    && (goodsOrgValid!=0 || !goods.isDeliverySelf());//有效或者非自提商品
        }

        @Override
        public String toString() {
            // Includes isGray and goods, whose nested Goods dump in turn expands mainPhoto through
            // Photo's toString, but leaves out the private isOverLordMeal.
            java.lang.reflect.Field[] fields = GoodsCart.class.getFields();
            StringBuffer sb = new StringBuffer();
            sb.append("[NAME]:" + GoodsCart.class.getName() + "\n");
            for (int i = 0; i < fields.length; i++) {
                try {
                    sb.append(fields[i].getName() + ":" + fields[i].get(this) + "\n--->");
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
            return sb.toString();
        }

        public static class Goods implements Serializable {
            /**
             * Private, so the reflective toString skips it; it is read only through isInstock.
             */
            private int isInstock;
            public String storeTelephone;
            public int goodsclassId;
            public int id;
            public String inventoryType;
            public String name;
            public int goodsStatus;
            public String inventoryDetail;
            public int deliveryType;
            public String supportcoin;// 是否是钞票兑换
            public int inventoryCount;
            public int goodsFlag;
            public int ispraise;
            public int praiseNum;
            public Photo mainPhoto;
            public double price;
            public double currentPrice;
            public String currentPriceShow;
            public int weekSelect;

            public String goodsSpecInfo; //规格说明
            public String goodsSpecPropertyId; //规格推荐Id
            public boolean transFree;

            public int classType;

            /**
             * salenum : 0
             * goodsId : 42719
             */

            public int salenum;
            public int goodsId;
            public String priceShow;
            public int isfree;
            public String goodsSpecInventory;
            public int yuyueNum;
            public String yuyueNumShow;
            public String praiseNumShow;
            public ArrayList<CommoditySpecs> inventorySpecs;

            /**
             * isVip : 1
             * vipPrice : 10.0
             * vipPriceShow : 10.00
             * vipDeductAmount : 93.88
             * vipDeductAmountShow : ¥93.88
             * vipSDTag : null
             * vipGoodsUrl : null
             */

            public int isVip;
            public double vipPrice;
            public double vipPriceShow;
            public double vipDeductAmount;
            public String vipDeductAmountShow;
            public String vipSDTag;
            public String vipGoodsUrl; //跳转地址用

            public String url;

            public boolean isVipGoods() {
                return isVip == 1;
            }

            public boolean isInstock() {
                return 1 == isInstock;
            }

            /**
             * True only for deliveryType 1. When it is true, isNormalGoods also requires
             * goodsOrgValid to be non-zero.
             */
            public boolean isDeliverySelf() {
                return 1 == deliveryType;
            }

            /**
             * Compares the string flag with "1" through StringUtils rather than parsing a number.
             */
            public boolean isSupportCoin() {
                return StringUtils.isEquals("1", supportcoin);
            }

            @Override
            public String toString() {
                java.lang.reflect.Field[] fields = Goods.class.getFields();
                StringBuffer sb = new StringBuffer();
                sb.append("[NAME]:" + Goods.class.getName() + "\n");
                for (int i = 0; i < fields.length; i++) {
                    try {
                        sb.append(fields[i].getName() + ":" + fields[i].get(this) + "\n--->");
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    }
                }
                return sb.toString();
            }

            public static class Photo implements Serializable {
                /**
                 * accessoryId : 254
                 * picWidth : 640
                 * picHeight : 640
                 */

                public int accessoryId;
                public String smallPicUrl;
                public String picUrl;
                public int picWidth;
                public int picHeight;
                public String middlePicUrl;

                @Override
                public String toString() {
                    java.lang.reflect.Field[] fields = Photo.class.getFields();
                    StringBuffer sb = new StringBuffer();
                    sb.append("[NAME]:" + Photo.class.getName() + "\n");
                    for (int i = 0; i < fields.length; i++) {
                        try {
                            sb.append(fields[i].getName() + ":" + fields[i].get(this) + "\n--->");
                        } catch (IllegalAccessException e) {
                            e.printStackTrace();
                        }
                    }
                    return sb.toString();
                }
            }
        }
    }

    @Override
    public String toString() {
        // Covers store, goodsCartList, vipOrderConfirmUrl and storeCartId, in no guaranteed order,
        // since getFields specifies none. The list prints through ArrayList's toString, which
        // calls each GoodsCart's reflective toString, so the dump nests the rows and their goods.
        java.lang.reflect.Field[] fields = CommodityGoodsCartBean.class.getFields();
        StringBuffer sb = new StringBuffer();
        sb.append("[NAME]:" + CommodityGoodsCartBean.class.getName() + "\n");
        for (int i = 0; i < fields.length; i++) {
            try {
                sb.append(fields[i].getName() + ":" + fields[i].get(this) + "\n--->");
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        return sb.toString();
    }
}
