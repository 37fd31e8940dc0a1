/*
 * Loads the app configuration object through BaseModelNetWorker's single-object path and saves it
 * with the bean's own save method.
 */
package com.solnovio.home.helper.worker;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.WorkerParameters;

import com.solnovio.home.http.ApiCup;
import com.solnovio.plank.bean.AppConfigBean;

/**
 * Create Iten: APP配置参数
 */
public class CheckConfigWorker extends BaseModelNetWorker<AppConfigBean> {

    public CheckConfigWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @Override
    public Class<AppConfigBean> classType() {
        return AppConfigBean.class;
    }

    @Override
    public String url() {
        return ApiCup.Url.APP_COMMON_URL;
    }

    @Override
    public Result handleModel(AppConfigBean config) {
        config.save();
        return Result.success();
    }

    /**
     * A failed post or an empty parse returns Result.retry, so WorkManager schedules another
     * attempt instead of ending the job.
     */
    @Override
    public boolean isRetry() {
        return true;
    }
}
