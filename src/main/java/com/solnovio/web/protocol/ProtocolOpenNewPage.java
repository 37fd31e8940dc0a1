/*
 * Routes to an in-app page whose route path arrives URL-encoded in the path parameter, using
 * EasyRouter with a navigation callback; key() returns the host prefixed with nativeapi.
 */
package com.solnovio.web.protocol;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.NavigationCallback;
import com.renmetor.utils.UrlParser;
import com.dorvilin.base.frame.activity.ActivityFrame;
import com.dorvilin.base.frame.easyrouter.EasyRouter;
import com.dorvilin.base.utils.StringUtils;
import com.dorvilin.base.utils.ToastUtils;
import com.solnovio.plank.http.url.TestUrlHelper;
import com.solnovio.web.SoonWebController;

public class ProtocolOpenNewPage extends NativeApiProtocol {

    @Override
    public String host() {
        return "openNewPage";
    }

    @Override
    public void handleUrl(ActivityFrame frame, UrlParser urlParser, SoonWebController helper) {
        String param = urlParser.getParam("path");
        // Decoding comes first so the emptiness check and the router both see the plain route
        // string; an empty or absent result skips navigation entirely.
        String path = StringUtils.utfDecode(param);
        if (StringUtils.isNotEmpty(path)) {
            EasyRouter.build(path).navigation(frame, new NavigationCallback() {
                // Found, arrival and interrupt need no handling here and are left empty.
                @Override
                public void onFound(Postcard postcard) {

                }

                // When no route matches, a toast tells the user only while
                // TestUrlHelper.isOnlineApi() is false; against the online API the failure is
                // silent.
                @Override
                public void onLost(Postcard postcard) {
                    if (!TestUrlHelper.isOnlineApi()) {
                        ToastUtils.get().shortToast("未找到该页面！");
                    }
                }

                @Override
                public void onArrival(Postcard postcard) {

                }

                @Override
                public void onInterrupt(Postcard postcard) {

                }
            });
        }
    }

    public static String key() {
        return "nativeapiopenNewPage";
    }
}
