/*
 * Connects one SoonWebView host (an IWebController) to the app's custom URL protocols and to page
 * loading. A registry keyed by scheme plus host maps protocol URLs to IWebProtocol handlers.
 * distribute looks up a parsed URL there and runs the handler, then the close-page check, on the
 * UI thread. loadUrl filters URLs through the interceptor, adds common query parameters and, for
 * the app's own hosts only, the access token. It then loads the page with fixed headers and
 * records the current URL, which also passes http links to an HttpProtocol.
 */
package com.solnovio.web;

import android.net.Uri;
import android.text.TextUtils;

import androidx.core.util.Pair;

import com.renmetor.utils.UrlBuilder;
import com.renmetor.utils.UrlParser;
import com.dorvilin.base.frame.activity.ActivityFrame;
import com.dorvilin.base.utils.StringUtils;
import com.dorvilin.base.utils.ToolUtils;
import com.frame.log.SoonLog;
import com.solnovio.plank.http.request.BaseRequest;
import com.solnovio.plank.http.url.BaseUrl;
import com.solnovio.plank.utils.H5PathUtils;
import com.solnovio.web.client.SoonWebInterceptImpl;
import com.solnovio.web.interfaces.ISoonWebIntercept;
import com.solnovio.web.interfaces.IWebController;
import com.solnovio.web.interfaces.IWebProtocol;
import com.solnovio.web.protocol.HttpProtocol;
import com.tencent.smtt.sdk.WebBackForwardList;
import com.tencent.smtt.sdk.WebHistoryItem;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * 处理SoonWebView 中传进来的网页协议，网址为协议，解析出IProtocol处理。
 */
public class SoonWebController {

    /**
     * Decides which URLs loadUrl must not load; it is built over the same weak activity reference.
     */
    private ISoonWebIntercept mSoonWebIntercept;

    /**
     * Always this; it is passed to protocols as the controller from inside the UI-thread lambda.
     */
    private SoonWebController mHelper;

    /**
     * Held weakly so the controller does not keep a finished activity alive; each use first checks
     * it with ToolUtils.isNotFinish.
     */
    private WeakReference<ActivityFrame> mActivity;

    // 键为协议的scheme和host加起来组成的key，值为协议的缓存
    private Map<String, Pair> protocolMap = new HashMap<>();

    // 对含有SoonWebView的Activity和Fragment的抽象
    private IWebController mWebController;

    private String mCurrentUrl;

    /**
     * Fixed request headers sent with every loadUrl, filled once by initMap during construction.
     */
    private Map<String,String> userInfoMap = new HashMap<>();

    public SoonWebController(ActivityFrame activity, IWebController controller) {
        // A controller is required because protocol registration, page loading and page closing
        // all go through it.
        if(controller == null) {
            throw new RuntimeException("IWebController 不能为null!");
        }

        mCurrentUrl = "";
        this.mActivity = new WeakReference<>(activity);
        mSoonWebIntercept = new SoonWebInterceptImpl(mActivity);
        mHelper = this;
        mWebController = controller;

        initMap();
        initProtocol();
    }

    /**
     * 网页加载请求头中的 header 信息
     */
    private void initMap() {

        if (userInfoMap == null)
            userInfoMap = new HashMap<>();

        userInfoMap.put("jyo2o", "true");
        userInfoMap.put("ajax", "true");
        userInfoMap.put("appversion", "android" + BaseRequest.version());
        userInfoMap.put("orgid", BaseRequest.orgId());
        userInfoMap.put("clientid",BaseRequest.clientId());

    }

    private void initProtocol() {
        if (null == protocolMap) {
            protocolMap = new HashMap<>();
        }else {
            protocolMap.clear();
        }

        // Scanned protocols are added only when the controller registers at least one of its own.
        // With a null or empty map, the registry stays empty until register is called. Controller
        // entries are put last, so they replace scanned ones that have the same key.
        Map<String, Pair> map = mWebController.registerProtocol();
        if (map != null && !map.isEmpty()) {
            protocolMap.putAll(SoonProtocolScanner.getProtocol());
            protocolMap.putAll(map);
        }
    }

    /**
     * 处理WebProtocol 解析之后的 内部协议内可以往外层原生页面通信的事件
     */
    public void controllerHandleUrl(UrlParser uri) {
        String closePage = uri.getParamOrDefault("_closeCurrentPage", "0");
        // A handled protocol URL carrying _closeCurrentPage=1 closes the hosting page, except when
        // its host is topay.
        if (StringUtils.isEquals("1", closePage)) {
            Set<String> whiteSet = new HashSet<>();
            whiteSet.add("topay");
            if (!whiteSet.contains(uri.getHost())) {
                mWebController.closePage();
            }
        }
    }

    /**
     * 找出SoonWebView内的链接中的自定义协议，执行对应的方法
     *
     * @param uri 解析后的网页链接
     */
    public synchronized boolean distribute(UrlParser uri) {

        boolean isHandled = false;
        // Keys are plain concatenation without a separator (scheme app and host pay give apppay),
        // matching the key built in register.
        String schemeAndHost = uri.getScheme() + uri.getHost();
        if (protocolMap.containsKey(schemeAndHost)) {

            IWebProtocol protocol =  SoonProtocolScanner.findProtocolByKey(protocolMap, schemeAndHost);

            if (protocol != null) {
                //交给对应的协议在主线程处理
                if (mActivity != null && ToolUtils.isNotFinish(mActivity.get())) {
                    mActivity.get().runOnUiThread(() -> {
                        protocol.handleUrl(mActivity.get(), uri, mHelper);
                        controllerHandleUrl(uri);
                    });
                }
                isHandled = true;
            }
        }

        return isHandled;
    }

