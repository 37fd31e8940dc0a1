/*
 * Serializable live-permission check: liveAuth as "0" or "1" text, plus mobilephone, cardno,
 * realname and h5Url.
 */
package com.solnovio.service.oldBean;

import java.io.Serializable;

public class LiveCheckBean implements Serializable {
    public String liveAuth;//0不允许直播1允许直播

    public String mobilephone, cardno, realname, h5Url;

}
