/*
 * Base class for step counter sources: it keeps the Context passed at construction and a step
 * listener set through setOnSensorChangeListener, and subclasses implement preparation,
 * asynchronous reading, release and their own type code.
 */
package com.solnovio.service.oldView.oldhtml5;

import android.content.Context;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public abstract class AbsStepCounter {
    /**
     * Null until setOnSensorChangeListener runs; the base class never assigns it otherwise.
     */
    protected IStepChange onSensorChangeListener;
    protected final Context mContext;
    /**
     * 获取记步器类型
     */
    public abstract int getCounterType();

    public abstract void prepareSteps();

    public abstract void getStepsAsync();

    public abstract void release();


    public AbsStepCounter(Context mContext) {
        this.mContext = mContext;
    }

    public void setOnSensorChangeListener(IStepChange onSensorChangeListener) {
        this.onSensorChangeListener = onSensorChangeListener;
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface COUNRER_TYPE {
    }

    public static final int SYSTEM_TYPE = 1;
    public static final int ACCELEROMERER_TYPE = 2;
}
