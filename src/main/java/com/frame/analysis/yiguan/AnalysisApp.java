/*
 * Holds the deployment settings (YgConfig) and a one-time init flag that together gate every setup
 * call into AnalysysAgent. init loads a saved config if none is in memory and returns false when
 * no complete config exists. Otherwise it configures and starts the agent once, taking the
 * channel, client id, debug mode and upload thresholds from Analy's AnalysisConfig. setYgConfig
 * replaces the config, stores it and forces a new init, while clear resets both fields.
 * YGAnalyImpl and YGEventBuilder call init before each use, so the first call that finds both a
 * deployment config and an Analy config does the setup.
 */
package com.frame.analysis.yiguan;

import android.os.StrictMode;

import com.analysys.AnalysysAgent;
import com.analysys.AnalysysConfig;
import com.analysys.EncryptEnum;
import com.dorvilin.BaseApp;
import com.dorvilin.base.utils.StringUtils;
import com.frame.analysis.Analy;

public class AnalysisApp {

    /**
     * Set only after the agent has been configured. clear and setYgConfig reset it so that the
     * next init runs the setup again.
     */
    private static boolean isInit = false;

    private static YgConfig sYgConfig = null;

    public static void clear() {
        isInit = false;
        sYgConfig = null;
    }

    public static boolean init() {

        // The config is loaded before the emptiness check, so a config saved in an earlier run
        // lets init succeed without setYgDeploy being called.
        initYgConfigFromCache();

        if (sYgConfig == null || sYgConfig.isEmpty()) {
            return false;
        }

        // Returns early once setup has run, so the init calls made for every event and page change
        // do not reconfigure the agent.
        if (isInit) {
            return isInit;
        }

        AnalysysAgent.setAutoHeatMap(false);



        // Without an Analy config nothing is set up and isInit stays false. init then returns
        // false and tries again on the next call.
        if (Analy.get().getConfig() != null) {

            // StrictMode logging is turned on only when the config marks the app as not online.
            strictMode(!Analy.get().getConfig().isAppOnline());

            if (StringUtils.isNotEmpty(Analy.get().getConfig().clientId())) {
                AnalysysAgent.identify(BaseApp.getApp().getApplicationContext(), Analy.get().getConfig().clientId());
            }

            // 设置debug 模式.
            if (Analy.get().getConfig().isAppOnline()) {
                // Online apps get a fixed debug mode, and all others take the mode from the
                // config.
                AnalysysAgent.setDebugMode(BaseApp.getApp().getApplicationContext(), 0);
            }else {
                AnalysysAgent.setDebugMode(BaseApp.getApp().getApplicationContext(), Analy.get().getConfig().debugMode());
            }

            AnalysysConfig analysysConfig = new AnalysysConfig();
            analysysConfig.setAppKey(sYgConfig.getAppKey());
            //设置渠道
            analysysConfig.setChannel(Analy.get().getConfig().channel());
            analysysConfig.setAutoProfile(true);
            analysysConfig.setEncryptType(EncryptEnum.AES);



            // 关闭自动采集
            AnalysysAgent.setAutomaticCollection(BaseApp.getApp().getApplicationContext(), false);


            // The upload thresholds are changed only for online apps. Other apps leave them as the
            // agent already has them.
            if (Analy.get().getConfig().isAppOnline()) {
                // 上传触发条件 时间间隔
                AnalysysAgent.setIntervalTime(BaseApp.getApp().getApplicationContext(), 30);

                // 上传触发条件 缓存数量
                //  缓存数量10条
                AnalysysAgent.setMaxEventSize(BaseApp.getApp().getApplicationContext(), 10);
                // 上传触发条件 缓存大小
                AnalysysAgent.setMaxCacheSize(BaseApp.getApp().getApplicationContext(), 2000);
            }

            // The three URLs are set right after init from the stored config. None of them is
            // empty here, because isEmpty was checked above.
            AnalysysAgent.init(BaseApp.getApp().getApplicationContext(), analysysConfig);
            AnalysysAgent.setUploadURL(BaseApp.getApp(), sYgConfig.getUploadUrl());
            AnalysysAgent.setVisitorDebugURL(BaseApp.getApp(), sYgConfig.getVisitorDebugUrl());
            AnalysysAgent.setVisitorConfigURL(BaseApp.getApp(), sYgConfig.getVisitorConfigUrl());

            isInit = true;

            Analy.log("yg初始化成功！");
        }

        return isInit;
    }

    public static void setYgConfig(YgConfig ygConfig) {
        // isConfigEquals compares all four fields, so sending identical settings again leaves the
        // running setup untouched. A first config, with nothing stored yet, always passes this
        // check.
        if (ygConfig == null || ygConfig.isConfigEquals(sYgConfig)) {
            Analy.log("YgConfig:配置没有变化，或者为null!");
            return;
        }

        sYgConfig = ygConfig;
        isInit = false;

        // An incomplete config is still kept in memory even when save rejects it. The init that
        // follows then returns false at its emptiness check.
        if (sYgConfig.save()) {
            Analy.log("ygconfig保存成功！");
        }

        init();
    }

    /**
     * Storage is read only while nothing is in memory. YgConfig.get returns null for a missing or
     * incomplete entry, so a later call reads storage again.
     */
    private static void initYgConfigFromCache() {
        if (sYgConfig == null) {
            sYgConfig = YgConfig.get();
            if (sYgConfig == null) {
                Analy.log("无法获取到ygconfig缓存数据");
            } else {
                Analy.log("获取到ygconfig缓存数据:" + sYgConfig.toString());
            }
        }
    }

    /**
     * Both policies detect every kind of violation and only log it, so violations are reported
     * without stopping the app.
     */
    private static void strictMode(boolean strict) {
        if (!strict) {
            return;
        }
        StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder()
                .detectAll()
                .penaltyLog()
                .build());
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder()
                .detectAll()
                .penaltyLog()
                .build());
    }
}
