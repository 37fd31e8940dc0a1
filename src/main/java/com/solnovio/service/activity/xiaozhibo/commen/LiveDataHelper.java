/*
 * Builds parameter maps for three live-room goods requests and posts them through a
 * caller-supplied NetRequestHelper, whose callback receives the responses. Each request passes its
 * URL constant both as the address and as the last argument of postRequest.
 */
package com.solnovio.service.activity.xiaozhibo.commen;

import android.content.Context;

import com.solnovio.plank.http.request.BaseRequest;
import com.solnovio.service.constant.Constant;
import com.solnovio.service.http.old.NetRequestHelper;

import java.util.HashMap;

public class LiveDataHelper {

    private final Context context;

    public LiveDataHelper(Context context) {
        this.context = context;
    }


    public void initGoods(NetRequestHelper netRequestHelper, String liveId) {
        // The organisation id comes from BaseRequest as an int, so it is sent as a number. liveId
        // is sent as text under the lowercase key liveid.
        int orgId = BaseRequest.orgIdInt();
        HashMap<String, Object> params = new HashMap<>();
        params.put("liveid", liveId);
        params.put("orgId", orgId);
        String URL = Constant.LiveUrl.LIVE_GOODS_LIST;
        netRequestHelper.postRequest(URL, params, URL);
    }


    public void recommandGoods(NetRequestHelper netRequestHelper, String liveId, String goodsId, String goodsType, String goodsName,
                              String currentPriceShow, String priceShow, String goodsPic, String tuanGoodsUrl) {
        // Unlike the other two requests, this one adds no orgId. Every goods field is put in as
        // given, including null, since HashMap accepts null values.
        HashMap<String, Object> params = new HashMap<>();
        params.put("liveid", liveId);
        params.put("goodsId", goodsId);
        params.put("goodsType",goodsType);
        params.put("goodsName",goodsName);
        params.put("currentPriceShow",currentPriceShow);
        params.put("priceShow",priceShow);
        params.put("goodsPic",goodsPic);
        params.put("tuanGoodsUrl",tuanGoodsUrl);
        String URL = Constant.LiveUrl.LIVE_RECOMMAND;
        netRequestHelper.postRequest(URL, params, URL);
    }


    public void searchGoods(NetRequestHelper netRequestHelper, String goodsName) {
        int orgId = BaseRequest.orgIdInt();
        HashMap<String, Object> params = new HashMap<>();
        params.put("goodsName", goodsName);
        params.put("orgId", orgId);
        String URL = Constant.LiveUrl.LIVE_FIND_GOODS;
        netRequestHelper.postRequest(URL, params, URL);
    }
}
