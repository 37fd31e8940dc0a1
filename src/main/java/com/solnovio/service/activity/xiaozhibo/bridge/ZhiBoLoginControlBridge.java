/*
 * Requests the live-streaming login signature and, when this object handles the response itself,
 * uses the signature to start the IM login for the current app user. The constructor routes
 * NetRequestHelper responses either to a supplied NetWorkCallback or, when none is given, to this
 * object's handlers. requestTCSignature then starts the request through UserDataHelper.
 */
package com.solnovio.service.activity.xiaozhibo.bridge;

import android.content.Context;
import android.util.Log;

import com.dorvilin.router.RouterLogin;
import com.solnovio.service.activity.xiaozhibo.logic.TCLoginMgr;
import com.solnovio.service.constant.Constant;
import com.solnovio.service.http.old.NetRequestHelper;
import com.solnovio.service.http.old.NetWorkCallback;
import com.solnovio.service.http.old.UserDataHelper;
import com.solnovio.service.oldBean.BaseDataBean;
import com.solnovio.service.oldBean.ZhiBoSignatureBean;
import com.solnovio.service.oldutils.JsonUtil;

public class ZhiBoLoginControlBridge implements NetWorkCallback {

    private final Context mContext;

    private UserDataHelper userDataHelper;
    private NetRequestHelper netRequestHelper;



    public ZhiBoLoginControlBridge(Context context, NetWorkCallback netWorkCallback){
        mContext = context;
        userDataHelper = new UserDataHelper(context);
        // With a non-null callback, this class's onSuccess never sees any response.
        // TCLoginHelperBridge passes itself and performs the same parse-and-login step.
        netRequestHelper = new NetRequestHelper(mContext,netWorkCallback==null?this:netWorkCallback);
    }



    @Override
    public void onLoading(float percent, String url) {

    }

    @Override
    public void onSuccess(String response, String url) {
        // Responses for any other URL are ignored.
        if (url.equals(Constant.LiveUrl.TLS_SIG)) {
            try {

                BaseDataBean<ZhiBoSignatureBean> bean = JsonUtil.parseDataObject(response, ZhiBoSignatureBean.class);
                // Parse and login errors are only logged and failures are ignored. A caller that
                // relies on this class's own handlers therefore gets no outcome.
                TCLoginMgr.getInstance().imLogin(String.valueOf(RouterLogin.getUserInfoService().getUser().getUserId()), bean.data.sig);
            } catch (Exception e) {
                Log.e("ZhiBoLoginControlBridge", "live signature login failed", e);
            }
        }
    }



    @Override
    public void onFailure(String request, String url) {

    }


    @Override
    public void onCancelled(String url) {

    }

    @Override
    public void onStart(String url) {

    }


    /**
     * Returns at once, and the result arrives later through whichever callback the constructor
     * chose.
     */
    public void requestTCSignature(){
        userDataHelper.getTCSignature(netRequestHelper);
    }
}
