package com.solnovio.service.activity.xiaozhibo.logic;

/**
 * Lets at most a number of triggers through in each period (likes, for example).
 */
public class TCFrequeControl {
    private int mCounts = 1;
    private long mPeriodMs = 1000;
    private final java.util.ArrayDeque<Long> mTimes = new java.util.ArrayDeque<>();

    /** @param counts triggers allowed per period; @param seconds the period's length */
    public void init(int counts, double seconds) {
        mCounts = counts;
        mPeriodMs = (long) (seconds * 1000);
        mTimes.clear();
    }

    public boolean canTrigger() {
        long now = android.os.SystemClock.elapsedRealtime();
        while (!mTimes.isEmpty() && now - mTimes.peekFirst() >= mPeriodMs) {
            mTimes.pollFirst();
        }
        if (mTimes.size() >= mCounts) {
            return false;
        }
        mTimes.addLast(now);
        return true;
    }
}
