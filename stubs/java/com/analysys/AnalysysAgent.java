// Stand-in for the analytics SDK (com.analysys): keeps tracked events and page views in a local queue and logs them; flush() empties the queue. Nothing is sent anywhere.
package com.analysys;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class AnalysysAgent {

    private static final String TAG = "AnalysysAgent";

    /** One queued record: the event name ("$pageview" for page views) and its properties. */
    private static class Record {
        public final String event;
        public final Map<String, Object> properties;

        Record(String event, Map<String, Object> properties) {
            this.event = event;
            this.properties = properties;
        }
    }

    private static final List<Record> sQueue = new ArrayList<>();
    private static final Map<String, String> sPushIds = new HashMap<>();
    private static AnalysysConfig sConfig;
    private static String sDistinctId;
    private static String sAliasId;
    private static int sDebugMode;
    private static boolean sAutoHeatMap;
    private static boolean sAutoCollection = true;
    private static long sIntervalTime;
    private static long sMaxEventSize;
    private static long sMaxCacheSize;
    private static String sUploadUrl;
    private static String sVisitorDebugUrl;
    private static String sVisitorConfigUrl;

    public static synchronized void init(Context context, AnalysysConfig config) {
        sConfig = config;
        Log.i(TAG, "init appKey=" + (config == null ? null : config.getAppKey()) + " channel=" + (config == null ? null : config.getChannel()));
    }

    public static synchronized void setPushID(Context context, String provider, String pushId) {
        sPushIds.put(provider, pushId);
    }

    public static void trackCampaign(Context context, String campaign, boolean isClick) {
        Map<String, Object> map = new HashMap<>();
        map.put("campaign", campaign);
        map.put("isClick", isClick);
        track(context, "$campaign", map);
    }

    public static synchronized void setAutoHeatMap(boolean autoHeatMap) {
        sAutoHeatMap = autoHeatMap;
    }

    public static synchronized void identify(Context context, String distinctId) {
        sDistinctId = distinctId;
    }

    public static synchronized void alias(Context context, String aliasId, String originalId) {
        sAliasId = aliasId;
        if (originalId != null) {
            sDistinctId = originalId;
        }
    }

    public static synchronized String getDistinctId(Context context) {
        if (sDistinctId == null) {
            sDistinctId = UUID.randomUUID().toString();
        }
        return sDistinctId;
    }

    public static synchronized void setDebugMode(Context context, int debugMode) {
        sDebugMode = debugMode;
    }

    public static synchronized void setAutomaticCollection(Context context, boolean auto) {
        sAutoCollection = auto;
    }

    /**
     * Stored only; nothing here uploads on a timer, whereas the SDK sends queued events at this
     * interval.
     */
    public static synchronized void setIntervalTime(Context context, long seconds) {
        sIntervalTime = seconds;
    }

    public static synchronized void setMaxEventSize(Context context, long size) {
        sMaxEventSize = size;
    }

    public static synchronized void setMaxCacheSize(Context context, long size) {
        sMaxCacheSize = size;
    }

    public static synchronized void setUploadURL(Context context, String url) {
        sUploadUrl = url;
    }

    public static synchronized void setVisitorDebugURL(Context context, String url) {
        sVisitorDebugUrl = url;
    }

    public static synchronized void setVisitorConfigURL(Context context, String url) {
        sVisitorConfigUrl = url;
    }

    public static synchronized void track(Context context, String eventName, Map<String, Object> properties) {
        Map<String, Object> copy = properties == null ? new HashMap<String, Object>() : new HashMap<>(properties);
        sQueue.add(new Record(eventName, copy));
        Log.i(TAG, "track " + eventName + " " + copy);
        // Once the queue holds sMaxEventSize records (a positive setting), flush discards them
        // all, where the SDK would upload the batch; with the default 0 the queue only grows.
        if (sMaxEventSize > 0 && sQueue.size() >= sMaxEventSize) {
            flush(context);
        }
    }

    public static void pageView(Context context, String pageName, Map<String, Object> properties) {
        Map<String, Object> map = properties == null ? new HashMap<String, Object>() : new HashMap<>(properties);
        map.put("$title", pageName);
        track(context, "$pageview", map);
    }

    public static synchronized void flush(Context context) {
        Log.i(TAG, "flush " + sQueue.size() + " record(s) for " + sUploadUrl);
        sQueue.clear();
    }
}
