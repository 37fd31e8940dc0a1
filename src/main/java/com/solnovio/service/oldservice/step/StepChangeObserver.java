/*
 * Singleton fan-out of step readings: StepService calls notifyChange, and each registered
 * IStepChange receives the count and timestamp in registration order, with duplicate registrations
 * ignored.
 */
package com.solnovio.service.oldservice.step;

import com.solnovio.service.oldView.oldhtml5.IStepChange;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class StepChangeObserver
{
	/**
	 * A copy-on-write list lets a listener unregister itself inside onStepChange, as
	 * StepEventDelegate does, without disturbing the loop in progress.
	 */
	private List<IStepChange> lists=new CopyOnWriteArrayList<IStepChange>();


	public static StepChangeObserver getInstace(){
		return StepChangeObserverHolder.mStepChangeObserver;
	}
	public void notifyChange(int stepCount,long timestamp){
		for(IStepChange change:lists){
			change.onStepChange(stepCount, timestamp);
		}	
	}

	public void registObserver(IStepChange change){
		if(!lists.contains(change)){
			lists.add(change);
		}
	}

	public void unRegistObserver(IStepChange change){
		lists.remove(change);
	}

	private StepChangeObserver(){}
	private static class StepChangeObserverHolder{
		private static final StepChangeObserver mStepChangeObserver=new StepChangeObserver();
	}

}
