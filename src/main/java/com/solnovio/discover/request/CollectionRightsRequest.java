/*
 * Builds a favorite-toggle request for one item: a static factory fixes the type as combo ("1") or
 * rights ("0"), then collection(boolean) sets the status before the parameters are written.
 */
package com.solnovio.discover.request;

import com.dorvilin.base.net.HttpRequestParams;
import com.solnovio.plank.http.request.BaseRequest;

public class CollectionRightsRequest extends BaseRequest {
    // mealId 套餐(权益)ID
    private String mealId;
    // mealType 0=权益 1=套餐
    private String mealType;
    //mealStatus 0=取消收藏 1=添加收藏
    private String mealStatus;

    /**
     * Private, so the type can only be set through combo or rights.
     */
    private CollectionRightsRequest(String mealId, String mealType) {
        this.mealId = mealId;
        this.mealType = mealType;
    }

    public static CollectionRightsRequest combo(String mealId) {
        return new CollectionRightsRequest(mealId, "1");
    }

    public static CollectionRightsRequest rights(String mealId) {
        return new CollectionRightsRequest(mealId, "0");
    }

    /**
     * Maps true to "0" and false to "1"; until this is called mealStatus stays null. Returns this
     * so it chains after a factory call.
     */
    public CollectionRightsRequest collection(boolean b) {
        mealStatus = b ? "0" : "1";
        return this;
    }

    @Override
    public void addRequestParams(HttpRequestParams params) {
        params.putParams("mealId", mealId);
        params.putParams("mealType", mealType);
        params.putParams("mealStatus", mealStatus);
    }
}
