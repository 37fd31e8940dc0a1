/*
 * Serializable list of gift entries, each with an id, picture, name and a giftValue that starts at
 * 1 until overwritten.
 */
package com.solnovio.service.oldBean;

import java.io.Serializable;
import java.util.List;

/**
 * 豪华礼物列表
 */
public class GiftListBean implements Serializable {
    public List<GiftBean> giftList;

    public static class GiftBean implements Serializable {
        public int giftValue = 1;
        public int giftId;
        public String giftPic, giftName;
    }
}
