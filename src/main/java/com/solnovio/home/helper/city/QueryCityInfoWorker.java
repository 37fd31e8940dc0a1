/*
 * Background job that, when no city has been selected, asks the server which city contains the
 * stored coordinates and saves that city as the selection in SoonCityBean.
 */
package com.solnovio.home.helper.city;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Constraints;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkRequest;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.solnovio.home.bean.SimpleCityBean;
import com.solnovio.home.http.ApiCup;
import com.solnovio.plank.bean.SoonCityBean;
import com.solnovio.plank.http.request.BaseRequest;
import com.solnovio.plank.http.request.SimpleRequest;
import com.solnovio.plank.http.response.BaseResponse;

public class QueryCityInfoWorker extends Worker {

    public QueryCityInfoWorker(@NonNull Context appContext, @NonNull WorkerParameters params) {
        super(appContext, params);
    }

    /**
     * Builds a one-time request for this worker that WorkManager holds back until a network
     * connection is available.
     */
    public static OneTimeWorkRequest getWorkRequest() {
        Constraints.Builder builder = new Constraints.Builder();
        builder.setRequiredNetworkType(NetworkType.CONNECTED);
        Constraints constraints = builder.build();

        WorkRequest.Builder<OneTimeWorkRequest.Builder, OneTimeWorkRequest> workRequest = new OneTimeWorkRequest.Builder(QueryCityInfoWorker.class);
        workRequest.setConstraints(constraints);
        return workRequest.build();
    }

    @NonNull
    @Override
    public Result doWork() {
        // A city already chosen is never overwritten; in that case the job does no network work.
        if (!SoonCityBean.getCityInfo().hasSelectCity()) {

            // The coordinates are sent as decimal strings, built by concatenating the stored
            // doubles with an empty string.
            BaseRequest request = SimpleRequest.get().put("lng", "" + SoonCityBean.getCityInfo().getLongitude())
                    .put("lat", "" + SoonCityBean.getCityInfo().getLatitude());
            BaseResponse baseResponse = BaseResponse.syncPost(ApiCup.Url.SIMPLECITYLOCATION, request.getHttpRequestParams());
            // A null, failed or unconvertible response leaves the stored city unchanged.
            if (baseResponse != null && baseResponse.isSuccess()) {
                SimpleCityBean simpleCityBean = baseResponse.convertData(SimpleCityBean.class);
                if (simpleCityBean != null) {
                    SoonCityBean.getCityInfo().setSelectCityId(simpleCityBean.areaId)
                            .setSelectCityName(simpleCityBean.areaName)
                            .save();
                }
            }
        }

        // Success is returned on every path, including failed requests, so WorkManager does not
        // retry this job.
        return Result.success();
    }
}
