/*
 * Sends one cart entry id and its new count, always as decimal strings. There is no range check,
 * so zero or negative counts go out as given.
 */
package com.solnovio.commune.request;

import com.dorvilin.base.net.HttpRequestParams;
import com.solnovio.plank.http.request.BaseRequest;

/**
 * 描述: 更改商品购物车数量
 */
public class UpdateGoodsNumRequest extends BaseRequest {

    private int goodsCartId;
    private int goodsCount;

    public UpdateGoodsNumRequest(int goodsCartId, int goodsCount) {
        this.goodsCartId = goodsCartId;
        this.goodsCount = goodsCount;

    }

    @Override
    public void addRequestParams(HttpRequestParams mParams) {
        mParams.putParams("goodsCartId", String.valueOf(goodsCartId));
        mParams.putParams("goodsCount", String.valueOf(goodsCount));
    }
}
