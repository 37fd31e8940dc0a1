/*
 * Shows a web page or inline HTML in a transparent activity with no title, and sends its URLs and
 * red-packet links on to app actions. Callers hand a SoonWebBuilder to addWebBuilder. It navigates
 * here after a 500 ms delay, or, while pause() has set the class-wide lock flag, it queues the
 * builder until resume() drains the queue. Once started, the activity reads the builder from its
 * intent, wires chrome and view-client adapters to a SoonWebController, and loads the builder's
 * content or URL. Through the IWebController methods the controller can register result callbacks,
 * block back presses or close the page. The title, share and status-bar hooks do nothing here.
 */
package com.solnovio.web.ui;

import android.app.AlertDialog;
import android.app.FragmentManager;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;

import androidx.core.util.Pair;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.renmetor.utils.UrlParser;
import com.dorvilin.BaseApp;
import com.dorvilin.base.frame.easyrouter.EasyRouter;
import com.dorvilin.base.frame.event.EventUtils;
import com.dorvilin.base.utils.StringUtils;
import com.dorvilin.router.RouterUserCenter;
import com.dorvilin.router.RouterWeb;
import com.dorvilin.ui.factory.ViewTools;
import com.solnovio.plank.bean.LiveShareBean;
import com.solnovio.plank.common.ActivityCommon;
import com.solnovio.plank.router.service.IWebService;
import com.solnovio.web.R;
import com.solnovio.web.R2;
import com.solnovio.web.SoonProtocolScanner;
import com.solnovio.web.SoonWebBuilder;
import com.solnovio.web.SoonWebController;
import com.solnovio.web.SoonWebView;
import com.solnovio.web.client.SoonWebChromeClient;
import com.solnovio.web.client.SoonWebChromeClientAdapter;
import com.solnovio.web.client.SoonWebViewClient;
import com.solnovio.web.client.SoonWebViewClientAdapter;
import com.solnovio.web.interfaces.IWebController;
import com.solnovio.web.interfaces.ProtocolActivityResult;
import com.tencent.smtt.export.external.interfaces.PermissionRequest;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.Map;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * <description> 为扩展 透明页面 设计
 * <p>
 * <br>================================================
 */
@Route(path = "/web/transparentweb")
public class ActivityTransparentH5 extends ActivityCommon implements IWebController {

    @BindView(R2.id.soon_web)
    SoonWebView mSoonWebView;

    /**
     * Back presses are honored only while this is true; pages change it through setCanBackPressed.
     */
    private boolean canBackPressed = true;
    private SoonWebChromeClient mChromeClient;
    private SoonWebViewClient mWebViewClient;
    private SoonWebController mSoonWebController;

    /**
     * Class-wide flag shared by every instance; while it is true, addWebBuilder queues builders
     * instead of showing them.
     */
    private static boolean isLock;
    /**
     * Created lazily on the first queued builder and touched only from the static synchronized
     * methods.
     */
    private static ConcurrentLinkedQueue<SoonWebBuilder> mLinkedQueue;

    private SoonWebBuilder mSoonWebBuilder;
    /**
     * Single slot: registering a new receiver replaces the previous one, and
     * unRegisterActivityResult clears it.
     */
    private ProtocolActivityResult mProtocolActivityResult;       // 协议回传接口

    /**
     * Result reported to the caller on every finish, distinct from the standard OK (-1) and
     * canceled (0) codes.
     */
    private static final int RESULT_CODE = -999;

    /**
     * Null builders are ignored. Example: after pause(), calls with builders A then B queue them
     * in that order, and a later resume() shows A and then B.
     */
    public static synchronized void addWebBuilder(SoonWebBuilder webBuilder) {
        if (webBuilder != null) {
            if (!isLock) showUrl(webBuilder);
            else {
                if (mLinkedQueue == null) mLinkedQueue = new ConcurrentLinkedQueue<>();
                mLinkedQueue.offer(webBuilder);
            }
        }
    }

