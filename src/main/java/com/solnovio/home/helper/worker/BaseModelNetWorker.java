/*
 * Base for workers whose response data is parsed as a single object, so BaseNetWorker.doWork calls
 * handleModel with the parsed value.
 */
package com.solnovio.home.helper.worker;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.WorkerParameters;

import java.util.ArrayList;

/**
 * Create Iten: Model网络请求解析数据
 */
public abstract class BaseModelNetWorker<T> extends BaseNetWorker<T> {

    public BaseModelNetWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @Override
    public boolean isModel() {
        return true;
    }

    @Override
    public boolean isList() {
        return false;
    }

    /**
     * Not reached from doWork, because isModel returns true here and doWork tests isModel before
     * isList.
     */
    @Override
    public Result handleList(ArrayList<T> data) {
        return null;
    }
}
