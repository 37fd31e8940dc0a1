/*
 * Builds the parameters for the collection call: a factory fixes the id and type code,
 * collection(...) sets the status, and addRequestParams writes all three.
 */
package com.solnovio.privilege.http;

import com.dorvilin.base.net.HttpRequestParams;
import com.solnovio.plank.http.request.BaseRequest;

public class CollectionRightsRequest extends BaseRequest {

    private String mealId;      // 权益/商品id
    private String mealType;    // 权益/商品
    private String mealStatus;  // 「0」收藏,「1」取消收藏

    /**
     * The constructor is private, so instances come only from combo or rights, which fix mealType
     * to "1" or "0".
     */
    private CollectionRightsRequest(String mealId, String mealType) {
        this.mealId = mealId;
        this.mealType = mealType;
    }
    /**
     * 套餐收藏
     */
    public static CollectionRightsRequest combo(String id) {
        return new CollectionRightsRequest(id, "1");
    }
    /**
     * 权益收藏
     */
    public static CollectionRightsRequest rights(String id) {
        return new CollectionRightsRequest(id, "0");
    }
    @Override
    public void addRequestParams(HttpRequestParams params) {
        params.putParams("mealId", mealId);
        params.putParams("mealType", mealType);
        params.putParams("mealStatus", mealStatus);
    }

    /**
     * true yields "0" and false yields "1"; until this is called, mealStatus stays null and is
     * passed to putParams as null.
     */
    public CollectionRightsRequest collection(boolean con) {
        mealStatus = con ? "0" : "1";
        return this;
    }
}
