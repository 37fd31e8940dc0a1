// Stand-in for the instant-messaging SDK (its server cannot be had): SDK settings.
package com.tencent.imsdk;

public class TIMSdkConfig {
    private final int appId;
    /**
     * The log settings are only stored here, while the SDK applies them to its logging.
     */
    private boolean logPrint = true;
    private int logLevel;
    private String logPath;

    public TIMSdkConfig(int appId) {
        this.appId = appId;
    }

    public int getSdkAppId() {
        return appId;
    }

    public TIMSdkConfig enableLogPrint(boolean enable) {
        logPrint = enable;
        return this;
    }

    public TIMSdkConfig setLogLevel(int level) {
        logLevel = level;
        return this;
    }

    public TIMSdkConfig setLogPath(String path) {
        logPath = path;
        return this;
    }
}
