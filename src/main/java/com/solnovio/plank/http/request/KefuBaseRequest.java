/*
 * Builds parameters for JSON-bodied requests that authenticate with a bearer token read from the
 * SpHelper store under KEFU_TOKEN.
 */
package com.solnovio.plank.http.request;

import com.dorvilin.base.net.HttpRequestParams;
import com.dorvilin.base.net.request.IBaseRequest;
import com.solnovio.plank.sharedprefer.SpHelper;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class KefuBaseRequest implements IBaseRequest{

    protected HttpRequestParams mParams;

    public KefuBaseRequest() {
        mParams = new HttpRequestParams();
    }

    @Override
    public HttpRequestParams getHttpRequestParams() {
        mParams.putHeader("source", "app");
        // The token is read on every build, so a token written to the store after this request was
        // created is still picked up.
        mParams.putHeader("Authorization", "Bearer " + SpHelper.getKefuTOken().readString("KEFU_TOKEN"));
        return mParams;
    }

    /**
     * Not called by getHttpRequestParams.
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
