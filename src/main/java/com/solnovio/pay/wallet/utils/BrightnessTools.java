/*
 * Reads and writes screen brightness: isAutoBrightness checks the system mode, stopAutoBrightness
 * switches it to manual, and setBrightness applies one level to the current window and saves it in
 * the system setting.
 */
package com.solnovio.pay.wallet.utils;

import android.app.Activity;
import android.content.ContentResolver;
import android.provider.Settings;
import android.view.WindowManager;

/**
 * 屏幕亮度：自动亮度的查询和关闭，当前窗口和系统的亮度（0-255）
 */
public class BrightnessTools {

    public static boolean isAutoBrightness(ContentResolver resolver) {
        try {
            return Settings.System.getInt(resolver, Settings.System.SCREEN_BRIGHTNESS_MODE)
                    == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC;
        } catch (Settings.SettingNotFoundException e) {
            // A missing setting counts as not automatic.
            return false;
        }
    }

    public static void stopAutoBrightness(Activity activity) {
        Settings.System.putInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE,
                Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
    }

    /**
     * brightness: 0-255; the window shows it at once, the system setting keeps it.
     */
    public static void setBrightness(Activity activity, int brightness) {
        // The level is clamped to 0..255, then scaled to the window's 0..1 range; 300 becomes 255
        // and 1.0, and 128 becomes about 0.5.
        int value = Math.max(0, Math.min(255, brightness));
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.screenBrightness = value / 255f;
        activity.getWindow().setAttributes(lp);
        // Writing system settings needs the WRITE_SETTINGS permission.
        Settings.System.putInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, value);
    }
}
