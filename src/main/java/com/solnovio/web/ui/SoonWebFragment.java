/*
 * Hosts an in-app web page inside a fragment, with a native title bar whose look and buttons are
 * driven by URL query parameters. Its config object arrives in the arguments bundle. On first
 * visibility the fragment builds a controller, wires the chrome and view-client adapters to it,
 * applies the config's title protocol and then loads either inline content or a URL. The back icon
 * and the back key both go through the controller's back URL, which is either applied as title-bar
 * parameters or, when empty, closes the page. Share fields are filled by the title protocol or by
 * setShareInfo, and the share tap reads them.
 */
package com.solnovio.web.ui;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.util.Pair;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.renmetor.utils.ClickThrottle;
import com.renmetor.utils.UrlParser;
import com.dorvilin.base.frame.activity.ActivityFrame;
import com.dorvilin.base.frame.easyrouter.IntentBuilder;
import com.dorvilin.base.frame.event.EventCenter;
import com.dorvilin.base.frame.event.EventUtils;
import com.dorvilin.base.net.request.OkGet;
import com.dorvilin.base.utils.NetUtils;
import com.dorvilin.base.utils.NumberUtils;
import com.dorvilin.base.utils.StringUtils;
import com.dorvilin.base.utils.ToastUtils;
import com.dorvilin.base.utils.UIUtils;
import com.dorvilin.router.RouterCommune;
import com.dorvilin.router.RouterHome;
import com.dorvilin.ui.factory.ViewTools;
import com.frame.analysis.Analy;
import com.frame.log.SoonLog;
import com.frame.mob.share.ShareInfo;
import com.frame.mob.share.interfaces.SimpleShareListener;
import com.frame.widget.redtip.RedTipImagView;
import com.gyf.immersionbar.ImmersionBar;
import com.kingja.loadsir.callback.Callback;
import com.solnovio.plank.bean.KefuIdBean;
import com.solnovio.plank.bean.LiveShareBean;
import com.solnovio.plank.bean.UserBean;
import com.solnovio.plank.common.FragmentCommon;
import com.solnovio.plank.http.OnLoadListener;
import com.solnovio.plank.http.SimpleModelLoadListener;
import com.solnovio.plank.http.request.KefuBaseRequest;
import com.solnovio.plank.router.service.IHomeService;
import com.solnovio.plank.router.service.IShareService;
import com.solnovio.plank.sharedprefer.SpHelper;
import com.solnovio.web.R;
import com.solnovio.web.R2;
import com.solnovio.web.SoonProtocolScanner;
import com.solnovio.web.SoonWebBuilder;
import com.solnovio.web.SoonWebController;
import com.solnovio.web.SoonWebView;
import com.solnovio.web.client.SoonWebChromeClientAdapter;
import com.solnovio.web.client.SoonWebViewClientAdapter;
import com.solnovio.web.interfaces.IWebController;
import com.solnovio.web.interfaces.IWebProtocol;
import com.solnovio.web.interfaces.ProtocolActivityResult;
import com.tencent.smtt.export.external.interfaces.PermissionRequest;
import com.tencent.smtt.sdk.WebView;

import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;

/**
 * Registered under this path so the fragment can be created by route lookup.
 */
@Route(path = "/web/fragmentweb")
public class SoonWebFragment extends FragmentCommon implements IWebProtocol, IWebController {

    @BindView(R2.id.view_title_holder)
    View titleHolderView;

    @BindView(R2.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R2.id.soon_web)
    SoonWebView mSoonWeb;

    @BindView(R2.id.iv_back)
    ImageView ivBack;

    @BindView(R2.id.tv_close)
    TextView tvClose;

    @BindView(R2.id.tv_title)
    TextView tvCenterTitle;

    @BindView(R2.id.iv_shop_car)
    RedTipImagView ivShopCar;

    @BindView(R2.id.iv_share)
    RedTipImagView ivShare;


    /**
     * Read from the "Config" parcelable in getBundleData, and dereferenced later without a null
     * check, so the bundle must carry that key.
     */
    protected SoonWebBuilder mSoonWebBuilder;

    /**
     * Created in onFirstUserVisible, and used by onBackUrl, the share tap and the view-client
     * adapter. onDestroyView checks it for null because the view can go away before first
     * visibility.
     */
    protected SoonWebController mSoonWebController;

    /**
     * When false, onKeyDown consumes every key without acting, so back does nothing. It is set
     * through setCanBackPressed.
     */
    protected boolean canBackPressed = true;

    /**
     * Single listener slot: registering replaces the previous listener, and onActivityResult
     * forwards only while one is set.
     */
    protected ProtocolActivityResult mActivityResult;