    /**
     * Tests markers in the intercepted URL in order, so HB_view_close is checked before the
     * broader HB_view it contains. Closing markers finish the page, and HB_view also opens a
     * wallet target.
     */
    private void handleRedPacket(UrlParser urlParser) {
        String url = urlParser.getUrl();
        if (url.contains("HB_view_close")) {              //关闭红包页
            finish();
            EventUtils.postDefult("EVENT_HIDE_HOME_HONGBAO");
        } else if (url.contains("HBOpen_close")) {     //拆完点关闭钱包
            finish();
        } else if (url.contains("HB_view") && !url.contains("HB_view_close")) {
            finish();
            EventUtils.postDefult("EVENT_HIDE_HOME_HONGBAO");
            //红包按钮跳转
            String[] strArray = url.split("&");
            String type = null;
            String walletUrl = null;
            String json = null;
            if (strArray.length >= 2) {
                for (String item : strArray) {
                    if (item.contains("type=")) {
                        // Example: the piece type=01 splits into an empty string and 01, giving
                        // two parts; a piece holding the key twice gives three parts and is
                        // ignored.
                        String[] temp = item.split("type=");
                        if (temp.length == 2) {
                            type = temp[1];
                        }
                    } else if (item.contains("walleth5url=")) {
                        String[] temp = item.split("walleth5url=");
                        if (temp.length == 2) {
                            walletUrl = temp[1];
                        }
                    } else if (item.contains("jycoin=")) {
                        String[] temp = item.split("jycoin=");
                        if (temp.length == 2) {
                            json = temp[1];
                        }
                    }
                }
            }

            // Outcome by type: 01 opens the decoded wallet URL through the web service when one is
            // present. 02 with a jycoin value opens nothing here. Any other value, or 02 without
            // jycoin, opens the user-center wallet.
            if (!TextUtils.isEmpty(type)) {
                if (type.equals("01")) {
                    if (!TextUtils.isEmpty(walletUrl)) {
                        try {
                            IWebService service = RouterWeb.getWebService();
                            // Example: walleth5url=abc%2Fdef is decoded to abc/def before the
                            // jump; when no web service is available, the jump is skipped.
                            if (service != null)
                                service.url(URLDecoder.decode(walletUrl, "UTF-8")).jump();
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                    }

                } else if (!type.equals("02") || TextUtils.isEmpty(json)) {
                    RouterUserCenter.mineWallet().navigation();
                }
            } else {
                RouterUserCenter.mineWallet().navigation();
            }
        } else if (url.contains("receiveLuckmoneyWeb")) {
            // Posted through runOnUiThread so the event goes out on the main thread whichever
            // thread delivered the callback.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    EventUtils.postDefult("EVENT_HIDE_HOME_HONGBAO");
                }
            });
        }
    }

    /**
     * 暂停展示
     */
    public static synchronized void pause() {
        // Only sets the flag; navigations already posted by showUrl still open.
        isLock = true;
    }

    /**
     * 启动展示队列
     */
    public static synchronized void resume() {
        // Clears the lock, shows one queued builder and recurses until the queue is empty. Each
        // shown builder posts its own 500 ms navigation, so they all fire at nearly the same time.
        isLock = false;
        if (mLinkedQueue != null) {
            SoonWebBuilder builder = mLinkedQueue.poll();
            if (builder != null) {
                showUrl(builder);
                resume();
            }
        }
    }

    /**
     * A builder with an empty URL is dropped here even if it carries web content. Otherwise
     * navigation runs on the app handler after 500 ms with the builder's bundle as extras.
     */
    private static void showUrl(final SoonWebBuilder builder) {
        if (!TextUtils.isEmpty(builder.getUrl()))
            BaseApp.handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    EasyRouter.build("/web/transparentweb").withAll(builder.getSoonWebBundle()).navigation();
                }
            }, 500);
    }

    @Override
    public void closePage() {
        finish();
    }

    @Override
    public void finish() {
        // The result must be set before super.finish() for the caller to receive it. The fade
        // transition is applied right after finishing so it replaces the default exit animation.
        setResult(RESULT_CODE);
        super.finish();
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    @Override
    public FragmentManager getFragmentManager() {
        return super.getFragmentManager();
    }

    @Override
    public void getIntentData(Intent intent) {
        super.getIntentData(intent);
        // onInitStart dereferences this builder, so the intent must carry a Config extra.
        mSoonWebBuilder = intent.getParcelableExtra("Config");
    }

    @Override
    protected int getRootViewResID() {
        return R.layout.web_activity_transparent_h5;
    }

    @Override
    public SoonWebView getSoonWebView() {
        return mSoonWebView;
    }

    @Override
    public androidx.fragment.app.FragmentManager getWebControllerFragmentManager() {
        // Support manager handed to the controller, separate from the platform manager that
        // getFragmentManager returns.
        return getSupportFragmentManager();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After normal handling, every result is forwarded to the registered protocol receiver, if
        // there is one.
        if (mProtocolActivityResult != null)
            mProtocolActivityResult.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        if (canBackPressed) super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mSoonWebController != null) mSoonWebController.onDestory();
    }

    @Override
    public void onInitStart() {

        ViewTools.VISIBLE(mSoonWebView);
        // Transparent background keeps the web view from painting over what lies beneath the page.
        mSoonWebView.setBackgroundColor(Color.TRANSPARENT);

        // Built before the adapters below, which call it from their callbacks.
        mSoonWebController = new SoonWebController(this, this);

        mChromeClient = new SoonWebChromeClient();
        mChromeClient.setAdapter(new SoonWebChromeClientAdapter() {
            @Override
            public boolean isUseReceivedTitle() {
                // Received page titles are ignored because this page shows no title.
                return false;
            }

            @Override
            public void requestPemission(PermissionRequest request, String[] permissions) {
                // A finishing activity cannot show the dialog, so the request is denied at once.
                if (isFinishing()) {
                    request.deny();
                    return;
                }
                // Every way out of the dialog, including cancel, grants or denies, so the request
                // is never left pending.
                new AlertDialog.Builder(ActivityTransparentH5.this)
                        .setMessage(request.getOrigin() + " 请求使用设备权限（如摄像头、麦克风），是否允许？")
                        .setPositiveButton("允许", (dialog, which) -> request.grant(permissions))
                        .setNegativeButton("拒绝", (dialog, which) -> request.deny())
                        .setOnCancelListener(dialog -> request.deny())
                        .show();
            }
        });

        mWebViewClient = new SoonWebViewClient();
        mWebViewClient.setAdapter(new SoonWebViewClientAdapter() {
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
                return mSoonWebController.interceptUrl(url);
            }

            @Override
            public void shouldInterceptRequest(UrlParser parser) {
                // Intercepted requests are checked for red-packet markers here rather than passed
                // to the controller.
                handleRedPacket(parser);
            }

            @Override
            public void toLoadUrl(String url) {
                mSoonWebController.loadUrl(url);
            }
        });

        mSoonWebView.setWebChromeClient(mChromeClient);
        mSoonWebView.setWebViewClient(mWebViewClient);

        // Inline content wins over the URL when both are set.
        if (StringUtils.isNotEmpty(mSoonWebBuilder.getWebContent())) {
            mSoonWebController.loadData(mSoonWebBuilder.getWebContent());
        } else {
            mSoonWebController.loadUrl(mSoonWebBuilder.getUrl());
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mSoonWebView != null) {
            mSoonWebView.onPause();
            // Timers pause along with the view and resume in onResume, so page timers stop while
            // the activity is paused.
            mSoonWebView.pauseTimers();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mSoonWebView != null) {
            mSoonWebView.onResume();
            mSoonWebView.resumeTimers();
        }
    }

    @Override
    public void registerActivityResult(ProtocolActivityResult protocolActivityResult) {
        this.mProtocolActivityResult = protocolActivityResult;
    }

    @Override
    public void setCanBackPressed(boolean canBackPressed) {
        this.canBackPressed = canBackPressed;
    }

    @Override
    public void unRegisterActivityResult() {
        this.mProtocolActivityResult = null;
    }

    @Override
    public Map<String, Pair> registerProtocol() {
        return SoonProtocolScanner.getProtocol();
    }

    @Override
    public FragmentActivity getFragmentActivityController() {
        return this;
    }

    @Override
    public Fragment getFragmentController() {
        // No fragment hosts this page; the controller uses the activity from
        // getFragmentActivityController.
        return null;
    }

    @Override
    public void setCenterTitle(String title) {
        // 透明页面不需要显示标题
    }

    /**
     * Title bar, share icon, cart and share-info hooks are no-ops on this page.
     */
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
        // Returns false: the status bar color is left untouched.
        return false;
    }

    @Override
    public void setShareInfo(LiveShareBean shareInfo) {

    }
}
