/*
 * Builds parameters for a JSON-bodied request that carries only a "source" header of "app";
 * callers set the body with setHttpRequestBody, and getHttpRequestParams returns that same
 * parameter object.
 */
package com.solnovio.plank.http.request;

import com.dorvilin.base.net.HttpRequestParams;
import com.dorvilin.base.net.request.IBaseRequest;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class AliPayRequest implements IBaseRequest {

    protected HttpRequestParams mParams;

    public AliPayRequest() {
        mParams = new HttpRequestParams();
    }

    @Override
    public HttpRequestParams getHttpRequestParams() {
        mParams.putHeader("source", "app");
        return mParams;
    }

    /**
     * Left empty; getHttpRequestParams never calls it.
     */
    @Override
    public void addRequestParams(HttpRequestParams mParams) {

    }

    public HttpRequestParams setHttpRequestBody(String json) {
        RequestBody body = RequestBody.create(MediaType.
                parse("application/json; charset=utf-8"), json);
        mParams.setRequestBody(body);
        return mParams;
    }
}
