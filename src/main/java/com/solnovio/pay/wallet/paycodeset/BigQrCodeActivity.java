package com.solnovio.pay.wallet.paycodeset;

import android.graphics.BitmapFactory;
import android.os.Build;
import android.provider.Settings;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorvilin.base.utils.UIUtils;
import com.solnovio.pay.R;
import com.solnovio.pay.R2;
import com.solnovio.pay.wallet.utils.BrightnessTools;
import com.solnovio.pay.wallet.utils.CodeUtils;
import com.solnovio.plank.common.ActivityCommon;

public class BigQrCodeActivity extends ActivityCommon {

    public static String PAYCODE = "paycode";
    @BindView(R2.id.iv_logo)
    ImageView ivLogo;
    private String paycode;

    @Override
    protected int getRootViewResID() {
        return R.layout.pay_act_big_qr_code;
    }

    @Override
    public void onInitStart() {
        requestWriteSettings();
        // paycode is only read here; onResume draws the QR code from it.
        paycode = getIntent().getStringExtra(PAYCODE);

    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebuilt on every resume, 260 dp square with the pay_jiany drawable as its logo; relies
        // on paycode having been read in onInitStart.
        ivLogo.setImageBitmap(CodeUtils.createQRCodeWithLogo(paycode, UIUtils.dip2px(260.0), BitmapFactory.decodeResource(getResources(), R.drawable.pay_jiany)));

    }

    /**
     * 有修改系统设置权限时关闭自动亮度并调高屏幕亮度
     */
    private void requestWriteSettings() {
        // Same rule as BigBarCodeActivity: on Android 6.0 and later, brightness changes only when
        // canWrite grants system-settings access.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            boolean hasPermission = Settings.System.canWrite(getApplicationContext());
            if (hasPermission) {
                if (BrightnessTools.isAutoBrightness(getContentResolver())) {
                    BrightnessTools.stopAutoBrightness(this);
                }
                BrightnessTools.setBrightness(this, 200);
            }
        } else {
            if (BrightnessTools.isAutoBrightness(getContentResolver())) {
                BrightnessTools.stopAutoBrightness(this);
            }
            BrightnessTools.setBrightness(this, 200);
        }
    }

    @OnClick(R2.id.rl_click)
    public void onViewClicked() {
        this.finish();
    }
}
