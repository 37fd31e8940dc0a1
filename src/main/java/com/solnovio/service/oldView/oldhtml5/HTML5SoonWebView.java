/*
 * Bridges HTML pages shown in the smtt WebView SDK with native app screens, permissions, sharing,
 * payment, photo upload and a step game. initView installs the nested WebViewClient and
 * WebChromeClient. Each intercepted request URL is posted to switchAction on the UI thread when
 * the context is an Activity; its nativeapi: or file: commands are matched by substring and
 * answered to the page through loadJS or loadJSWithParam. Navigations go through overRideUrl,
 * which consumes commands and reloads own-host http pages with token, version and extra headers.
 * File-chooser callbacks wait in two fields until the host activity forwards its result to
 * photoResult, cameraResultCode or photoResultLessApi21, and each is answered once and then
 * cleared.
 */
package com.solnovio.service.oldView.oldhtml5;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.renmetor.utils.UrlBuilder;
import com.renmetor.utils.UrlParser;
import com.dorvilin.BaseApp;
import com.dorvilin.base.frame.activity.ActivityFrame;
import com.dorvilin.base.frame.dialog.DialogBottomSelect;
import com.dorvilin.base.frame.easyrouter.ActivityResult;
import com.dorvilin.base.frame.easyrouter.OnActivityResultListener;
import com.dorvilin.base.frame.event.EventCenter;
import com.dorvilin.base.permission.OnPermissionListener;
import com.dorvilin.base.permission.SoonPermission;
import com.dorvilin.base.utils.AndroidInfoUtils;
import com.dorvilin.base.utils.NumberUtils;
import com.dorvilin.base.utils.ToastUtils;
import com.dorvilin.router.RouterCommune;
import com.dorvilin.router.RouterHome;
import com.dorvilin.router.RouterLogin;
import com.dorvilin.router.RouterOrder;
import com.dorvilin.router.RouterPay;
import com.dorvilin.router.RouterUserCenter;
import com.frame.location.LocationService;
import com.frame.location.bean.LocationInfo;
import com.frame.location.callback.SimpleLocationCallBack;
import com.frame.photo.gallery.model.PhotoInfo;
import com.hjq.permissions.OnPermission;
import com.hjq.permissions.XXPermissions;
import com.solnovio.common.worn.selectPortrait.FileUtils;
import com.solnovio.common.worn.selectPortrait.ImageFilePath;
import com.solnovio.common.worn.selectPortrait.PhotoUtils;
import com.solnovio.plank.bean.AppMallOrderResponsBean;
import com.solnovio.plank.bean.SoonCityBean;
import com.solnovio.plank.http.request.BaseRequest;
import com.solnovio.plank.router.service.IPayService;
import com.solnovio.plank.router.service.IShareService;
import com.solnovio.plank.sharedprefer.SpHelper;
import com.solnovio.service.activity.GameCenterWebViewActivity;
import com.solnovio.service.constant.ShareConstant;
import com.solnovio.service.oldBean.PhotoSerializable;
import com.solnovio.service.oldView.UserIdentifyTipsDialog;
import com.solnovio.service.oldservice.step.StepUtils;
import com.solnovio.service.oldutils.ImageUtils;
import com.solnovio.service.oldutils.UriHelper;
import com.solnovio.service.router.InnerServiceRouter;
import com.solnovio.web.SoonWebBuilder;
import com.solnovio.web.SoonWebController;
import com.solnovio.web.SoonWebView;
import com.tencent.smtt.export.external.interfaces.GeolocationPermissionsCallback;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

@Deprecated
public class HTML5SoonWebView extends SoonWebView {

    /**
     * Set by the openSportH5 and notSupportSystemStepsUserPlay commands and cleared by
     * closeSportH5; checkSyncStep and the SyncWalkNum2Serv command use it only while it is
     * non-null.
     */
    private H5StepGameImpl mH5StepGameImpl;
    /**
     * Receives numeric event codes: 0 page finished (only when mInterface is null), -1 load error,
     * 3 navigation, 1 showImg, 2 mp4, 4 back flag, 5 nativeapi URL with '#', 6 titlebar share, 7
     * toSetPwd, 9 toorderConfirm, 11 recharge, 12 updateapp, 13 get_user_info, 22 choseSpec.
     */
    private InterBack interback;

    /**
     * Called with every nativeapi: or file: URL once switchAction's command chain has run, whether
     * or not a branch matched.
     */
    public IJsCallBack jsCallBack;


    public interface InterBack {
        void setBack(int num, String url);

    }

    public void setInterBack(InterBack interback) {
        this.interback = interback;
    }

    public HTML5SoonWebView(Context context) {
        super(context);
    }

    public HTML5SoonWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HTML5SoonWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Assigned in initView. Many branches cast it to Activity, FragmentActivity or ActivityFrame
     * without checking, so those branches need such a host; a plain Context there ends in
     * ClassCastException.
     */
    private Context mContext;

    private MyWebChromeClient mWebChromeClient;

    /**
     * Holds the path returned by startActionCamera when the upload dialog's camera item is
     * granted; cameraResultCode reads it afterwards.
     */
    private String mProtraitPath;// 拍照输出的图片路径

    /**
     * Last finished page URL that contains "http"; the usebrowser command opens it in an external
     * viewer.
     */
    public String targetUrl;

    /**
     * When set, onPageFinished reports through it instead of sending interback code 0, and page
     * titles are passed to it.
     */
    private LoadInterface mInterface;

    public void setInterface(LoadInterface mInterface) {

        this.mInterface = mInterface;
    }

