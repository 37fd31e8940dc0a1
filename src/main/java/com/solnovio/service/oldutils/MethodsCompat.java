/*
 * Wraps Android framework calls in static helpers, each tagged with @TargetApi naming an API
 * level, which keeps lint from flagging them when the minimum level is lower. setLayerType,
 * recreate and setUiOptions also check SDK_INT at run time and do nothing on older devices. The
 * other three helpers call through directly, so they need the device to already have that API.
 */
package com.solnovio.service.oldutils;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.os.Build;
import android.provider.MediaStore;
import android.view.View;
import android.view.Window;

import java.io.File;

public class MethodsCompat {

    @TargetApi(Build.VERSION_CODES.ECLAIR)
    public static void overridePendingTransition(Activity activity, int enter_anim, int exit_anim) {
        activity.overridePendingTransition(enter_anim, exit_anim);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public static void setLayerType(View view, int layerType, Paint paint) {
        if (Build.VERSION.SDK_INT >= 11) {
            view.setLayerType(layerType, paint);
        }
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public static void recreate(Activity activity) {
        if (Build.VERSION.SDK_INT >= 11) {
            activity.recreate();
        }
    }

    @TargetApi(Build.VERSION_CODES.FROYO)
    public static File getExternalCacheDir(Context context) {
        // Returns whatever the context gives, which is null when shared storage is not currently
        // available.
        return context.getExternalCacheDir();
    }

    @TargetApi(Build.VERSION_CODES.ECLAIR_MR1)
    public static Bitmap getThumbnail(ContentResolver cr, long origId, int kind,
            BitmapFactory.Options options) {
        return MediaStore.Images.Thumbnails.getThumbnail(cr, origId, kind, options);
    }

    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    public static void setUiOptions(Window window, int uiOptions) {
        // 14 is ICE_CREAM_SANDWICH, the same level as the annotation; below it the window keeps
        // its current options.
        if (Build.VERSION.SDK_INT >= 14) {
            window.setUiOptions(uiOptions);
        }
    }

}
