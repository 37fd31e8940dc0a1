/*
 * Receives WeChat SDK responses. onCreate and onNewIntent each pass the current intent to
 * IWXAPI.handleIntent with this activity as the handler. onResp turns a pay or mini-program-launch
 * response into a success or failure notice for the static callback, then finishes. Unlike the
 * other entry activities, it extends plain Activity and sets no layout.
 */
package com.galronex.soon.communityo2o.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.solnovio.pay.callback.OnPayCallBack;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;

    /**
     * Shared by every instance and reset to null in onDestroy, so a notice sent after that is
     * dropped.
     */
    private static OnPayCallBack payCallBack;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, getAppId());
        api.handleIntent(getIntent(), this);
    }


    @Override
    protected void onDestroy() {
        api.unregisterApp();
        super.onDestroy();
        payCallBack = null;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent() pointing at the newest intent when the running activity is
        // reused.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    public String getAppId() {
        return "YOUR_WECHAT_APP_ID";
    }


    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                notifyPaySuccess();
            } else {
                notifyPayFail();
            }
        } else if (resp.getType() == ConstantsAPI.COMMAND_LAUNCH_WX_MINIPROGRAM) {
            if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                notifyPaySuccess();
            } else {
                notifyPayFail();
            }

        }
        finish();
    }

    public void notifyPaySuccess() {
        if (payCallBack != null) {
            payCallBack.onPaySuccess();
        }
    }


    public void notifyPayFail() {
        if (payCallBack != null) {
            payCallBack.onPayFail();
        }
    }
}
