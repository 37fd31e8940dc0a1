/*
 * Declares the web module's route constants. WEB is routed under its own path while naming
 * FRAGMENT_WEB as its fragment, the other paths have no annotation here, and WEB_SERVICE exposes a
 * service interface by its fully qualified name.
 */
package com.solnovio.plank.router.module;

import com.dorvilin.app.lifecycle.annotation.RouterName;
import com.dorvilin.app.lifecycle.annotation.RouterPath;
import com.dorvilin.app.lifecycle.annotation.RouterService;

@RouterName("RouterWeb")
public class SoonRouterWeb {
    public static final String FRAGMENT_WEB = "/web/fragmentweb";
    /**
     * Unlike the fragment entries in the other route classes, the routed value here is "/web/web"
     * rather than "/bind/fragment".
     */
    @RouterPath(fragment = FRAGMENT_WEB)
    public static final String WEB = "/web/web";
    public static final String NoTitleWebView = "/web/NoTitleWebView";
    public static final String FRAGMENT_WEB_CONTENT = "/web/fragmentwebcontent";
    public static final String FRAGMENT_SOON_WEB_THIRD_VIDEO = "/web/fragmentwebthirdvideo";
    public static final String FRAGMENT_PURSE_SHARE  = "/web/mine/purse/share";
    public static final String FACE_LIVENESS  = "/web/face_liveness";
    public static final String TRANSPARENT_WEB = "/web/transparentweb";
    @RouterService(serviceName = "com.solnovio.plank.router.service.IWebService", methodName = "getWebService")
    public static final String WEB_SERVICE = "/web/web_service";

}