    /**
     * Runs the superclass setup first, then keeps the context and installs this class's own
     * clients, so every later callback in this file depends on this method having run.
     */
    @Override
    protected void initView(Context context) {
        super.initView(context);
        this.mContext = context;
        getSettings().setBlockNetworkImage(false);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // Compatibility mode lets an https page load some http resources instead of
                // blocking all mixed content.
                getSettings().setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            }
        }
        mWebChromeClient = new MyWebChromeClient();
        setWebChromeClient(mWebChromeClient);
        setWebViewClient(new MyWebViewClient());
        // Returning true consumes every long press, so the WebView's default long-press handling
        // never runs.
        setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }

        });
    }
    /**
     * URLs passed to shouldOverrideUrlLoading, skipping tel: and nativeapi ones; entries are only
     * added here, never removed.
     */
    private List<String> pageList = new ArrayList<>();

    public List<String> getPageList() {
        return pageList;
    }

    /**
     * Reports load progress and errors to the host, and feeds each request URL to switchAction and
     * each navigation to overRideUrl.
     */
    class MyWebViewClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, final String url) {

            // Only URLs containing "http" are kept, so file: or command pages do not replace the
            // page that usebrowser would open.
            if (url.contains("http")) {
                targetUrl = url;
            }
            if (mInterface != null) {

                mInterface.LoadStatus(true);
            } else {
                if (interback != null) {
                    interback.setBack(0, url);
                }

            }
            // The progress view from the superclass, when present, is told that loading finished.
            if(null != mProgress){
                mProgress.finish();
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {

        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String
                description, String failingUrl) {
            if (interback != null) {
                // Errors carry code -1 and an empty URL, so the host cannot tell which resource
                // failed.
                interback.setBack(-1, "");
            }
        }

        @Override
        public void onReceivedSslError(WebView webView, SslErrorHandler
                sslErrorHandler, SslError sslError) {
            // Every SSL error cancels the load; the page is never allowed to proceed past a
            // certificate error.
            sslErrorHandler.cancel();
        }

        /**
         * The engine may call this off the UI thread, so switchAction is posted to the UI thread;
         * returning null lets the engine load the resource itself. Subresource URLs also pass
         * through switchAction.
         */
        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view,
                                                          final WebResourceRequest webResourceRequest) {
            if (null != mContext && mContext instanceof Activity) {
                ((Activity) mContext).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        switchAction(webResourceRequest.getUrl().toString());
                    }
                });
            }
            return null;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, final String url) {
            Log.e("MMM", "shouldOverrideUrlLoading url is " + url);
            if (!url.contains("tel:")) {
                if (!url.contains("nativeapi")) {
                    pageList.add(url);
                }
                if (interback != null) {
                    interback.setBack(3, url);
                }
            }
            return overRideUrl(view, url);
        }
        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, final String url) {
            if (null != mContext && mContext instanceof Activity) {
                ((Activity) mContext).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        switchAction(url);
                    }
                });
            }
            return super.shouldInterceptRequest(view, url);

        }

    }


    /**
     * Single-file callback from the legacy openFileChooser path; at most one is pending at a time.
     */
    private ValueCallback<Uri> mUploadMessage;

    /**
     * Multi-file callback from onShowFileChooser; at most one is pending, and it is cleared after
     * every answer.
     */
    private ValueCallback<Uri[]> mFilePathCallback;

    private class MyWebChromeClient extends WebChromeClient {

        @Override
        public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissionsCallback callback) {
            super.onGeolocationPermissionsShowPrompt(origin, callback);
            callback.invoke(origin, SoonWebController.isOwnHost(origin), false);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            if (null != mProgress) {
                mProgress.onProgressChanged(newProgress);
            }
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            if (mInterface != null) {
                mInterface.setH5Title(title);
            }
        }

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
            if (null != mFilePathCallback) {
                mFilePathCallback.onReceiveValue(null);
            }
            mFilePathCallback = filePathCallback;
            showUploadDialog();
            return true;
        }

        @Override
        public void openFileChooser(ValueCallback<Uri> uploadMsg,
                                    String acceptType, String capture) {
            if (null != mUploadMessage) {
                mUploadMessage.onReceiveValue(null);
            }
            mUploadMessage = uploadMsg;
            showUploadDialog();
        }

    }

    /**
     * Host hands in the photo picker result. A missing intent, a missing "photo_serializable"
     * extra or an empty list each answer both callbacks with null. Otherwise the single callback
     * gets only the first photo, scaled, and the array callback gets every photo in order.
     */
    public void photoResult(Intent intent) {
        if (intent == null) {
            afterUpload();
            return;
        }
        PhotoSerializable pss = (PhotoSerializable) intent.getSerializableExtra("photo_serializable");
        if (pss == null) {
            afterUpload();
            return;
        }
        List<PhotoInfo> list = pss.getList();
        if (list == null || list.size() == 0) {
            afterUpload();
            return;
        }

        ArrayList<String> picList = inflaterListData(list);
        if (null != mUploadMessage) {
            Log.e("log", "(list.get(0)" + picList.get(0));
            String zoomPic = PhotoUtils.imageZoomForBestSize(mContext, picList.get(0).replace("file://", ""));
            mUploadMessage.onReceiveValue(Uri.parse("file://" + zoomPic));
            mUploadMessage = null;
        }

        if (mFilePathCallback != null) {
            Uri[] results = inflateUri(picList);
            mFilePathCallback.onReceiveValue(results);
            mFilePathCallback = null;
        }

    }

    private Uri[] inflateUri(ArrayList<String> picList) {
        Uri[] results = new Uri[picList.size()];
        for (int i = 0; i < picList.size(); i++) {
            String zoomPic = PhotoUtils.imageZoomForBestSize(mContext, picList.get(i).replace("file://", ""));
            results[i] = Uri.parse("file://" + zoomPic);
        }
        return results;

    }

    /**
     * Answers any pending callback with null and clears it, which tells the page the pick was
     * cancelled and leaves room for a new chooser request.
     */
    private void afterUpload() {
        if (null != mUploadMessage) {
            mUploadMessage.onReceiveValue(null);
            mUploadMessage = null;
        }

        if (mFilePathCallback != null) {
            mFilePathCallback.onReceiveValue(null);
            mFilePathCallback = null;
        }
    }

    private ArrayList<String> inflaterListData(List<PhotoInfo> list) {
        ArrayList<String> picList = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            picList.add(list.get(i).getPhotoFilePath());
            Log.e("log", list.get(i).toString());
        }
        return picList;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back with history first syncs step data through checkSyncStep and then steps back one
        // page; without history the key goes to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && canGoBack()) {
            checkSyncStep();
            goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * One-shot flag: the next intercepted URL with a non-command scheme clears it and sends code 4
     * with that URL.
     */
    private boolean isBack;

    /**
     * Changes overRideUrl: it blocks the hiddenbar/accessToken jump and enables the orggamelist
     * command that closes the activity.
     */
    private boolean isThirdPage;

    public void setBack(boolean isBack) {
        this.isBack = isBack;
    }

    public void setIsThirdPage(boolean isThirdPage) {
        this.isThirdPage = isThirdPage;
    }

    public void setJsBack(IJsCallBack jsCallBack) {
        this.jsCallBack = jsCallBack;
    }

    /**
     * A URL without a scheme is ignored. For nativeapi: or file: schemes only the first matching
     * branch runs, and the order matters because the tests are substring tests. For example,
     * "tologinmsg" also contains "tologin", so the login branch excludes it explicitly;
     * "toauthmsg" is handled the same way. Other schemes fall through to the final else.
     */
    private void switchAction(final String url) {
        Log.e("MMM", "url is " + url);
        Uri uri = Uri.parse(url);
        String fromClient = uri.getScheme();
        if (TextUtils.isEmpty(fromClient)) return;
        if (fromClient.equals("nativeapi") || fromClient.equals("file")) {
            if(url.contains("openSportH5")) {
                // The game counts as supported when StepUtils says so, or when either stored flag
                // was set earlier. The page hears "true" or "false" through
                // informIsSupportSystemSteps, and the game starts only if a method query parameter
                // is present.
                if (StepUtils.checkNeedUseSystemCounter(BaseApp.getApp()) || SpHelper.getConfig().readBoolean("notSupportSystemStepsUserPlay", false) || SpHelper.getConfig().readInt("step_game_open", 0) == 1) {
                    BaseApp.handler().post(() -> loadJSWithParam("informIsSupportSystemSteps", "true"));
                    String method = uri.getQueryParameter("method");
                    if (!TextUtils.isEmpty(method)) {
                        mH5StepGameImpl = H5StepGameImpl.getInstace(getContext());
                        mH5StepGameImpl.startH5StepGame(this, method);
                    }
                } else {
                    BaseApp.handler().post(() -> loadJSWithParam("informIsSupportSystemSteps", "false"));
                }
            } else if(url.contains("notSupportSystemStepsUserPlay")) {
                // Persists both flags so that a later openSportH5 takes the supported branch.
                SpHelper.getConfig().write("notSupportSystemStepsUserPlay", true);
                SpHelper.getConfig().write("step_game_open", 1);
                String method = uri.getQueryParameter("method");
                if (!TextUtils.isEmpty(method)) {
                    mH5StepGameImpl = H5StepGameImpl.getInstace(getContext());
                    mH5StepGameImpl.startH5StepGame(this, method);
                }
            } else if(url.contains("updateapp")){
                if (interback != null) {
                    interback.setBack(12, url);
                }
            } else if (url.contains("closeSportH5")) {
                if (mH5StepGameImpl != null) {
                    mH5StepGameImpl.overH5StepGame();
                    mH5StepGameImpl = null;
                }
            } else if (url.contains("SyncWalkNum2Serv")) {
                if (mH5StepGameImpl != null) {
                    mH5StepGameImpl.sync2KFData();
                }
            } else if(url.contains("stepGameActivated")) {
                SpHelper.getConfig().write("step_game_open", 1);
            } else if(url.contains("qrcode")) {
                // The page's qrcallback gets the JSON text as a quoted string argument. Example: a
                // scan of abc gives qrcallback("{\"api\":\"qrcode\",
                // \"flag\":1,\"content\":\"abc\"}"). A null result or intent gives flag 0. An
                // empty "result" leaves content null, and loadJSWithParam then passes the string
                // "null".
                RouterHome.captureWeb().navigation((Activity) mContext, new OnActivityResultListener() {
                    @Override
                    public void onReceiveResult(ActivityResult result) {
                        String content = null;
                        if (null != result && null != result.getData()) {
                            String retString = result.getData().getStringExtra("result");
                            if (!TextUtils.isEmpty(retString)) {
                                content = "{\"api\":\"qrcode\", \"flag\":1,\"content\":" + JSONObject.quote(retString) + "}";
                            }
                        } else { // 扫描失败
                            content = "{\"api\":\"qrcode\", \"flag\":0}";
                        }

                        loadJSWithParam("qrcallback", content);
                    }
                });
            } else if (url.contains("toopenlive") && (fromClient.equals("file") || fromClient.equals("nativeapi"))) {
                ((Activity) mContext).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        InnerServiceRouter.jumpLiveList();
                    }
                });
            } else if (url.contains("bindcomplete")) {
                // Needs exactly one "status=" in the URL. The event value is true only when
                // everything after it is "1": "…status=1" gives true, and "…status=1&x=2" gives
                // "1&x=2", which is false. The activity finishes in every case.
                String[] strs = url.split("status=");
                if (strs.length == 2) {
                    EventBus.getDefault().post(new EventCenter("envent_bus_reseiver_add_uncard", strs[1].equals("1")));
                }
                ((Activity) mContext).finish();
            } else if (url.contains("activatecomplete")) {
                // Same split rule as bindcomplete; on a match it also calls the home service, but
                // the activity stays open.
                String[] strs = url.split("status=");
                if (strs.length == 2) {
                    EventBus.getDefault().post(new EventCenter("envent_bus_reseiver_tb_avtivate", strs[1].equals("1")));
                    RouterHome.getHomeService().tongBaoActivityGone();
                }
            } else if (url.contains("link_to_detail")) {
                parseUrl(url);
            } else if (url.contains("_closePage")) {
                ((Activity) mContext).finish();
            } else if (url.contains("tologin") && !url.contains("tologinmsg")) {
                RouterLogin.login().navigation();
            } else if (url.contains("tologinmsg")) {
                UserIdentifyTipsDialog.showDialog(0, this.mContext);
            } else if (url.contains("toregist")) {
                RouterLogin.register().navigation();
            } else if (url.contains("toauth") && !url.contains("toauthmsg")) {
                // Opens building selection seeded with the current city's org id and name.
                RouterUserCenter.mineChooseBuilding()
                        .withInt("AREAID", SoonCityBean.getCityInfo().getOrgId())
                        .withString("AREANAME", SoonCityBean.getCityInfo().getOrgName())
                        .navigation();
            } else if (url.contains("toauthmsg")) {
                UserIdentifyTipsDialog.showDialog(1, this.mContext);
            } else if (url.contains("touserinfo") && url.contains("userid")) {
                startMyZone(url);
            } else if (url.contains("togoodsdetail") && url.contains("goodsid")) {
                startGoodsDetail(url);
            } else if (url.contains("togoodslist")) {
                startGoodsList(mContext);
            } else if (url.contains("get_user_info")) {
                if (interback != null) {
                    interback.setBack(13, url);
                }
            } else if (url.contains("toorderConfirm") && url.contains("goodsid")) {
                if (interback != null) {
                    interback.setBack(9, url);
                }
            } else if (url.contains("toactivedetail") && url.contains("acid")) {
                startActivityDetails(url);
            } else if (url.contains("toservicelist")) {
            } else if (url.contains("toservicedetail") && url.contains("serviceid")) {
            } else if (url.contains("tonewsdetail") && url.contains("newsid")) {
                startNewsDetail(url, 1);
            } else if (url.contains("tonoticedetail") && url.contains("noticeid")) {
                startNewsDetail(url, 0);
            } else if (url.contains("togamedetail") && url.contains("gameid")) {
            } else if (url.contains("todydetail") && url.contains("dyid")) {
            } else if (url.contains("todydetaillist") && url.contains("userid")) {
            } else if (url.contains("topay") && url.contains("orderid")) {
                payUrl(url);
            } else if ((url.contains("towechatpay") && url.contains("orderid"))
                    || (url.contains("tozhifbpay") && url.contains("orderid"))) {
            } else if (url.contains("toshare") && url.contains("shareTitle") && url.contains("sharePicture")) {
                share(url);
            } else if (url.contains("usecamera")) {
                startActionCamera();
            } else if (url.contains("usealbum")) {
                startAlbum();
            } else if (url.contains("usebrowser")) {
                // Does nothing until some http page has finished loading.
                if (!TextUtils.isEmpty(targetUrl)) {
                    Uri targetUri = Uri.parse(targetUrl);
                    Intent intent = new Intent(Intent.ACTION_VIEW, targetUri);
                    mContext.startActivity(intent);
                }

            } else if (url.contains("usephone") && url.contains("phonenum")) {
                startCall(url);
            } else if (url.contains("useplayer") && url.contains("videourl")) {
                playVideo(url);
            } else if (url.contains("toaccount") && url.contains("userid")) {
                RouterUserCenter.mineWallet().navigation((Activity)mContext);
            } else if (url.contains("usecopy")) {
            } else if (url.contains("uselbs")) {
            } else if(url.contains("currentPosition")){
                // Runs only when the host is an ActivityFrame, so location updates follow its
                // lifecycle. On success the page gets longitude first: lat 31.2 and lng 121.5 give
                // currentPosition("121.5","31.2"). On error currentPosition() is called with no
                // arguments.
                if (mContext instanceof ActivityFrame) {
                    LocationService.getInstance().start(((ActivityFrame) mContext).getLifecycle(), new SimpleLocationCallBack() {

                        @Override
                        public void onFinishLocation() {
                            super.onFinishLocation();

                        }

                        @Override
                        public void onStartLocation() {
                            super.onStartLocation();
                        }

                        @Override
                        public void onErrorLocation() {
                            super.onErrorLocation();
                            loadJS("currentPosition");
                        }

                        @Override
                        public void onSuccessLocation(LocationInfo info) {
                            super.onSuccessLocation(info);
                            double lat = info.getLatitude();
                            double lng = info.getLongitude();
                            Log.e("UUU", "updateLocation1111" + lat + "," + lng);
                            loadJSWithParam("currentPosition", String.valueOf(lng), String.valueOf(lat));
                        }
                    });
                }

            } else if (url.contains("/showImg#")) {
                if (interback != null) {
                    interback.setBack(1, url);
                }
            } else if (url.contains(".mp4")) {
                if (interback != null) {
                    interback.setBack(2, url);
                }
            } else if (url.contains("choseSpec")) {
                if (interback != null) {
                    interback.setBack(TYPE_COMMONDITY_PROPS, url);
                }
            } else if (url.contains("/toStoreGoodsList?")) {
                Uri mUri = Uri.parse(url);
                // A missing or empty storeId becomes -1; a non-numeric value throws
                // NumberFormatException here.
                int storeId = TextUtils.isEmpty(mUri.getQueryParameter("storeId")) ? -1 : Integer.parseInt(mUri.getQueryParameter("storeId"));
                String storeName = mUri.getQueryParameter("storeName");
                if (null != mContext && mContext instanceof Activity) {
                    RouterCommune.jumpShopStore(storeId + "").navigation();
                }
            } else if(url.contains("toSetPwd")){
                if (interback != null) {
                    interback.setBack(7, url);
                }
            } else if(url.contains("/toCustomService")){
          } else if (url.contains("openGoodsEvaluation") && url.contains("goodsid")) {
                BaseApp.handler().post(new Runnable() {
                    @Override
                    public void run() {
                        // NumberUtils.toInt parses goodsid; the jump is posted to the main
                        // handler.
                        RouterOrder.getOrderInfoService().jumpComment(NumberUtils.toInt(uri.getQueryParameter("goodsid")));
                    }
                });
            } else if(url.contains("/tohomeChosen")){
            }
            if(null != jsCallBack){
                jsCallBack.onJsBack(url);
            }
        } else {

            // Reached for http, https and any other non-command scheme, including subresource
            // requests.
            if (isBack) {
                ((Activity) mContext).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        isBack = false;
                        if (interback != null) {
                            interback.setBack(4, url);
                        }
                    }
                });
            }
            if (url.contains("goodsId=") && url.contains("evaluation") && url.contains("version=")) {
                toCommentDetail(url);
            }
            // Code 11 carries the fixed text "recharge.htm", not the URL, and is skipped when the
            // URL contains "isPresent".
            if (!url.contains("isPresent") && url.contains("recharge.htm") && interback != null) {
                interback.setBack(11, "recharge.htm");
            }
        }
    }

    private void toCommentDetail(String url){
        try {
            String orderStr = url.substring(url.indexOf("=") + 1, url.indexOf("&"));

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Calls a page function without arguments through a javascript: URL; for example "customscard"
     * becomes javascript:customscard().
     */
    public void loadJS(String param) {
        String jsCmd = "javascript:" + param + "()";
        loadUrl(jsCmd);
    }

    /**
     * Arguments are joined with commas: ("f","a","b\"c") gives javascript:f("a","b\"c"), and no
     * arguments give javascript:f(). A null argument is passed as the string "null".
     */
    public void loadJSWithParam(String param, String... p) {
        String value = "";
        for (int i = 0; i < p.length; i++) {
            // Each value goes as a quoted JS string.
            String quoted = JSONObject.quote(String.valueOf(p[i]));
            if (i == p.length - 1) {
                value += quoted;
            } else {
                String str = quoted + ",";
                value += str;
            }
        }
        String jsCmd = "javascript:" + param + "(" + value + ")";
        loadUrl(jsCmd);
    }

    private void startAlbum() {
        // Opens the photo picker with a limit of three and no preselected paths.
        RouterOrder.jumpSelectPhoto().withInt("photo_upload_max_num", 3)
                .withStringArrayList("photo_path_list", new ArrayList<>())
                .navigation((Activity) mContext, new OnActivityResultListener() {
                    @Override
                    public void onReceiveResult(ActivityResult result) {

                    }
                });
    }


    /**
     * Share parameters, reset to null at the start of each share call so values never carry over
     * from an earlier share.
     */
    String shareTitle, sharePicture, shareContent, shareUtl, source, id;

    private void share(String url) {
        shareTitle = sharePicture = shareContent = shareUtl = source = id = null;
        String[] params = url.split("&");
        for (String p : params) {
            if (p.contains("shareTitle")) {
                shareTitle = p.substring(p.indexOf("=") + 1);
                try {
                    shareTitle = URLDecoder.decode(shareTitle, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            } else if (p.contains("sharePicture")) {
                sharePicture = p.substring(p.indexOf("=") + 1);
            } else if (p.contains("shareContent")) {
                shareContent = p.substring(p.indexOf("=") + 1);
                try {
                    shareContent = URLDecoder.decode(shareContent, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            } else if (p.contains("shareUtl")) {
                shareUtl = p.substring(p.indexOf("=") + 1);
            } else if (p.contains("source")) {
                source = p.substring(p.indexOf("=") + 1);
            } else if (p.contains("id")) {
                id = p.substring(p.indexOf("=") + 1);
            }
        }
        ((Activity) mContext).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A missing or non-numeric source skips sharing. Otherwise it indexes
                // ShareConstant.ShareSource.values(), so a value outside that array throws. A
                // missing id is passed as -1.
                int source = NumberUtils.toInt(HTML5SoonWebView.this.source, -1);
                if (source != -1) {
                    IShareService shareService = RouterHome.getShareService();
                    if(shareService == null) return;
                    shareService
                            .setShareTitle(shareTitle)
                            .setShareText(shareContent)
                            .setShareUrl(shareUtl)
                            .setSharePic(sharePicture)
                            .setLinliSource(NumberUtils.toInt(id, -1), ShareConstant.ShareSource.values()[source].getSource())
                            .show((FragmentActivity)mContext);
                }
            }
        });
    }

    /**
     * Starts the system camera with request code 11, writing to a fresh temp path, and returns
     * that path for mProtraitPath. If storage is not mounted, getCameraTempFile returns null and
     * new File(null) throws NullPointerException.
     */
    private String startActionCamera() {

        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        String camTampFile = getCameraTempFile();
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(camTampFile)));
        intent.putExtra("return-data", true);
        ((Activity) mContext).startActivityForResult(intent, 11);
        return camTampFile;
    }

    private void startCall(String url) {
        // Only digits are taken: "usephone?phonenum=12345&x=1" gives "12345". With no match the
        // dial Uri becomes "tel:null".
        Pattern pattern = Pattern.compile("phonenum=[0-9]+");
        String phonenum = null;
        Matcher matcher = pattern.matcher(url);
        if (matcher.find()) {
            phonenum = matcher.group().replace("phonenum=", "");
        }
        final String finalPhonenum = phonenum;
        XXPermissions permission = XXPermissions.with((Activity) mContext);
        permission.permission("android.permission.CALL_PHONE");
        permission.request(new OnPermission() {
            @Override
            public void hasPermission(List<String> granted, boolean isAll) {
                // Dials only when every requested permission is granted. A permanent denial
                // (quick) opens the app's permission settings; any other denial shows a toast.
                if (isAll) {
                    Intent intent = new Intent("android.intent.action.DIAL",
                            Uri.parse("tel:" + finalPhonenum));
                    mContext.startActivity(intent);
                }
            }

            @Override
            public void noPermission(List<String> denied, boolean quick) {
                if (quick) {
                    XXPermissions.gotoPermissionSettings((Activity) mContext);
                } else {
                    ToastUtils.get().shortToast("获取权限失败");
                }
            }
        });

    }

    private void playVideo(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Pattern pattern = Pattern.compile("videourl=.*");
        Matcher matcher = pattern.matcher(url);
        if (matcher.find()) {
            String videoUrl = matcher.group().replace("videourl=", "");
            Uri data = Uri.parse(videoUrl);
            intent.setDataAndType(data, "video/* ");
            mContext.startActivity(intent);
        }
    }


    // 商品列表
    private void startGoodsList(Context context) {
        RouterCommune.getCommuneInfoService().jumpGoodsList(-1);
    }

    // 商品详情
    private void startGoodsDetail(String url) {
        // Uses the value of the last '&' piece containing "goodsid"; a missing or non-numeric id
        // becomes -1, and the full URL is passed along as well.
        String[] strs = url.split("&");
        String goodsId = "";
        for (String str : strs) {
            if (str.contains("goodsid")) {
                goodsId = str.substring(str.indexOf("=") + 1);
            }
        }
        RouterCommune.getCommuneInfoService().jumpGoodsDetails(url, NumberUtils.toInt(goodsId, -1));

    }

    // 我的空间
    private void startMyZone(String url) {
        // Requires a numeric userid. An org status below 2 sends the user to login, otherwise the
        // profile opens. Digit strings beyond int range throw NumberFormatException.
        Pattern pattern = Pattern.compile("userid=[0-9]+");
        String id = "";
        Matcher matcher = pattern.matcher(url);
        if (matcher.find()) {
            id = matcher.group().replace("userid=", "");
            int userId = Integer.valueOf(id);
            int authstatus = RouterLogin.getUserInfoService().getCurrentOrgStatus();
            if (authstatus < 2) {
                RouterLogin.login().navigation();
            } else {
                InnerServiceRouter.jumpDongTai(userId);
            }
            return;
        }
    }

    // 活动详情
    private void startActivityDetails(String url) {
        // Without a numeric acid the id stays 0 and the jump still happens with "0".
        Pattern pattern = Pattern.compile("acid=[0-9]+");
        Matcher matcher = pattern.matcher(url);
        int id = 0;
        if (matcher.find()) {
            id = Integer.valueOf(matcher.group().replace("acid=", ""));
        }
        InnerServiceRouter.jumpTopicEventHome(id + "");
    }

    // 新闻 【type：1 新闻 || 0 公告】
    private void startNewsDetail(String url, int type) {
        // The first '&' piece with the key supplies the id: "tonewsdetail?newsid=42&x=1" gives 42.
        // No such piece leaves 0 and still jumps; a non-numeric value is caught, and then no jump
        // happens.
        try {
            int id = 0;
            String[] params = url.split("&");
            for (String param : params) {
                if (param.contains(type == 0 ? "noticeid" : "newsid")) {
                    id = Integer.parseInt(param.substring(param.indexOf("=") + 1));
                    break;
                }
            }
            InnerServiceRouter.jumpWebViewHaveShareActivity(id, type);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Both picking items need camera and storage permission. Camera stores the photo path for
     * cameraResultCode; album launches a system pick with REQ_CHOOSE_Less_Api21. Cancel answers
     * the page with null. A cancelled or denied permission leaves the callback pending until
     * afterUpload or a new chooser request.
     */
    private void showUploadDialog() {

        DialogBottomSelect.MenuItem photographItem = DialogBottomSelect.MenuItem.create(0, "拍照").setOnClickListener(new DialogBottomSelect.OnMenuItemClickCallBack() {
            @Override
            public void onMenuItemClick(DialogBottomSelect.MenuItem clickedItem) {
                SoonPermission.with((FragmentActivity) mContext).camera().storage()
                        .setPermissionListener(new OnPermissionListener() {
                            @Override
                            public void onGranted() {
                                mProtraitPath = startActionCamera();
                            }

                            @Override
                            public void onCancel() {

                            }

                            @Override
                            public void onDenied() {

                            }
                        })
                        .start();

            }
        });
        DialogBottomSelect.MenuItem photographFromAlbumItem = DialogBottomSelect.MenuItem.create(1, "从手机相册选择").setOnClickListener(new DialogBottomSelect.OnMenuItemClickCallBack() {
            @Override
            public void onMenuItemClick(DialogBottomSelect.MenuItem clickedItem) {
                SoonPermission.with((FragmentActivity) mContext).camera().storage()
                        .setPermissionListener(new OnPermissionListener() {
                            @Override
                            public void onGranted() {
                                choseSinglePic();
                            }

                            @Override
                            public void onCancel() {
                            }

                            @Override
                            public void onDenied() {
                            }
                        })
                        .start();
            }
        });
        DialogBottomSelect.MenuItem cancelItem = DialogBottomSelect.MenuItem.create(2, "取消").setOnClickListener(new DialogBottomSelect.OnMenuItemClickCallBack() {
            @Override
            public void onMenuItemClick(DialogBottomSelect.MenuItem clickedItem) {

                afterUpload();
            }
        });
        DialogBottomSelect.create(((FragmentActivity) (mContext)).getSupportFragmentManager()).insert(photographItem)
                .insert(photographFromAlbumItem).insert(cancelItem).show();

    }


    /**
     * Host calls this after the camera returns. Without a stored path it builds a new name from
     * the current time to the second. A file at the path is scaled and handed to whichever
     * callback is pending; if the file is absent, the page gets null.
     */
    public void cameraResultCode() {
        if (mProtraitPath == null) {
            String headImgPath = "community" + new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault()).format(new Date()) + ".jpg";
            mProtraitPath = ImageUtils.REQUEST_CODE_GETIMAGE_BYCAMERA_PATH + "/" + headImgPath;
        }

        if (new File(mProtraitPath).exists()) {
            if (null != mUploadMessage) {
                String zoomPic = PhotoUtils.imageZoomForBestSize(mContext, mProtraitPath);
                mUploadMessage.onReceiveValue(Uri.parse("file://" + zoomPic));
                Log.e("log", "zoomPic:" + zoomPic);
                mUploadMessage = null;
            }
            if (null != mFilePathCallback) {
                String zoomPic = PhotoUtils.imageZoomForBestSize(mContext, mProtraitPath);
                Uri[] uris = {Uri.parse("file://" + zoomPic)};
                mFilePathCallback.onReceiveValue(uris);
                mFilePathCallback = null;
            }
        } else {
            afterUpload();
        }
    }

    /**
     * Returns null when external storage is not mounted and creates the directory if needed. Names
     * have second resolution, so two captures in the same second share one path.
     */
    private String getCameraTempFile() {
        String state = Environment.getExternalStorageState();
        if (!state.equals(Environment.MEDIA_MOUNTED)) {
            return null;
        }
        File dir = new File(ImageUtils.REQUEST_CODE_GETIMAGE_BYCAMERA_PATH);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        String headImgPath = "community" + new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault()).format(new Date()) + ".jpg";
        String headImgFilePath = ImageUtils.REQUEST_CODE_GETIMAGE_BYCAMERA_PATH + "/" + headImgPath;
        Uri.fromFile(new File(headImgFilePath));
        return headImgFilePath;
    }

    /**
     * System image pick with request code REQ_CHOOSE_Less_Api21; the host routes that result to
     * photoResultLessApi21.
     */
    private void choseSinglePic() {
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        intent.setDataAndType(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                "image/*");
        ((Activity) mContext).startActivityForResult(intent, REQ_CHOOSE_Less_Api21);

    }

    private boolean overRideUrl(WebView view, final String url) {

        String cmdUrl = url;
        if (url.contains("404.html")) {
            return true;
        }


        if (url.contains("nativeapi") && url.contains("#") && !url.contains("showImg#")) {
            if (interback != null) {
                interback.setBack(5, url);
            }
            String[] strs = url.split("#");
            if (strs.length >= 2) {
                cmdUrl = strs[0];
            }
        }
        if (cmdUrl.contains("opencamera")) {
            final Activity activity = ((Activity) mContext);
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (activity instanceof ActivityFrame) {
                        // Reads cardtype from the original URL, fragment included; when the
                        // certification screen reports success, the page's customscard function is
                        // called.
                        UriHelper helper = new UriHelper(url);
                        String type = helper.getValue("cardtype");
                        RouterUserCenter.mineCertifivationH5(type).navigation(activity, new OnActivityResultListener() {
                            @Override
                            public void onReceiveResult(ActivityResult result) {
                                if(result != null && result.getData() != null && result.getData().getBooleanExtra("success", false)){
                                    loadJS("customscard");
                                }
                            }
                        });
                    }
                }
            });
            return true;
        } else if (cmdUrl.contains("togoodsdetail") && cmdUrl.contains("goodsid")) {
            startGoodsDetail(cmdUrl);
            return true;
        } else if (cmdUrl.contains("_closePage")) {
            ((Activity) mContext).finish();
            return true;
        } else if (cmdUrl.contains("certification")) {
            if (null != mContext && mContext instanceof Activity) {
                RouterUserCenter.mineCertifivation(null).navigation();
            }
            return true;
        } else if (cmdUrl.contains("link_to_detail")) {
            parseUrl(cmdUrl);
            return true;
        } else if (cmdUrl.contains("topay") && cmdUrl.contains("orderid")) {
            payUrl(cmdUrl);
            return true;
        }else if(cmdUrl.startsWith("nativeapi://togoodsCart")){
            RouterCommune.jumpShopCar().navigation();
            return true;
        } else if (cmdUrl.startsWith("nativeapi://checkExistMap")) {
            checkExistMap(cmdUrl);
            return true;
        } else if (cmdUrl.startsWith("nativeapi://openMap")) {
            openMap(cmdUrl);
            return true;
        } else if (cmdUrl.startsWith("tel:") && !cmdUrl.contains("telcharge")) {
            final String finalUrl = cmdUrl;
            XXPermissions permission = XXPermissions.with((Activity) mContext);
            permission.permission("android.permission.CALL_PHONE");
            permission.request(new OnPermission() {
                @Override
                public void hasPermission(List<String> granted, boolean isAll) {
                    if (isAll) {
                        Intent intent = new Intent("android.intent.action.VIEW",
                                Uri.parse(finalUrl));
                        mContext.startActivity(intent);
                    }
                }

                @Override
                public void noPermission(List<String> denied, boolean quick) {
                    if (quick) {
                        XXPermissions.gotoPermissionSettings((Activity) mContext);
                    } else {
                        ToastUtils.get().shortToast("获取权限失败");
                    }
                }
            });
            return true;
        } else if (cmdUrl.contains("titlebar") && cmdUrl.contains("share")) {
            if (interback != null) {
                interback.setBack(6, cmdUrl);
            }
            return true;
        } else if (cmdUrl.contains("toopenlive")) {
            InnerServiceRouter.jumpLiveList();
            return true;
        } else if (cmdUrl.contains("openview")) {
            if (cmdUrl.contains("url=")) {
                String[] strs = cmdUrl.split("url=");
                if (strs.length > 1) {
                    String target = null;
                    try {
                        // The target after "url=" is URL-decoded and opened in a new web screen;
                        // any text after a second "url=" is dropped by the split.
                        target = URLDecoder.decode(strs[1], "UTF-8");
                        SoonWebBuilder.url(target).jump();
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }

                }

            }
            return true;
        } else if (!isThirdPage && cmdUrl.contains("hiddenbar") && cmdUrl.contains("accessToken")) {
            SoonWebBuilder.url(cmdUrl).jump();
            return true;
        } else if (cmdUrl.contains("gamecenter")) {
            GameCenterWebViewActivity.gameEntrance(mContext, cmdUrl, 0);
            return true;
        } else if (cmdUrl.contains("webView_clear_cache")) {
            try {
                // Deletes the app-private "webview" directory; any failure is caught and printed,
                // and the command is consumed either way.
                File storageDir = mContext.getDir("webview", Context.MODE_PRIVATE);
                if (storageDir.exists()) {
                    FileUtils.delFile(storageDir.getAbsolutePath());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return true;
        } else if (cmdUrl.contains("orggamelist") && isThirdPage) {
            ((Activity)mContext).finish();
            return true;
        } else if (cmdUrl.contains("topromptlogin")) {
            UserIdentifyTipsDialog.showDialog(0, this.mContext);
            return true;
        } else if (cmdUrl.contains("topromptauth")) {
            UserIdentifyTipsDialog.showDialog(1, this.mContext);
            return true;
        } else if (cmdUrl.contains("http") && !cmdUrl.contains("nativeapi") && SoonWebController.isOwnHost(cmdUrl)) {
            // Own-host http pages are reloaded with token and appversion query parameters, added
            // through two builders in turn, plus five headers. Returning true cancels the engine's
            // original load. Pages on other hosts return false and load unchanged.
            UrlBuilder urlBuilder = UrlBuilder.create(cmdUrl);
            urlBuilder.addParam("token", BaseRequest.token());
            UrlBuilder builder = UrlBuilder.create(urlBuilder.build());
            builder.addParam("appversion", BaseRequest.version());
            String target = builder.build();
            Map<String, String> headers = new HashMap<>();
            headers.put("jyo2o", "true");
            headers.put("ajax", "true");
            headers.put("appversion", BaseRequest.version());
            headers.put("orgid", BaseRequest.orgId());
            headers.put("clientid", BaseRequest.clientId());
            view.loadUrl(target, headers);
            return true;
        }


        return false;
    }


    /**
     * Reports three map app packages to the page function named by the callback parameter, as "1"
     * if installed and "0" if not. With callback=onMaps and only the second installed, the page
     * gets onMaps("0","1","0").
     */
    private void checkExistMap(String url) {
        UrlParser urlParser = new UrlParser();
        urlParser.setUrl(url);
        String callback = urlParser.getParam("callback");
        String isExistBaidu = "0";
        String isExistTencent = "0";
        String isExistAmap = "0";
        if (AndroidInfoUtils.checkPackage("com.baidu.BaiduMap")) {
            isExistBaidu = "1";
        }
        if (AndroidInfoUtils.checkPackage("com.tencent.map")) {
            isExistTencent = "1";
        }
        if (AndroidInfoUtils.checkPackage("com.autonavi.minimap")) {
            isExistAmap = "1";
        }
        String finalIsExistBaidu = isExistBaidu;
        String finalIsExistTencent = isExistTencent;
        String finalIsExistAmap = isExistAmap;
        ((Activity)mContext).runOnUiThread(() -> loadJSWithParam(callback, finalIsExistBaidu, finalIsExistTencent,
                finalIsExistAmap));

    }

    /**
     * The "data" parameter is parsed as an intent URI. Clearing the component and selector leaves
     * resolution to the intent's action and data, and the grant flags are stripped so it carries
     * no URI permission grants. Parse or launch failures are caught.
     */
    private void openMap(String url) {
        try {
            UrlParser urlParser = new UrlParser();
            urlParser.setUrl(url);
            String uriString = urlParser.getParam("data");
            Intent intent = Intent.parseUri(uriString, 0);
            intent.setComponent(null);
            intent.setSelector(null);
            intent.setFlags(intent.getFlags() & ~(Intent.FLAG_GRANT_READ_URI_PERMISSION
                    | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                    | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
                    | Intent.FLAG_GRANT_PREFIX_URI_PERMISSION));
            mContext.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public static final int REQ_CHOOSE_Less_Api21 = 4;

    /**
     * -1 matches Activity.RESULT_OK. The picked content Uri is resolved to a file path, scaled,
     * and the same Uri is given to whichever callback is pending. An unresolved path answers null.
     */
    public void photoResultLessApi21(int resultCode, Intent intent) {
        final int RESULT_OK = -1;
        Uri result = intent == null || resultCode != RESULT_OK ? null : intent.getData();
        if (result == null) {
            afterUpload();
        } else {
            String path = ImageFilePath.getPath(mContext, result);
            if (!TextUtils.isEmpty(path)) {
                String zoomPic = PhotoUtils.imageZoomForBestSize(mContext, path);
                Uri zoomUri = Uri.parse("file://" + zoomPic);

                if (null != mUploadMessage) {
                    mUploadMessage.onReceiveValue(zoomUri);
                    mUploadMessage = null;
                }
                if (null != mFilePathCallback) {
                    mFilePathCallback.onReceiveValue(new Uri[]{zoomUri});
                    mFilePathCallback = null;
                }
            } else {
                afterUpload();
            }
        }
    }

    private void parseUrl(String cmdUrl) {
        UriHelper helper = new UriHelper(cmdUrl);
        String refId = "";
        String type = "";
        // Values come from the '&' pieces containing "source" and "refid", with "source" tested
        // first. A missing or non-numeric refid throws at Integer.valueOf, which is caught, so
        // nothing opens. Example: "link_to_detail?source=5&refid=17" opens the topic event for
        // "17". Unlisted types do nothing.
        String[] urls = cmdUrl.split("&");
        for (String str : urls) {
            if (str.contains("source")) {
                type = str.substring(str.indexOf("=") + 1);
            } else if (str.contains("refid")) {
                refId = str.substring(str.indexOf("=") + 1);
            }
        }
        try {
            int echelonId = Integer.valueOf(refId);
            if (!TextUtils.isEmpty(type)) {
                switch (Integer.valueOf(type)) {

                    case 3:
                        InnerServiceRouter.jumpWebViewHaveShareActivity(echelonId, 1);
                        break;
                    case 4:
                        final int loginState = RouterLogin.getUserInfoService().getCurrentOrgStatus();
                        // Org status 3 opens the page directly; 0 or 1 shows the login tip, 2
                        // shows the auth tip, and other values show nothing.
                        if (loginState != 3) {
                            ((Activity) mContext).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (loginState == 0 || loginState == 1) {
                                        UserIdentifyTipsDialog.showDialog(0, HTML5SoonWebView.this.mContext);
                                    } else if (loginState == 2) {
                                        UserIdentifyTipsDialog.showDialog(1, HTML5SoonWebView.this.mContext);
                                    }
                                }
                            });
                        } else {
                            InnerServiceRouter.jumpWebViewHaveShareActivity(echelonId, 0);
                        }
                        break;
                    case 5:
                        InnerServiceRouter.jumpTopicEventHome(""+echelonId);
                        break;
                    case 6:
                        RouterCommune.getCommuneInfoService().jumpGoodsDetails(helper.getValue("vipGoodsUrl"), echelonId);
                        break;
                    case 11:
                        InnerServiceRouter.jumpWebViewHaveShareActivity(echelonId, 2);
                        break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("MMM", "e is " + e);
        }
    }

    /**
     * Order fields are not reset between calls, so a parameter missing from a later URL keeps its
     * earlier value.
     */
    String ordercode, orderprice, orderid, orderdes;

    private void payUrl(String url) {
        String[] params = url.split("&");
        for (String p : params) {
            if (p.contains("orderprice")) {
                orderprice = p.substring(p.indexOf("=") + 1);
            } else if (p.contains("ordercode")) {
                ordercode = p.substring(p.indexOf("=") + 1);
            } else if (p.contains("orderid")) {
                orderid = p.substring(p.indexOf("=") + 1);
            } else if (p.contains("orderdes")) {
                orderdes = p.substring(p.indexOf("=") + 1);
                try {
                    orderdes = URLDecoder.decode(orderdes, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
        }

        AppMallOrderResponsBean entity = new AppMallOrderResponsBean();
        entity.orderNos = ordercode;
        // orderprice is required: null throws NullPointerException and non-numeric text throws
        // NumberFormatException, neither caught here. Rounding is half-up to two places, so
        // "12.345" becomes 12.35.
        entity.totalPrice = new BigDecimal(orderprice).setScale(2, BigDecimal.ROUND_HALF_UP);
        entity.goodsNames = orderdes;
        try{
            entity.orderId = Long.parseLong(orderid);
        }catch (Exception e){
            ToastUtils.get().shortToast("订单id错误");
            return;
        }

        // The cart count drops by the number of comma-separated order codes and never goes below
        // zero: a cart of 5 with "A,B" leaves 3, and a cart of 1 leaves 0. ordercode must be
        // present, or the split throws.
        int quan = RouterHome.getHomeService().getShopCarQuantity() - entity.orderNos.split(",").length;
        RouterHome.getHomeService().updateShopCarQuantity(quan > 0 ? quan : 0);
        entity.isDirectPay = true;

        IPayService payService = RouterPay.getPayService();
        if (payService != null) {
            // Payment starts from the orderid string alone and needs the host to be an
            // ActivityFrame.
            payService.orderId(orderid).toPay((ActivityFrame) mContext);
        }
    }


    private void checkSyncStep() {
        // Pushes step data only while a step game is active.
        if (mH5StepGameImpl != null) {
            mH5StepGameImpl.sync2KFData();
        }
    }




    private static final int REQ_CAMERA = 3;

    public static final int FILECHOOSER_RESULTCODE = 2;

    /**
     * Event code sent to interback together with choseSpec URLs.
     */
    public static final int TYPE_COMMONDITY_PROPS = 22;
}
