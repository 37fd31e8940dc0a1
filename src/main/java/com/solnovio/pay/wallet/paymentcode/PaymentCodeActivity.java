/*
 * Opens the payment-code screen. It checks storage and phone-state permissions, adds
 * PaymentCodeFragment with the init data from the intent, then turns off auto brightness and
 * raises screen brightness. onInitStart reads the extra and calls initPermission, which either
 * adds the fragment at once or requests the permissions with code 999. onRequestPermissionsResult
 * then adds the fragment or, on any denial, closes the page. Both routes end with the same
 * fragment add and requestWriteSettings call.
 */
package com.solnovio.pay.wallet.paymentcode;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.solnovio.pay.R;
import com.solnovio.pay.wallet.bean.PaymentCodeInitData;
import com.solnovio.pay.wallet.utils.BrightnessTools;
import com.solnovio.plank.common.ActivityCommon;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * ARouter opens this screen by this path string, so other modules can start it without a class
 * reference.
 */
@Route(path = "/pay/PaymentCodeActivity")
public class PaymentCodeActivity extends ActivityCommon {
    public static final String CUSTOMID = "customid";

    private List<String> permissionList = new ArrayList<>();
    private String[] permission = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE,};

    private PaymentCodeInitData initBean;

    /**
     * permissionList only decides whether to ask; the request itself names all three permissions
     * in the array, not just the missing ones.
     */
    private void initPermission() {
        permissionList.clear();
        for (int i = 0; i < permission.length; i++) {
            if (ContextCompat.checkSelfPermission(this, permission[i]) != PackageManager.PERMISSION_GRANTED) {
                permissionList.add(permission[i]);
            }
        }

        if (permissionList.size() > 0) {
            ActivityCompat.requestPermissions(this, permission, 999);
        } else {
            // 权限都已授予，加载付款码页面
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.id_fragment, PaymentCodeFragment.newInstance(initBean));
            transaction.commit();

            requestWriteSettings();
        }
    }

    /**
     * 关闭自动亮度并调高屏幕亮度
     */
    private void requestWriteSettings() {
        // From API 23, writing system settings needs the user's grant, which canWrite checks.
        // Without it, brightness is left as is and nothing is requested here. Older versions write
        // directly, and both branches pass 200 to BrightnessTools.
        if (Build.VERSION.SDK_INT >= 23) {
            if (Settings.System.canWrite(getApplicationContext())) {
                //有调整系统设置权限
                if (BrightnessTools.isAutoBrightness(getContentResolver()))
                    BrightnessTools.stopAutoBrightness(this);//设成手动调节屏幕亮度
                // 设置亮度
                BrightnessTools.setBrightness(this, 200);
            }
        } else {
            if (BrightnessTools.isAutoBrightness(getContentResolver()))
                BrightnessTools.stopAutoBrightness(this);//设成手动调节屏幕亮度
            // 设置亮度
            BrightnessTools.setBrightness(this, 200);
        }
    }

    @Override
    protected int getRootViewResID() {
        return R.layout.pay_activity_paymentcode;
    }

    @Override
    public void onInitStart() {
        // initBean is passed unchanged to the fragment; a missing extra gives null.
        initBean = (PaymentCodeInitData) getIntent().getSerializableExtra(CUSTOMID);
        initPermission();
    }

    private static List<String> requiredKeys = Arrays.asList(new String[]{"mainIp", "key", CUSTOMID});

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        boolean hasPermissionDismiss = false;
        // Only code 999 is inspected; for any other code the flag stays false and the fragment is
        // added.
        switch (requestCode) {
            case 999:
                // An empty result means the request was cancelled, so nothing was granted.
                hasPermissionDismiss = grantResults.length == 0;
                for (int i = 0; i < grantResults.length; i++) {
                    // -1 is PackageManager.PERMISSION_DENIED, so a single denied permission out of
                    // the three is enough to close the page.
                    if (grantResults[i] == -1) {
                        hasPermissionDismiss = true;
                        break;
                    }
                }
                break;
        }
        if (!hasPermissionDismiss) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.id_fragment, PaymentCodeFragment.newInstance(initBean));
            transaction.commit();

            requestWriteSettings();
        } else {
            Toast.makeText(this, "已禁用权限，请手动授予", Toast.LENGTH_SHORT).show();
            finish();
        }
    }
}
