/*
 * Holds one store's part of a shopping cart: the store cart id, the Store, the list of GoodsCart
 * lines and a confirmation URL. Each cart line wraps a Goods, and each Goods carries a Photo and a
 * list of spec entries. GoodsCart turns its raw int, String and boolean fields into cart-state
 * flags (activity, normal, selected, VIP), asking its Goods for status and delivery type along the
 * way. Every class here is Serializable, so the whole tree can be passed as one object. Store,
 * GoodsCart, Goods, Photo and the outer class each dump their own public fields by reflection in
 * toString, so nested values print through their own toString.
 */
package com.solnovio.commune.bean;

import android.text.TextUtils;

import com.dorvilin.base.utils.StringUtils;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.ArrayList;

public class CommodityGoodsCartBean implements Serializable {

    public int storeCartId;
    public Store store;
    /**
     * Not initialised here, so it stays null unless assigned; toString prints it through
     * ArrayList.toString, which calls each GoodsCart's own toString.
     */
    public ArrayList<GoodsCart> goodsCartList;
    public String vipOrderConfirmUrl;

    public static class Store implements Serializable {

        public int storeId;
        public String storeName;

        @Override
        public String toString () {
            // getFields returns only public fields, static and inherited ones included, in no
            // guaranteed order, so callers must not rely on the order of the printed fields.
            Field[] fields = Store.class.getFields ();
            StringBuffer stringBuffer = new StringBuffer ();
            // The output is a header line "[NAME]:" plus the class name, then "name:value", a
            // newline and "--->" per field. For storeId 5 and storeName A, one possible result is
            // the header, then "storeId:5", then "--->storeName:A", then a trailing "--->". A null
            // value prints as the word null through string concatenation.
            stringBuffer.append ("[NAME]:" + Store.class.getName () + "\n");
            for (int i = 0; i < fields.length; i++) {
                try {
                    stringBuffer.append (fields[i].getName () + ":" + fields[i].get (this) + "\n" + "--->");
                } catch (IllegalAccessException e) {
                    // A field that cannot be read is logged and skipped, and the loop carries on
                    // with the remaining fields.
                    e.printStackTrace ();
                }
            }
            return stringBuffer.toString ();
        }
    }

    public static class GoodsCart implements Serializable {

        public int goodsCartId;
        public double goodsPrice;
        public String goodsPriceShow;
        public int goodsCount;
        public String goodsPrompt;
        public String themeActivityId;
        public String goodsSpecInfo;
        public int goodsSpecInventory;
        public String goodsSpecPropertyId;
        public int isSelected;
        public int isVipUser;
        public double vipDeductAmount;
        public boolean isGray;
        public int isEnough;
        public int goodsOrgValid;
        /**
         * Starts as an empty Goods so the flag methods have an object to read, but a later
         * assignment can still set it to null, which isNormalGoods guards against.
         */
        public Goods goods = new Goods ();


        /**
         * TextUtils.isEmpty treats both null and "" as empty, so only a non-empty theme activity
         * id marks the line as activity goods.
         */
        public boolean isActivityGoods () {
            return !TextUtils.isEmpty (themeActivityId);
        }

        /**
         * Every condition must hold: not gray, goods present, goodsStatus exactly 0, isEnough
         * above 0, and not the pairing of goodsOrgValid 0 with self-delivery (deliveryType 1). The
         * null check runs before goods.goodsStatus, so a null goods returns false instead of
         * throwing. Example: isGray false, goodsStatus 0, isEnough 1, goodsOrgValid 0 and
         * deliveryType 1 give false; the same line with deliveryType 2 gives true.
         */
        public boolean isNormalGoods () {
            return !isGray && goods != null && goods.goodsStatus == 0 && isEnough > 0
                    && !(goodsOrgValid == 0 && goods.isDeliverySelf ());
        }

        /**
         * Only the value 1 counts; 0, 2 or any other value reads as false. isVipUser below follows
         * the same rule.
         */
        public boolean isSelected () {
            return isSelected == 1;
        }

        public boolean isVipUser () {
            return isVipUser == 1;
        }

