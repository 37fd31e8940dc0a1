/*
 * Serializable share and page data for a notice or message, with praise and comment counts and a
 * toString that uses reflection.
 */
package com.solnovio.service.oldBean;

import java.io.Serializable;
import java.lang.reflect.Field;

/**
 * 通知和消息
 */
public class NoiceAndMessageBean implements Serializable {


    public String shareUrl;
    public String sharePic;
    public String shareTitle;
    public String shareDesc;
    public String pageUrl;
    public String contentUrl;
    public int ispraise;
    public int commentNum;
    public int praiseNum;

    @Override
    public String toString() {
        // Each public field appears once as name:value followed by "\n--->", for example
        // "commentNum:2\n--->"; the fields come from getFields, so their order is not fixed.
        Field[] fs = NoiceAndMessageBean.class.getFields();
        StringBuffer sb = new StringBuffer();
        sb.append("[NAME]:" + NoiceAndMessageBean.class.getName() + "\n");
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
