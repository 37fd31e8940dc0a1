package com.solnovio.service.activity.community.smallvideo.ui.record;

import android.app.Activity;
import android.graphics.Point;
import android.util.Log;

import com.dorvilin.base.utils.NetUtils;
import com.dorvilin.base.utils.ToastUtils;
import com.dorvilin.router.RouterLogin;
import com.galdavo.smallvideorecord2.model.MediaRecorderConfig;
import com.galdavo.smallvideorecord2.o;
import com.solnovio.service.activity.community.smallvideo.ui.SendSmallVideoActivity;
import com.solnovio.service.oldBean.YiJiaSendBean;
import com.solnovio.service.oldutils.SdCardUtil;
import com.solnovio.service.oldutils.ServiceUtils;

public class MediaRecorderActivity {

    public static void startGoMediaRecorder(Activity mActivity, boolean canIeletFastEditor) {
        startGoMediaRecorder(mActivity, canIeletFastEditor, null);
    }

    /**
     * Returns without launching when offline, when the SD card is unavailable, when free space is
     * under 50 MiB, or when loginSign() returns true.
     */
    public static void startGoMediaRecorder(Activity mActivity, boolean canIeletFastEditor, YiJiaSendBean sendBean) {

        // This runs before every check, so it happens even when the launch is refused.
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
            // 50 * 1024 * 1024 = 52,428,800 bytes; exactly that much free space is accepted.
            if (!(SdCardUtil.getFreeBytes() >= 50 * 1024 * 1024)) {
                ToastUtils.get().shortToast("内存不足！");
                return;
            }
        }
        // This is checked only after the device checks, so their messages come first.
        if (RouterLogin.getUserSignService().loginSign()) return;

        final Point point = o.a(mActivity);
        MediaRecorderConfig.a_2 buidler = new MediaRecorderConfig.a_2();
        buidler.a(true);
        // 视频宽高取屏幕尺寸
        buidler.g(point.x);
        buidler.f(point.y);
        buidler.d(15 * 1000); // 毫秒单位
        buidler.b(30);
        buidler.c(20);
        buidler.h(10 * 60 * 1000); // 最大 10 分钟
        buidler.a(1);
        buidler.e(1500); // 毫秒单位
        buidler.b(canIeletFastEditor);
        final MediaRecorderConfig config = buidler.a();
        com.galdavo.smallvideorecord2.MediaRecorderActivity.a(mActivity, SendSmallVideoActivity.class.getName(), config);
    }
}
