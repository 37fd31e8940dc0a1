/*
 * Handles the toSetPwd protocol by posting to an endpoint that reports whether a payment password
 * is set. It shows progress during the call and, on success, passes the outcome to the user center
 * service.
 */
package com.solnovio.web.protocol;

import com.renmetor.utils.UrlParser;
import com.dorvilin.base.frame.activity.ActivityFrame;
import com.dorvilin.router.RouterUserCenter;
import com.solnovio.plank.http.OnLoadListener;
import com.solnovio.plank.http.SimpleStringLoadListener;
import com.solnovio.plank.http.SoonLifecyclePost;
import com.solnovio.plank.http.url.BaseUrl;
import com.solnovio.plank.router.service.IUserCenterService;
import com.solnovio.web.SoonWebController;

/**
 * 跳转设置密码
 */
public class ProtocolToSetPwd extends NativeApiProtocol{
    /**
     * Built once per instance from BaseUrl.TEST_URL when the handler is created.
     */
    String PAYPSDSETSTATUS = BaseUrl.TEST_URL + "app/auth/zzcard/issetpaypwd.json";

    @Override
    public String host() {
        return "toSetPwd";
    }

    @Override
    public void handleUrl(ActivityFrame activity, UrlParser uri, SoonWebController helper) {
        //获取下后台返回是否设置了支付密码
        SoonLifecyclePost.create(activity, PAYPSDSETSTATUS)
                .showProgress()
                .setOnLoadListener(SimpleStringLoadListener.create(new OnLoadListener<String>() {
                    @Override
                    public void onSuccess(String response) {
                        IUserCenterService userCenterService = RouterUserCenter.getUserCenterService();
                        if(userCenterService != null){
                            // Passes the listener's getResult(), not the raw response string, to
                            // parsePsdSetStatus; nothing happens if no user center service is
                            // registered.
                            userCenterService.parsePsdSetStatus(getResult());
                        }
                    }
                })).start();
    }

    /**
     * 获取协议key
     */
    public static String key(){
        return "nativeapitoSetPwd";
    }

}
