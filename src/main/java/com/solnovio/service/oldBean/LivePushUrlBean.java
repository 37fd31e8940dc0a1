package com.solnovio.service.oldBean;

import java.io.Serializable;

/**
 * 直播推流地址bean
 */
public class LivePushUrlBean implements Serializable {
    /**
     * Holds the stream push address as a single string.
     */
    public String pushurl;


}
