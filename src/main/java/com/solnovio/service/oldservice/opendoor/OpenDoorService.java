package com.solnovio.service.oldservice.opendoor;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Vibrator;

import com.solnovio.service.opendoor.BlueManger;
import com.solnovio.service.opendoor.OpenDoorInterface;

/**
 * Keeps the door opener ready in the background: a strong shake (see OpenDoorController) or a
 * bound caller's requestOpenDoorByHand looks for the door's Bluetooth lock and sends it the key.
 * VISITOR and OPERATION go with the open records; OPENTYPE tells how the door was opened.
 */
public class OpenDoorService extends Service implements OpenDoorInterface {
    public static String VISITOR = "";
    public static String OPERATION = "";
    public static String OPENTYPE = "";

    private final MBlueTooth mBinder = new MBlueTooth();
    private SensorManager mSensorManager;
    private OpenDoorController.MSensorEventListener mShakeListener;
    private boolean mOpenSuccess;

    public class MBlueTooth extends Binder {
        /** Looks for the lock now, as a tap on the shortcut asks. */
        public void requestOpenDoorByHand() {
            openDoor();
        }

        /** What the door page reports after it tried to open a door. */
        public void setActivityResult(boolean success) {
            mOpenSuccess = success;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        BlueManger.get().init(this, this, new Handler(Looper.getMainLooper()));
        mSensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        mShakeListener = new OpenDoorController.MSensorEventListener(this) {
            @Override
            public void onSensorChanged(SensorEventListener listener) {
                openDoor();
            }
        };
        mShakeListener.setVibritor((Vibrator) getSystemService(Context.VIBRATOR_SERVICE));
        if (mSensorManager != null) {
            Sensor sensor = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
            if (sensor != null) {
                mSensorManager.registerListener(mShakeListener, sensor, SensorManager.SENSOR_DELAY_NORMAL);
            }
        }
    }

    private void openDoor() {
        mOpenSuccess = false;
        try {
            BlueManger.get().setOpenBlue().scanLeDevice(true);
        } catch (RuntimeException e) {
            // No Bluetooth on this device.
            e.printStackTrace();
        }
    }

    @Override
    public boolean isOpenDoorSuccess() {
        return mOpenSuccess;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mSensorManager != null && mShakeListener != null) {
            mSensorManager.unregisterListener(mShakeListener);
        }
    }
}
