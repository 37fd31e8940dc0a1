/*
 * Process-wide singleton holding the registered HTTP monitor listeners in an ArrayMap that maps
 * each listener to itself, so the map works as a set. Callers read the map through getMonitorMap
 * to reach the listeners.
 */
package com.dorvilin.base.net.monitor;

import androidx.collection.ArrayMap;

/**
 * Http请求事务监听器管理器
 * {@link HttpMonitorListener}
 */
public class HttpMonitor {

    private static HttpMonitor sHttpMonitor;

    public static HttpMonitor get() {
        // Lazy creation runs inside the class lock, so concurrent first calls share one instance.
        synchronized (HttpMonitor.class) {
            if (sHttpMonitor == null) {
                sHttpMonitor = new HttpMonitor();
            }
        }
        return sHttpMonitor;
    }

    private HttpMonitor() {
        if (mListenerMap == null) {
            mListenerMap = new ArrayMap<>();
        }
    }

    private ArrayMap<HttpMonitorListener, HttpMonitorListener> mListenerMap;

    /**
     * Null listeners and listeners already present are ignored, so adding the same one twice
     * registers it once.
     */
    public void addListener(HttpMonitorListener listener) {
        if (mListenerMap != null && listener != null) {
            if (!mListenerMap.containsKey(listener)) {
                mListenerMap.put(listener, listener);
            }
        }
    }

    /**
     * Returns the live map, not a copy, so changes made through it change the registrations.
     */
    public ArrayMap<HttpMonitorListener, HttpMonitorListener> getMonitorMap() {
        return mListenerMap;
    }

    public void removeListener(HttpMonitorListener listener) {
        if (mListenerMap != null && listener != null) {
            if (mListenerMap.containsKey(listener)) {
                mListenerMap.remove(listener);
            }
        }
    }
}
