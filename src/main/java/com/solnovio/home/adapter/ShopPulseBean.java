/*
 * Holds one nearby store with its picture, name, browse count, distance text, labels and rights,
 * and turns raw fields into display text. getLabels builds a fresh list capped at three entries
 * and getRightsList falls back to an empty list, which the NearByRightsItem binder relies on when
 * it indexes them.
 */
package com.solnovio.home.adapter;

import com.dorvilin.base.utils.Optional;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

@Deprecated
public class ShopPulseBean {
    private String picUrl;
    private int storeId;
    private String storeName;
    private String latitude;//纬度
    private String longitude;//经度
    private int browseVolume;//浏览量
    private String rangeShow;//距离
    private String storeDetailUrl;//店铺详情url
    private String storeDotName;//点名称
    private String goodsAttribute;//商品属性。1自营，2直供，3其它
    private ArrayList<String> storeLabelList;
    private ArrayList<Rights> rightsList;

    /**
     * Raises only this in-memory count; a count of 9 becomes 10, shown as "10人来过".
     */
    public void addBrowseVolume() {
        browseVolume++;
    }

    public String getBrowseVolumeText() {
        return browseVolume + "人来过";
    }

    public String getGoodsAttributeText() {
        // Maps codes 1, 2 and 3 to their labels; any other value, including null, yields an empty
        // string.
        if ("1".equals(goodsAttribute)) {
            return "自营";
        } else if ("2".equals(goodsAttribute)) {
            return "直供";
        } else if ("3".equals(goodsAttribute)) {
            return "其他";
        } else {
            return "";
        }
    }

    /**
     * Copies at most the first three labels into a new list; null or empty input gives an empty
     * list, so callers never get null.
     */
    public ArrayList<String> getLabels() {
        ArrayList<String> texts = new ArrayList<>();
        if (storeLabelList != null && !storeLabelList.isEmpty()) {
            for (int i = 0; i < storeLabelList.size(); i++) {
                if (i < 3) {
                    texts.add(storeLabelList.get(i));
                }
            }
        }
        return texts;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public String getRangeShow() {
        return rangeShow;
    }

    public static class Rights {
        /**
         * Gson accepts either the rightsname or the rightsName key for this field.
         */
        @SerializedName(value = "rightsname", alternate = "rightsName")
        private String rightsname;
        private int rightsId;
        private String labelImage;

        public int getRightsId() {
            return rightsId;
        }

        public String getRightsLabel() {
            return Optional.of(labelImage).orElse("a");
        }

        public String getRightsname() {
            return rightsname;
        }
    }

    public ArrayList<Rights> getRightsList() {
        return Optional.of(rightsList).orElse(new ArrayList<>(0));
    }

    public int getStoreId() {
        return storeId;
    }

    public String getStoreName() {
        return storeName;
    }

}
