/*
 * Request that sends a single parameter, platformType, which is fixed at construction and written
 * in addRequestParams.
 */
package com.solnovio.web.custom;

import com.dorvilin.base.net.HttpRequestParams;
import com.solnovio.plank.http.request.BaseRequest;

public class ThirdVideoAuthRequest extends BaseRequest {

    private String platformType;

    public ThirdVideoAuthRequest(String platformType) {
        this.platformType = platformType;
    }

    @Override
    public void addRequestParams(HttpRequestParams requestParams) {
        requestParams.putParams("platformType", platformType);
    }
}
