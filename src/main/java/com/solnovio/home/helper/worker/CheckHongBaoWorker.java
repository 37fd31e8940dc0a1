/*
 * Posts to the ISEXIST_HONGBAO endpoint and, on a parsed response, returns the Data built by the
 * bean's getOutPutData to the observer of the work.
 */
package com.solnovio.home.helper.worker;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.solnovio.home.bean.IsExitHongBaoBean;
import com.solnovio.home.http.ApiCup;
import com.solnovio.plank.http.request.SimpleRequest;
import com.solnovio.plank.http.response.BaseResponse;

/**
 * Create Iten: 判断是否存在红包，进行相应的返回
 */
@Deprecated
public class CheckHongBaoWorker extends Worker {

    public CheckHongBaoWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @NonNull
    @Override
    public Result doWork() {
        BaseResponse response = BaseResponse.syncPost(ApiCup.Url.ISEXIST_HONGBAO,
                SimpleRequest.get().getHttpRequestParams());
        // No retry is requested here. A failed post ends the job with failure and no output data.
        if (null == response || !response.isSuccess()) {
            return Result.failure();
        }
        IsExitHongBaoBean model = response.convertData(IsExitHongBaoBean.class);
        // An empty parse ends the same way as a failed post, with failure and no output.
        if (null == model) {
            return Result.failure();
        }
        return Result.success(model.getOutPutData());
    }
}
