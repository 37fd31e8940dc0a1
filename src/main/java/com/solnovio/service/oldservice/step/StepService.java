/*
 * Background service that holds the shared step counter and forwards its readings to
 * StepChangeObserver. A NOW_GET_COUNT_ACTION start asks the counter for a reading right away.
 * Readings from a type-1 counter are checked for spikes; an abnormal one is dropped, and the
 * static counter is replaced by the accelerometer counter.
 */
package com.solnovio.service.oldservice.step;

import android.app.Service;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;

import com.dorvilin.BaseApp;
import com.dorvilin.base.utils.ToastUtils;
import com.solnovio.service.oldView.oldhtml5.AbsStepCounter;
import com.solnovio.service.oldView.oldhtml5.IStepChange;

public class StepService extends Service implements IStepChange
{
	private final String TAG="jianxi_StepService";

	//最大步数,超过表示异常
	private final int maxSteps=60000000;
	private int preSteps;
	private long preTimestamp;
	/**
	 * 立即获取当前步数
	 */
	public static final String NOW_GET_COUNT_ACTION="now_get_count_action";

	private SensorManager mSensorManager;
	private Sensor mCountSensor;


	private static AbsStepCounter sStepCounter;
	public static void initCounterType(AbsStepCounter counter){
		sStepCounter=counter;
	}
	
	@Override
	public IBinder onBind(Intent intent)
	{
		throw new UnsupportedOperationException("Not yet implemented");
	}

	
	private void initStep(){
		if(sStepCounter!=null){
			sStepCounter.setOnSensorChangeListener(this);
			sStepCounter.prepareSteps();
		}
	}


	@Override
	public void onCreate()
	{
		super.onCreate();
		initStep();
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
		if(sStepCounter!=null){
			sStepCounter.release();
		}
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId)
	{
		if(intent!=null){
			String action=intent.getAction();
			if(!TextUtils.isEmpty(action)){
				if(action.equals(NOW_GET_COUNT_ACTION)){
					if(sStepCounter!=null){
						sStepCounter.setOnSensorChangeListener(this);
						sStepCounter.getStepsAsync();
					}
				}
			}
		}
		// START_STICKY lets the system restart the service with a null intent, which the null
		// check above handles.
		return START_STICKY;
	}

	@Override
	public void onStepChange(int stepCount, long nowTimestamp)
	{
		//系统计步器(类型1)步数异常时，切换为加速度传感器计步
		if(sStepCounter!=null&&sStepCounter.getCounterType()==1){
			boolean abnormal=stepCount>maxSteps;
			// A reading is abnormal if it exceeds 60,000,000 steps, or if it rises by more than
			// 2000 within 10 minutes of the last accepted reading. For example, 5000 then 7500
			// after 5 minutes is rejected, while the same rise after 12 minutes is kept. The jump
			// test is skipped until a positive reading has been accepted.
			if(!abnormal&&preSteps>0){
				long interval=nowTimestamp-preTimestamp;
				
				if(interval<1000*60*10){	
					abnormal=stepCount-preSteps>2000;
				}
			}
			if(abnormal){
				Log.i(TAG,"\u5f02\u5e38\u6b65\u6570:"+stepCount);
				ToastUtils.get().shortToast("\u5f53\u524d:"+stepCount);
				sStepCounter.release();
				sStepCounter=new StepAccelerometerStepCounter(BaseApp.getApp());
				initStep();
				return ;
			}
		}
		preSteps=stepCount;
		preTimestamp=nowTimestamp;
		StepChangeObserver.getInstace().notifyChange(stepCount,nowTimestamp);
	}


}
