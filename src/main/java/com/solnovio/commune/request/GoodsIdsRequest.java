/*
 * Carries shopping-cart ids and writes them as one comma-joined goodsCartIds parameter. Ids come
 * either as a list or as a single int wrapped in a one-element list. A null or empty list adds no
 * parameter. getGoodCartIds builds the same joined string for callers, and setDefaultStationId
 * writes straight into the inherited mParams and returns this for chaining.
 */
package com.solnovio.commune.request;

import com.dorvilin.base.net.HttpRequestParams;
import com.dorvilin.base.utils.StringUtils;
import com.solnovio.plank.http.request.BaseRequest;

import java.util.ArrayList;
import java.util.Iterator;

public class GoodsIdsRequest extends BaseRequest{

    public ArrayList<String> goodsCartIds;
    public GoodsIdsRequest(ArrayList<String> goodsCartId) {
        this.goodsCartIds = goodsCartId;
    }
    public GoodsIdsRequest(int goodsCartId) {
        ArrayList<String> ids= new ArrayList<>(1);
        ids.add(String.valueOf(goodsCartId));
        this.goodsCartIds = ids;
    }

    @Override
    public void addRequestParams(HttpRequestParams mParams) {
        if ((null != goodsCartIds) && (!goodsCartIds.isEmpty())) {
            // 以逗号拼接购物车 id
            StringBuilder ids = new StringBuilder();
            for(int i=0;i<goodsCartIds.size();i++){
                // A comma goes only between items, so ["3","7","9"] gives 3,7,9.
                if(i == goodsCartIds.size()-1){
                    ids.append(goodsCartIds.get(i));
                }
                else{
                    ids.append(goodsCartIds.get(i));
                    ids.append(",");
                }
            }
            mParams.putParams("goodsCartIds", ids.toString());
        }
    }

    public String getGoodCartIds() {
        String ids = "";
        // A null list throws NullPointerException here, because this method has no null check.
        Iterator<String> iterator = goodsCartIds.iterator();
        while (iterator.hasNext()) {
            ids += iterator.next() + ",";
        }
        // Drops the trailing comma; an empty list returns an empty string.
        if (ids.contains(",")) {
            ids = ids.substring(0, ids.length() - 1);
        }
        return ids;

    }
    public GoodsIdsRequest setDefaultStationId(String stationids){
        // Station ids that StringUtils.isEmpty rejects add nothing.
        if(!StringUtils.isEmpty(stationids)){
            mParams.putParams("defaultStationId",stationids);
        }
       return this;
    }
}
