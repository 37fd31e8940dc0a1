/*
 * Request carrying an ad id and an ad type. The overridden addRequestParams writes both fields
 * into the HTTP parameters under the keys adId and adType.
 */
package com.solnovio.service.http;

import com.dorvilin.base.net.HttpRequestParams;
import com.solnovio.plank.http.request.BaseRequest;

public class AdEventRequest extends BaseRequest {

    private String adId;
    private int adType;

    public AdEventRequest(String adId, int adType) {
        super();
        this.adId = adId;
        this.adType = adType;
    }

    public static AdEventRequest create(String adId, int adType) {
        return new AdEventRequest(adId, adType);
    }

    @Override
    public void addRequestParams(HttpRequestParams params) {
        params.putParams("adId", adId);
        params.putParams("adType", adType);
    }
}
