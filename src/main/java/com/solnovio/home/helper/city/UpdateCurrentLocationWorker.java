/*
 * Sends the coordinates stored in SoonCityBean to the server's update-location endpoint as a
 * background job.
 */
package com.solnovio.home.helper.city;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.solnovio.home.http.ApiCup;
import com.solnovio.plank.bean.SoonCityBean;
import com.solnovio.plank.http.request.BaseRequest;
import com.solnovio.plank.http.request.SimpleRequest;
import com.solnovio.plank.http.response.BaseResponse;

public class UpdateCurrentLocationWorker extends Worker {

    public UpdateCurrentLocationWorker(@NonNull Context appContext, @NonNull WorkerParameters params) {
        super(appContext, params);
    }

    @NonNull
    @Override
    public Result doWork() {
        BaseRequest request = SimpleRequest.get().put("lng", "" + SoonCityBean.getCityInfo().getLongitude())
                .put("lat", "" + SoonCityBean.getCityInfo().getLatitude());
        // The response is ignored and success is returned regardless, so a failed post is neither
        // retried nor reported to an observer of this work.
        BaseResponse.syncPost(ApiCup.Url.UPDATELOCATION, request.getHttpRequestParams());
        return Result.success();
    }
}
