/*
 * Builds a configured Tencent X5 web view: it fixes the context on API 21–22, applies settings and
 * an extended user agent, and installs its own chrome and view clients. Those clients forward each
 * event to adapters the owner can set at any time, and drive a progress bar wrapped around the
 * view. Static helpers clear cookies and web storage, extend a user agent string, and warm up the
 * X5 core through a started service. loadJs() calls page JavaScript functions, with arguments
 * escaped into single-quoted string literals.
 */
package com.solnovio.web;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.IBinder;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import com.renmetor.utils.UrlParser;
import com.dorvilin.BaseApp;
import com.dorvilin.base.frame.activity.ActivityFrame;
import com.solnovio.plank.http.request.BaseRequest;
import com.solnovio.web.client.SoonWebChromeClient;
import com.solnovio.web.client.SoonWebChromeClientAdapter;
import com.solnovio.web.client.SoonWebViewClient;
import com.solnovio.web.client.SoonWebViewClientAdapter;
import com.tencent.smtt.export.external.interfaces.PermissionRequest;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.CookieSyncManager;
import com.tencent.smtt.sdk.QbSdk;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebStorage;
import com.tencent.smtt.sdk.WebView;

import java.util.ArrayList;

public class SoonWebView extends WebView{

    /**
     * Both names are appended to the app's files directory; the resulting paths hold the app cache
     * and the database data.
     */
    private static final String APP_CACAHE_DIRNAME = "/webcache";
    private static final String APP_DOM_CACHE = "/domcache";

    /**
     * Progress bar that wraps this view; fed by the chrome client's progress callback and finished
     * on page end.
     */
    protected SoonWebProgress mProgress;
    /**
     * Owner-supplied adapters, null until their setters run; the fixed clients read these fields
     * on every event, so setting them after construction still takes effect.
     */
    protected SoonWebChromeClientAdapter mSoonWebChromeClientAdapter;
    protected SoonWebViewClientAdapter mSoonWebViewClientAdapter;
    protected SoonWebChromeClient mSoonWebChromeClient;
    protected SoonWebViewClient mSoonWebViewClient;
    /**
     * Cached picker bridge, either set directly or resolved lazily by the chrome adapter.
     */
    protected SoonWebUploadPic mSoonWebUploadPic;

    public SoonWebView(Context context) {
        this(context, null);
    }

