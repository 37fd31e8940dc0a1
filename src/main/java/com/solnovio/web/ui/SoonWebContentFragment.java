/*
 * Shows a builder's inline HTML in a fragment whose setup waits until it is first visible. On that
 * first visibility it configures the SoonWebView and attaches adapters. These pass URLs to a
 * SoonWebController or open them as new web pages through SoonWebBuilder, and then the content is
 * loaded. Only inline content is loaded, never the builder's URL. Closing, back blocking, the
 * title bar and share hooks do nothing here.
 */
package com.solnovio.web.ui;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import androidx.core.util.Pair;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.renmetor.utils.UrlParser;
import com.dorvilin.base.utils.StringUtils;
import com.solnovio.plank.bean.LiveShareBean;
import com.solnovio.plank.common.FragmentCommon;
import com.solnovio.web.R;
import com.solnovio.web.R2;
import com.solnovio.web.SoonProtocolScanner;
import com.solnovio.web.SoonWebBuilder;
import com.solnovio.web.SoonWebController;
import com.solnovio.web.SoonWebView;
import com.solnovio.web.client.SoonWebChromeClientAdapter;
import com.solnovio.web.client.SoonWebViewClientAdapter;
import com.solnovio.web.interfaces.IWebController;
import com.solnovio.web.interfaces.ProtocolActivityResult;
import com.tencent.smtt.export.external.interfaces.PermissionRequest;
import com.tencent.smtt.sdk.WebView;

import java.util.Map;

@Route(path = "/web/fragmentwebcontent")
public class SoonWebContentFragment extends FragmentCommon implements IWebController {

    @BindView(R2.id.soon_web)
    SoonWebView mSoonWeb;

    protected SoonWebController mSoonWebController;
    protected SoonWebBuilder mSoonWebBuilder;
    protected ProtocolActivityResult mActivityResult;
    /**
     * Counts finished page loads; onPageFinished reloads the content only while the count is below
     * 1.
     */
    protected int retryCount = 0;

    @Override
    protected void getBundleData(Bundle arguments) {
        super.getBundleData(arguments);
        // Arguments must carry a Config builder, because onFirstUserVisible dereferences it.
        mSoonWebBuilder = arguments.getParcelable("Config");
    }

    @Override
    protected int getRootViewResID() {
        return R.layout.web_fragment_web_content;
    }

    @Override
    public SoonWebView getSoonWebView() {
        return mSoonWeb;
    }

