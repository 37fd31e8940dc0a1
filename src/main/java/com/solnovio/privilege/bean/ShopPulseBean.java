/*
 * Gson-mapped nearby shop with its labels and rights. Getters turn raw fields into display text,
 * and getLabels and getRightsList give the shapes that NearByRightsItem's row binder expects.
 */
package com.solnovio.privilege.bean;

import com.dorvilin.base.utils.Optional;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ShopPulseBean {

    private int storeId;
    private String storeName;
    private String storeDotName;
    private String latitude;
    private String longitude;
    private String rangeShow;
    private String picUrl;
    private int browseVolume;
    private ArrayList<String> storeLabelList;
    private ArrayList<Rights> rightsList;
    private String goodsAttribute;

    private String storeDetailUrl;

    public void addBrowseVolume() {
        // Changes only the in-memory count, which getBrowseVolumeText shows on the next bind.
        browseVolume++;
    }

    public String getBrowseVolumeText() {
        return browseVolume + "人来过";
    }

    public String getGoodsAttributeText() {
        // Maps codes "1", "2" and "3" to the three attribute labels; null or any other code gives
        // "".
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

    public ArrayList<String> getLabels() {
        // Always returns a new list holding at most the first three labels, e.g. five labels give
        // the first three. Items can still be null or empty, which callers check.
        ArrayList<String> labels = new ArrayList<>();
        if (null != storeLabelList && !storeLabelList.isEmpty()) {
            for (int i = 0; i < storeLabelList.size(); i++) {
                if (i < 3) {
                    labels.add(storeLabelList.get(i));
                }
            }
        }
        return labels;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public String getRangeShow() {
        return rangeShow;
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

    public static class Rights {

        private int rightsId;

        /**
         * Accepts either spelling of the key from the JSON.
         */
        @SerializedName(value = "rightsname", alternate = "rightsName")
        private String rightsname;

        private String labelImage;


        public int getRightsId() {
            return rightsId;
        }

        public String getRightsLabel() {
            // Falls back to the non-empty string "a" rather than null when no label image is
            // given.
            return Optional.of(labelImage).orElse("a");
        }

        public String getRightsname() {
            return rightsname;
        }
    }
}
