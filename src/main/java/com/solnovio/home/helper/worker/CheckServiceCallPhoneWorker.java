/*
 * Fetches the service phone number with the default request and stores it under SERVER_PHONENUM in
 * the config preferences.
 */
package com.solnovio.home.helper.worker;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.solnovio.home.bean.ServerPhoneNum;
import com.solnovio.home.http.ApiCup;
import com.solnovio.plank.http.request.BaseRequest;
import com.solnovio.plank.http.request.SimpleRequest;
import com.solnovio.plank.http.response.BaseResponse;
import com.solnovio.plank.sharedprefer.SpHelper;

/**
 * Create Iten: 获取客服电话并保存到本地
 */
public class CheckServiceCallPhoneWorker extends Worker {
    public CheckServiceCallPhoneWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @NonNull
    @Override
    public Result doWork() {
        BaseRequest request = SimpleRequest.get();
        BaseResponse response = BaseResponse.syncPost(ApiCup.Url.SERVICE_CALL_PHONE, request.getHttpRequestParams());
        // Only a failed post fails the job, and no retry is requested.
        if (null == response || !response.isSuccess()) {
            return Result.failure();
        }
        ServerPhoneNum num = response.convertData(ServerPhoneNum.class);
        // An empty parse skips the write and keeps any number stored earlier, yet still returns
        // success.
        if (num != null) {
            SpHelper.getSoonConfig().write("SERVER_PHONENUM", num.phone);
        }
        return Result.success();
    }
}
