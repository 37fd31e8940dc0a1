/*
 * Tells whether a call comes too soon after the last accepted one. All callers share one static
 * timestamp, guarded by class-level synchronization.
 */
package com.renmetor.utils;

/*
    简单防抖节流
 */
public class ClickThrottle {

    /**
     * Starts at 0, so the first call always finds a huge gap and is accepted.
     */
    private static long last;

    public synchronized static boolean isRapidClick() {
        return isRapidClickWithin(1000);
    }

    public synchronized static boolean isRapidClickWithin(int last_time) {
        long time = System.currentTimeMillis();
        long timeD = time - last;
        if (timeD < last_time) {
            return true;
        }
        // Only accepted calls move the timestamp, so a burst of rejected calls never extends the
        // window.
        last = time;
        return false;
    }
}
