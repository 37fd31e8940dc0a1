/*
 * Plain public-field holder for one selectable entry's text, float progress, selection flag and
 * int value.
 */
package com.solnovio.service.activity.live.bean;

public class BeautyDirectSelectBean {
    public String showTest;
    public float progress;
    public boolean isCurrentSeclect;
    public int ivBg;

}
