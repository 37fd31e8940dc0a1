/*
 * Singleton that checks for a new app version and drives the update flow. It fetches the update
 * info, shows an upgrade alert, then either opens a browser or downloads the APK with a progress
 * dialog. checkUpdate builds an IUpdateCallBack chosen by isShowDebug. doCheckUpdate calls the
 * update API, marks or clears the CheckNewVersion red point, and passes the result to that
 * callback. Confirming stores the bean in mUpdateBean for showDownloadDialog, and both download
 * fields are cleared on success. While a download runs, a new check only attaches another progress
 * dialog.
 */
package com.solnovio.home.checkupdate;

import android.app.Activity;
import android.content.DialogInterface;

import com.dorvilin.base.frame.activity.ActivityFrame;
import com.dorvilin.base.net.request.OkGet;
import com.dorvilin.base.utils.AndroidInfoUtils;
import com.dorvilin.base.utils.DateUtils;
import com.dorvilin.base.utils.StringUtils;
import com.dorvilin.base.utils.ToastUtils;
import com.dorvilin.base.utils.ToolUtils;
import com.dorvilin.ui.dialog.DialogAlert;
import com.solnovio.common.redpoint.RedPointManager;
import com.solnovio.home.http.ApiCup;
import com.solnovio.plank.bean.AppUpdateBean;
import com.solnovio.plank.http.OnLoadListener;
import com.solnovio.plank.http.SimpleModelLoadListener;
import com.solnovio.plank.http.url.TestUrlHelper;
import com.solnovio.plank.sharedprefer.SpHelper;

public class CheckUpdateHelper {
    private static CheckUpdateHelper sUpdateHelper = new CheckUpdateHelper();

    /**
     * -1 until setDownloadSmallIcon runs; it is read through getSmallIcon.
     */
    private static int SMALL_ICON = -1;

    public static CheckUpdateHelper getInstance() {
        return sUpdateHelper;
    }

    public static int getSmallIcon() {
        return SMALL_ICON;
    }


    /**
     * Set when the user confirms an in-app download. showDownloadDialog does nothing while it is
     * null, and the success listener clears it.
     */
    private AppUpdateBean mUpdateBean;
    /**
     * Created lazily in showDownloadDialog and kept between checks so a running download can be
     * detected. It is nulled on success, so the next update gets a fresh instance.
     */
    private IDownloadApk mDownloadApk;


    public static void setDownloadSmallIcon(int smallIcon) {
        CheckUpdateHelper.SMALL_ICON = smallIcon;
    }

    private IUpdateCallBack createUpdateCallBack(ActivityFrame activity, boolean isShowDebug) {
        return createOnlineUpdateCallBack(activity, isShowDebug);
    }

    private IUpdateCallBack createOnlineUpdateCallBack(ActivityFrame activity, boolean isShowDebug) {
        // True gives a silent callback, which the daily home check uses: no loading indicator and
        // no toasts. A new version still opens the upgrade alert.
        if (isShowDebug) {
            return new IUpdateCallBack() {
                @Override
                public void onStart() {

                }

                @Override
                public void onSuccess(boolean isNewVersion, AppUpdateBean bean) {

                    if (isNewVersion) {
                        needUpdateApp(activity, bean);
                    } else {
                        // No newer version, so any APK left in the cache is deleted.
                        ActivityDownloadSuccess.cleanCache();
                    }
                }

                @Override
                public void onError() {

                }

            };
        } else {
            // Manual check: shows a loading indicator and reports "already the latest version" or
            // a network failure by toast.
            return new IUpdateCallBack() {
                @Override
                public void onStart() {
                    if (activity != null) {
                        activity.showLoading(false);
                    }
                }

                @Override
                public void onSuccess(boolean isNewVersion, AppUpdateBean bean) {
                    if (activity != null) {
                        activity.dismissLoading();
                    }
                    if (isNewVersion) {
                        needUpdateApp(activity, bean);
                    } else {
                        ActivityDownloadSuccess.cleanCache();
                        ToastUtils.get().shortToast("已经是最新版本");
                    }
                }

                @Override
                public void onError() {
                    if (activity != null) {
                        activity.dismissLoading();
                    }
                    ToastUtils.get().shortToast("检查更新失败，请检查网络后重试！");
                }


            };
        }
    }

    /**
     * Same shape as the online factory, with two differences. The silent variant ignores a
     * no-update result, and the visible variant shows no toast on error.
     */
    private IUpdateCallBack createDebugUpdateCallBack(ActivityFrame activity, boolean isShowDebug) {
        if (isShowDebug) {
            return new IUpdateCallBack() {

                @Override
                public void onStart() {

                }

                @Override
                public void onSuccess(boolean isNewVersion, AppUpdateBean bean) {
                    if (isNewVersion) {
                        needUpdateApp(activity, bean);
                    }
                }

                @Override
                public void onError() {

                }

            };
        } else {
            return new IUpdateCallBack() {
                @Override
                public void onStart() {
                    if (activity != null) {
                        activity.showLoading(false);
                    }
                }

                @Override
                public void onSuccess(boolean isNewVersion, AppUpdateBean bean) {
                    if (activity != null) {
                        activity.dismissLoading();
                    }
                    if (isNewVersion) {
                        needUpdateApp(activity, bean);
                    } else {
                        ActivityDownloadSuccess.cleanCache();
                        ToastUtils.get().shortToast("已经是最新版本");
                    }
                }

                @Override
                public void onError() {
                    if (activity != null) {
                        activity.dismissLoading();
                    }
                }


            };
        }
    }