    @Override
    public FragmentManager getWebControllerFragmentManager() {
        // Child manager, so fragments the controller adds live under this fragment.
        return getChildFragmentManager();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (mActivityResult != null)
            mActivityResult.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroyView() {
        // The controller is torn down before super.onDestroyView, while the web view is still
        // bound.
        if (mSoonWebController != null) mSoonWebController.onDestory();
        super.onDestroyView();
    }

    @Override
    protected void onFirstUserVisible() {
        super.onFirstUserVisible();

        // Setup waits for first visibility, so mSoonWebController stays null until then.
        mSoonWeb.disableZoom();
        mSoonWeb.hideProgressBar();
        mSoonWeb.setTextZoom(mSoonWebBuilder.getTextZoom());

        // Nested scrolling exists only from API 21, hence the check; disabling it keeps scrolls
        // from passing to an outer scrolling parent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            mSoonWeb.setNestedScrollingEnabled(false);

        mSoonWebController = new SoonWebController(activity(), this);

        mSoonWeb.setSoonWebChromeClientAdapter(new SoonWebChromeClientAdapter() {
            @Override
            public boolean isUseReceivedTitle() {
                // The builder decides whether page titles are used; received titles go to
                // setCenterTitle, which is empty here.
                return mSoonWebBuilder.isUseReceivedTitle();
            }

            @Override
            public void onReceivedTitle(String title) {
                setCenterTitle(title);
            }

            @Override
            public void requestPemission(PermissionRequest request, String[] permissions) {
                FragmentActivity host = getActivity();
                // A detached or finishing host cannot show a dialog, so the request is denied at
                // once.
                if (host == null || host.isFinishing()) {
                    request.deny();
                    return;
                }
                new AlertDialog.Builder(host)
                        .setMessage(request.getOrigin() + " 请求使用设备权限（如摄像头、麦克风），是否允许？")
                        .setPositiveButton("允许", (dialog, which) -> request.grant(permissions))
                        .setNegativeButton("拒绝", (dialog, which) -> request.deny())
                        .setOnCancelListener(dialog -> request.deny())
                        .show();
            }
        });

        mSoonWeb.setSoonWebViewClientAdapter(new SoonWebViewClientAdapter() {
            @Override
            public void distributeUrl(UrlParser urlParser) {
                mSoonWebController.distribute(urlParser);
            }

            @Override
            public String getCurrentUrl() {
                return mSoonWebController.getCurrentUrl();
            }

            @Override
            public boolean interceptUrl(String url) {
                // Every intercepted URL opens as a new web page, and returning true keeps this
                // view on its own content.
                SoonWebBuilder.url(url).jump();
                return true;
            }

            @Override
            public void toLoadUrl(String url) {
                SoonWebBuilder.url(url).jump();
            }

            @Override
            public void onPageFinished(WebView webView, String s) {
                super.onPageFinished(webView, s);
                // Trace: the first finish sees 0, reloads the content and sets the count to 1. The
                // reload's finish sees 1, does not reload and sets 2, so the content loads twice
                // in all.
                if (retryCount < 1) { // 重复加载2次
                    onLoadData();
                }
                retryCount++;
            }

            // The title protocol and request interception are overridden to do nothing here.
            @Override
            public void dealTitleProtocol(UrlParser urlParser) {

            }

            @Override
            public void shouldInterceptRequest(UrlParser urlParser) {

            }
        });
        onLoadData();
    }

    private void onLoadData() {
        // Loads only inline HTML with a null base URL; empty content loads nothing, and the
        // builder's URL is never used.
        if (StringUtils.isNotEmpty(mSoonWebBuilder.getWebContent())) {
            mSoonWeb.loadDataWithBaseURL(null, mSoonWebBuilder.getWebContent(), "text/html", "UTF-8", null);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        mSoonWeb.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        mSoonWeb.onResume();
    }

    @Override
    public void registerActivityResult(ProtocolActivityResult activityResult) {
        this.mActivityResult = activityResult;
    }

    @Override
    public Map<String, Pair> registerProtocol() {
        return SoonProtocolScanner.getProtocol();
    }

    @Override
    public void unRegisterActivityResult() {
        mActivityResult = null;
    }

    @Override
    public boolean isShowTitleBar() {
        // This fragment shows no title bar and no back button.
        return false;
    }

    @Override
    public boolean isShowTitleBarBack() {
        return false;
    }

    @Override
    public String bindTitleBarText() {
        return null;
    }

    @Override
    public FragmentActivity getFragmentActivityController() {
        // The fragment, not an activity, is the controller host.
        return null;
    }

    @Override
    public Fragment getFragmentController() {
        return this;
    }

    /**
     * Closing, titles, back blocking, title bar, share and cart hooks are no-ops here.
     */
    @Override
    public void closePage() {

    }

    @Override
    public void setCenterTitle(String title) {

    }

    @Override
    public void setCanBackPressed(boolean canBackPressed) {

    }

    @Override
    public void showTitleBar(boolean show) {

    }

    @Override
    public void setShareIconShow(boolean show) {

    }

    @Override
    public void setShopCarShow(boolean show) {

    }

    @Override
    public boolean setStatusBarColor(String color) {
        // Returns false: the status bar color is not handled.
        return false;
    }

    @Override
    public void setShareInfo(LiveShareBean shareInfo) {

    }
}
