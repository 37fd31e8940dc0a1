/*
 * Paged list query for one store, optionally narrowed by class. storeId and classId are added
 * after the paging parameters, and only when StringUtils.isNotEmpty accepts them. The one-argument
 * constructor leaves classId null, so no class is sent.
 */
package com.solnovio.commune.request;

import com.dorvilin.base.net.HttpRequestParams;
import com.dorvilin.base.utils.StringUtils;
import com.solnovio.plank.http.request.PageRequest;

public class StoreRightsListRequest extends PageRequest {

    private String classId;
    private String storeId;

    public StoreRightsListRequest(String storeId) {
        this.storeId = storeId;
    }

    public StoreRightsListRequest(String storeId, String classId) {
        this.storeId = storeId;
        this.classId = classId;
    }

    @Override
    public void addRequestParams(HttpRequestParams mParams) {
        super.addRequestParams(mParams);
        if (StringUtils.isNotEmpty(storeId)) {
            mParams.putParams("storeId", storeId);
        }
        if (StringUtils.isNotEmpty(classId)) {
            mParams.putParams("classId", classId);
        }
    }
}
