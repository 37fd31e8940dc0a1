// Stand-in for AndPermission (com.yanzhenjie.permission): installs an APK once the app may install packages.
package com.yanzhenjie.permission.install;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RequestExecutor;

import java.io.File;

/**
 * start() installs at once when installing unknown apps is allowed; otherwise the rationale (if
 * any) decides: execute() opens the setting and reports denied until it is allowed, cancel()
 * reports denied.
 */
public class InstallRequest implements RequestExecutor {
    private final Activity activity;
    private File file;
    private Rationale<File> rationale;
    private Action<File> granted;
    private Action<File> denied;

    public InstallRequest(Activity activity) {
        this.activity = activity;
    }

    public InstallRequest file(File file) {
        this.file = file;
        return this;
    }

    public InstallRequest rationale(Rationale<File> rationale) {
        this.rationale = rationale;
        return this;
    }

    public InstallRequest onGranted(Action<File> granted) {
        this.granted = granted;
        return this;
    }

    public InstallRequest onDenied(Action<File> denied) {
        this.denied = denied;
        return this;
    }

    public void start() {
        if (canInstall()) {
            install();
        } else if (rationale != null) {
            rationale.showRationale(activity, file, this);
        } else {
            execute();
        }
    }

    @Override
    public void execute() {
        if (canInstall()) {
            install();
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            try {
                activity.startActivity(new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES,
                        Uri.parse("package:" + activity.getPackageName())));
            } catch (ActivityNotFoundException ignored) {
            }
        }
        // Denied is reported as soon as the setting page opens; AndPermission instead waits until
        // the user comes back from that page, checks the right again and only then calls the
        // granted or denied action.
        cancel();
    }

    @Override
    public void cancel() {
        if (denied != null) {
            denied.onAction(file);
        }
    }

    private boolean canInstall() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.O || activity.getPackageManager().canRequestPackageInstalls();
    }

    private void install() {
        Uri uri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? AndPermission.getFileUri(activity, file) : Uri.fromFile(file);
        Intent intent = new Intent(Intent.ACTION_VIEW)
                .setDataAndType(uri, "application/vnd.android.package-archive")
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException ignored) {
        }
        if (granted != null) {
            granted.onAction(file);
        }
    }
}
