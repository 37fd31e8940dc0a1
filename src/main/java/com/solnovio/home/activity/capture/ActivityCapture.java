/*
 * Scanning screen that picks a result handler from the routed "type" code, asks for camera
 * permission, then shows a camera scanner fragment and passes each decoded text to that handler.
 * Results reach the same callback from the live camera and from an image picked through the system
 * content chooser. The handler receives this activity's lifecycle events, and the activity acts as
 * its ICapture, reporting canScan and restarting the scanner on reset. Payment mode shows a scan
 * tab and a payment-code tab; the payment-code tab fetches pay info and hands it to the pay
 * service.
 */
package com.solnovio.home.activity.capture;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.dorvilin.base.net.HttpResponse;
import com.dorvilin.base.net.listener.OnLoadListener;
import com.dorvilin.base.permission.OnPermissionListener;
import com.dorvilin.base.permission.SoonPermission;
import com.dorvilin.base.utils.GsonUtils;
import com.dorvilin.base.utils.StringUtils;
import com.dorvilin.router.RouterPay;
import com.dorvilin.ui.factory.ViewTools;
import com.frame.qrcode.CaptureFragment;
import com.frame.qrcode.CodeUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.solnovio.home.R;
import com.solnovio.home.R2;
import com.solnovio.home.utils.ImageUtils;
import com.solnovio.plank.common.ActivityCommon;
import com.solnovio.plank.http.SoonLifecyclePost;
import com.solnovio.plank.http.url.BaseUrl;
import com.solnovio.plank.router.service.IPayService;

@Route(path = "/home/capture")
public class ActivityCapture extends ActivityCommon implements ICapture {

    /**
     * Filled from the "type" intent extra by the generated ARouter injector; it must match a Type
     * constant or the screen closes.
     */
    @Autowired
    String type;
    @BindView(R2.id.fl_zxing_container)
    android.widget.FrameLayout flZxingContainer;
    @BindView(R2.id.view_empty)
    View viewEmpty;
    @BindView(R2.id.common_title_TV_left)
    ImageView commonTitleTVLeft;
    @BindView(R2.id.textGoodsTabTitleName)
    TextView textGoodsTabTitleName;
    @BindView(R2.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R2.id.iv_scan_common)
    ImageView ivScanCommon;
    @BindView(R2.id.tv_scan_common)
    TextView tvScanCommon;
    @BindView(R2.id.rl_scan_common)
    RelativeLayout rlScanCommon;
    @BindView(R2.id.iv_scan_from_pic)
    ImageView ivScanFromPic;
    @BindView(R2.id.tv_scan_from_pic)
    TextView tvScanFromPic;
    @BindView(R2.id.rl_scan_from_pic)
    RelativeLayout rlScanFromPic;
    @BindView(R2.id.ll_express_bottom)
    RelativeLayout llExpressBottom;
    @BindView(R2.id.iv_scan_qr)
    ImageView ivScanQr;
    @BindView(R2.id.tv_scan_qr)
    TextView tvScanQr;
    @BindView(R2.id.iv_pay_qr)
    ImageView ivPayQr;
    @BindView(R2.id.tv_pay_qr)
    TextView tvPayQr;
    @BindView(R2.id.rl_bottom)
    RelativeLayout rlBottom;
    /**
     * Request code for the image picker; onActivityResult acts only on results that carry this
     * code.
     */
    private final int REQUEST_IMAGE = 0B100010010;

    private PursePayFragment mPayFragment;
    private CaptureFragment mCaptureFragment;
    private CodeUtils.AnalyzeCallback mAnalyzeCallback;
    /**
     * Chosen once by checkType from type; setTitleAndBottom and the analyze callback both rely on
     * it being set.
     */
    private IHandlerCapture mHandlerCapture;
    /**
     * Reported through canScan(); both camera-scan tabs set it to true.
     */
    private boolean canScan = true;

    @OnClick(R2.id.common_title_TV_left)
    public void back() {
        finish();
    }


    @Override
    protected int getRootViewResID() {
        return R.layout.home_capture;
    }

