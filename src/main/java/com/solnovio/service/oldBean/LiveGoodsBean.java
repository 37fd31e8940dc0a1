/*
 * Serializable product entry for a live room. Prices are held both as display strings and as
 * floats, and the entry has a VIP flag and a nested Photo of picture URLs. isVipGoods treats only
 * isVip == 1 as VIP, and Photo's toString lists its own public fields through reflection.
 */
package com.solnovio.service.oldBean;

import java.io.Serializable;
import java.lang.reflect.Field;

public class LiveGoodsBean implements Serializable {
    public int goodsId;
    public String vipPriceShow;
    public String currentPriceShow;
    public float vipPrice;
    public float currentPrice;
    public String vipGoodsUrl;
    public String name;
    public int isVip;
    public String goodstypepool;
    public Photo mainPhoto;
    public String detailUrl;
    public String price;
    public String priceShow;

    public boolean isVipGoods() {
        return isVip == 1;
    }

    public class Photo implements Serializable {
        public String smallPicUrl;
        public String picUrl;
        public String picUrl100;
        public String picUrl200;
        public String middlePicUrl;

        @Override
        public String toString() {

            // getFields on Photo returns its five public URL fields in an order Java leaves
            // unspecified; the outer bean's fields are not included.
            Field[] fs = Photo.class.getFields();
            StringBuffer sb = new StringBuffer();
            sb.append("[NAME]:" + Photo.class.getName() + "\n");
            for (int i = 0; i < fs.length; i++) {
                try {
                    sb.append(fs[i].getName() + ":" + fs[i].get(this)
                            + "\n--->");
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
            return sb.toString();

        }
    }

}
