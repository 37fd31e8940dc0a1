/*
 * Handles a crash: it counts crashes that come close together in a small preference file, wipes
 * user data on the third quick one, then writes a crash report and kills the process. isCrash is
 * the only public entry; it updates the counter synchronously, wipes data when the limit is hit,
 * and schedules saveCrash then exit so the report is written before the process ends.
 */
package com.solnovio.common.bugly;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.dorvilin.BaseApp;
import com.dorvilin.base.frame.ActivityStack;
import com.dorvilin.base.utils.AndroidInfoUtils;
import com.dorvilin.base.utils.DateUtils;
import com.dorvilin.base.utils.FileUtils;
import com.dorvilin.base.utils.SPUtils;
import com.dorvilin.base.utils.task.TaskEngine;
import com.dorvilin.router.RouterLogin;
import com.solnovio.plank.router.service.IUserInfoService;
import com.solnovio.plank.sharedprefer.SpHelper;
import com.solnovio.plank.utils.Constant;

import java.io.File;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;
import java.util.TimerTask;

import org.litepal.LitePal;

public class CrashRestartStrategy {
    /**
     * Separate preference file holding the crash count and the time of the last crash.
     */
    private static final String FILE_NAME = "bugly_crash_restart_strategy";
    private static final String KEY_CRASH_TIMES = "KEY_CRASH_TIMES";
    private static final String KEY_CREATE_TIME = "KEY_CREATE_TIME";

    /**
     * 退出应用
     */
    private static void exit() {
        //退出
        ActivityStack.create().AppExit();
        // Runs after the activity stack is closed, with System.exit(0) following it.
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
    }

    /**
     * 是否崩溃了
     */
    public static void isCrash(final String errorType, final String errorMessage, final String errorStack) {
        //20秒之内崩溃了3次时删除应用数据
        int mCrashTimes = SPUtils.get(FILE_NAME).readInt(KEY_CRASH_TIMES, 0);
        final String mCreateTime = SPUtils.get(FILE_NAME).readString(KEY_CREATE_TIME);
        String mTime = DateUtils.getNowTime();
        boolean isRestart = false;
        long maxSpace = 20;
        // The stored time is replaced on every crash, so the 20-second window is measured between
        // consecutive crashes: from a reset count, crashes at 10:00:00, 10:00:15 and 10:00:30 give
        // counts 1, 2, 3, triggering the wipe and setting the count back to 1.
        if (Math.abs(DateUtils.getSecondSpace(mCreateTime, mTime, "yyyy-MM-dd HH:mm:ss")) <= maxSpace) {
            ++mCrashTimes;
            if (mCrashTimes == 3) {
                isRestart = true;
                mCrashTimes = 1;
            }
        } else {
            //重置时间和次数
            mCrashTimes = 1;
        }
        // Written before any wipe, with the current time as the next comparison point.
        SPUtils.get(FILE_NAME).write(KEY_CRASH_TIMES, mCrashTimes);
        SPUtils.get(FILE_NAME).write(KEY_CREATE_TIME, mTime);
        if (isRestart) {
            //删除应用数据
            removeApplicationData();
        }
        // The report and exit run on the disk IO executor, so isCrash returns first.
        TaskEngine.getInstance().executeOnDiskIO(new TimerTask() {
            @Override
            public void run() {
                saveCrash(errorType, errorMessage, errorStack);
                exit();
            }
        });
    }

    private static void removeApplicationData() {
        IUserInfoService mUserInfoService = RouterLogin.getUserInfoService();
        if (mUserInfoService != null) {
            mUserInfoService.loginOut();
        }
        LitePal.deleteDatabase("zhongfang_db");
        SpHelper.removeAllFiles();
        // Written after removeAllFiles so the current version code survives the wipe.
        SpHelper.getSoonConfig().write("UPDATE_INSTALL_APP", AndroidInfoUtils.versionCode() + "");
    }

    /**
     * 保存日志到本地
     */
    private static void saveCrash(String errorType, String errorMessage, String errorStack) {
        if (BaseApp.getApp() == null) {
            return;
        }
        String fileName = "crash_" + DateUtils.getNowTime() + ".txt";
        Map<String, String> infos = new HashMap<>();
        try {
            PackageInfo pi = BaseApp.getApp().getPackageManager().getPackageInfo(
                    BaseApp.getApp().getPackageName(), PackageManager.GET_ACTIVITIES);
            if (pi != null) {
                String versionName = pi.versionName == null ? "null" : pi.versionName;
                String versionCode = pi.versionCode + "";
                infos.put("versionName", versionName);
                infos.put("versionCode", versionCode);
            }
            // Reads each declared Build field with get(null); an exception ends the loop but keeps
            // entries already put.
            Field[] fields = Build.class.getDeclaredFields();
            for (Field field : fields) {
                field.setAccessible(true);
                infos.put(field.getName(), field.get(null).toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        infos.put("TIME", DateUtils.getNowTime());
        StringBuilder sb = new StringBuilder();
        // HashMap order is not fixed, so these lines vary between reports; the error lines always
        // come last.
        for (Map.Entry<String, String> entry : infos.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            sb.append(key + "=" + value + "\n");
        }
        sb.append("errorType=" + errorType + "\n");
        sb.append("errorMessage=" + errorMessage + "\n");
        sb.append("errorStack=" + errorStack + "\n");
        // Goes into a per-day folder under CRASH_FILE_PATH; getNowTime is called separately here,
        // so the name and the TIME entry may differ slightly.
        FileUtils.saveFileCache(sb.toString().getBytes(), Constant.CRASH_FILE_PATH + DateUtils.getNowTime("yyyy-MM-dd") + File.separator, fileName);
    }
}