    @Override
    public void onInitStart() {

        // An unknown or empty type closes the screen before any view setup or permission request.
        if (!checkType()) {
            finish();
            return;
        }
        // Must run after checkType, because the title text comes from the chosen handler.
        setTitleAndBottom();

        // The handler receives this activity's lifecycle events from here on.
        getLifecycle().addObserver(mHandlerCapture);

        SoonPermission.with(this)
                .camera()
                .setPermissionListener(new OnPermissionListener() {
                    @Override
                    public void onGranted() {
                        // The callback has to exist before page 0 is built, because
                        // setFragmentPage passes it to a CaptureFragment only when it creates a
                        // new one.
                        initAnalyzeCallBack();
                        setFragmentPage(0);
                    }

                    @Override
                    public void onDenied() {
                        // Without camera permission the screen closes, so the picture-based scan
                        // is not reachable either.
                        finish();
                    }

                    @Override
                    public void onCancel() {
                        finish();
                    }
                }).start();
    }


    @OnClick(R2.id.rl_scan_common)
    public void commonScan() {
        setFragmentPage(0);
        canScan = true;
        ivScanCommon.setImageResource(R.drawable.home_qr_code_image);
        // Selecting the camera tab also resets the second tab's icon, and that icon differs
        // between payment mode and the other modes.
        ivScanFromPic.setImageResource(StringUtils.isEquals(type, Type.PAY) ? R.drawable.home_qr_code_fukuanma : R.drawable.home_capture_photo_icon_normal);
        tvScanCommon.setTextColor(getResources().getColor(R.color.app_theme_color));
        tvScanFromPic.setTextColor(getResources().getColor(R.color.wallet_grey));

        textGoodsTabTitleName.setText("扫一扫");
    }

    @OnClick(R2.id.iv_scan_qr)
    public void scanQrCode() {
        setFragmentPage(0);
        canScan = true;
        ivScanQr.setImageResource(R.drawable.home_qr_code_image);
        ivPayQr.setImageResource(R.drawable.home_qr_code_fukuanma);
        tvScanQr.setTextColor(getResources().getColor(R.color.app_theme_color));
        tvPayQr.setTextColor(getResources().getColor(R.color.wallet_grey));

        textGoodsTabTitleName.setText("扫码付");
    }

    @OnClick(R2.id.iv_pay_qr)
    public void payQrCode() {
        // This tab does not switch fragments; it requests pay info and, on success, leaves this
        // screen.
        paymentCodeData();
        tvScanQr.setTextColor(getResources().getColor(R.color.wallet_grey));

        textGoodsTabTitleName.setText("付款码");
    }

    /**
     * Hides whichever fragments are held, then shows the requested one in the container: 0 for the
     * camera scanner, 1 for the pay fragment. A fragment already in the manager under its
     * class-name tag, for example after the activity is recreated, is reused and shown instead of
     * being added again.
     */
    private void setFragmentPage(int pageType) {

        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        if (mCaptureFragment != null) {
            transaction.hide(mCaptureFragment);
        }
        if (mPayFragment != null) {
            transaction.hide(mPayFragment);
        }

        switch (pageType) {
            case 1:
                mPayFragment = (PursePayFragment) fm.findFragmentByTag(PursePayFragment.class.getSimpleName());
                if (mPayFragment == null) {
                    mPayFragment = PursePayFragment.newInstance();
                    transaction.add(R.id.fl_zxing_container, mPayFragment, PursePayFragment.class.getSimpleName());
                } else {
                    transaction.show(mPayFragment);
                }
            break;
            case 0:
                mCaptureFragment = (CaptureFragment)fm.findFragmentByTag(CaptureFragment.class.getSimpleName());
                if (mCaptureFragment == null) {
                    mCaptureFragment = new CaptureFragment();
                    // The analyze callback is attached only to a newly created scanner; a reused
                    // one keeps whatever it already has.
                    mCaptureFragment.setAnalyzeCallback(mAnalyzeCallback);
                    transaction.add(R.id.fl_zxing_container, mCaptureFragment, CaptureFragment.class.getSimpleName());
                } else {
                    transaction.show(mCaptureFragment);
                }
            break;
        }
        // The container is made visible on every page switch.
        ViewTools.VISIBLE(findViewById(R.id.fl_zxing_container));
        transaction.commit();
    }

    /**
     * Maps the type code to its handler; for example "2" gives a CourierHandler and "4" an
     * H5ScanHandler. A null, empty or unlisted code returns false and leaves the handler unset.
     */
    private boolean checkType() {
        if (StringUtils.isNotEmpty(type)) {
            switch (type) {
                case Type.PAY:
                    mHandlerCapture = new PayHandler();
                    break;
                case Type.COURIER:
                    mHandlerCapture = new CourierHandler();
                    break;
                case Type.GROUP:
                    mHandlerCapture = new GroupBuyHandler();
                    break;
                case Type.H5SCAN:
                    mHandlerCapture = new H5ScanHandler();
                    break;
                case Type.INPUT_COURIER:
                    mHandlerCapture = new InputCourierHandler();
                    break;
                case Type.HOME:
                    mHandlerCapture = new HomeHandler();
                    break;
                default:
                    return false;
            }
            return true;
        }
        return false;
    }


