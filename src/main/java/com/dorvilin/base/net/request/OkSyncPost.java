/*
 * POST variant of OkSyncHttpTask: create() wraps the private constructor, and createRequestBuilder
 * combines the url with the task's request params' headers and body.
 */
package com.dorvilin.base.net.request;

import okhttp3.Request;

/**
 * Post请求（同步）
 */
public class OkSyncPost extends OkSyncHttpTask {

    private OkSyncPost(String url) {
        super(url);
    }

    public static OkSyncPost create(String url) {
        return new OkSyncPost(url);
    }

    @Override
    public Request.Builder createRequestBuilder() {
        return new Request.Builder()
                .url(getUrl())
                .tag(getUrl())
                .headers(getRequestParams().getHeaders())
                .post(getRequestParams().getRequestBody());
    }
}
