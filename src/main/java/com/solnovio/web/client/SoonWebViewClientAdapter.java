package com.solnovio.web.client;

import com.renmetor.utils.UrlParser;
import com.tencent.smtt.sdk.WebView;

/**
 * webView事件监听器
 */
public abstract class SoonWebViewClientAdapter {

    /**
     * 获取当前加载的url
     *
     * @return 当前加载的url
     */
    public abstract String getCurrentUrl();

    /**
     * 加载指定的url
     *
     * @param url 需要进行加载的url
     */
    public abstract void toLoadUrl(String url);

    /**
     * 分发url到相应的handler进行处理
     *
     * @param parser url对象
     */
    public abstract void distributeUrl(UrlParser parser);

    /**
     * 分发url到相应的handler进行拦截
     */
    public abstract void shouldInterceptRequest(UrlParser parser);

    /**
     * 拦截并处理url
     *
     * @param url 需要进行处理的url
     * @return 是否已经拦截处理了该url
     */
    public abstract boolean interceptUrl(String url);


    /**
     * 对网页结束加载的监听
     *
     * @param url 结束加载的url
     */
    public void onPageFinished(WebView webView, String url) {

    }

    /**
     * 对处理h5标题的监听
     */
    public void dealTitleProtocol(UrlParser parser) {
    }

}
