/*
 * Base for workers whose response data is parsed as a list, so BaseNetWorker.doWork takes its list
 * branch and calls handleList with the parsed ArrayList.
 */
package com.solnovio.home.helper.worker;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.WorkerParameters;

/**
 * Create Iten: 列表解析网络请求的WorkerManager
 */
public abstract class BaseListNetWorker<T> extends BaseNetWorker<T> {

    public BaseListNetWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @Override
    public boolean isModel() {
        return false;
    }

    @Override
    public boolean isList() {
        return true;
    }

    /**
     * Not reached from doWork, because isModel returns false here and doWork calls handleModel
     * only when isModel is true.
     */
    @Override
    public Result handleModel(T data) {
        return null;
    }
}
