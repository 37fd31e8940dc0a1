/*
 * Posts to the TONGBAO_STATE endpoint and hands the observer of the work the Data that the parsed
 * bean's getOutPutData builds.
 */
package com.solnovio.home.helper.worker;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.solnovio.home.bean.TBActivateBean;
import com.solnovio.home.http.ApiCup;
import com.solnovio.plank.http.request.SimpleRequest;
import com.solnovio.plank.http.response.BaseResponse;

/**
 * Create Iten: 同包状态
 */
public class CheckTongBaoStateWorker extends Worker {
    public CheckTongBaoStateWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @NonNull
    @Override
    public Result doWork() {
        BaseResponse response = BaseResponse.syncPost(ApiCup.Url.TONGBAO_STATE,
                SimpleRequest.get().getHttpRequestParams());
        // A failed post or an empty parse ends the job with failure, with no output data and no
        // retry.
        if (null == response || !response.isSuccess()) {
            return Result.failure();
        }
        TBActivateBean model = response.convertData(TBActivateBean.class);
        if (null == model) {
            return Result.failure();
        }
        // What the observer receives depends entirely on getOutPutData in TBActivateBean.
        return Result.success(model.getOutPutData());
    }
}
