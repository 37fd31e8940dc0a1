/*
 * Builds and enqueues one-time WorkManager requests for a given worker class through a fluent
 * builder. The setters change a Constraints.Builder and a OneTimeWorkRequest.Builder kept on the
 * instance. getOneTimeWorkRequest adds the shared tag, applies the constraints and builds the
 * request. enqueue builds the request, can register a LiveData observer for its id, then enqueues
 * it and returns the request with its Operation. cancelAll cancels every request that carries the
 * shared tag.
 */
package com.solnovio.plank.utils;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.work.Constraints;
import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.Operation;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.dorvilin.BaseApp;

public class WorkerKnife {

    /**
     * Pairs the built request, whose id can be used to look up or cancel the work, with the
     * Operation returned when it was enqueued.
     */
    public static class Result {
        private OneTimeWorkRequest mOneTimeWorkRequest;
        private Operation mOperation;

        public Result(OneTimeWorkRequest oneTimeWorkRequest, Operation operation) {
            mOneTimeWorkRequest = oneTimeWorkRequest;
            mOperation = operation;
        }

        public OneTimeWorkRequest getOneTimeWorkRequest() {
            return mOneTimeWorkRequest;
        }

        public Operation getOperation() {
            return mOperation;
        }
    }

    /**
     * Added to every request built here, so cancelAll reaches all of them; tags from addTag are
     * kept alongside it.
     */
    private static final String TAG_WORKER = "JIANYEPLUS_WORKERKNIFE";

    public static void cancelAll(){
        WorkManager.getInstance(BaseApp.getApp()).cancelAllWorkByTag(TAG_WORKER);
    }

    /**
     * A null WorkInfo counts as not succeeded, and so do running, failed and cancelled states.
     */
    public static final boolean isSuccess(WorkInfo work) {
        return work != null && work.getState() == WorkInfo.State.SUCCEEDED;
    }

    public static WorkerKnife of(@NonNull Class<? extends ListenableWorker> cls) {
        return new WorkerKnife(cls);
    }

    private OneTimeWorkRequest.Builder mOneTimeWorkRequestBuilder;

    private Constraints.Builder mConstraintsBuilder = new Constraints.Builder();

    /**
     * Starts with no network requirement, so the work can run offline unless
     * setRequiredNetworkType changes it.
     */
    private WorkerKnife(@NonNull Class<? extends ListenableWorker> cls) {
        mConstraintsBuilder.setRequiredNetworkType(NetworkType.NOT_REQUIRED);
        mOneTimeWorkRequestBuilder = new OneTimeWorkRequest.Builder(cls);
    }

    public WorkerKnife addTag(String tag) {
        mOneTimeWorkRequestBuilder.addTag(tag);
        return this;
    }

    /**
     * Enqueues with no observer, and the returned Result is dropped.
     */
    public void enqueue(){
        enqueue(null,null);
    }


    /**
     * Constraints are read from their builder only at this point, so every constraint setter must
     * be called before this method or enqueue.
     */
    public OneTimeWorkRequest getOneTimeWorkRequest() {
        mOneTimeWorkRequestBuilder.addTag(TAG_WORKER);
        mOneTimeWorkRequestBuilder.setConstraints(mConstraintsBuilder.build());
        return mOneTimeWorkRequestBuilder.build();
    }

    public WorkerKnife setInputData(Data inputData) {
        mOneTimeWorkRequestBuilder.setInputData(inputData);
        return this;
    }

    public WorkerKnife setRequiredNetworkType(NetworkType requiredNetworkType) {
        mConstraintsBuilder.setRequiredNetworkType(requiredNetworkType);
        return this;
    }

    public WorkerKnife setRequiresBatteryNotLow(boolean requiresBatteryNotLow) {
        mConstraintsBuilder.setRequiresBatteryNotLow(requiresBatteryNotLow);
        return this;
    }

    public WorkerKnife setRequiresCharging(boolean requiresCharging) {
        mConstraintsBuilder.setRequiresCharging(requiresCharging);
        return this;
    }

    public WorkerKnife setRequiresStorageNotLow(boolean requiresStorageNotLow) {
        mConstraintsBuilder.setRequiresStorageNotLow(requiresStorageNotLow);
        return this;
    }

    /**
     * The observer is attached before the request is enqueued, so it can see the work from its
     * first state; it is attached only when both arguments are non-null.
     */
    public Result enqueue(LifecycleOwner lifecycleOwner, Observer<WorkInfo> workInfoObserver) {
        final OneTimeWorkRequest oneTimeWorkRequest = getOneTimeWorkRequest();
        if (lifecycleOwner != null && workInfoObserver != null) {
            WorkManager.getInstance().getWorkInfoByIdLiveData(oneTimeWorkRequest.getId()).observe(lifecycleOwner, workInfoObserver);
        }
        final Operation operation = WorkManager.getInstance().enqueue(oneTimeWorkRequest);
        return new Result(oneTimeWorkRequest, operation);
    }
}
