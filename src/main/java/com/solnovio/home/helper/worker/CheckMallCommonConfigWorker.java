/*
 * Loads the mall configuration object through BaseModelNetWorker's single-object path and saves it
 * with the bean's own save method.
 */
package com.solnovio.home.helper.worker;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.WorkerParameters;

import com.solnovio.home.http.ApiCup;
import com.solnovio.plank.bean.AppMallCommonBean;

/**
 * Create Iten: 商城配置参数
 */
public class CheckMallCommonConfigWorker extends BaseModelNetWorker<AppMallCommonBean> {
    public CheckMallCommonConfigWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @Override
    public Class<AppMallCommonBean> classType() {
        return AppMallCommonBean.class;
    }

    @Override
    public String url() {
        return ApiCup.Url.APP_MALL_COMMON_URL;
    }

    @Override
    public Result handleModel(AppMallCommonBean model) {
        model.save();
        return Result.success();
    }

    /**
     * A failed post or an empty parse returns Result.retry, so WorkManager schedules another
     * attempt rather than giving up.
     */
    @Override
    public boolean isRetry() {
        return true;
    }
}
