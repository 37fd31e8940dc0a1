package com.solnovio.service.activity.live.publisher.netspeed;

import android.net.TrafficStats;

public class NetSpeed {


    private long lastTotalRxBytes = 0; // 上次统计的总字节数(KB)
    private long lastTimeStamp = 0; // 最后一次的请求时间
    private long kb = 1024; // 一kb = 1024b
    private int speedState = 0; // 网速状态 0 正常 1 卡顿


    /**
     * 获得发送的总字节数(KB), 不支持时返回0
     */
    private long getTotalRxBytes(int uid) {
        // Support is checked for the uid, and the value is that uid's sent byte total in KB,
        // e.g. 2,048,000 bytes gives 2000.
        return TrafficStats.getUidTxBytes(uid) == TrafficStats.UNSUPPORTED ? 0 : (TrafficStats.getUidTxBytes(uid) / 1024); // 转为KB
    }

    // 转换网速达到显示业务需求
    private String transtSpeed(long speed) {

        // Below 300 KB/s the state becomes 1.
        if (speed >= 300l) {
            speedState = 0;
        } else if (speed < 300l) {
            speedState = 1;
        }

        // Only above 1024 KB/s is MB used, e.g. 1536 gives "1.5 MB/s".
        if (speed > kb) {
            float speedMb = (float)speed / (float)kb;
            if (speedMb > 100) { //  如果网速大于100M/s
                return String.format("%.0f MB", speedMb) + "/s";
            }
            return String.format("%.1f MB", speedMb) + "/s";
        }
        return speed + "KB/s";
    }

    public String getNetSpeed(int uid) {
        long nowTotalRxBytes = getTotalRxBytes(uid);
        long nowTimeStamp = System.currentTimeMillis();
        // KB per second since the previous call, e.g. 600 KB over 2000 ms gives 300. On the first
        // call the base is zero, so the result is near zero.
        long inBytes = (nowTotalRxBytes - this.lastTotalRxBytes) * 1000 / (nowTimeStamp - this.lastTimeStamp);// 毫秒转换
        this.lastTimeStamp = nowTimeStamp;
        this.lastTotalRxBytes = nowTotalRxBytes;
        return transtSpeed(inBytes);
    }

    public int getNetSpeedState(){
        return speedState;
    }


}
