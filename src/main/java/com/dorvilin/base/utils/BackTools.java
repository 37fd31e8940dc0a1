package com.dorvilin.base.utils;

/**
 * 双击返回退出: the first back press shows a hint, a second one within
 * {@link #EXIT_INTERVAL} ms exits.
 */
public class BackTools {

    private static final long EXIT_INTERVAL = 2000L;

    private BackTools() {
    }

    public static void onBackPressed(BackExit backExit) {
        if (backExit == null) {
            return;
        }
        long now = System.currentTimeMillis();
        if (now - backExit.lastPressTime <= EXIT_INTERVAL) {
            backExit.lastPressTime = 0;
            backExit.exit();
        } else {
            backExit.lastPressTime = now;
            backExit.showTips();
        }
    }

    public abstract static class BackExit {
        /**
         * When the last press that showed the hint happened, 0 for none.
         */
        private long lastPressTime;

        public abstract void exit();

        public abstract void showTips();
    }
}
