/*
 * Immutable share record built through its nested Builder. The builder collects source, address,
 * from, to, title, picture, reference id and content through chainable setters. build then passes
 * the builder to the private constructor, which copies each value into final fields read back by
 * getters. Since that constructor is private, instances come only from Builder.build.
 */
package com.solnovio.service.oldBean;

import java.io.Serializable;

public class FeedBackShareBean implements Serializable{

    /**
     * All eight fields are final, so a bean cannot change after build.
     */
    private final int source;
    private final String shareUrl;
    private final String shareFrom;
    private final String shareTitle;
    private final String sharePicture;
    private final int refId;
    private final String shareContent;
    private final String shareTo;



    public int getRefId() {
        return refId;
    }

    public String getShareContent() {
        return shareContent;
    }

    public String getShareFrom() {
        return shareFrom;
    }

    public String getSharePicture() {
        return sharePicture;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public String getShareTo() {
        return shareTo;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public int getSource() {
        return source;
    }

    /**
     * Copies value by value at build time, so later builder changes leave this bean untouched and
     * one builder can produce several beans.
     */
    private FeedBackShareBean(Builder builder) {
        source = builder.source;
        shareUrl = builder.shareUrl;
        shareTitle = builder.shareTitle;
        sharePicture = builder.sharePicture;
        refId = builder.refId;
        shareContent = builder.shareContent;
        shareFrom = builder.shareFrom;
        shareTo = builder.shareTo;
    }

    /**
     * Static, so a Builder needs no outer instance; its eight fields mirror the bean's one for
     * one.
     */
    public static class Builder {
        private int source;
        private String shareUrl;
        private String shareFrom;
        private String shareTitle;
        private String sharePicture;
        private int refId;
        private String shareContent;
        private String shareTo;

        /**
         * Checks nothing, so missing data never fails here. For example, new
         * Builder().setSource(1).setShareUrl(u).build() gives refId 0 and null shareTo, shareTitle
         * and the other unset strings. Setters may be called in any order or repeated, and the
         * last value wins.
         */
        public FeedBackShareBean build() {
            return new FeedBackShareBean(this);
        }

        public Builder setRefId(int refId) {
            this.refId = refId;
            return this;
        }

        public Builder setShareContent(String shareContent) {
            this.shareContent = shareContent;
            return this;
        }



        public Builder setShareFrom(String shareFrom) {
            this.shareFrom = shareFrom;
            return this;
        }

        public Builder setSharePicture(String sharePicture) {
            this.sharePicture = sharePicture;
            return this;
        }

        public Builder setShareTitle(String shareTitle) {
            this.shareTitle = shareTitle;
            return this;
        }

        public Builder setShareTo(String shareTo) {
            this.shareTo = shareTo;
            return this;
        }

        public Builder setShareUrl(String shareUrl) {
            this.shareUrl = shareUrl;
            return this;
        }

        public Builder setSource(int source) {
            this.source = source;
            return this;
        }
    }
}
