/*
 * Process-wide entry point for analytics. Callers reach the singleton through get(), and each
 * instance method forwards to the YGAnalyImpl built in the private constructor. The AnalysisConfig
 * stored by setConfig is read through getConfig by AnalysisApp, AnalysisPage and YGEventBuilder,
 * which skip their config-dependent steps while it is null. setYgDeploy builds a YgConfig and
 * hands it to AnalysisApp, which saves it and starts the agent. flush sends pending data and then
 * drops the AnalysisApp state and the singleton, so the next get() returns a fresh instance with
 * no config.
 */
package com.frame.analysis;

import android.content.Context;

import com.analysys.AnalysysAgent;
import com.frame.analysis.interfaces.AnalysisConfig;
import com.frame.analysis.interfaces.IAnaly;
import com.frame.analysis.interfaces.IAnalysisEvent;
import com.frame.analysis.interfaces.IAnalysisPageView;
import com.frame.analysis.yiguan.AnalysisApp;
import com.frame.analysis.yiguan.YGAnalyImpl;
import com.frame.analysis.yiguan.YgConfig;
import com.frame.log.FLog;

public class Analy {

    private static Analy sAnaly;

    private IAnaly mAnaly = null;

    private AnalysisConfig mConfig;

    private Analy() {
        mAnaly = new YGAnalyImpl();
    }

    /**
     * Removes only the stored YgConfig. A copy AnalysisApp already holds in memory stays in use
     * until clear or a new config replaces it.
     */
    public static void clearCache() {
        YgConfig.delete();
    }

    /**
     * Synchronized so that two threads calling for the first time cannot each build their own
     * instance.
     */
    public static synchronized Analy get() {
        if (null == sAnaly) {
            sAnaly = new Analy();
        }
        return sAnaly;
    }

    /**
     * Logs only when a config exists and marks the app as not online. With no config set, nothing
     * is written.
     */
    public static void log(String log) {
        if (get().getConfig() != null && !get().getConfig().isAppOnline()) {
            FLog.analy().append(log).v();
        }
    }

    public static void registerGeTuiPush(Context context, String pushId) {
        AnalysysAgent.setPushID(context, "$GETUI", pushId);
    }

    public static void registerXiaoMiPush(Context context, String pushId) {
        AnalysysAgent.setPushID(context, "$XIAOMI", pushId);
    }

    public static void trackPushMessage(Context context, String campaign, boolean isClick) {
        AnalysysAgent.trackCampaign(context, campaign, isClick);
    }

    public void bindUser(String clientId) {
        mAnaly.bindUser(clientId);
    }

    public IAnalysisEvent createEvent(String eventId, String pageName) {
        return mAnaly.createEvent(eventId, pageName);
    }

    /**
     * After this, the next get() returns a new instance whose getConfig is null until setConfig is
     * called again.
     */
    public void flush() {
        mAnaly.flush();
        AnalysisApp.clear();
        sAnaly = null;
    }

    public AnalysisConfig getConfig() {
        return mConfig;
    }

    public void onPageInVisible(IAnalysisPageView pageView) {
        mAnaly.onPageInVisible(pageView);
    }

    public void onPageVisible(IAnalysisPageView pageView) {
        mAnaly.onPageVisible(pageView);
    }

    public void setConfig(AnalysisConfig analysisConfig) {
        mConfig = analysisConfig;
    }

    /**
     * The values are passed on unchecked. AnalysisApp.setYgConfig ignores a config equal to the
     * current one, and YgConfig.save refuses to store one with any field empty.
     */
    public void setYgDeploy(String appKey, String uploadUrl, String visitorDebugUrl, String visitorConfigUrl) {
        YgConfig config = new YgConfig();
        config.setAppKey(appKey);
        config.setUploadUrl(uploadUrl);
        config.setVisitorDebugUrl(visitorDebugUrl);
        config.setVisitorConfigUrl(visitorConfigUrl);
        log("设置YgDeploy:" + config.toString());
        AnalysisApp.setYgConfig(config);
    }

    public IAnalysisEvent createEvent(String eventId, IAnalysisPageView pageView) {
        return mAnaly.createEvent(eventId, pageView);
    }

    public IAnalysisEvent createEvent(String eventId, IAnalysisPageView pageView, String lable) {
        return mAnaly.createEvent(eventId, pageView, lable);
    }

    public IAnalysisEvent createEvent(String eventId, String pageName, String lable) {
        return mAnaly.createEvent(eventId, pageName, lable);
    }

}