    /**
     * Overwritten on every handleUrl pass and by setShareInfo, so the share tap uses whichever
     * values were set last.
     */
    protected String shareTitle, shareContent, sharePicture, shareUrl, title;
    /**
     * When the title protocol omits shareRefId or shareSource, these default to -1.
     */
    protected int shareRefId, shareSource;
    /**
     * Compared case-insensitively at share time against webpage, image and text; any other value
     * calls no type setter.
     */
    protected String sharePageType;

    @Override
    protected int getRootViewResID() {
        return R.layout.web_fragment_web;
    }

    @Override
    protected void getBundleData(Bundle bundle) {
        super.getBundleData(bundle);
        // Stored without a check, so a missing key leaves the builder null.
        mSoonWebBuilder = bundle.getParcelable("Config");
    }

    @Override
    protected void onFirstUserVisible() {
        super.onFirstUserVisible();
        // Hands the holder view to the immersion-bar library as the status-bar area;
        // setStatusBarColor later paints this same view.
        ImmersionBar.setStatusBarView(activity(), titleHolderView);
        // Hides the cart icon and its red badge before any protocol can turn it on.
        setShopCarShow(false);

        mSoonWebController = new SoonWebController(activity(), this);

        mSoonWeb.setSoonWebChromeClientAdapter(new SoonWebChromeClientAdapter() {
            @Override
            public boolean isUseReceivedTitle() {
                // Titles reported by the page are applied only when the config enables them.
                return mSoonWebBuilder.isUseReceivedTitle();
            }

            @Override
            public void onReceivedTitle(String title) {
                setCenterTitle(title);
            }

            @Override
            public void requestPemission(PermissionRequest request, String[] array) {
                FragmentActivity host = getActivity();
                if (host == null || host.isFinishing()) {
                    request.deny();
                    return;
                }
                new AlertDialog.Builder(host)
                        .setMessage(request.getOrigin() + " 请求使用设备权限（如摄像头、麦克风），是否允许？")
                        .setPositiveButton("允许", (dialog, which) -> request.grant(array))
                        .setNegativeButton("拒绝", (dialog, which) -> request.deny())
                        .setOnCancelListener(dialog -> request.deny())
                        .show();
            }
        });

        mSoonWeb.setSoonWebViewClientAdapter(new SoonWebViewClientAdapter() {
            @Override
            public void dealTitleProtocol(UrlParser urlParser) {
                // Title protocol URLs coming from the page go through the same handleUrl as the
                // initial config, so the page can restyle the bar at any time.
                handleUrl(activity(), urlParser, mSoonWebController);
            }

            @Override
            public void distributeUrl(UrlParser urlParser) {
                mSoonWebController.distribute(urlParser);
            }

            @Override
            public void shouldInterceptRequest(UrlParser urlParser) {

            }

            @Override
            public String getCurrentUrl() {
                return mSoonWebController.getCurrentUrl();
            }

            @Override
            public void toLoadUrl(String url) {
                // refreshCloseText is an empty hook here, run after each load.
                mSoonWebController.loadUrl(url);
                refreshCloseText();
            }

            @Override
            public boolean interceptUrl(String url) {
                // 处理url 跳转
                if (StringUtils.isNotEmpty(url)) {
                    if (url.contains("app/game/base/orggamelist.htm")) {
                        SoonWebFragment.this.finish();
                        return true;
                    }

                    //处理页面完成跳转
                    if (url.startsWith("finishpage")) {
                        SoonWebFragment.this.finish();
                        return true;
                    }

                    // 开通会员成功后更新客服会员信息
                    if (url.startsWith("applyvipsuccess")) {
                        loginKeFu();
                        return true;
                    }
                }

                return mSoonWebController.interceptUrl(url);
            }

            @Override
            public void onPageFinished(WebView webView, String url) {
                super.onPageFinished(webView, url);
                // Forwards to the fragment's own onPageFinished, which is an empty overridable
                // hook.
                SoonWebFragment.this.onPageFinished(webView, url);
            }
        });
        //解析顶部协议
        handleUrl(activity(), new UrlParser(mSoonWebBuilder.getTitleProtocol()), mSoonWebController);

        // Loading starts only after both adapters are set, so the first page's callbacks reach
        // them.
        onLoadData();
    }

    /**
     * Empty hook called after each page finishes loading.
     */
    public void onPageFinished(WebView webView, String url) {

    }

