/*
 * Full-screen display of a payment QR code: onInitStart raises brightness and stores the intent's
 * code in paycode, and onResume draws that code with a logo into iv_logo. As in the bar-code
 * screen, restoreAutoBrightness and savedBrightness record what requestWriteSettings changed, so
 * onDestroy can undo it, and a tap on rl_click finishes the activity.
 */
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
    /**
     * Set in onInitStart and read on every resume, so it must be assigned before the first
     * onResume.
     */
    private String paycode;
    private boolean restoreAutoBrightness;
    private int savedBrightness = -1;

    @Override
    protected int getRootViewResID() {
        return R.layout.pay_act_big_qr_code;
    }

    @Override
    public void onInitStart() {
        requestWriteSettings();
        paycode = getIntent().getStringExtra(PAYCODE);

    }

    @Override
    public void onResume() {
        super.onResume();
        // The QR image is rebuilt on each resume at 260 dp converted to pixels, with the pay_jiany
        // drawable decoded again each time and passed as the logo.
        ivLogo.setImageBitmap(CodeUtils.createQRCodeWithLogo(paycode, UIUtils.dip2px(260.0), BitmapFactory.decodeResource(getResources(), R.drawable.pay_jiany)));

    }

    /**
     * 有修改系统设置权限时关闭自动亮度并调高屏幕亮度
     */
    private void requestWriteSettings() {
        // On Android 6.0 and later nothing changes without write-settings permission, so both
        // fields keep their defaults and onDestroy restores nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            boolean hasPermission = Settings.System.canWrite(getApplicationContext());
            if (hasPermission) {
                if (BrightnessTools.isAutoBrightness(getContentResolver())) {
                    BrightnessTools.stopAutoBrightness(this);
                    restoreAutoBrightness = true;
                }
                savedBrightness = Settings.System.getInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, -1);
                BrightnessTools.setBrightness(this, 200);
            }
        } else {
            if (BrightnessTools.isAutoBrightness(getContentResolver())) {
                BrightnessTools.stopAutoBrightness(this);
                restoreAutoBrightness = true;
            }
            savedBrightness = Settings.System.getInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, -1);
            BrightnessTools.setBrightness(this, 200);
        }
    }

    @Override
    protected void onDestroy() {
        // -1 marks that no value was captured, so nothing is written back in that case.
        if (savedBrightness >= 0) {
            Settings.System.putInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, savedBrightness);
        }
        if (restoreAutoBrightness) {
            Settings.System.putInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
        }
        super.onDestroy();
    }

    @OnClick(R2.id.rl_click)
    public void onViewClicked() {
        this.finish();
    }
}