    /**
     * 初始化识别返回码
     */
    private void initAnalyzeCallBack() {
        mAnalyzeCallback = new CodeUtils.AnalyzeCallback() {

            @Override
            public void onAnalyzeSuccess(Bitmap mBitmap, String result) {
                // Null or whitespace-only results are dropped, so a blank decode calls neither
                // handler method.
                if (TextUtils.isEmpty(result)) {
                    return;
                }
                result = result.trim();
                if (result.isEmpty()) {
                    return;
                }

                if (result.charAt(0) == 0xfeff) {    // 去除UTF-8的bom
                    result = result.substring(1);
                }
                if (mHandlerCapture != null) {
                    // Passes the cleaned text along with this activity as the ICapture, so the
                    // handler can call reset or query canScan.
                    mHandlerCapture.scanSuccess(getActivity(), ActivityCapture.this, result);
                }


            }

            @Override
            public void onAnalyzeFailed() {
                if (mHandlerCapture != null) {
                    mHandlerCapture.scanError(getActivity(), ActivityCapture.this);
                }

            }
        };
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results without data, such as a cancelled pick, are ignored.
        if (requestCode == REQUEST_IMAGE && data != null) {
            Uri uri = data.getData();
            try {
                // Resolves the picked content Uri to a file path and decodes it through the same
                // callback the camera uses; any exception from resolving or decoding is only
                // printed, and the screen stays as it was.
                CodeUtils.analyzeBitmap(ImageUtils.getImageAbsolutePath(this, uri), mAnalyzeCallback);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @OnClick(R2.id.rl_scan_from_pic)
    public void scanFromPic() {
        // ACTION_GET_CONTENT with an image MIME filter and the openable category lets the user
        // choose any openable image.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("image/*");
        startActivityForResult(intent, REQUEST_IMAGE);
    }

    /**
     * 付款码
     */
    private void paymentCodeData() {
        // Posts to the mall pay-info endpoint, tied to this activity's lifecycle. Only a JSON
        // "code" of 100 is acted on; the start, cancel and error callbacks do nothing.
        SoonLifecyclePost.create(getLifecycle(), BaseUrl.TEST_MALL_URL + "app/zzpay/getPayInfo.json").setOnLoadListener(new OnLoadListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(HttpResponse httpResponse, String s) {
                int code = GsonUtils.optInt(s, "code");
                if (100 == code) {
                    IPayService payService = RouterPay.getPayService();
                    if (payService != null) {
                        // The "data" field is passed on as a string. The screen finishes only when
                        // a pay service is found, so without one the user stays here.
                        payService.jumpPaymentCode(GsonUtils.optString(s, "data"));
                        getActivity().finish();
                    }
                }
            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onError(int i, String s) {

            }
        }).start();
    }

    @Override
    public boolean canScan() {
        return canScan;
    }

    @Override
    public void reset() {
        // Restarting the scanner lets it decode again after a result has been handled; before page
        // 0 exists there is nothing to restart.
        if (mCaptureFragment != null) {
            mCaptureFragment.restart();
        }
    }

    @Override
    public boolean isStatusBarDarkFont() {
        return false;
    }

    private void setTitleAndBottom() {
        // Sizes viewEmpty for the status bar so the title row sits below it.
        ImmersionBar.setTitleBar(this, viewEmpty);
        ViewTools.setText(textGoodsTabTitleName, mHandlerCapture.title());
        // Payment mode shows the scan and payment-code bar; every other mode shows the camera and
        // picture bar.
        if (StringUtils.isEquals(type, Type.PAY)) {
            ViewTools.VISIBLE(rlBottom);
        } else {
            ViewTools.VISIBLE(llExpressBottom);
        }
    }

    /**
     * String codes expected in the "type" extra; each one selects a handler in checkType.
     */
    public static class Type {
        public static final String HOME = "0";
        public static final String PAY = "1";
        public static final String COURIER = "2";
        public static final String GROUP = "3";
        public static final String H5SCAN = "4";

        public static final String INPUT_COURIER = "5";//输入快递

    }
}