    /**
     * 获取客服ID
     */
    private void loginKeFu() {
        // Without a stored user the request is skipped and the page stays open.
        if (SpHelper.getUser().hasKey(UserBean.class.getSimpleName())) {
            final UserBean user = SpHelper.getUser().readObject(UserBean.class.getSimpleName(), UserBean.class);
            KefuBaseRequest request = new KefuBaseRequest();
            // Requests member data by the stored user's id.
            OkGet.create(activity().getLifecycle(), "https://api.example/member-data-centre-biz/archives/operate/user/" + user.userId).setOnLoadListener(SimpleModelLoadListener.create(KefuIdBean.class, new OnLoadListener<KefuIdBean>() {

                @Override
                public void onError(int code, String error) {
                    super.onError(code, error);
                    // On failure, shows the code and message in a long toast and still closes the
                    // page.
                    ToastUtils.get().longToast("更新客服会员信息失败code:" + code + "error:" + error);
                    SoonWebFragment.this.finish();
                }

                @Override
                public void onSuccess(KefuIdBean kefuIdBean) {
                    // A null result skips caching, but the success event and the close still run.
                    if (kefuIdBean != null) {
                        SpHelper.getKeFu().writeObject(KefuIdBean.class.getSimpleName(), kefuIdBean);
                    }
                    // After one second the timer task posts the login-success event, closes the
                    // page and cancels its timer.
                    Timer timer = new Timer();
                    TimerTask task = new TimerTask() {
                        @Override
                        public void run() {
                            EventUtils.postDefult("EVENT_Kefu_LOGIN_SUCCESS");
                            SoonWebFragment.this.finish();
                            timer.cancel();
                        }
                    };
                    timer.schedule(task, 1000);
                }
            })).setReqeust(request).start();
        }
    }