    public SoonWebView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SoonWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        // getFixedContext() is static because nothing on the instance may run before super();
        // initView() then receives the caller's original context.
        super(getFixedContext(context), attrs, defStyleAttr);
        initView(context);
        initWebViewSettings();
    }

    /**
     * 清空cookie
     */
    public static void clear() {
        // The sync manager must be created before CookieManager is used on the pre-Lollipop path,
        // which calls its getInstance().sync().
        CookieSyncManager.createInstance(BaseApp.getApp().getApplicationContext());
        CookieManager cookieManager = CookieManager.getInstance();
        // Both branches remove session and persistent cookies; Lollipop and later persist through
        // flush(), older versions through CookieSyncManager.sync().
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            cookieManager.removeSessionCookies(null);//移除
            cookieManager.removeAllCookie();
            cookieManager.flush();
        } else {
            cookieManager.removeSessionCookies(null);//移除
            cookieManager.removeAllCookie();
            CookieSyncManager.getInstance().sync();
        }
        WebStorage.getInstance().deleteAllData();
    }

    private static Context getFixedContext(Context context) {
        // Only API 21 and 22 get a fresh configuration context; on other levels the given context
        // is used as is.
        if (Build.VERSION.SDK_INT >= 21 && Build.VERSION.SDK_INT < 23) {
            return context.createConfigurationContext(new Configuration());
        }
        return context;
    }

    public static String getUserAgentString(String old) {
        StringBuilder userAgent = new StringBuilder(old);
        userAgent.append(":jianyeplus");
        userAgent.append(",appversion@android" + BaseRequest.version());
        userAgent.append(",org@" + BaseRequest.orgId());
        // Every host the page reaches sees the user agent, so the token and user id fields stay
        // empty, as when signed out; the app's own pages get the token in their URL (SoonWebController).
        userAgent.append(",token@");
        userAgent.append(",uid@");
        return userAgent.toString();
    }

    public static void init(Context context) {
        // Pre-initialisation runs only while the core is not ready; the service is started on
        // every call, but an already-running service does not repeat its onCreate().
        if (!QbSdk.isTbsCoreInited()) {
            QbSdk.preInit(context.getApplicationContext(),null);
        }
        Intent intent = new Intent(context, AdvanceLoadX5Service.class);
        context.startService(intent);
    }

    private void initWebViewSettings() {
        WebSettings settings = this.getSettings();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Compatibility mode blocks plain-http scripts on a secure page but still loads images,
            // such as a picked picture the page shows through the upload scheme (http).
            settings.setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        // 100 means 100 percent; setTextZoom() below can change it for each view.
        settings.setTextZoom(100);
        settings.setJavaScriptEnabled(true);
        settings.setBlockNetworkImage(false);
        settings.setLoadsImagesAutomatically(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        // Only plain file access is on here; access from file URLs stays off until
        // setAllowFileAccess() is called.
        settings.setAllowFileAccess(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        // 页面自适应手机屏幕
        settings.setUseWideViewPort(true);
        // 支持多窗口
        settings.setSupportMultipleWindows(true);
        settings.setLoadWithOverviewMode(true);
        // 不显示缩放按钮
        settings.setDisplayZoomControls(false);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setDatabasePath(this.getContext().getFilesDir().getAbsolutePath()
            + APP_DOM_CACHE);
        //启用地理定位
        settings.setGeolocationEnabled(true);
        // 开启应用程序缓存
        settings.setAppCacheEnabled(true);
        // 设置缓存路径
        settings.setAppCachePath(getContext().getFilesDir().getAbsolutePath()
            + APP_CACAHE_DIRNAME);
        // 8 * 1024 * 1024 = 8388608 bytes, an 8 MiB cap.
        settings.setAppCacheMaxSize(8 * 1024 * 1024);// 设置缓存最大限制
        // 开启插件支持
        settings.setPluginState(WebSettings.PluginState.ON_DEMAND);
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        // 保存表单数据
        settings.setSaveFormData(true);
        // Runs last, so the settings' default user agent string is extended exactly once for each
        // view.
        setUserAgent(settings);
        CookieSyncManager.createInstance(this.getContext());
        CookieSyncManager.getInstance().sync();
    }

    private void setUserAgent(WebSettings settings) {
        String userAgent = getUserAgentString(settings.getUserAgentString());
        // The same string is set through both setter methods.
        settings.setUserAgent(userAgent);
        settings.setUserAgentString(userAgent);
    }

    @Override
    public void destroy() {
        // The view is hidden and its children removed before the engine is torn down.
        setVisibility(GONE);
        removeAllViews();
        super.destroy();
    }

    /**
     * Undoes the three zoom settings enabled in initWebViewSettings().
     */
    public void disableZoom() {
        WebSettings settings = this.getSettings();
        settings.setSupportZoom(false);
        settings.setDisplayZoomControls(false);
        settings.setBuiltInZoomControls(false);
    }

    public SoonWebChromeClient getSoonWebChromeClient() {
        return mSoonWebChromeClient;
    }

    public void hideProgressBar() {
        if (null != mProgress) {
            mProgress.hide();
        }
    }

    /**
     * Both clients are created once here and keep running for the view's life; each adapter method
     * either forwards to the owner's adapter or falls back to a default when none is set.
     */
    protected void initView(Context context) {

        this.mProgress = new SoonWebProgress(context);
        // The progress bar takes this view as a child, so the owner must place mProgress in its
        // layout, not the web view itself.
        this.mProgress.addView(this);

        this.mSoonWebChromeClient = new SoonWebChromeClient();
        this.mSoonWebChromeClient.setAdapter(new SoonWebChromeClientAdapter() {
            @Override
            public SoonWebUploadPic getSoonWebUploadPic() {
                // When an owner adapter exists, its value replaces the cached one even if that
                // value is null; a new instance is created only when the field is still null and
                // the context is an ActivityFrame.
                if (null != mSoonWebChromeClientAdapter) {
                    mSoonWebUploadPic = mSoonWebChromeClientAdapter.getSoonWebUploadPic();
                }
                if (null == mSoonWebUploadPic && getContext() instanceof ActivityFrame) {
                    mSoonWebUploadPic = new SoonWebUploadPic((ActivityFrame)getContext());
                }
                return mSoonWebUploadPic;
            }

            @Override
            public boolean isUseReceivedTitle() {
                if (null != mSoonWebChromeClientAdapter) {
                    return mSoonWebChromeClientAdapter.isUseReceivedTitle();
                }
                // Without an owner adapter, the page's own title is not used.
                return false;
            }

            @Override
            public void onProgressChanged(WebView webView, int newProgress) {
                if (null != mSoonWebChromeClientAdapter) {
                    mSoonWebChromeClientAdapter.onProgressChanged(webView, newProgress);
                }
                if (null != mProgress) {
                    mProgress.onProgressChanged(newProgress);
                }
            }

            @Override
            public void onReceivedTitle(String title) {
                if (null != mSoonWebChromeClientAdapter) {
                    mSoonWebChromeClientAdapter.onReceivedTitle(title);
                }
            }

            @Override
            public void requestPemission(PermissionRequest request, String[] resources) {
                if (null != mSoonWebChromeClientAdapter) {
                    mSoonWebChromeClientAdapter.requestPemission(request, resources);
                } else {
                    // With no adapter to decide, every permission request from the page is denied.
                    request.deny();
                }
            }

        });
        this.setWebChromeClient(this.mSoonWebChromeClient);

        this.mSoonWebViewClient = new SoonWebViewClient();
        this.mSoonWebViewClient.setAdapter(new SoonWebViewClientAdapter() {
            @Override
            public void distributeUrl(UrlParser urlParser) {
                if (null != mSoonWebViewClientAdapter) {
                    mSoonWebViewClientAdapter.distributeUrl(urlParser);
                }
            }

            @Override
            public void dealTitleProtocol(UrlParser urlParser) {
                if (null != mSoonWebViewClientAdapter) {
                    mSoonWebViewClientAdapter.dealTitleProtocol(urlParser);
                }
            }

            @Override
            public String getCurrentUrl() {
                if (null != mSoonWebViewClientAdapter) {
                    return mSoonWebViewClientAdapter.getCurrentUrl();
                }
                return null;
            }

            @Override
            public boolean interceptUrl(String url) {
                if (null != mSoonWebViewClientAdapter) {
                    return mSoonWebViewClientAdapter.interceptUrl(url);
                }
                return false;
            }

            @Override
            public void onPageFinished(WebView webView, String url) {
                if (null != mSoonWebViewClientAdapter) {
                    mSoonWebViewClientAdapter.onPageFinished(webView, url);
                }
                if (null != mProgress) {
                    // The owner hears about the finished page before the progress bar finishes.
                    mProgress.finish();
                }
            }

            @Override
            public void shouldInterceptRequest(UrlParser urlParser) {
            }

            @Override
            public void toLoadUrl(String url) {
                if (null != mSoonWebViewClientAdapter) {
                    mSoonWebViewClientAdapter.toLoadUrl(url);
                }
            }
        });
        this.setWebViewClient(this.mSoonWebViewClient);

        // Scrollbars are drawn over the content instead of taking layout width.
        this.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);

    }

    /**
     * @param functionName JS 方法名
     * @param args         JS 方法 参数 1
     *                     loadUrl("javascript:" + functionName + "('"jsonString"')") ;
     */
    public void loadJs(String functionName, String... args) {
        // A null or empty args gives a call with no arguments, "javascript:fn()".
        if (null != args && args.length > 0) {
            ArrayList<String> strings = new ArrayList(args.length);
            for (int i = 0; i < args.length; i++) {
                strings.add(args[i]);
            }
            loadJs(functionName, strings);
        } else {
            String url = "javascript:" + functionName + "()";
            this.loadUrl(url);
        }
    }

    /**
     * @param functionName JS 方法名
     * @param args         JS 方法 参数 2
     */
    public void loadJs(String functionName, ArrayList<String> args) {
        // Arguments are joined as quoted strings: ("a", "b'c") gives "javascript:fn('a','b\'c')";
        // an empty list gives fn('') with one empty string.
        String jsonString = "";
        for (int i = 0; i < args.size(); i++) {
            if (i == args.size() - 1) {
                jsonString = jsonString + escapeJsString(args.get(i));
            } else {
                jsonString = jsonString + escapeJsString(args.get(i)) + "','";
            }
        }
        String url = "javascript:" + functionName + "('" + jsonString + "')";
        this.loadUrl(url);
    }

    // 转义参数，使其只能作为单引号字符串内容，不能跳出字符串
    private static String escapeJsString(String value) {
        if (value == null) {
            // The text "null" lands inside the quotes, so the function receives the string 'null',
            // not the JavaScript null value.
            return "null";
        }
        // Backslashes are doubled first so that the backslashes added for quotes and newlines are
        // not doubled again.
        return value.replace("\\", "\\\\").replace("'", "\\'")
            .replace("\n", "\\n").replace("\r", "\\r");
    }

    @Override
    public void onPause() {
        super.onPause();
        // pauseTimers() pauses layout, parsing and JavaScript timers for every web view in the
        // process, not only this one; onResume() restarts them.
        pauseTimers();
    }

    @Override
    public void onResume() {
        super.onResume();
        resumeTimers();
    }

    public void setAllowFileAccess() {
        // Once set, these file and content access flags stay on for this view's settings; the
        // upload interceptor calls this before serving a local picture.
        getSettings().setAllowUniversalAccessFromFileURLs(true);
        getSettings().setAllowFileAccessFromFileURLs(true);
        getSettings().setAllowFileAccess(true);
        getSettings().setAllowContentAccess(true);
    }

    /**
     * May be called at any time; the installed chrome client reads this field on each event.
     */
    public void setSoonWebChromeClientAdapter(SoonWebChromeClientAdapter soonWebChromeClientAdapter) {
        this.mSoonWebChromeClientAdapter = soonWebChromeClientAdapter;
    }

    public void setSoonWebUploadPic(SoonWebUploadPic soonWebUploadPic) {
        this.mSoonWebUploadPic = soonWebUploadPic;
    }

    public void setSoonWebViewClientAdapter(SoonWebViewClientAdapter soonWebViewClientAdapter) {
        this.mSoonWebViewClientAdapter = soonWebViewClientAdapter;
    }

    public void setTextZoom(int textZoom) {
        getSettings().setTextZoom(textZoom);
    }

    public static class AdvanceLoadX5Service extends Service {

        /**
         * Both callbacks are empty, so the results of X5 initialisation are ignored.
         */
        QbSdk.PreInitCallback cb = new QbSdk.PreInitCallback() {
            @Override
            public void onCoreInitFinished() {
            }

            @Override
            public void onViewInitFinished(boolean b) {
            }
        };

        private void initX5() {
            // The application context is used, so the initialisation does not hold on to the
            // service.
            QbSdk.initX5Environment(getApplicationContext(), cb);
        }

        @Override
        public void onCreate() {
            super.onCreate();
            initX5();
        }

        @Nullable
        @Override
        public IBinder onBind(Intent intent) {
            // Returning null means the service cannot be bound; it is only started by
            // SoonWebView.init().
            return null;
        }
    }

}
