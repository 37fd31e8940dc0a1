/*
 * Bridges the web view's chrome callbacks to an optional SoonWebChromeClientAdapter set through
 * setAdapter. With no adapter set, each callback that uses one does nothing or returns false.
 * Progress updates are posted to the view's thread before they reach the adapter, and titles are
 * filtered before they are passed on. Geolocation prompts are wrapped as a PermissionRequest so
 * they go through the same adapter permission path as other device permissions. File-chooser calls
 * go to the adapter's upload helper when it supplies one, and pages asking for a new window get a
 * throwaway view whose navigations are redirected through SoonWebBuilder.
 */
package com.solnovio.web.client;

import android.net.Uri;
import android.os.Message;

import com.dorvilin.base.utils.StringUtils;
import com.solnovio.web.SoonWebBuilder;
import com.solnovio.web.SoonWebView;
import com.tencent.smtt.export.external.interfaces.GeolocationPermissionsCallback;
import com.tencent.smtt.export.external.interfaces.PermissionRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

public class SoonWebChromeClient extends WebChromeClient {

    private SoonWebChromeClientAdapter mAdapter;

    @Override
    public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
        // The result message carries the transport the engine is waiting on. The new view must be
        // set on it and the message sent, or the new-window request is never completed.
        WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
        SoonWebView newView = new SoonWebView(view.getContext());
        // The child view never shows content itself. Any URL it is asked to load is opened through
        // SoonWebBuilder, and returning true cancels the load inside the child.
        newView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                SoonWebBuilder.url(url).jump();
                return true;
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webview, WebResourceRequest request) {
                SoonWebBuilder.url(request.getUrl().toString()).jump();
                return true;
            }
        });
        transport.setWebView(newView);
        resultMsg.sendToTarget();
        return true;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        if (mAdapter == null)
            return;
        // Posting defers the adapter call to the view's message queue, so the adapter runs on the
        // view's thread after this callback returns.
        view.post(new Runnable() {
            @Override
            public void run() {
                mAdapter.onProgressChanged(view, newProgress);
            }
        });
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        if (mAdapter == null)
            return;
        if (mAdapter.isUseReceivedTitle() && StringUtils.isNotEmpty(title) && !view.getUrl().contains(title)) {
            mAdapter.onReceivedTitle(title);
        }
    }

    @Override
    public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissionsCallback callback) {
        super.onGeolocationPermissionsShowPrompt(origin, callback);
        // 定位同其它设备权限一样先问用户，用户允许后才交给该网页
        onPermissionRequest(new PermissionRequest() {
            @Override
            public Uri getOrigin() {
                return Uri.parse(origin);
            }

            @Override
            public String[] getResources() {
                // The resource list is empty. Grant and deny both answer the geolocation callback
                // with retain set to false, so the answer is not remembered.
                return new String[0];
            }

            @Override
            public void grant(String[] resources) {
                callback.invoke(origin, true, false);
            }

            @Override
            public void deny() {
                callback.invoke(origin, false, false);
            }
        });
    }

    @Override
    public void onPermissionRequest(PermissionRequest request) {
        if(null != mAdapter){
            mAdapter.requestPemission(request,request.getResources());
        }
    }


    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                     FileChooserParams fileChooserParams) {
        // Returning true tells the engine the callback will be answered later by the upload
        // helper. Returning false leaves the request to the engine's default handling.
        if(mAdapter != null && mAdapter.getSoonWebUploadPic() != null) {
            mAdapter.getSoonWebUploadPic().onShowFileChooser(webView, filePathCallback, fileChooserParams);
            return true;
        }
        return false;
    }

    @Override
    public void openFileChooser(ValueCallback<Uri> filePathCallback, String acceptType, String capture) {
        if(mAdapter != null && mAdapter.getSoonWebUploadPic() != null) {
            mAdapter.getSoonWebUploadPic().openFileChooser(filePathCallback, acceptType, capture);
        }
    }

    public void setAdapter(SoonWebChromeClientAdapter adapter){
        mAdapter = adapter;
    }
}
