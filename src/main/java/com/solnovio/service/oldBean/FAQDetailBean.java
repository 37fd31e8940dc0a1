/*
 * Carries four share strings: title, description, picture and address.
 */
package com.solnovio.service.oldBean;

/**
 * 常见问题彩蛋
 */

public class FAQDetailBean {

    public String shareTitle; //= 常见问题,
    public String shareDesc; //= 遇到问题？那就来这里看看吧,
    public String sharePicture;
    public String shareUrl;
}
