/*
 * Shows a red-packet web page in a WebView and closes this screen or routes elsewhere based on
 * marker strings in the URLs the page requests. onInitStart reads the URL from the intent,
 * remembers its host, appends the access token and loads it. MyWebViewClient then uses page
 * starts, finishes and errors to drive a progress dialog, and scans every requested URL for close
 * and wallet markers. shouldOverrideUrlLoading re-adds the token only for links on the remembered
 * host, which isTokenHost checks. onDestroy tears down the dialog and the WebView.
 */
package com.solnovio.home.activity.redpacket;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.renmetor.utils.UrlBuilder;
import com.dorvilin.base.frame.dialog.CustomProgressDialog;
import com.dorvilin.base.frame.event.EventUtils;
import com.dorvilin.base.utils.ToastUtils;
import com.dorvilin.router.RouterUserCenter;
import com.dorvilin.router.RouterWeb;
import com.frame.log.FLog;
import com.solnovio.common.globaldialog.GlobalDialogActivity;
import com.solnovio.home.R;
import com.solnovio.plank.http.request.BaseRequest;
import com.solnovio.plank.router.service.IWebService;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class RedPacketShowActivity extends GlobalDialogActivity {

    @BindView(R.id.mywebview)
    NormalWebView mywebview;
    /**
     * Progress dialog shown while a page loads; it is replaced on each page start and set to null
     * once dismissed.
     */
    private CustomProgressDialog customProgressDialog;
    /**
     * True only between a page finish and the next page start, so an HBOpen_close request closes
     * the screen only after a page has fully loaded.
     */
    private boolean loadedSuccessful = false;
    /**
     * Host of the intent URL, read before the token is appended; isTokenHost compares each link's
     * host against it.
     */
    private String tokenHost;

    /**
     * Intent extra key for the page URL that onInitStart loads.
     */
    public static String URLKEY = "red_packet_url_key";

    /**
     * Dismisses only when the dialog has an owner activity that is not finishing; onPageStarted
     * sets that owner, so its dialogs pass. When the check fails, the field keeps its reference
     * and onDestroy dismisses the dialog instead.
     */
    public void dismissDialog(Dialog dialog) {
        if (dialog != null && dialog.getOwnerActivity() != null && !dialog.getOwnerActivity().isFinishing()) {
            dialog.dismiss();
            customProgressDialog = null;
        }
    }

    @Override
    protected int getRootViewResID() {
        return R.layout.home_action_red_package;
    }

    @Override
    protected void onDestroy() {
        // The dialog is dismissed before super.onDestroy so it does not outlive the window; the
        // WebView is then cleared of child views, destroyed, and the field is nulled.
        if (customProgressDialog != null) {
            customProgressDialog.dismiss();
            customProgressDialog = null;
        }
        super.onDestroy();
        try {
            if (mywebview != null) {
                mywebview.removeAllViews();
                mywebview.destroy();
                mywebview = null;
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onInitStart() {
        // An absent or empty URL closes the activity before any WebView setup.
        String url = getIntent().getStringExtra(URLKEY);
        if (TextUtils.isEmpty(url)) {
            finish();
            return;
        }
        mywebview.getSettings().setJavaScriptEnabled(true);
        mywebview.setBackgroundColor(getResources().getColor(R.color.transparent));
        mywebview.setWebViewClient(new MyWebViewClient());
        mywebview.setWebChromeClient(new MyWebChromClient());
        // The host comes from the raw URL, so later token checks match the host of the first load.
        tokenHost = TextUtils.isEmpty(url) ? null : Uri.parse(url).getHost();
        url = UrlBuilder.appendAccessToken(url, BaseRequest.token());
        mywebview.loadUrl(url);
        FLog.log().append("打开红包页面：").append(url).v();
    }

    private class MyWebViewClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            loadedSuccessful = true;
            dismissDialog(customProgressDialog);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // Each navigation resets the loaded flag and swaps any open dialog for a new one;
            // setting the owner activity lets dismissDialog accept it later.
            loadedSuccessful = false;
            dismissDialog(customProgressDialog);
            try {
                customProgressDialog = new CustomProgressDialog(RedPacketShowActivity.this);
                customProgressDialog.setOwnerActivity(RedPacketShowActivity.this);
                customProgressDialog.show();
            } catch (Exception e) {
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            ToastUtils.get().shortToast("加载失败");
            dismissDialog(customProgressDialog);
            finish();
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            // WebView calls this method off the UI thread, so finishing and event posting are
            // handed to the UI thread. A URL containing HB_view_close closes the screen and asks
            // the home page to hide its red packet.
            if (url.contains("HB_view_close")) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                        //通知首页隐藏红包
                        EventUtils.postDefult("EVENT_HIDE_HOME_HONGBAO");
                    }
                });
            }
            // HB_view_close also contains HB_view, so the else-if excludes it and the same URL is
            // not handled twice.
            if (url.contains("HBOpen_close") && loadedSuccessful) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                });
            } else if (url.contains("HB_view") && !url.contains("HB_view_close")) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                        //通知首页隐藏红包
                        EventUtils.postDefult("EVENT_HIDE_HOME_HONGBAO");
                        // Query parts come from splitting the whole URL on &, so at least two
                        // parts are needed. Example: ...HB_view?type=01&walleth5url=X splits into
                        // parts ending in type=01 and walleth5url=X, which gives mType 01 and
                        // mH5URL X. A key with an empty value, such as a trailing type=, splits
                        // into one piece and is ignored.
                        String[] split = url.split("&");
                        String mType = null;
                        String mH5URL = null;
                        String mJycoin = null;
                        if (split.length >= 2) {
                            for (String value : split) {
                                if (value.contains("type=")) {
                                    String[] typeStr = value.split("type=");
                                    if (typeStr.length == 2) {
                                        mType = typeStr[1];
                                    }
                                } else if (value.contains("walleth5url=")) {
                                    String[] walleth5urlStr = value.split("walleth5url=");
                                    if (walleth5urlStr.length == 2) {
                                        mH5URL = walleth5urlStr[1];
                                    }
                                } else if (value.contains("jycoin=")) {
                                    String[] jycoinStr = value.split("jycoin=");
                                    if (jycoinStr.length == 2) {
                                        mJycoin = jycoinStr[1];
                                    }
                                }
                            }
                        }
                        // Type 01 opens the URL-decoded wallet page when one was given. Type 02
                        // with a jycoin value does nothing more. Any other type, type 02 without
                        // jycoin, or no type at all opens the wallet screen.
                        if (!TextUtils.isEmpty(mType)) {
                            if (mType.equals("01")) {
                                //跳转钱包h5页面
                                if (!TextUtils.isEmpty(mH5URL)) {
                                    try {
                                        IWebService webService = RouterWeb.getWebService();
                                        if (webService != null) {
                                            webService.url(URLDecoder.decode(mH5URL, "UTF-8")).jump();
                                        }
                                    } catch (UnsupportedEncodingException e1) {
                                        e1.printStackTrace();
                                    }
                                }
                            } else if (!mType.equals("02") || TextUtils.isEmpty(mJycoin)) {//跳转钱包
                                RouterUserCenter.mineWallet().navigation();
                            }
                        } else {//跳转钱包
                            RouterUserCenter.mineWallet().navigation();
                        }
                    }
                });
            }
            // receiveLuckmoneyWeb only hides the home red packet and leaves this screen open.
            if (url.contains("receiveLuckmoneyWeb")) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        //通知首页隐藏红包
                        EventUtils.postDefult("EVENT_HIDE_HOME_HONGBAO");
                    }
                });
            }
            // Every request still loads normally; the markers are only observed, never blocked.
            return super.shouldInterceptRequest(view, url);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // The token is appended only for the original host. NormalWebView.loadUrl adds it to any
            // URL, so another host is left to WebView and never receives it.
            if (!isTokenHost(url)) {
                return false;
            }
            // After the tokened URL is loaded here, returning true stops WebView's own load of the
            // bare link.
            url = UrlBuilder.appendAccessToken(url, BaseRequest.token());
            mywebview.loadUrl(url);
            return true;
        }
    }

    /**
     * Hosts compare case-insensitively. With no stored host, a null URL, or a URL without a host
     * such as a relative path, the result is false and no token is added.
     */
    private boolean isTokenHost(String url) {
        if (tokenHost == null || url == null) {
            return false;
        }
        String host = Uri.parse(url).getHost();
        return host != null && host.equalsIgnoreCase(tokenHost);
    }

    private class MyWebChromClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            // Progress of 60 or more hides the dialog before onPageFinished fires.
            if (newProgress >= 60) {
                dismissDialog(customProgressDialog);
            }
        }
    }
}
