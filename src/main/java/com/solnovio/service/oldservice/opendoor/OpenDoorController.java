/*
 * Detects a shake from accelerometer samples and hands it to a subclass callback. Samples are
 * taken at most once per 70 ms. A shake is any axis reading above 14 in magnitude, and it counts
 * only when the "yy_open_flag" preference is true, the user's opendoorservice is 1 and the
 * activity stack holds at least one activity. The device then vibrates for 500 ms and the abstract
 * onSensorChanged(SensorEventListener) gets this listener. setVibritor has to be called before any
 * shake counts, because the vibrator is used with no null check.
 */
package com.solnovio.service.oldservice.opendoor;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Vibrator;

import com.dorvilin.base.frame.ActivityStack;
import com.dorvilin.router.RouterLogin;
import com.solnovio.plank.sharedprefer.SpHelper;

/**
 * 开门管理类
 */
@Deprecated
public class OpenDoorController {
    public static abstract class MSensorEventListener implements SensorEventListener {
        private long preTimes = 0;
        private long currentTime;

        // 手机上一个位置时重力感应坐标
        private float lastX;
        private float lastY;
        private float lastZ;
        /**
         * Minimum gap in milliseconds between two processed samples.
         */
        private static final int UPTATE_INTERVAL_TIME = 70;
        // 移动阈值
        private static final int SPEED_SHRESHOLD = 2000;
        // 振动
        private Vibrator vibritor;

        private final Context context;

        public MSensorEventListener(Context context) {
            this.context = context;
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }

        @Override
        public void onSensorChanged(SensorEvent eventSt) {
            int sensorType = eventSt.sensor.getType();
            float[] values = eventSt.values;
            if (sensorType == Sensor.TYPE_ACCELEROMETER) {
                currentTime = System.currentTimeMillis();
                // preTimes starts at 0, so the first sample always passes; after one processed at
                // 1000 ms, a sample at 1050 ms is dropped and one at 1080 ms is processed.
                if ((currentTime - preTimes) < UPTATE_INTERVAL_TIME) {
                    return;
                }
                preTimes = currentTime;
                float x = eventSt.values[SensorManager.DATA_X];
                float y = eventSt.values[SensorManager.DATA_Y]; // y轴
                float z = eventSt.values[SensorManager.DATA_Z]; // z轴

                // Read again for every processed sample, so a change to the preference applies
                // right away; it defaults to false.
                Boolean isOpenFlag = SpHelper.getSoonConfig().readBoolean("yy_open_flag", false);

                // Each axis is tested on its own, not the combined vector: (15, 0, 0) counts as a
                // shake, while (10, 10, 10) does not.
                if (Math.abs(values[0]) > 14 || Math.abs(values[1]) > 14 || Math.abs(values[2]) > 14) {
                    if (!isOpenFlag) {
                        return;
                    }
                    if (RouterLogin.getUserInfoService().getUser().opendoorservice != 1) {
                        return;
                    }
                    if (ActivityStack.create().getCount() == 0) {
                        return;
                    }
                    // Throws NullPointerException if setVibritor was never called.
                    vibritor.vibrate(500);
                    onSensorChanged(this);
                }
            }
        }

        public void setVibritor(Vibrator vibritor) {
            this.vibritor = vibritor;
        }

        public abstract void onSensorChanged(SensorEventListener listener);
    }
}
