/*
 * Reads the jycoin amount from the IS_OPEN_TONGBAO endpoint. When the amount is above zero, it
 * sets IS_OPEN_TONGBAO to true in the user preferences.
 */
package com.solnovio.home.helper.worker;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.dorvilin.base.utils.NumberUtils;
import com.solnovio.home.http.ApiCup;
import com.solnovio.plank.http.request.BaseRequest;
import com.solnovio.plank.http.request.SimpleRequest;
import com.solnovio.plank.http.response.BaseResponse;
import com.solnovio.plank.sharedprefer.SpHelper;

/**
 * Create Iten: 查询是否开通APP同包
 * 描述：jycoin大于0为开通，否则为未开通
 */
public class CheckTongBaoOpenStateWorker extends Worker {

    public CheckTongBaoOpenStateWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @NonNull
    @Override
    public Result doWork() {
        BaseRequest request = SimpleRequest.get();
        BaseResponse response = BaseResponse.syncPost(ApiCup.Url.IS_OPEN_TONGBAO, request.getHttpRequestParams());
        if (null == response || !response.isSuccess()) {
            return Result.failure();
        }
        JyCoin model = response.convertData(JyCoin.class);
        if (model == null) return Result.failure();
        if (NumberUtils.toDouble(model.jycoin) > 0) {
            // Only true is ever written here, so a zero amount never clears a flag set by an
            // earlier run.
            SpHelper.getUser().write("IS_OPEN_TONGBAO", true);
        }
        return Result.success();
    }

    /**
     * Holds the single jycoin field that convertData fills from the response data.
     */
    private static class JyCoin {
        public String jycoin;
    }
}
