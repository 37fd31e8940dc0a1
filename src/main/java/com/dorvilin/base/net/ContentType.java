package com.dorvilin.base.net;

/**
 * Content types of request bodies and uploaded files.
 */
public enum ContentType {
    JSON("application/json; charset=utf-8"),
    PNG("image/png"),
    JPEG("image/jpeg");

    private final String contentType;

    ContentType(String contentType) {
        this.contentType = contentType;
    }

    public String getContentType() {
        return contentType;
    }
}
