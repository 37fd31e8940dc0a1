/*
 * Configures RxHttp: initHttp builds a parameter callback that adds login, organization, device,
 * location and version values to requests, a toast-based error handler, and an OkHttp client
 * chosen by TestUrlHelper.isDebug(). The callback re-reads BaseRequest and Build each time it
 * runs. Debug builds get ApiServerInterceptor and logging on a new client, while other builds wrap
 * the library default client.
 */
package com.solnovio.plank.http.rxhttp

import android.os.Build
import com.dorvilin.base.rxhttp.HttpSender
import com.dorvilin.base.rxhttp.RxHttp
import com.dorvilin.base.rxhttp.callback.ParamAssemblyCallBack
import com.dorvilin.base.utils.UIUtils
import com.dorvilin.router.RouterLogin
import com.solnovio.plank.R
import com.solnovio.plank.ext.toast
import com.solnovio.plank.http.ApiServerInterceptor
import com.solnovio.plank.http.request.BaseRequest
import com.solnovio.plank.http.url.TestUrlHelper
import com.solnovio.plank.utils.SoonUtils
import okhttp3.OkHttpClient

object RxHttpConfig {

    /** 日志TAG*/
    val tag get() = Tag

    /**
     * Read only as the LoggingInterceptor tag in debug builds.
     */
    private var Tag = "SoonWebLog"

    fun initHttp() {

        val params = ParamAssemblyCallBack { param ->

            RouterLogin.getUserInfoService()?.apply {
                // The user header and token are added only when the login service exists and
                // reports a logged-in user; otherwise requests go out without them.
                if (isLogin()) {
                    param.addHeader("userid", BaseRequest.userId())
                    param.addParam("access_token", BaseRequest.token())
                }
            }

            // The organization id is sent under three spellings, both as params and as headers.
            param.addParam("orgIds", BaseRequest.orgId())
            param.addParam("orgid", BaseRequest.orgId())
            param.addParam("orgId", BaseRequest.orgId())
            param.addHeader("orgIds", BaseRequest.orgId())
            param.addHeader("orgId", BaseRequest.orgId())
            param.addHeader("orgid", BaseRequest.orgId())
            // With version 3.1, release 13, model M1 and brand B, the text after the fixed prefix
            // is 3.1(Linux;Android 13; M1 Build/B); the last slot takes the brand.
            val ua = String.format("yijia/%s(Linux;Android %s; %s Build/%s)", BaseRequest.version(), Build.VERSION.RELEASE, Build.MODEL, Build.BRAND)
            param.addHeader("User-Agent", ua)
            param.addHeader("jyo2o", "true")
            param.addHeader("ajax", "true")
            param.addHeader("srcApp", "2")
            param.addHeader("appversion", "android${BaseRequest.version()}")
            param.addHeader("clientid", BaseRequest.clientId())
            param.addHeader("longitude", BaseRequest.longitude())
            param.addHeader("latitude", BaseRequest.latitude())
            param.addParam("channelId", BaseRequest.getChannel())
            // This param takes its version from SoonUtils.versionName(), while the appversion
            // header takes BaseRequest.version().
            param.addParam("appversion", "android${SoonUtils.versionName()}")
            param.addParam("osName", BaseRequest.OS_NAME)
            param.addParam("devicetoken", BaseRequest.clientId())
            param.addParam("mime", BaseRequest.clientId())
            param.addParam("versionRelease", Build.VERSION.RELEASE)
            param.addParam("versionSdk", Build.VERSION.SDK_INT)
            param.addParam("systemversion", "${Build.VERSION.SDK_INT}")
            param.addParam("devicemakers", Build.BRAND)
            param.addParam("devicemodel", Build.MODEL)
            param.addParam("downChannelId", BaseRequest.getChannel())
            param.addParam("longitude", BaseRequest.longitude())
            param.addParam("latitude", BaseRequest.latitude())
            param.addParam("devicecode", BaseRequest.clientId())

        }
        // Shows the message carried by SoonResponseException when it is present, and falls back to
        // the generic unknown-error string for null messages and all other throwables.
        val errorHandler: (Throwable) -> Unit = {
            if (it is SoonResponseException) {
                toast(it.mErrorMsg ?: UIUtils.getString(R.string.plank_net_unkown))
            } else {
                toast(UIUtils.getString(R.string.plank_net_unkown))
            }
        }

        val builder = OkHttpClient.Builder()
        ApiServerInterceptor.install(builder)
        if (TestUrlHelper.isDebug()) {
            builder.addInterceptor(
                LoggingInterceptor(
                    tag = tag
                )
            )
            RxHttp.init("", builder.build(), params, errorHandler)
        } else {
            // outside debug builds the library default client is used, pointed at the API server setting
            RxHttp.init("", ApiServerInterceptor.wrap(HttpSender.defaultClient()), params, errorHandler)
        }
    }
}