    /**
     * Returns without a callback. While a download runs it reopens the progress dialog instead of
     * calling the API, and nothing is requested if the activity is finishing.
     */
    private void doCheckUpdate(ActivityFrame activity, IUpdateCallBack callBack) {
        if (callBack == null) {
            return;
        }
        if (mDownloadApk != null && mDownloadApk.isDownloading()) {
            showDownloadDialog(activity);
            return;
        }

        if (ToolUtils.isNotFinish(activity)) {
            ApiCup.get().appUpdate(
                    activity, new OnLoadListener<AppUpdateBean>() {
                        @Override
                        public void onStart() {
                            super.onStart();
                            callBack.onStart();
                        }

                        @Override
                        public void onSuccess(AppUpdateBean bean) {
                            // The activity may have closed while the request ran. In that case the
                            // result, red point included, is dropped.
                            if (ToolUtils.isNotFinish(activity)) {
                                if (bean.isUpdate()) {
                                    // A new version saves a CheckNewVersion point in group 4
                                    // marked notClick; otherwise that key is removed.
                                    RedPointManager.build("CheckNewVersion").setValue("1").setGroupId(4).notClick().create().save();
                                } else {
                                    RedPointManager.build("CheckNewVersion").setValue("1").setGroupId(4).create().removeKey();
                                }
                                callBack.onSuccess(bean.isUpdate(), bean);
                            }
                        }

                        @Override
                        public void onError(int type, String msg) {
                            callBack.onError();
                        }
                    });
        }

    }


    /**
     * Queries the test update URL and decides locally. A version counts as newer only with a
     * non-empty versionName and a versionCode above the installed one: 12 against 11 counts, 11
     * against 11 does not.
     */
    private void doDebugCheckUpdate(ActivityFrame activity, IUpdateCallBack callBack) {
        if (callBack == null) {
            return;
        }
        if (mDownloadApk != null && mDownloadApk.isDownloading()) {
            showDownloadDialog(activity);
            return;
        }

        if (ToolUtils.isNotFinish(activity)) {
            OkGet.create(activity.getLifecycle(), TestUrlHelper.getApiUrl().updateUrl()).setOnLoadListener(SimpleModelLoadListener.create(AppUpdateBean.class, new OnLoadListener<AppUpdateBean>() {
                @Override
                public void onStart() {
                    callBack.onStart();
                }

                @Override
                public void onSuccess(AppUpdateBean bean) {
                    if (ToolUtils.isNotFinish(activity) && callBack != null) {
                        if (StringUtils.isNotEmpty(bean.versionName) && bean.versionCode > AndroidInfoUtils.versionCode()) {
                            callBack.onSuccess(true, bean);
                        } else {
                            callBack.onSuccess(false, bean);
                        }
                    }
                }

                @Override
                public void onError(int type, String msg) {
                    callBack.onError();
                }

                @Override
                public boolean showToastError() {
                    return false;
                }
            })).start();
        }

    }

    public void checkUpdate(ActivityFrame activity, boolean isShowDebug) {
        IUpdateCallBack callBack = createUpdateCallBack(activity, isShowDebug);
        if (callBack == null) {
            return;
        }
        doCheckUpdate(activity, callBack);
    }

    /**
     * Runs at most once per calendar day. The stored yyyy-MM-dd string is compared with today's
     * and overwritten before the silent check, so the day is used up even if the request fails.
     */
    public void checkUpdateFromHome(ActivityFrame activity) {
        String nowDayFormat = DateUtils.getNowTime("yyyy-MM-dd");
        String readCheckUpdateDay = SpHelper.getSoonConfig().readString("CHECK_UPDATE_SOON_FROM_HOME");
        if (!nowDayFormat.equals(readCheckUpdateDay)) {
            SpHelper.getSoonConfig().write("CHECK_UPDATE_SOON_FROM_HOME", nowDayFormat);
            checkUpdate(activity, true);
        }
    }

    /**
     * For a forced update, null cancel text and a null listener are passed, leaving the update
     * button as the offered choice.
     */
    private void needUpdateApp(ActivityFrame activity, AppUpdateBean bean) {
        DialogAlert.create(activity)
                .setTitle("软件升级").setMessage(bean.updateDesc)
                .setConfirmText("更新")
                .setConfirmListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // openInBrowser chooses between giving bean.url to a browser and
                        // downloading it in-app. Only the in-app path keeps the bean.
                        if (bean.openInBrowser()) {
                            ToolUtils.openBrowser(activity, bean.url);
                        } else {
                            mUpdateBean = bean;
                            showDownloadDialog(activity);
                        }
                    }
                })
                .setCancelText(bean.force ? null : "取消")
                .setCancelListener(bean.force ? null : new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setCancel(false)
                .show();

    }


    /**
     * Does nothing unless a bean was chosen. Each call that download accepts builds a new dialog,
     * and setDownloadListener replaces the previous listener, so only the latest dialog receives
     * events.
     */
    private void showDownloadDialog(Activity activity) {
        if (mUpdateBean != null) {
            if (mDownloadApk == null) {
                mDownloadApk = new AriaDownloadApk();
            }

            if (mDownloadApk.download(mUpdateBean.url)) {
                final ApkDownloadDialog dialog = new ApkDownloadDialog(activity);
                dialog.isForce(mUpdateBean.force);
                IDownloadListener listener = new IDownloadListener() {
                    @Override
                    public void onStart() {
                        dialog.onStart();
                    }

                    @Override
                    public void onProgress(float progress) {
                        dialog.onProgress(progress);
                    }

                    @Override
                    public void onError() {
                        dialog.onError();
                    }

                    @Override
                    public void onSuccess() {
                        dialog.onSuccess();
                        // Clearing both lets the next check build a fresh downloader and requires
                        // a new confirmation before another download.
                        mUpdateBean = null;
                        mDownloadApk = null; // 要置空了
                    }
                };
                mDownloadApk.setDownloadListener(listener);
                dialog.show();
            }

        }
    }
}
