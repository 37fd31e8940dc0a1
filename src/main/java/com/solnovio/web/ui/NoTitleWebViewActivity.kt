/*
 * Shows a full-screen web page whose address comes from the "url" intent extra, in a SoonWebView
 * added to the layout at runtime. onInitStart calls initView, which creates the view, applies
 * settings, installs the client and only then loads the page. The client catches two custom URL
 * schemes: "finishpage" closes the screen, and "applyVipSuccess" starts a request keyed by the
 * stored user's id. A successful request caches its result, then after one second posts an event
 * and closes the screen. mWebView and mTimer are shared with onDestroy, which cancels the timer
 * and tears down the view.
 */
package com.solnovio.web.ui

import android.annotation.SuppressLint
import android.util.DisplayMetrics
import android.view.KeyEvent
import android.view.ViewGroup
import android.widget.LinearLayout
import com.alibaba.android.arouter.facade.annotation.Route
import com.dorvilin.base.frame.event.EventUtils
import com.dorvilin.base.net.request.OkGet
import com.dorvilin.base.utils.ToastUtils
import com.solnovio.plank.bean.KefuIdBean
import com.solnovio.plank.bean.UserBean
import com.solnovio.plank.common.ActivityCommon
import com.solnovio.plank.http.OnLoadListener
import com.solnovio.plank.http.SimpleModelLoadListener
import com.solnovio.plank.http.request.KefuBaseRequest
import com.solnovio.plank.sharedprefer.SpHelper
import com.solnovio.web.R
import com.solnovio.web.SoonWebView
import com.tencent.smtt.export.external.interfaces.SslError
import com.tencent.smtt.export.external.interfaces.SslErrorHandler
import com.tencent.smtt.export.external.interfaces.WebResourceError
import com.tencent.smtt.export.external.interfaces.WebResourceRequest
import com.tencent.smtt.export.external.interfaces.WebResourceResponse
import com.tencent.smtt.sdk.WebSettings
import com.tencent.smtt.sdk.WebView
import com.tencent.smtt.sdk.WebViewClient
import java.util.Timer
import java.util.TimerTask

@Route(path = "/web/NoTitleWebView")
class NoTitleWebViewActivity : ActivityCommon() {
    /**
     * Stays null until initView runs; onKeyDown and onDestroy both read it.
     */
    var mWebView: SoonWebView? = null
    /**
     * Holds the pending delayed close so that a later success can replace it and onDestroy can
     * cancel it.
     */
    private var mTimer: Timer? = null

    private fun initView() {
        var mUrl = intent.getStringExtra("url")
        mWebView = SoonWebView(this)
        // The root layout from getRootViewResID must contain ll_webView, because the view is only
        // ever attached there.
        findViewById<LinearLayout>(R.id.ll_webView).addView(mWebView)

        initWebView()
        initWebViewClient()
        // Loaded last so the settings and client set above already apply to the first page.
        mWebView?.loadUrl(mUrl)
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun initWebView() {
        // Lets JavaScript run and open windows, allows zoom without on-screen controls, and uses
        // wide-viewport plus overview mode to fit the page to the screen width.
        mWebView!!.settings.setJavaScriptCanOpenWindowsAutomatically(true)
        mWebView!!.settings.setJavaScriptEnabled(true)
        mWebView!!.settings.setSupportZoom(true)
        mWebView!!.settings.setBuiltInZoomControls(false)
        mWebView!!.settings.setUseWideViewPort(true)
        mWebView!!.settings.setLoadWithOverviewMode(true)
        mWebView!!.settings.setDomStorageEnabled(true)
        mWebView!!.settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN)
        mWebView!!.isVerticalScrollBarEnabled = false
        mWebView!!.setVerticalScrollbarOverlay(false)
        mWebView!!.isHorizontalScrollBarEnabled = false
        mWebView!!.setHorizontalScrollbarOverlay(false)
        mWebView!!.settings.defaultTextEncodingName = "UTF-8"
        val displayMetrics = resources.displayMetrics
        var mDensity = WebSettings.ZoomDensity.MEDIUM
        // Picks the default zoom from screen density: a 120 dpi screen gets CLOSE and 240 dpi gets
        // FAR, while densities not listed, such as 320 or 480 dpi, keep MEDIUM.
        when (displayMetrics.densityDpi) {
            DisplayMetrics.DENSITY_LOW -> mDensity = WebSettings.ZoomDensity.CLOSE
            DisplayMetrics.DENSITY_MEDIUM -> mDensity = WebSettings.ZoomDensity.MEDIUM
            DisplayMetrics.DENSITY_HIGH -> mDensity = WebSettings.ZoomDensity.FAR
            DisplayMetrics.DENSITY_DEFAULT -> mDensity = WebSettings.ZoomDensity.MEDIUM
        }
        mWebView!!.settings.defaultZoom = mDensity
        // Removes these three JavaScript interfaces by name, so page script is not offered those
        // objects.
        mWebView!!.removeJavascriptInterface("searchBoxJavaBridge_")
        mWebView!!.removeJavascriptInterface("accessibility")
        mWebView!!.removeJavascriptInterface("accessibilityTraversal")
    }