    public String getBackUrl() {
        String url = null;
        // Returns null when there is no history to go back to. The previous entry's original URL
        // is read before goBack, while the current index still points at the page being left.
        if (mWebController.getSoonWebView().canGoBack()) {
            WebBackForwardList history = mWebController.getSoonWebView().copyBackForwardList();
            int currentIndex = history.getCurrentIndex();
            final WebHistoryItem previousItem = history.getItemAtIndex(currentIndex - 1);
            url = previousItem.getOriginalUrl();
            mWebController.getSoonWebView().goBack();
        }

        return url;
    }

    public String getCurrentUrl() {
        return mCurrentUrl;
    }

    public IWebController getWebFragment() {
        return mWebController;
    }

    public boolean interceptUrl(String url) {
        // Without an interceptor, controller or activity reference, nothing is intercepted.
        if (null != mSoonWebIntercept && null != mWebController && null != mActivity) {
            return mSoonWebIntercept.interceptUrl(mWebController.getSoonWebView(), url);
        }
        return false;
    }

    /**
     * 直接加载一小段字符串 到网页中
     */
    public void loadData(String html) {
        mWebController.getSoonWebView().loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
    }

    // 执行js方法
    public void loadJs(String command, String ...values) {
        if(StringUtils.isNotEmpty(command)) {
            mWebController.getSoonWebView().loadJs(command, values);
        }
    }

    public void loadUrl(String url) {
        //拦截下不让加载指定URL
        if (null != mActivity && ToolUtils.isNotFinish(mActivity.get()) && StringUtils.isNotEmpty(url) && !interceptUrl(url)) {
            UrlBuilder uri = UrlBuilder.create(url);
            String accessToken = BaseRequest.token();
            // The token is sent only to hosts accepted by isOwnHost, and is skipped when it is
            // empty.
            if(StringUtils.isNotEmpty(accessToken) && isOwnHost(url)) {
                uri.addParam("access_token", accessToken);
                uri.addParam("accesstoken", accessToken);
                uri.addParam("accessToken", accessToken);
            }
            uri.addParam("appversion", "android" + BaseRequest.version());
            uri.addParam("cityId", BaseRequest.clientId());
            uri.addParam("orgId", BaseRequest.orgId());
            uri.addParam("isApp","1");
            uri.addParam("lat",BaseRequest.latitude());
            uri.addParam("lng",BaseRequest.longitude());

            String tempUrl = uri.build();

            // The headers are a fresh copy of userInfoMap plus a Referer set to the final URL with
            // all added parameters.
            Map<String,String> headerMap = new HashMap<>();
            headerMap.putAll(userInfoMap);
            headerMap.put("Referer", tempUrl);

            mWebController.getSoonWebView().loadUrl(tempUrl,headerMap);

            // The current URL is the built one with parameters, while the log records the URL as
            // it was passed in.
            setCurrentUrl(tempUrl);
            SoonLog.web().append("打开网页链接：").append(url).v();
        }
    }

    /**
     * 令牌只发给应用自己网页所在的域名（接口、商城与H5地址），其它网站不带令牌
     */
    public static boolean isOwnHost(String url) {
        String host = Uri.parse(url).getHost();
        for (String ownUrl : new String[]{BaseUrl.TEST_URL, BaseUrl.TEST_MALL_URL, H5PathUtils.KEFU_H5_URL}) {
            if (host != null && host.equalsIgnoreCase(Uri.parse(ownUrl).getHost())) {
                return true;
            }
        }
        return false;
    }

    public void onDestory() {
        if (null != mWebController.getSoonWebView()) {
            mWebController.getSoonWebView().destroy();
        }
        if (null != protocolMap) {
            protocolMap.clear();
        }
    }

    // 注册协议，【动态注册】
    public void register(IWebProtocol protocol) {
        // Uses the same scheme-plus-host key as distribute; registering again for a key replaces
        // the earlier handler.
        String key = protocol.scheme() + protocol.host();
        protocolMap.put(key, Pair.create(protocol.getClass().getName(), protocol));
    }

    public void setCurrentUrl(String url) {
        // Null or empty becomes "", so getCurrentUrl never returns null.
        mCurrentUrl = TextUtils.isEmpty(url) ? "" : url;

        //自定义浏览器，打开WEB网页的逻辑
        mHttpUri.setUrl(url);
        if (HttpProtocol.isHttp(url) && null != mActivity && ToolUtils.isNotFinish(mActivity.get())) {
            //交由 HttpProtocol 处理网页链接
            mHttpProtocol.handleUrl(mActivity.get(), mHttpUri, this);
        }
    }

    /**
     * Declared after setCurrentUrl but initialized with the other fields before the constructor
     * body runs, so both exist when setCurrentUrl is first called.
     */
    private HttpProtocol mHttpProtocol = new HttpProtocol();
    private UrlParser mHttpUri = new UrlParser();
}
