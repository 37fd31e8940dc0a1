/*
 * Reads the platform's cumulative step counter sensor and passes each reading, rounded to an int,
 * with the current wall-clock time to the IStepChange listener held by the base class.
 * prepareSteps looks up the sensor and registers for readings, getStepsAsync does the same lookup
 * only if it has not happened yet and then re-registers, and release unregisters. On a device with
 * no step counter sensor, no path registers, so no reading is ever delivered.
 */
package com.solnovio.service.oldservice.step;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.util.Log;

import com.solnovio.service.oldView.oldhtml5.AbsStepCounter;
import com.solnovio.service.oldView.oldhtml5.IStepChange;

/**
 * 使用系统提供的计步传感器TYPE_STEP_COUNTER
 *
 */
public class StepSystemStepCounter extends AbsStepCounter implements SensorEventListener{
	private SensorManager mSensorManager;
	private Sensor mCountSensor;
	private final String TAG = "StepSystemDcretor";

	public StepSystemStepCounter(Context context) {
		super(context);
	}

	@Override
	public void getStepsAsync() {
		if(null == mSensorManager){
			mSensorManager = (SensorManager) mContext.getSystemService(Context.SENSOR_SERVICE);
			mCountSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_STEP_COUNTER);
		}
		if(null != mCountSensor){
			// Unregistering first keeps repeated calls from stacking registrations of this
			// listener on the same sensor.
			mSensorManager.unregisterListener(this, mCountSensor);
			mSensorManager.registerListener(this, mCountSensor, SensorManager.SENSOR_DELAY_FASTEST);
		}
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		long time = System.currentTimeMillis();
		// TYPE_STEP_COUNTER reports a running total since reboot as a float in values[0]; a
		// reading of 1234.6 becomes 1235.
		int step = Math.round(event.values[0]);
		// The field is copied to a local so that a change to it between the null check and the
		// call cannot cause a null dereference.
		IStepChange listener = onSensorChangeListener;
		if(null != listener){
			listener.onStepChange(step, time);
		}
		Log.i(TAG,  "type:" + event.sensor.getType() + "--timestamp:" + time + "--stepTotal:" + step);
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

	@Override
	public void prepareSteps() {
		mSensorManager = (SensorManager) mContext.getSystemService(Context.SENSOR_SERVICE);
		mCountSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_STEP_COUNTER);
		if(null != mCountSensor){
			mSensorManager.registerListener(this, mCountSensor, SensorManager.SENSOR_DELAY_FASTEST);
		}
	}

	@Override
	public void release() {
		// Guards the case where release runs before prepareSteps or getStepsAsync has set the
		// fields.
		if(null != mSensorManager && null != mCountSensor){
			mSensorManager.unregisterListener(this, mCountSensor);
		}
	}

	@Override
	public int getCounterType() {
		return 1;
	}
}
