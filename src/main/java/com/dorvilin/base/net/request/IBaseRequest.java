package com.dorvilin.base.net.request;

import com.dorvilin.base.net.HttpRequestParams;

/**
 * A request's headers and params, handed to a task by setReqeust.
 */
public interface IBaseRequest {

    HttpRequestParams getHttpRequestParams();

    /**
     * Adds this request's own params.
     */
    void addRequestParams(HttpRequestParams params);
}
