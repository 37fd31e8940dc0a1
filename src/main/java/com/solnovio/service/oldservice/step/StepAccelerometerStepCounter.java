/*
 * register looks up the accelerometer and subscribes this object. Each sample's magnitude is
 * tested against the threshold, and every counted step pushes the running total to
 * onSensorChangeListener. getStepsAsync re-registers and reports the current total at once.
 * release unsubscribes but keeps the count, so a later registration continues the same total.
 */
package com.solnovio.service.oldservice.step;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.solnovio.service.oldView.oldhtml5.AbsStepCounter;
import com.solnovio.service.oldView.oldhtml5.IStepChange;

/**
 * Counts steps from the accelerometer, for devices whose step counter is missing or wrong: each
 * peak of the acceleration's size above the threshold, at least MIN_INTERVAL ms after the last
 * one, is a step. The count is the total since this counter was made.
 */
public class StepAccelerometerStepCounter extends AbsStepCounter implements SensorEventListener {
    /**
     * Accelerometer readings include gravity, about 9.81 m/s² at rest, so a sample has to exceed
     * rest by roughly 1.7 to pass.
     */
    private static final float THRESHOLD = 11.5f;
    private static final long MIN_INTERVAL = 250;

    private SensorManager mSensorManager;
    private Sensor mSensor;
    private int mSteps;
    private boolean mAbove;
    private long mLastStepTime;

    public StepAccelerometerStepCounter(Context context) {
        super(context);
    }

    private void register() {
        // The lookup happens only once. Without an accelerometer mSensor stays null, nothing is
        // registered and the count stays 0.
        if (null == mSensorManager) {
            mSensorManager = (SensorManager) mContext.getSystemService(Context.SENSOR_SERVICE);
            mSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        }
        if (null != mSensor) {
            // Unregistering first means repeated prepareSteps or getStepsAsync calls re-register
            // instead of adding another subscription.
            mSensorManager.unregisterListener(this, mSensor);
            mSensorManager.registerListener(this, mSensor, SensorManager.SENSOR_DELAY_GAME);
        }
    }

    @Override
    public int getCounterType() {
        return ACCELEROMERER_TYPE;
    }

    @Override
    public void prepareSteps() {
        register();
    }

    @Override
    public void getStepsAsync() {
        register();
        // Reading the field into a local means a listener that is cleared between the check and
        // the call cannot cause a null call.
        IStepChange listener = onSensorChangeListener;
        if (null != listener) {
            listener.onStepChange(mSteps, System.currentTimeMillis());
        }
    }

    @Override
    public void release() {
        if (null != mSensorManager && null != mSensor) {
            mSensorManager.unregisterListener(this, mSensor);
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        float x = event.values[0], y = event.values[1], z = event.values[2];
        float size = (float) Math.sqrt(x * x + y * y + z * z);
        long time = System.currentTimeMillis();
        if (size > THRESHOLD) {
            // mAbove lets only the rising crossing count. For example, magnitudes 10, 12, 12.5, 11
            // give one step, at 12. If the first sample above the threshold comes 200 ms after the
            // last step, it is skipped, and because mAbove becomes true the rest of that peak is
            // skipped as well.
            if (!mAbove && time - mLastStepTime >= MIN_INTERVAL) {
                mSteps++;
                mLastStepTime = time;
                IStepChange listener = onSensorChangeListener;
                if (null != listener) {
                    listener.onStepChange(mSteps, time);
                }
            }
            mAbove = true;
        } else {
            mAbove = false;
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
