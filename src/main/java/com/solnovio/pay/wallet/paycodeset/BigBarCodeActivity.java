/*
 * Full-screen display of a payment bar code: it raises screen brightness at start, shows the
 * intent's code both as grouped digits and as a barcode image, and puts brightness back when
 * destroyed. requestWriteSettings records what it changed in restoreAutoBrightness and
 * savedBrightness, and onDestroy reads those two fields to undo just those changes. A tap on
 * rl_click finishes the activity, which leads to onDestroy.
 */
package com.solnovio.pay.wallet.paycodeset;

import android.os.Build;
import android.provider.Settings;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorvilin.base.utils.StringUtils;
import com.dorvilin.base.utils.UIUtils;
import com.solnovio.pay.R;
import com.solnovio.pay.R2;
import com.solnovio.pay.wallet.utils.BrightnessTools;
import com.solnovio.pay.wallet.utils.CodeUtils;
import com.solnovio.plank.common.ActivityCommon;

public class BigBarCodeActivity extends ActivityCommon {

    public static String PAYCODE = "paycode";
    @BindView(R2.id.iv_logo)
    ImageView ivLogo;
    @BindView(R2.id.tv_paycode)
    TextView tvPaycode;
    /**
     * Set only when auto brightness was switched off here, so onDestroy turns it back on in that
     * case alone.
     */
    private boolean restoreAutoBrightness;
    /**
     * -1 means no brightness was captured, either because changes were skipped or the setting was
     * absent, and onDestroy then leaves brightness alone.
     */
    private int savedBrightness = -1;

    @Override
    public int getRootViewResID() {
        return R.layout.pay_activity_big_bar_code;
    }

    @Override
    public void onInitStart() {
        requestWriteSettings();
        String code = getIntent().getStringExtra(PAYCODE);
        // An empty code returns before either the text or the barcode is set, although brightness
        // has already been raised.
        if (StringUtils.isEmpty(code)) return;
        // An 18-character code is split into groups of 4, 4, 4 and 6 separated by two spaces, e.g.
        // 123456789012345678 becomes "1234  5678  9012  345678"; any other length shows no text.
        if (code.trim().length() == 18) {
            code = code.substring(0, 4) + "  " + code.substring(4, 8) + "  " + code.substring(8, 12) + "  " + code.substring(12, 18);
        } else {
            code = "";
        }
        tvPaycode.setText(code);
        // The barcode is drawn from the unformatted extra, not the spaced text, at 375 by 125 dp
        // converted to pixels.
        ivLogo.setImageBitmap(CodeUtils.createBarcode(getIntent().getStringExtra(PAYCODE), UIUtils.dip2px(375.0), UIUtils.dip2px(125.0)));
    }

    /**
     * 有修改系统设置权限时关闭自动亮度并调高屏幕亮度
     */
    private void requestWriteSettings() {

        // From Android 6.0 on, nothing is changed without write-settings permission; earlier
        // versions need no runtime check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            boolean hasPermission = Settings.System.canWrite(getApplicationContext());
            if (hasPermission) {
                if (BrightnessTools.isAutoBrightness(getContentResolver())) {
                    BrightnessTools.stopAutoBrightness(this);
                    restoreAutoBrightness = true;
                }
                savedBrightness = Settings.System.getInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, -1);
                // 200 on the 0 to 255 screen brightness scale.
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
        finish();
    }
}
