package com.solnovio.plank.bean;

/**
 * Unread message count of the user, kept with the invite page's url.
 */
public class NumBean extends BaseBean {
    public int messageCount;
    public String inviteRegistUrl;
    public String url;

    public NumBean() {
    }
}
