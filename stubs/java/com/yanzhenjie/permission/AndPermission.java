// Stand-in for AndPermission (com.yanzhenjie.permission): content Uri of a file, shared through the app's FileProvider; package installs.
package com.yanzhenjie.permission;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;

public class AndPermission {

    /**
     * Uri other apps may read the file by, granted through the provider whose authority is the
     * package name plus ".file.path.share".
     */
    public static Uri getFileUri(Context context, File file) {
        return FileProvider.getUriForFile(context, context.getPackageName() + ".file.path.share", file);
    }

    /**
     * Requests made on behalf of an activity.
     */
    public static Options with(Activity activity) {
        return new Options(activity);
    }
}