        public static class Goods implements Serializable {
            public int id;
            public String name;
            public double price;
            public String priceShow;
            public double currentPrice;
            public String currentPriceShow;
            public int goodsId;
            public int inventoryCount;
            public String inventoryDetail;
            public String inventoryType;
            public int goodsFlag;
            public String url;
            public int goodsclassId;
            public int classType;
            public String storeTelephone;
            public int salenum;
            public String goodsSpecInfo;
            public String goodsSpecInventory;
            public String goodsSpecPropertyId;
            public String supportcoin;
            public Photo mainPhoto;
            public ArrayList<CommoditySpecs> inventorySpecs;
            public int praiseNum;
            public String praiseNumShow;
            public int ispraise;
            public int goodsStatus;
            public int yuyueNum;
            public String yuyueNumShow;
            public int isVip;
            public String vipSDTag;
            public String vipGoodsUrl;
            public double vipDeductAmount;
            public int isfree;
            public int deliveryType;//配送方式1发站 2发城区
            public int weekSelect ;//判断周几能选择 1周1 2周2 3周3 4周4 5周5 6周六 7周七
            public boolean transFree ;//是否免费运费
            public String vipDeductAmountShow;
            public double vipPrice;
            public double vipPriceShow;

            public boolean isDeliverySelf () {
                return deliveryType == 1;
            }
            /**
             * Private with no setter here, so code outside this class reads it only through
             * isInstock, which is true only for the value 1.
             */
            private int isInstock;
            public boolean isInstock () {
                return isInstock == 1;
            }

            /**
             * Private with no setter here; only isZeroGood reads it.
             */
            private String isOverLordMeal;// 是否是零元购 - 需要业务方判空:  null:不是零元购  "1":零元购

            /**
             * The stored flag is a String, so the check is a StringUtils.isEquals comparison
             * against the text "1", not a number test.
             */
            public boolean isSupportCoin () {
                return StringUtils.isEquals ("1", supportcoin);
            }

            public boolean isVipGoods () {
                return isVip == 1;
            }

            /**
             * Runs the StringUtils emptiness check first, then requires the text to equal "1"; any
             * other text gives false.
             */
            public boolean isZeroGood () {
                return StringUtils.isNotEmpty (isOverLordMeal) && StringUtils.isEquals ("1", isOverLordMeal);
            }

            public static class Photo implements Serializable {
                public int accessoryId;
                public int picWidth;
                public int picHeight;
                public String picUrl;
                public String smallPicUrl;
                public String middlePicUrl;

                @Override
                public String toString () {
                    Field[] fields = Photo.class.getFields ();
                    StringBuffer stringBuffer = new StringBuffer ();
                    stringBuffer.append ("[NAME]:" + Photo.class.getName () + "\n");
                    for (int i = 0; i < fields.length; i++) {
                        try {
                            stringBuffer.append (fields[i].getName () + ":" + fields[i].get (this) + "\n" + "--->");
                        } catch (IllegalAccessException e) {
                            e.printStackTrace ();
                        }
                    }
                    return stringBuffer.toString ();
                }
            }

            /**
             * Uses the same reflective dump as Store.toString. mainPhoto prints through
             * Photo.toString. inventorySpecs prints each CommoditySpecs as default object text,
             * because CommoditySpecs does not override toString.
             */
            @Override
            public String toString () {
                Field[] fields = Goods.class.getFields ();
                StringBuffer stringBuffer = new StringBuffer ();
                stringBuffer.append ("[NAME]:" + Goods.class.getName () + "\n");
                for (int i = 0; i < fields.length; i++) {
                    try {
                        stringBuffer.append (fields[i].getName () + ":" + fields[i].get (this) + "\n" + "--->");
                    } catch (IllegalAccessException e) {
                        e.printStackTrace ();
                    }
                }
                return stringBuffer.toString ();
            }
        }

        /**
         * The goods field expands through Goods.toString, so the dump of one cart line embeds the
         * whole Goods dump.
         */
        @Override
        public String toString () {
            Field[] fields = GoodsCart.class.getFields ();
            StringBuffer stringBuffer = new StringBuffer ();
            stringBuffer.append ("[NAME]:" + GoodsCart.class.getName () + "\n");
            for (int i = 0; i < fields.length; i++) {
                try {
                    stringBuffer.append (fields[i].getName () + ":" + fields[i].get (this) + "\n" + "--->");
                } catch (IllegalAccessException e) {
                    e.printStackTrace ();
                }
            }
            return stringBuffer.toString ();
        }
    }

    /**
     * store and goodsCartList expand through the nested toString methods, so this gives one nested
     * dump of the whole store cart.
     */
    @Override
    public String toString () {
        Field[] fields = CommodityGoodsCartBean.class.getFields ();
        StringBuffer stringBuffer = new StringBuffer ();
        stringBuffer.append ("[NAME]:" + CommodityGoodsCartBean.class.getName () + "\n");
        for (int i = 0; i < fields.length; i++) {
            try {
                stringBuffer.append (fields[i].getName () + ":" + fields[i].get (this) + "\n" + "--->");
            } catch (IllegalAccessException e) {
                e.printStackTrace ();
            }
        }
        return stringBuffer.toString ();
    }
}