    // 解析标题栏协议参数
    @Override
    public void handleUrl(ActivityFrame frame, UrlParser parser, SoonWebController controller) {
        // 是否隐藏title栏
        if (parser.hasParam("hiddenbar"))
            showTitleBar(!StringUtils.isEquals(parser.getParam("hiddenbar"), "1"));

        // 设置statusbar 文字颜色
        if (parser.hasParam("isDarkFont"))
            statusBarDarkFont("1".equals(parser.getParam("isDarkFont")));

        // 设置statusbar 背景颜色
        if (parser.hasParam("statusBarColor"))
            setStatusBarColor("#" + parser.getParam("statusBarColor"));

        // 分享操作
        boolean isShowShare = StringUtils.isEquals(parser.getParamOrDefault("share", "1"), "0");
        // 购物车 角标
        boolean isShowShopCar = StringUtils.isEquals(parser.getParamOrDefault("_showCartBtn", "0"), "1");

        // The hiddenbar, isDarkFont and statusBarColor params apply only when present, so a parser
        // without them keeps the current bar. The share icon shows only when share equals "0"; an
        // absent share defaults to "1" and hides it. The cart icon shows only when _showCartBtn
        // equals "1". The share fields below are replaced on every call.
        shareTitle = parser.getParam("shareTitle");
        sharePicture = parser.getParam("sharePicture");
        shareContent = parser.getParam("shareContent");
        shareUrl = parser.getParam("shareUrl");
        // An absent param falls back to "-1" before conversion, so with no shareRefId, shareRefId
        // becomes -1.
        shareRefId = NumberUtils.toInt(parser.getParamOrDefault("shareRefId", "-1"));
        shareSource = NumberUtils.toInt(parser.getParamOrDefault("shareSource", "-1"));
        title = parser.getParam("title");
        // An absent type falls back to webpage.
        sharePageType = parser.getParamOrDefault("type", "webpage");

        ivBack.setColorFilter(UIUtils.getColor(R.color.text_h2_color));
        // 关闭按钮
        ViewTools.setOnClickListener(tvClose, view -> finish());

        // The back icon takes the same path as the back key: the controller's back URL, else
        // close.
        ViewTools.setOnClickListener(ivBack, view -> onBackUrl());

        ivShopCar.setImageResource(R.drawable.web_shopping_icon_grey);
        ViewTools.setOnClickListener(ivShopCar, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The analytics event fires on every tap; the throttle only gates navigation to
                // the cart.
                Analy.get().createEvent("goods_to_cart", "商品").put("goods_id", mSoonWebBuilder.getGoodsId()).over();
                //只限制购物车跳转事件，其他正常跳转
                if (!ClickThrottle.isRapidClick()) { // 于事件添加防抖操作，防止多次重复跳转
                    RouterCommune.jumpShopCar().navigation();
                }
            }
        });
        ivShare.setImageResource(R.drawable.web_share_icon_grey);
        ViewTools.setOnClickListener(ivShare, view -> {
            // The goods share event is logged only while the cart icon is visible.
            if (ivShopCar.getVisibility() == View.VISIBLE) {
                Analy.get().createEvent("goods_share", "商品").put("goods_id", mSoonWebBuilder.getGoodsId()).over();
            }
            IShareService shareService = RouterHome.getShareService();
            // With no share service available, the tap does nothing further.
            if (shareService == null) {
                return;
            }
            new SimpleShareListener() {
                @Override
                public void onStart() {
                    super.onStart();
                    showLoading();
                }

                @Override
                public void onComplete(ShareInfo shareInfo) {
                    super.onComplete(shareInfo);
                    dismissLoading();
                }
            };
            //多渠道分享
            shareService.setChannelLinli();
            shareService.setChannelWeChatFriend();//微信好友
            shareService.setChannelWeChatMoments();//朋友圈

            // Type setters are matched case-insensitively, and an unknown type calls none of them.
            if (StringUtils.isEqualsIgnoreCase("webpage", sharePageType)) {
                shareService.setShareWebPageType();
            } else if (StringUtils.isEqualsIgnoreCase("image", sharePageType)) {
                shareService.setShareImageType();
            } else if (StringUtils.isEqualsIgnoreCase("text", sharePageType)) {
                shareService.setShareTextType();
            }
            // An empty shareUrl falls back to the controller's current URL. The dialog's refresh
            // action reloads this web view.
            shareService.setSharePic(sharePicture)
                    .setShareTitle(shareTitle)
                    .setShareText(shareContent)
                    .setShareUrl(StringUtils.isNotEmpty(shareUrl) ? shareUrl : mSoonWebController.getCurrentUrl())//如果没有传shareUrl=>当前网页
                    .setLinliSource(shareRefId, shareSource)
                    .setRefreshListener(view1 -> getSoonWebView().reload()).showShareDialog(activity());
            // After the dialog opens, the price from the config bundle (default "0") is posted as
            // a sticky goods_to_dongtai event, so a subscriber that registers later still receives
            // it.
            String string = mSoonWebBuilder.getSoonWebBundle().getString("jumpGoodsDetails_price", "0");
            EventBus.getDefault().postSticky(new EventCenter<>("goods_to_dongtai", string));

        });
        // setCenterTitle ignores empty text, so a protocol without a title keeps the current text.
        setCenterTitle(title);
        setShareIconShow(isShowShare);
        setShopCarShow(isShowShopCar);
    }

    /**
     * Empty hook run after each toLoadUrl call.
     */
    public void refreshCloseText() {

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards results to the protocol that registered, if any.
        if (mActivityResult != null)
            mActivityResult.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void registerActivityResult(ProtocolActivityResult mActivityResult) {
        this.mActivityResult = mActivityResult;
    }

    @Override
    public void unRegisterActivityResult() {
        this.mActivityResult = null;

    }

    private void onLoadData() {
        // Inline content takes priority over the URL, and no network check is made for it.
        if (StringUtils.isNotEmpty(mSoonWebBuilder.getWebContent())) {
            mSoonWebController.loadData(mSoonWebBuilder.getWebContent());
            showLoadSirSuccess();
            SoonLog.web().append("打开网页内容：").append(mSoonWebBuilder.getWebContent()).v();
        } else {
            // With no network, the error state is shown; its reload listener calls this method
            // again.
            if (NetUtils.isNetConnected()) {
                mSoonWebController.loadUrl(mSoonWebBuilder.getUrl());
                showLoadSirSuccess();
            } else {
                showLoadSirNetError();
                SoonLog.web().append("打开网页链接：失败，没有网络！").v();
            }
        }
    }

    @Override
    public void onDestroyView() {
        // Controller cleanup runs before the view is torn down. The controller is null if the
        // fragment never became visible.
        if (mSoonWebController != null) mSoonWebController.onDestory();
        super.onDestroyView();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key goes to onBackUrl and is consumed, while other keys pass through. With back
        // disabled, every key is consumed.
        if (canBackPressed) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                onBackUrl();
                return true;
            }
            return false;
        } else {
            return true;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The web view's pause follows the fragment's pause.
        mSoonWeb.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the cart badge on resume, so a count changed elsewhere shows on return.
        refreshShopCarNum();
        mSoonWeb.onResume();
    }

    private void onBackUrl() {
        //处理返回事件
        String backUrl = mSoonWebController.getBackUrl();
        // An empty back URL sets the activity result and closes. Otherwise the back URL is applied
        // only as title-bar parameters.
        if (StringUtils.isEmpty(backUrl)) {
            IntentBuilder.builder(mActivityFrame).setResult();
            finish();
        } else {
            handleUrl(activity(), new UrlParser(backUrl), mSoonWebController);
        }
    }

    @Override
    public void setShopCarShow(boolean isShow) {
        // The null check covers calls before binding or after unbind.
        if (ivShopCar == null) return;
        if (isShow) {
            ViewTools.VISIBLE(ivShopCar);
            refreshShopCarNum();
        } else {
            ViewTools.GONE(ivShopCar);
            // Hiding the icon also hides its badge.
            ivShopCar.setRedVisibility(View.GONE);
        }
    }

    private void refreshShopCarNum() {
        if (ivShopCar == null) return;
        // Only a visible cart icon gets a count. A missing home service counts as 0, and 0 or less
        // hides the badge; a quantity of 3 shows the badge with 3.
        if (ivShopCar.getVisibility() == View.VISIBLE) {
            int shopCarNum = 0;
            IHomeService homeService = RouterHome.getHomeService();
            if (homeService != null) shopCarNum = homeService.getShopCarQuantity();
            if (shopCarNum <= 0) {
                ivShopCar.setRedVisibility(View.GONE);
            } else {
                ivShopCar.setRedVisibility(View.VISIBLE);
                ivShopCar.setNum(shopCarNum);
            }

        }
    }

    @Override
    public Object setLoadSirTarget() {
        // Loading and error states are drawn over the web view.
        return mSoonWeb;
    }


    @Override
    public Callback.OnReloadListener setOnReloadListener() {
        // Retrying from the error state reruns the whole choice between content and URL.
        return view -> onLoadData();
    }

    @Override
    public void setShareIconShow(boolean isShow) {
        if (isShow) {
            ViewTools.VISIBLE(ivShare);
        } else {
            ViewTools.GONE(ivShare);
        }
    }

    @Override
    public void showTitleBar(boolean isShow) {
        if (isShow) {
            ViewTools.VISIBLE(rlTitle);
        } else {
            ViewTools.GONE(rlTitle);
        }
    }

    @Override
    public boolean setStatusBarColor(String colorStr) {
        // Parses the string handleUrl prefixes with "#", so statusBarColor=FF0000 becomes
        // "#FF0000". An unparsable value or a missing holder view returns false and leaves the
        // color unchanged.
        int iColorStr;
        try {
            iColorStr = Color.parseColor(colorStr);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        if (titleHolderView != null) {
            titleHolderView.setBackgroundColor(iColorStr);
            return true;
        }
        return false;
    }

    @Override
    public void setShareInfo(LiveShareBean shareBean) {
        // Overwrites the share fields from the bean; title and sharePageType keep their values.
        shareTitle = shareBean.shareTitle;
        shareContent = shareBean.shareContent;
        sharePicture = shareBean.sharePicture;
        shareUrl = shareBean.shareUrl;
        shareSource = shareBean.getSource();
        shareRefId = shareBean.getRefId();
    }

    @Override
    public void closePage() {
        finish();
    }

    // 所有协议
    @Override
    public Map<String, Pair> registerProtocol() {
        // Adds this fragment as the title-bar protocol handler to the scanned protocol map.
        Map<String, Pair> protocol = SoonProtocolScanner.getProtocol();
        SoonProtocolScanner.putTitleProtocol(protocol, this);
        return protocol;
    }

    //解析 顶部标题 设置title栏左边 右边和 会用到
    //解析其他协议 会用到左边关闭按钮 和 中间title
    @Override
    public String scheme() {
        // Scheme and host together identify the title-bar protocol this fragment handles.
        return "nativeapi";
    }

    @Override
    public String host() {
        return "titlebar";
    }

    @Override
    public String bindTitleBarText() {
        return null;
    }

    @Override
    public boolean isShowTitleBarBack() {
        return false;
    }

    //是否展示标题栏
    @Override
    public boolean isShowTitleBar() {
        return false;
    }

    @Override
    public Fragment getFragmentController() {
        return this;
    }

    @Override
    public FragmentActivity getFragmentActivityController() {
        // The fragment itself is the controller host, so no activity controller is given.
        return null;
    }


    @Override
    public void setCenterTitle(String text) {
        // Empty text is ignored and the current title stays.
        if (StringUtils.isNotEmpty(text))
            ViewTools.setText(tvCenterTitle, text);
    }

    @Override
    public SoonWebView getSoonWebView() {
        return mSoonWeb;
    }

    @Override
    public FragmentManager getWebControllerFragmentManager() {
        // Uses the child manager, so fragments added by the web controller live inside this
        // fragment.
        return getChildFragmentManager();
    }


    @Override
    public void setCanBackPressed(boolean canBackPressed) {
        // Read by onKeyDown on each key press.
        this.canBackPressed = canBackPressed;
    }
}
