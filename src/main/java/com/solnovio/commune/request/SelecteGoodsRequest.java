/*
 * Extends the cart-id request with an isSelected flag sent as 1 or 0, after the comma-joined
 * goodsCartIds.
 */
package com.solnovio.commune.request;

import com.dorvilin.base.net.HttpRequestParams;

import java.util.ArrayList;

public class SelecteGoodsRequest extends GoodsIdsRequest {

    private boolean isSelected;

    public SelecteGoodsRequest(int g, boolean isSelect) {
        super(g);
        this.isSelected = isSelect;

    }

    public SelecteGoodsRequest(ArrayList<String> g, boolean isSelect) {
        super(g);
        this.isSelected = isSelect;

    }

    @Override
    public void addRequestParams(HttpRequestParams mParams) {
        super.addRequestParams(mParams);
        // Added even when the id list is empty, so the request can carry isSelected without
        // goodsCartIds.
        mParams.putParams("isSelected", isSelected?"1":"0");
    }
}
