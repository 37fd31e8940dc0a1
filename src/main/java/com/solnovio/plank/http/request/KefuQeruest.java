/*
 * Builds parameters that carry only a fixed Basic Authorization header; addRequestParams is empty
 * and getHttpRequestParams never calls it, so nothing else is added.
 */
package com.solnovio.plank.http.request;

import com.dorvilin.base.net.HttpRequestParams;
import com.dorvilin.base.net.request.IBaseRequest;

public class KefuQeruest implements IBaseRequest{

    protected HttpRequestParams mParams;

    public KefuQeruest() {
        mParams = new HttpRequestParams();
    }

    @Override
    public HttpRequestParams getHttpRequestParams() {
        mParams.putHeader("Authorization", "Basic dGVzdDp0ZXN0");
        return mParams;
    }

    @Override
    public void addRequestParams(HttpRequestParams mParams) {

    }
}
