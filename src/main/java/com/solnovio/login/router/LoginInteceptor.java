/*
 * Route interceptor that stops navigation to login-only routes while no user is logged in and
 * opens the login route instead. process picks which login flag applies, then handleLoginExtra
 * either lets the postcard continue or starts login and interrupts the original navigation. The
 * login check goes through the user-info service's isLogin.
 */
package com.solnovio.login.router;

import android.content.Context;
import android.os.Bundle;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Interceptor;
import com.alibaba.android.arouter.facade.callback.InterceptorCallback;
import com.alibaba.android.arouter.facade.template.IInterceptor;
import com.dorvilin.router.RouterLogin;

@Interceptor(priority = 10)
public class LoginInteceptor implements IInterceptor {
    @Override
    public void init(Context context) {
    }

    /**
     * Only a flag of 1 is checked here; every other value lets navigation continue unchanged.
     */
    private void handleLoginExtra(int extra, Postcard postcard, InterceptorCallback callback) {
        // extra 1: the target route requires a logged-in user
        if ( extra == 1) {
            if (RouterLogin.getUserInfoService().isLogin()) {
                callback.onContinue(postcard);
            } else {
                RouterLogin.login().navigation();
                // Interrupting with a null cause drops the original navigation, so the target
                // opens only if the caller navigates to it again after logging in.
                callback.onInterrupt(null);
            }
        } else {
            callback.onContinue(postcard);
        }
    }

    @Override
    public void process(Postcard postcard, InterceptorCallback callback) {
        int extra = postcard.getExtra();
        Bundle bundle = postcard.getExtras();
        //如果传递的 Bundle 和参数都包含登录标志，优先使用 Bundle
        if (bundle != null && bundle.containsKey("KEY_EXTRA")) {
            int extraBundle = bundle.getInt("KEY_EXTRA");
            this.handleLoginExtra(extraBundle, postcard, callback);
        } else {
            this.handleLoginExtra(extra, postcard, callback);
        }
    }
}