    private fun initWebViewClient() {
        mWebView?.setWebViewClient(object : WebViewClient() {
            // These overrides only call the default behaviour.
            override fun onPageFinished(webView: WebView?, str: String?) {
                super.onPageFinished(webView, str)
            }

            override fun onReceivedError(webView: WebView?, webResourceRequest: WebResourceRequest?, webResourceError: WebResourceError?) {
                super.onReceivedError(webView, webResourceRequest, webResourceError)
            }

            override fun onReceivedHttpError(webView: WebView?, webResourceRequest: WebResourceRequest?, webResourceResponse: WebResourceResponse?) {
                super.onReceivedHttpError(webView, webResourceRequest, webResourceResponse)
            }

            override fun onReceivedSslError(webView: WebView?, sslErrorHandler: SslErrorHandler?, sslError: SslError?) {
                // Default handling cancels the load on certificate errors
                super.onReceivedSslError(webView, sslErrorHandler, sslError)
            }

            override fun shouldOverrideUrlLoading(webView: WebView?, webResourceRequest: WebResourceRequest?): Boolean {
                // The scheme is null when the request or its URL is null, and both checks then
                // fall through to the default.
                val scheme = webResourceRequest?.url?.scheme

                // "finishpage" must match exactly, but "applyVipSuccess" ignores case. Returning
                // true in either branch keeps the WebView from navigating.
                if (scheme != null && scheme.isNotEmpty() && scheme == "finishpage") {
                    finish()
                    return true
                } else if (scheme != null && scheme.isNotEmpty() && scheme.equals("applyVipSuccess", ignoreCase = true)) {
                    loginKeFu()
                    return true
                } else {

                    // Every other scheme, including http and https, gets the default handling.
                    return super.shouldOverrideUrlLoading(webView, webResourceRequest)
                }
            }
        })
    }

    private fun loginKeFu() {
        // Reads the cached UserBean stored under its simple class name; its userId becomes the
        // last path segment of the request address.
        var loginUser = SpHelper.getUser().readObject(UserBean::class.java.simpleName, UserBean::class.java)
        var request = KefuBaseRequest()
        OkGet.create(null, "https://vip-api.example/member-data-centre-biz/archives/operate/user/${loginUser.userId}")
                .setOnLoadListener(SimpleModelLoadListener.create(KefuIdBean::class.java, object : OnLoadListener<KefuIdBean>() {
                    override fun onSuccess(bean: KefuIdBean?) {
                        // A null bean skips the cache write but still leads to the event and the
                        // close below.
                        bean?.let { SpHelper.getKeFu().writeObject(KefuIdBean::class.java.simpleName, it) }
                        // The event and finish run one second later, on the main thread.
                        mTimer?.cancel()
                        // Cancelling the old Timer and making a fresh one leaves at most one
                        // pending task, since a cancelled Timer cannot be scheduled again.
                        mTimer = Timer()
                        mTimer?.schedule(object : TimerTask() {
                            override fun run() {
                                // The TimerTask runs on the timer's own background thread, so the
                                // event and finish move to the UI thread.
                                runOnUiThread {
                                    EventUtils.postDefult("EVENT_Kefu_LOGIN_SUCCESS")
                                    finish()
                                }
                            }
                        }, 1000)
                    }

                    // On failure, a long toast shows the code and error text, and the screen
                    // closes at once without posting the event.
                    override fun onError(code: Int, error: String?) {
                        super.onError(code, error)
                        ToastUtils.get().longToast("更新客服会员信息失败code:$code" + "error:$error")
                        finish()
                    }
                }))
                .setReqeust(request)
                .start()
    }

    override fun getRootViewResID(): Int {
        return R.layout.no_title_web_view
    }

    /**
     * Cancelling the timer first stops the delayed task from posting the event or calling finish
     * after teardown.
     */
    override fun onDestroy() {
        mTimer?.cancel()
        mTimer = null
        if (mWebView != null) {
            // The view is detached from its parent before it is destroyed, after loading stops,
            // script is disabled and its history and child views are cleared.
            val parent = mWebView!!.parent
            if (parent != null) {
                (parent as ViewGroup).removeView(mWebView)
            }

            mWebView!!.stopLoading()
            mWebView!!.settings.javaScriptEnabled = false
            mWebView!!.clearHistory()
            mWebView!!.clearView()
            mWebView!!.removeAllViews()
            // Any Throwable from destroy is ignored so that super.onDestroy still runs.
            try {
                mWebView!!.destroy()
            } catch (ex: Throwable) {
            }

        }
        super.onDestroy()
    }

    /**
     * Entry point that builds and loads the page.
     */
    override fun onInitStart() {
        initView()
    }

    /**
     * Back closes the screen only when the WebView has no history; otherwise it goes back in the
     * WebView history.
     */
    override fun onKeyDown(i: Int, keyEvent: KeyEvent?): Boolean {
        // Only a back-key press is handled here; other keys and a null event go to the base class.
        if (keyEvent != null) {
            if (keyEvent!!.action == KeyEvent.ACTION_DOWN && i == KeyEvent.KEYCODE_BACK) {
                // For example, after one link is followed, the first back returns to the earlier
                // page and the second, with no history left, closes the screen.
                if (!mWebView?.canGoBack()!!) {
                    finish()
                    return true
                }
                mWebView?.goBack()
                return true
            }
        }
        return super.onKeyDown(i, keyEvent)
    }

}
