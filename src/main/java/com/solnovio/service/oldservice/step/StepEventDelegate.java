/*
 * Front end to StepService, gated by a switch policy: each public action does nothing unless the
 * policy's canOpen is true, and in that case stopStep returns false. Loading the class picks the
 * counter implementation for StepService. getNowStepCountAndTimestamp turns the observer stream
 * into a one-shot reply.
 */
package com.solnovio.service.oldservice.step;

import android.content.Context;
import android.content.Intent;

import com.dorvilin.BaseApp;
import com.solnovio.plank.sharedprefer.SpHelper;
import com.solnovio.service.oldView.oldhtml5.IStepChange;
import com.solnovio.service.oldView.oldhtml5.IStepSwichPolicy;

public class StepEventDelegate implements IStepChange
{
	private final Context mContext;
	/**
	 * Open only when the stored config value step_game_open equals 1; any other value, including
	 * the default 0, keeps steps off.
	 */
	public static final IStepSwichPolicy DEFALUT_POLICY=new IStepSwichPolicy(){

		@Override
		public boolean canOpen()
		{
			int value= SpHelper.getConfig().readInt("step_game_open",0);
			return value==1;
		}

	};
	private static IStepSwichPolicy stepSwichPolicy;
	private IStepChange mIStepChange;
	
	static{
		if (StepUtils.checkNeedUseSystemCounter(BaseApp.getApp()))
		{
			StepService.initCounterType(new StepSystemStepCounter(BaseApp.getApp()));
		}
		else
		{
			StepService.initCounterType(new StepAccelerometerStepCounter(BaseApp.getApp()));
		}
		stepSwichPolicy=DEFALUT_POLICY;
	}

	public static void setOpenPolicy(IStepSwichPolicy policy){
		if(policy!=null){
			stepSwichPolicy=policy;
		}
	}

	public StepEventDelegate(Context context)
	{
		mContext = context;
	}

	/**
	 * Only one pending callback is kept, so a second request before the reply replaces the first.
	 * This delegate then listens on the shared observer while the service is asked for an
	 * immediate count.
	 */
	public synchronized void getNowStepCountAndTimestamp(final IStepChange stepChange)
	{
		if(stepSwichPolicy.canOpen()){
			mIStepChange = stepChange;
			StepChangeObserver.getInstace().registObserver(this);
			Intent service=new Intent(mContext, StepService.class).setAction(StepService.NOW_GET_COUNT_ACTION);
			mContext.startService(service);
		}
		
	}
	
	

	@Override
	public void onStepChange(int stepCount, long nowTimestamp)
	{
		// Unregisters on the first notification after the request, which may be a regular step
		// update rather than the requested one. The callback is then cleared so it fires only
		// once.
		StepChangeObserver.getInstace().unRegistObserver(this);
		if (mIStepChange != null)
		{
			mIStepChange.onStepChange(stepCount, nowTimestamp);
			mIStepChange = null;
		}
	}

	public void registStepChangeListener(IStepChange change)
	{
		if(stepSwichPolicy.canOpen()){
			StepChangeObserver.getInstace().registObserver(change);
		}

	}

	public void startStep()
	{
		if(stepSwichPolicy.canOpen()){
			mContext.startService(new Intent(mContext, StepService.class));
		}

	}

	public boolean stopStep()
	{
		if(stepSwichPolicy.canOpen()){
			return mContext.stopService(new Intent(mContext, StepService.class));
		}
		return false;
	}

	public void unRegistStepChangeListener(IStepChange change)
	{
		if(stepSwichPolicy.canOpen()){
			StepChangeObserver.getInstace().unRegistObserver(change);
		}

	}

}
