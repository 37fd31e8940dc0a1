/*
 * WebView that applies fixed settings on construction and tags requests with app and session data.
 * Each constructor calls initWebViewSettings, which enables JavaScript, storage, caching, zoom and
 * geolocation and then appends app version, org and user id to the default user agent. loadUrl
 * adds query parameters (the token under three names when signed in, version, org, an app flag and
 * coordinates) and sends extra request headers, all read from the static BaseRequest values.
 * destroy hides and empties the view before the base teardown.
 */
package com.solnovio.home.activity.redpacket;

import static com.solnovio.plank.http.request.BaseRequest.clientId;
import static com.solnovio.plank.http.request.BaseRequest.latitude;
import static com.solnovio.plank.http.request.BaseRequest.longitude;
import static com.solnovio.plank.http.request.BaseRequest.orgId;
import static com.solnovio.plank.http.request.BaseRequest.token;
import static com.solnovio.plank.http.request.BaseRequest.userId;
import static com.solnovio.plank.http.request.BaseRequest.version;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.renmetor.utils.UrlBuilder;
import com.dorvilin.base.utils.StringUtils;

import java.util.HashMap;
import java.util.Map;

public class NormalWebView extends WebView {

    private static final String APP_CACAHE_DIRNAME = "/webcache";
    private static final String APP_DOM_CACHE = "/domcache";

    public NormalWebView(Context context) {
        super(context);
        initWebViewSettings();
    }

    public NormalWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initWebViewSettings();
    }

    public NormalWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initWebViewSettings();
    }

    /**
     * Extends the given agent string with comma-separated key@value fields, e.g.
     * "<default>:<tag>,appversion@android<version>,org@<org>,token@,uid@<user>".
     */
    public static String getUserAgentString(String originUserAgent) {
        StringBuilder builder = new StringBuilder(originUserAgent)
                .append(":jianyeplus");
        builder.append(",appversion@android" + version());
        builder.append(",org@" + orgId());
        // Every host the page reaches sees the user agent, so the token field stays empty, as when
        // signed out; the page's own host gets the token in its URL (loadUrl).
        builder.append(",token@");
        builder.append(",uid@" + userId());
        return builder.toString();
    }

    private void initWebViewSettings() {
        WebSettings mSettings = getSettings();
        // The mixed content setting exists only from Lollipop, hence the check; it lets HTTPS
        // pages load HTTP resources.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        mSettings.setCacheMode(WebSettings.LOAD_DEFAULT); //设置缓存
        mSettings.setTextZoom(100);
        mSettings.setJavaScriptEnabled(true);
        mSettings.setJavaScriptCanOpenWindowsAutomatically(true);  //支持通过JS打开新的窗口
        mSettings.setAllowFileAccess(true);   //设置可以访问文件
        mSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);  //窄列布局
        mSettings.setSupportZoom(true);  //支持缩放页面
        mSettings.setBuiltInZoomControls(true);  //内置缩放设备对象
        mSettings.setUseWideViewPort(true);   //自适应屏幕

        mSettings.setSupportMultipleWindows(true);  //多窗口
        mSettings.setLoadWithOverviewMode(true);  //缩小内容以适应屏幕宽度
        mSettings.setDomStorageEnabled(true);   // 开启 DOM storage API 功能
        mSettings.setDatabaseEnabled(true);    //开启 database storage API 功能
        // Database files go under the app's private files directory in /domcache; the application
        // cache uses /webcache there, capped at 8 MB (1024 * 1024 * 8 bytes).
        mSettings.setDatabasePath(getContext().getFilesDir().getAbsolutePath() + APP_DOM_CACHE);

        mSettings.setAppCacheEnabled(true);//开启 Application Caches 功能
        String cacheDirPath = getContext().getFilesDir().getAbsolutePath() + APP_CACAHE_DIRNAME;
        mSettings.setAppCachePath(cacheDirPath); //设置  Application Caches 缓存目录
        mSettings.setAppCacheMaxSize(1024 * 1024 * 8);

        mSettings.setGeolocationEnabled(true); //支持定位
        mSettings.setPluginState(WebSettings.PluginState.ON_DEMAND); //支持插件

        // 设置渲染优先级
        mSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);

        // 保存表单数据
        mSettings.setSaveFormData(true);

        // Reads the agent string from these same settings, so the appended fields build on the
        // WebView's default.
        setUserAgent(mSettings);
    }

    private void setUserAgent(WebSettings mSettings) {
        String ua = mSettings.getUserAgentString();
        ua = getUserAgentString(ua);
        mSettings.setUserAgentString(ua);
    }

    /**
     * 手动释放机内存
     */
    @Override
    public void destroy() {
        // Hides the view and detaches its children before the base teardown.
        setVisibility(GONE);
        removeAllViews();
        super.destroy();
    }

    @Override
    public void loadUrl(String originalURL) {
        // Every single-argument load gets the parameters below; the header map goes to the
        // two-argument loadUrl, which is not overridden, so the call does not loop back here.
        UrlBuilder builder = UrlBuilder.create(originalURL);
        String token = token();
        // With no token the three token parameters are left out; the others are added either way.
        if (StringUtils.isNotEmpty(token)) {
            // 如果使用url传递token，默认下方都传递
            builder.addParam("access_token", token);
            builder.addParam("accesstoken", token);
            builder.addParam("accessToken", token);
        }
        builder.addParam("appversion", "android" + version());
        builder.addParam("orgId", orgId());
        builder.addParam("isApp", "1");
        builder.addParam("lat", latitude());
        builder.addParam("lng", longitude());

        // Request headers; version and org repeat the query values under lowercase names,
        // alongside the client id.
        Map<String, String> map = new HashMap<>();
        map.put("jyo2o", "true");
        map.put("ajax", "true");
        map.put("appversion", "android" + version());
        map.put("orgid", orgId());
        map.put("clientid", clientId());
        loadUrl(builder.build(), map);
    }
}
