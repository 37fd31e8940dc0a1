/*
 * Builds a paged product-list query for one class. The superclass adds the paging parameters
 * first, then classId unless it is -1, and classType is always sent. The sort keys, search key and
 * store id are sent only when set. The public fields are read when the params are built, so they
 * must be assigned before that.
 */
package com.solnovio.commune.request;

import com.dorvilin.base.net.HttpRequestParams;
import com.dorvilin.base.utils.StringUtils;
import com.solnovio.plank.http.request.PageRequest;

public class OptimizeLifeRequest extends PageRequest {
    /**
     * -1 marks no class; the constructor always overwrites it.
     */
    private int classId = -1;
    /**
     * Never changed, so classType is always sent as 1.
     */
    private int classType = 1;
    public String  salesSort;
    public String  priceSort;
    public  String key;
    public  int storeId=0;

    public OptimizeLifeRequest( int classId) {
        this.classId = classId;
    }

    @Override
    public void addRequestParams(HttpRequestParams mParams) {
        super.addRequestParams(mParams);
        if (classId != -1) {
            mParams.putParams("classId", String.valueOf(classId));
        }
        mParams.putParams("classType", String.valueOf(classType));
        if(StringUtils.isNotEmpty(salesSort)){
            // String.valueOf returns a non-empty string unchanged.
            mParams.putParams("salesSort", String.valueOf(salesSort));
        }
        if(StringUtils.isNotEmpty(priceSort)){
            mParams.putParams("priceSort", String.valueOf(priceSort));
        }
        if(StringUtils.isNotEmpty(key)){
            mParams.putParams("key", String.valueOf(key));
        }
        // A store id of 0 or below sends no store filter.
        if(storeId>0){
            mParams.putParams("storeId", String.valueOf(storeId));
        }
    }
}
