/*
 * Request base that keeps its parameters in one HttpRequestParams instance, which is reused across
 * calls. addParams copies map entries into it as strings, and getHttpRequestParams runs the
 * addRequestParams hook on that same instance before returning it.
 */
package com.solnovio.usercenter.request;

import com.dorvilin.base.net.HttpRequestParams;
import com.solnovio.plank.http.request.BaseRequest;

import java.util.Map;
import java.util.Set;

public class UserCenterRequest extends BaseRequest {

    protected HttpRequestParams mParams = new HttpRequestParams();

    @Override
    public void addRequestParams(HttpRequestParams params) {
    }

    @Override
    public HttpRequestParams getHttpRequestParams() {
        addRequestParams(mParams);
        return mParams;
    }

    public void addParams(Map<String, Object> map) {
        Set<Map.Entry<String, Object>> set = map.entrySet();
        for (Map.Entry<String, Object> entry : set) {
            // Each value is joined with an empty string, so a null value becomes the text null.
            mParams.putParams(entry.getKey(), entry.getValue() + "");
        }
    }
}
