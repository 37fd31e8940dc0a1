/*
 * Shows a transparent screen that asks the system to install a downloaded APK and closes itself
 * when the install is granted or cannot proceed. The APK path arrives as the "Item" extra, and
 * onInitStart hands that file to an AndPermission install request. Granting finishes the activity;
 * a denial shows a dialog whose settings button reruns the executor kept from the rationale
 * callback. cleanCache and getCacheFile share one apk folder under Constant.App, and every caller
 * gets the same apk/app.apk path.
 */
package com.solnovio.home.checkupdate;

import android.content.Context;
import android.content.Intent;

import com.dorvilin.base.frame.DialogIos;
import com.dorvilin.base.utils.FileUtils;
import com.dorvilin.ui.dialog.BaseNiceDialog;
import com.solnovio.home.R;
import com.solnovio.plank.common.ActivityCommon;
import com.solnovio.plank.utils.Constant;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RequestExecutor;
import com.yanzhenjie.permission.install.InstallRequest;

import java.io.File;

public class ActivityDownloadSuccess extends ActivityCommon {
    /**
     * Deletes the files in the shared apk folder, which includes the file getCacheFile points to.
     */
    public static void cleanCache() {
        FileUtils.deleteAllFile(new File(Constant.App + File.separator + "apk"));
    }

    public static File getCacheFile(String url) {
        return new File(Constant.App + File.separator + "apk", "app.apk");
    }

    /**
     * Set from the "Item" extra. It stays null when the extra is absent, which makes onInitStart
     * finish at once.
     */
    private File file;

    @Override
    public void getIntentData(Intent intent) {
        super.getIntentData(intent);
        if (intent.hasExtra("Item")) {
            file = new File(intent.getStringExtra("Item"));
        }
    }

    @Override
    protected int getRootViewResID() {
        return R.layout.widget_layout_transparent;
    }

    /**
     * Back is ignored, so the screen only closes through the install callbacks or the denial
     * dialog.
     */
    @Override
    public void onBackPressed() {
    }

    /**
     * Executor handed over by the rationale callback, which the dialog's settings button reuses to
     * ask again. It is cleared in onDestroy so nothing holds it after the activity is gone.
     */
    private RequestExecutor mRequestExecutor;

    @Override
    protected void onDestroy() {
        mRequestExecutor = null;
        super.onDestroy();
    }

    @Override
    public void onInitStart() {
        // A missing file or a directory path goes to the else branch and closes the screen without
        // asking.
        if (file != null && file.isFile() && file.exists()) {
            InstallRequest installRequest = AndPermission.with(this)
                    .install();
            installRequest.file(file);
            installRequest.rationale(new Rationale<File>() {
                @Override
                public void showRationale(Context context, File file, RequestExecutor executor) {
                    // Stored before running so that a later denial can repeat the same request
                    // from the dialog.
                    mRequestExecutor = executor;
                    executor.execute();
                }
            });
            installRequest.onGranted(new Action<File>() {
                @Override
                public void onAction(File file) {
                    finish();
                }
            });
            installRequest.onDenied(new Action<File>() {
                @Override
                public void onAction(File file) {
                    // The message says installing unknown apps is not allowed and asks the user to
                    // enable it in settings. The dialog cannot be cancelled, so the user must pick
                    // either closing the screen or retrying.
                    DialogIos.create(getSupportFragmentManager()).message("您未允许安装未知来源应用，请在设置中开启后继续安装应用！")
                            .left("取消", new DialogIos.OnClickListener() {
                                @Override
                                public void onClick(BaseNiceDialog dialog, int position) {
                                    dialog.dismiss();
                                    finish();
                                }
                            }).right("去设置", new DialogIos.OnClickListener() {
                        @Override
                        public void onClick(BaseNiceDialog dialog, int position) {
                            dialog.dismiss();
                            // Null if the rationale step never ran. In that case the button only
                            // closes the dialog and the screen stays open.
                            if (mRequestExecutor != null) {
                                mRequestExecutor.execute();
                            }
                        }
                    }).isCancel(false).show();
                }
            });
            installRequest.start();
        } else {
            finish();
        }
    }

}
