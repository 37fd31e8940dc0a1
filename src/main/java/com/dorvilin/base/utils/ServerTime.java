package com.dorvilin.base.utils;

/**
 * 服务器时间: keeps how far the server clock is from this device's clock, set from the "now"
 * (milliseconds) of each successful response.
 */
public class ServerTime {

    private static final ServerTime INSTANCE = new ServerTime();

    /**
     * Server time minus device time, in milliseconds.
     */
    private volatile long offset;

    private ServerTime() {
    }

    public static ServerTime getInstance() {
        return INSTANCE;
    }

    /**
     * Takes the server's current time; a response without one (0) leaves the offset as it was.
     */
    public void init(long serverNow) {
        if (serverNow > 0) {
            offset = serverNow - System.currentTimeMillis();
        }
    }
}
