/*
 * Checks the device and sign-in state, then opens the small-video recorder with a fixed
 * configuration. The checks run in order: network, SD card availability, at least 50 MB free, then
 * loginSign(). Any failure returns early. Otherwise a full-screen config is built and passed to
 * goSmallVideoRecorder with the SendSmallVideoActivity class name.
 */
package com.solnovio.service.activity.community.smallvideo.ui.record;

import android.app.Activity;
import android.graphics.Point;
import android.util.Log;

import com.dorvilin.base.utils.NetUtils;
import com.dorvilin.base.utils.ToastUtils;
import com.dorvilin.router.RouterLogin;
import com.galdavo.smallvideorecord2.model.MediaRecorderConfig;
import com.galdavo.smallvideorecord2.ScreenUtils;
import com.solnovio.service.activity.community.smallvideo.ui.SendSmallVideoActivity;
import com.solnovio.service.oldBean.YiJiaSendBean;
import com.solnovio.service.oldutils.SdCardUtil;
import com.solnovio.service.oldutils.ServiceUtils;

public class MediaRecorderActivity {

    /**
     * Same as the three-argument form with a null sendBean.
     */
    public static void startGoMediaRecorder(Activity mActivity, boolean canIeletFastEditor) {
        startGoMediaRecorder(mActivity, canIeletFastEditor, null);
    }

    public static void startGoMediaRecorder(Activity mActivity, boolean canIeletFastEditor, YiJiaSendBean sendBean) {

        ServiceUtils.initSmallVideo(mActivity.getApplicationContext());
        //判断网络和SD卡
        if (!NetUtils.isNetConnected()) {
            ServiceUtils.errorNetMes();
            return;
        } else {
            if (!SdCardUtil.isSdCardAvailable()) {
                ToastUtils.get().shortToast("sd卡不可用");
                return;
            }
            Log.e("log", "freeBytes:" + SdCardUtil.getFreeBytes());
            // Requires 50 * 1024 * 1024 = 52,428,800 free bytes, otherwise a toast is shown.
            if (!(SdCardUtil.getFreeBytes() >= 50 * 1024 * 1024)) {
                ToastUtils.get().shortToast("内存不足！");
                return;
            }
        }
        // Runs after the device checks, so a true result from loginSign() stops the launch only
        // once network and storage have passed.
        if (RouterLogin.getUserSignService().loginSign()) return;

        final Point point = ScreenUtils.getScreenSize(mActivity);
        MediaRecorderConfig.Buidler buidler = new MediaRecorderConfig.Buidler();
        buidler.fullScreen(true);
        // 视频宽高取屏幕尺寸
        buidler.smallVideoWidth(point.x);
        buidler.smallVideoHeight(point.y);
        // 15 * 1000 caps a clip at 15 seconds. With recordTimeMin below, valid lengths run from
        // 1.5 to 15 s.
        buidler.recordTimeMax(15 * 1000); // 毫秒单位
        buidler.maxFrameRate(30);
        buidler.minFrameRate(20);
        // 10 * 60 * 1000 evaluates to 600,000.
        buidler.videoBitrate(10 * 60 * 1000);
        buidler.captureThumbnailsTime(1);
        buidler.recordTimeMin(1500); // 毫秒单位
        buidler.goHome(canIeletFastEditor);
        final MediaRecorderConfig config = buidler.build();
        com.galdavo.smallvideorecord2.MediaRecorderActivity.goSmallVideoRecorder(mActivity, SendSmallVideoActivity.class.getName(), config);
    }
}
