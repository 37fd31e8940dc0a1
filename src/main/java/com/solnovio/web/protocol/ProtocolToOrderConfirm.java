/*
 * Handles the toorderConfirm protocol by building a settlement request from the URL. It posts
 * either to the combination-package settlement endpoint or to the buy-now endpoint. On success it
 * stores the returned JSON and opens the goods settlement page. The isCombi field carries the
 * branch choice from handleUrl into the success callback, which runs later. A loading indicator is
 * shown when the request starts and hidden when it finishes.
 */
package com.solnovio.web.protocol;

import com.renmetor.utils.UrlParser;
import com.dorvilin.base.frame.activity.ActivityFrame;
import com.dorvilin.base.net.request.OkHttpTask;
import com.dorvilin.base.utils.StringUtils;
import com.dorvilin.router.RouterOrder;
import com.solnovio.plank.http.OnLoadListener;
import com.solnovio.plank.http.SimpleStringLoadListener;
import com.solnovio.plank.http.SoonLifecyclePost;
import com.solnovio.plank.http.url.BaseUrl;
import com.solnovio.plank.sharedprefer.SpHelper;
import com.solnovio.web.SoonWebBuilder;
import com.solnovio.web.SoonWebController;

import java.util.Map;

/**
 * 订单确认
 */
public class ProtocolToOrderConfirm extends NativeApiProtocol {

    @Override
    public String host() {
        return "toorderConfirm";
    }

    /**
     * Written in handleUrl before the request starts and read in onSuccess, so the settlement page
     * learns which endpoint produced the data.
     */
    private boolean isCombi = false;

    @Override
    public void handleUrl(ActivityFrame activity, UrlParser uri, SoonWebController helper) {
        // A _goodsFlag of "6" ends handling with no request; a missing flag defaults to empty and
        // continues.
        String goodsflag = uri.getParamOrDefault("_goodsFlag", "");
        if (StringUtils.isEquals(goodsflag, "6")) {
            return;
        }
        String goodsId = uri.getParam("goodsid");
        OkHttpTask task = null;
        //如果是组合包
        if (uri.hasParam("isCombi") && StringUtils.isEquals("1", uri.getParam("isCombi"))
                && uri.hasParam("combiParams") && StringUtils.isNotEmpty(uri.getParam("combiParams"))) {
            // Reached only when isCombi is exactly "1" and combiParams is non-empty; otherwise the
            // buy-now branch runs. goodsId goes both into the query string, when it is non-empty,
            // and into the form parameters.
            isCombi = true;
            String url = BaseUrl.TEST_MALL_URL + "app/goods/combi/settlement.json";
            if (StringUtils.isNotEmpty(goodsId)) {
                url += "?goodsId=" + goodsId;
            }
            task = SoonLifecyclePost.create(activity, url).putParams("goodsId", goodsId);
            if (uri.hasParam("propIds") && StringUtils.isNotEmpty(uri.getParam("propIds"))) {
                task.putParams("propIds", uri.getParam("propIds"));
            }
            if (uri.hasParam("count") && StringUtils.isNotEmpty(uri.getParam("count"))) {
                task.putParams("count", uri.getParam("count"));
            }
            // combiParams is sent under the name params; propIds and count are added only when
            // they are present and non-empty.
            task.putParams("params", uri.getParam("combiParams"));
        } else {
            isCombi = false;
            String url = BaseUrl.TEST_MALL_URL + "app/goods/buynow.json";
            if (StringUtils.isNotEmpty(goodsId)) {
                url += "?goodsId=" + goodsId;
            }
            // Joins three URL values with commas; for example, goodsid=7, specid=3 and counts=2
            // give "7,3,2".
            String params = uri.getParam("goodsid") + "," + uri.getParam("specid") + "," + uri.getParam("counts");
            task = SoonLifecyclePost.create(activity, url).putParams("goodsid", goodsId).putParams("params", params);
            // Copies every URL parameter whose key and value are both non-empty, so goodsid,
            // specid, counts and any other page parameters also go out under their own names.
            for (Map.Entry<String, String> entry : uri.getParams().entrySet()) {
                if (StringUtils.isNotEmpty(entry.getKey()) && StringUtils.isNotEmpty(entry.getValue())) {
                    task.putParams(entry.getKey(), entry.getValue());
                }
            }
            // serviceStationId is forwarded under the new name defaultStationId.
            if (uri.hasParam("serviceStationId") && StringUtils.isNotEmpty(uri.getParam("serviceStationId"))) {
                task.putParams("defaultStationId", uri.getParam("serviceStationId"));
            }
            if (uri.hasParam("jdAreaid") && StringUtils.isNotEmpty(uri.getParam("jdAreaid"))) {
                task.putParams("jdAreaid", uri.getParam("jdAreaid"));
            }

        }
        if (task != null) {
            task.setOnLoadListener(SimpleStringLoadListener.create(new OnLoadListener<String>() {
                @Override
                public void onError(int errorCode, String errorMessage) {
                    super.onError(errorCode, errorMessage);
                    // After the default error handling from super, error code 599 opens the fixed
                    // queue page in the web view.
                    if(errorCode == 599){
                        //排队界面
                        SoonWebBuilder.url("https://queue.example/static/h5/queue/queue.html").jump();
                    }
                }

                @Override
                public boolean showToastError() {
                    return true;
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                    activity.dismissLoading();
                }

                @Override
                public void onStart() {
                    super.onStart();
                    activity.showLoading();
                }

                @Override
                public void onSuccess(String json) {
                    // The JSON is saved before navigating so the settlement page can read it from
                    // shared preferences under this key; protocolUrl passes the full original URL
                    // along.
                    SpHelper.getGoodsCarSubmit().write("app_commdity_goods_cart_submmit", json);
                    RouterOrder.jumpGoodsSettlement()
                            .withBoolean("isCombi", isCombi)
                            .withString("protocolUrl", uri.getUrl())
                            .navigation();
                }
            })).start();
        }
    }

    /**
     * 获取协议key
     */
    public static String key() {
        return "nativeapitoorderConfirm";
    }
}
