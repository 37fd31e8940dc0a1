/*
 * Holds the fields of a share for the Linli target and hands the whole object to the MobShare
 * config to carry out. Instances come from make and are filled through chained setters. toShare
 * passes the object to the config's toShareLinli, so the config side decides how these fields are
 * used.
 */
package com.frame.mob.share.platform;

import com.frame.mob.share.MobShare;

public class ShareLinli {
    private String content;
    private Object id;
    private String imageUrl;
    private int postId;
    private int source;
    private String targetUrl;
    private String title;

    /**
     * Private, so instances are only created through make.
     */
    private ShareLinli() {
    }

    public static ShareLinli make(){
        return new ShareLinli();
    }

    public String getContent() {
        return content;
    }

    public Object getId() {
        return id;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public int getPostId() {
        return postId;
    }

    public int getSource() {
        return source;
    }

    public String getTargetUrl() {
        return targetUrl;
    }

    public String getTitle() {
        return title;
    }

    public ShareLinli setContent(String content) {
        this.content = content;
        return this;
    }

    public ShareLinli setId(Object id) {
        this.id = id;
        return this;
    }

    public ShareLinli setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
        return this;
    }

    public ShareLinli setPostId(int postId) {
        this.postId = postId;
        return this;
    }

    public ShareLinli setSource(int source) {
        this.source = source;
        return this;
    }

    public ShareLinli setTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
        return this;
    }

    public ShareLinli setTitle(String title) {
        this.title = title;
        return this;
    }

    /**
     * Delegates entirely to the config. When getConfig returns null, nothing is shared and no
     * error is reported.
     */
    public void toShare(){
        if(null != MobShare.getConfig()){
            MobShare.getConfig().toShareLinli(this);
        }
    }
}
