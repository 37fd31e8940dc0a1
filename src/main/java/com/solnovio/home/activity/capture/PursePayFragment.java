/*
 * Shows the current user's payment QR image and payment barcode, each fetched from ApiCup with the
 * user's customId. Each fetch is a Runnable posted on mHandler that reschedules itself
 * REFRESH_TIME (60 × 1000 ms, one minute) after every request finishes, so both codes keep
 * refreshing while the fragment lives. Load errors are shown only when nothing has loaded yet, so
 * a previously shown code stays visible after a failed refresh. Taps open a full-screen view of
 * the loaded code, or trigger a refetch if none is loaded yet. onDestroy removes both pending
 * callbacks to stop the loop.
 */
package com.solnovio.home.activity.capture;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorvilin.base.frame.activity.ActivityFrame;
import com.dorvilin.base.utils.StringUtils;
import com.dorvilin.router.RouterHome;
import com.dorvilin.router.RouterLogin;
import com.dorvilin.ui.factory.ViewTools;
import com.dorvilin.ui.utils.GlideLoader;
import com.solnovio.home.R;
import com.solnovio.home.bean.PayBarCodeBean;
import com.solnovio.home.http.ApiCup;
import com.solnovio.plank.common.FragmentCommon;
import com.solnovio.plank.http.OnLoadListener;

public class PursePayFragment extends FragmentCommon {

    private static final int REFRESH_TIME = 60 * 1000;

    @BindView(R.id.iv_pay_bar_code)
    ImageView ivPayBarCode;
    @BindView(R.id.tv_pay_bar_code_error)
    TextView tvPayBarCodeError;
    @BindView(R.id.tv_bar_code)
    TextView tvBarCode;

    @BindView(R.id.iv_pay_qr_right)
    ImageView ivPayQrRight;
    @BindView(R.id.tv_pay_qr_right_error)
    TextView tvPayQrRightError;
    @BindView(R.id.tv_pay_refresh)
    TextView tvPayRefresh;
    @BindView(R.id.ll_qr_code)
    LinearLayout llQrCode;
    @BindView(R.id.rl_pay_qr)
    RelativeLayout rlPayQr;

    /**
     * Last QR image url returned by the server. While it is empty, taps refetch and errors are
     * displayed.
     */
    private String payUrl;
    /**
     * Last barcode response that reported success. While it is null, taps refetch and errors are
     * displayed.
     */
    private PayBarCodeBean payBarCodeBean;

    private Handler mHandler = new Handler();

    public static PursePayFragment newInstance() {
        return new PursePayFragment();
    }

    private void getPayUrl() {
        mHandler.post(refreshPayUrl);
    }

    private void getPayBarCode() {
        mHandler.post(refreshPayBarUrl);
    }


    /**
     * On start, any queued run of this Runnable is removed before the new request, and on finish a
     * fresh one is queued. This means repeated triggers, from onCreate, first visibility or taps,
     * do not stack extra timed refreshes onto the one that remains queued.
     */
    private Runnable refreshPayUrl = new Runnable() {
        @Override
        public void run() {
            // Assumes a logged-in user, because getUser().getCustomId() is called without null
            // checks.
            ApiCup.get().getPayCodeUrl(getLifecycle(), RouterLogin.getUserInfoService().getUser().getCustomId(), new OnLoadListener<String>() {
                @Override
                public void onError(int status, String msg) {
                    if (TextUtils.isEmpty(payUrl)) {
                        ViewTools.VISIBLE(tvPayQrRightError);
                        ViewTools.setText(tvPayQrRightError, "加载错误，点击重试");
                    }
                }

                @Override
                public void onFinish() {
                    mHandler.postDelayed(refreshPayUrl, REFRESH_TIME);
                }

                @Override
                public void onStart() {
                    mHandler.removeCallbacks(refreshPayUrl);
                }

                @Override
                public void onSuccess(String response) {
                    payUrl = response;
                    GlideLoader.into(ivPayQrRight, payUrl);
                    ViewTools.VISIBLE(ivPayQrRight);
                    ViewTools.GONE(tvPayQrRightError);
                }
            });
        }
    };

    private Runnable refreshPayBarUrl = new Runnable() {
        @Override
        public void run() {
            ApiCup.get().getBarCode(getLifecycle(), RouterLogin.getUserInfoService().getUser().getCustomId(), new OnLoadListener<PayBarCodeBean>() {
                @Override
                public void onError(int status, String msg) {
                    if (payBarCodeBean == null || TextUtils.isEmpty(payBarCodeBean.barCodeUrl)) {
                        ViewTools.GONE(tvBarCode, ivPayBarCode);
                        ViewTools.VISIBLE(tvPayBarCodeError);
                        ViewTools.setText(tvPayBarCodeError, "加载错误，点击重试");
                    }
                }

                @Override
                public void onFinish() {
                    mHandler.postDelayed(refreshPayBarUrl, REFRESH_TIME);
                }

                @Override
                public void onStart() {
                    mHandler.removeCallbacks(refreshPayBarUrl);
                }

                @Override
                public void onSuccess(PayBarCodeBean response) {
                    // A response that reports failure is routed to onError with status -1, so it
                    // follows the same keep-old-code-or-show-error rule as a network error.
                    if (response.isSuccess()) {
                        payBarCodeBean = response;
                        GlideLoader.into(ivPayBarCode, payBarCodeBean.barCodeUrl);
                        ViewTools.setText(tvBarCode, payBarCodeBean.barCodeShow);
                        ViewTools.VISIBLE(tvBarCode, ivPayBarCode);
                        ViewTools.GONE(tvPayBarCodeError);
                    } else {
                        onError(-1, response.getErrorStr());
                    }
                }
            });
        }
    };

    @Override
    protected int getRootViewResID() {
        return R.layout.home_fragment_purse_pay;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Starts loading early only when the fragment was created with arguments. newInstance
        // passes none, so in that case loading waits for onFirstUserVisible.
        if (getArguments() != null) {
            getPayUrl();
            getPayBarCode();
        }
    }

    @Override
    protected void onFirstUserVisible() {
        super.onFirstUserVisible();
        getPayUrl();
        getPayBarCode();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mHandler.removeCallbacks(refreshPayUrl);
        mHandler.removeCallbacks(refreshPayBarUrl);
    }

    @Override
    public boolean isShowTitleBar() {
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

    @OnClick({R.id.tv_bar_code, R.id.fl_pay_bar_code})
    public void barCode() {
        // Without a loaded barcode, or outside an ActivityFrame host, a tap retries the fetch
        // instead of navigating.
        if (payBarCodeBean == null || !(getActivity() instanceof ActivityFrame)) {
            getPayBarCode();
            return;
        }
        RouterHome.payBarCode().withParcelable("Item", payBarCodeBean).navigation();
    }

    @OnClick(R.id.ll_qr_code)
    public void qrCode() {
        // The same rule as barCode applies to the QR code: with an empty payUrl, or outside an
        // ActivityFrame host, a tap refetches it.
        if (!StringUtils.isNotEmpty(payUrl) || !(getActivity() instanceof ActivityFrame)) {
            getPayUrl();
            return;
        }
        RouterHome.payQrCode().withString("Item", payUrl).navigation();
    }

}
