/*
 * Connects the web view's loading callbacks to an optional SoonWebViewClientAdapter set through
 * setAdapter. Navigations go through overideUrl, which lets the adapter claim a URL and cancel the
 * load. Each resource request is first offered to SoonWebUploadPic. Otherwise its URL is posted to
 * the view's thread and sorted: native API title URLs, other native API URLs and ordinary URLs
 * each reach a different adapter method, while the engine still loads the resource normally.
 * Page-finished events are also posted to the adapter, and any SSL error cancels the load.
 */
package com.solnovio.web.client;

import android.graphics.Bitmap;

import com.renmetor.utils.UrlParser;
import com.dorvilin.base.utils.StringUtils;
import com.frame.log.SoonLog;
import com.solnovio.web.SoonWebUploadPic;
import com.solnovio.web.protocol.NativeApiProtocol;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

public class SoonWebViewClient extends WebViewClient {

    private SoonWebViewClientAdapter mAdapter;

    /**
     * Each URL is logged first. The method returns true only if an adapter and a view exist and
     * the adapter claims the URL. An exception from the adapter is swallowed and treated as not
     * handled, so the engine goes on loading the URL.
     */
    private boolean overideUrl(WebView view, String url) {
        try {
            SoonLog.web().append("overideUrl:").append(url).v();
            if (mAdapter != null && view != null && mAdapter.interceptUrl(url)) {
                SoonLog.web().append("interceptUrl:").append(url).v();
                return true;
            }
        } catch (Exception e) {
            return false;
        }
        return false;
    }

    private boolean isIdenticalUrl(String url) {
        boolean result = false;
        try {
            if (StringUtils.isNotEmpty(mAdapter.getCurrentUrl())) {
                String[] last = mAdapter.getCurrentUrl().split("\\?");
                String[] curr = url.split("\\?");
                if (null != last && null != curr && last.length > 0 && curr.length > 0 && StringUtils.isEqualsIgnoreCase(last[0], curr[0])) {
                    result = true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(final WebView view, WebResourceRequest request) {
        // A non-null response from the upload helper is served directly and skips the adapter
        // dispatch in the string overload.
        WebResourceResponse webResourceResponse = SoonWebUploadPic.shouldInterceptRequest(view, request);
        if(webResourceResponse == null) {
            return this.shouldInterceptRequest(view, request.getUrl().toString());
        } else {
            return webResourceResponse;
        }
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(final WebView view, final String url) {
        // The dispatch is posted to the view so that adapter methods run on the view's thread. The
        // adapter is checked inside the runnable because it is read only when the runnable runs.
        view.post(new Runnable() {
            @Override
            public void run() {
                if (mAdapter == null)
                    return;
                if (NativeApiProtocol.isNativeApi(url)) {
                    if(NativeApiProtocol.isTitleBar(url)){
                        mAdapter.dealTitleProtocol(new UrlParser(url));
                    }else  {
                        mAdapter.distributeUrl(new UrlParser(url));
                    }
                }else{
                    mAdapter.shouldInterceptRequest(new UrlParser(url));
                }
                SoonLog.web().append("shouldInterceptRequest:").append(url).v();
            }
        });
        // The dispatch only observes the URL. The default result is returned, so the adapter
        // cannot change what is loaded.
        return super.shouldInterceptRequest(view, url);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        SoonLog.web().append("onPageStarted:").append(url).v();

    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        SoonLog.web().append("onPageFinished:").append(url).v();
        // Logging happens before this check, so finished pages are logged even without an adapter.
        // The adapter call is posted to the view's queue.
        if (view == null || mAdapter == null)
            return;
        view.post(new Runnable() {
            @Override
            public void run() {
                mAdapter.onPageFinished(view, url);
            }
        });
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, final String url) {
        // Returning true cancels the navigation; otherwise the default handling decides.
        if (overideUrl(view, url))
            return true;
        return super.shouldOverrideUrlLoading(view, url);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        final String url = request.getUrl().toString();
        if (overideUrl(view, url))
            return true;
        return super.shouldOverrideUrlLoading(view, request);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(view, request, error);
    }

    @Override
    public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
        super.onReceivedHttpError(view, request, errorResponse);
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // 证书校验失败时不继续加载
        handler.cancel();
    }

    public void setAdapter(SoonWebViewClientAdapter adapter) {
        mAdapter = adapter;
    }
}
