/*
 * Full-screen display of a payment code, chosen by the "type" extra: either a QR image loaded from
 * a URL, or a bar code image with its number. getIntentData reads the type and the matching "Item"
 * extra, and onInitStart then shows the matching layout section and sets the orientation. Tapping
 * the root layout closes the screen.
 */
package com.solnovio.home.activity.capture;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dorvilin.ui.factory.ViewTools;
import com.dorvilin.ui.utils.GlideLoader;
import com.solnovio.home.R;
import com.solnovio.home.R2;
import com.solnovio.home.bean.PayBarCodeBean;
import com.solnovio.plank.common.ActivityCommon;

@Route(path = "/home/pay_full_url")
public class ActivityPayUrl extends ActivityCommon {
    @BindView(R2.id.iv_pay_qr)
    ImageView ivPayQr;
    @BindView(R2.id.iv_pay_bar_code)
    ImageView ivPayBarCode;
    @BindView(R2.id.tv_pay_bar_code)
    TextView tvPayBarCode;
    //返回二维码类型
    public static final String TYPE_PAY_URL = "1";
    //返回条形码类型
    public static final String TYPE_BAR_CODE = "2";
    private String currentType = "";
    private String payUrl;
    private PayBarCodeBean payBarCodeBean;
    @BindView(R2.id.rl_pay_url)
    RelativeLayout rlPayUrl;
    @BindView(R2.id.rl_pay_bar_code)
    LinearLayout rlPayBarCode;

    @Override
    protected int getRootViewResID() {
        return R.layout.home_activity_pay_full_url;
    }

    @Override
    public void onInitStart() {
        // "1" shows the QR section and "2" the bar code section; any other type closes the screen
        // at once.
        switch (currentType) {
            case TYPE_PAY_URL:
                showPayUrl();
                break;
            case TYPE_BAR_CODE:
                showBarCode();
                break;
            default:
                finish();
                break;
        }
    }

    private void showBarCode() {
        // Bar codes are shown in landscape and QR codes in portrait.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        GlideLoader.into(ivPayBarCode, payBarCodeBean.barCodeUrl);
        ViewTools.setText(tvPayBarCode, payBarCodeBean.barCode);
        ViewTools.VISIBLE(rlPayBarCode);
    }

    private void showPayUrl() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        GlideLoader.into(ivPayQr, payUrl);
        ViewTools.VISIBLE(rlPayUrl);
    }

    @Override
    public void getIntentData(Intent intent) {
        super.getIntentData(intent);
        currentType = intent.getStringExtra("type");
        if (TYPE_PAY_URL.equals(currentType)) {
            // For type "1", Item holds an image URL string; for type "2", it holds a parcelable
            // PayBarCodeBean. Other types read no payload.
            payUrl = intent.getStringExtra("Item");
        } else if (TYPE_BAR_CODE.equals(currentType)) {
            payBarCodeBean = (PayBarCodeBean) intent.getParcelableExtra("Item");
        }
    }

    @OnClick(R2.id.ll_root)
    public void back() {
        finish();
    }
}
