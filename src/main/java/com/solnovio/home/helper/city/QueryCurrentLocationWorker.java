/*
 * Background job that, when SoonCityBean has no coordinates, asks the server for a location and
 * stores the returned longitude and latitude. It builds its request, network constraint and result
 * the same way as QueryCityInfoWorker and differs only in the guard and the endpoint.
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

import com.dorvilin.base.utils.NumberUtils;
import com.solnovio.home.bean.LocaiotnBean;
import com.solnovio.home.http.ApiCup;
import com.solnovio.plank.bean.SoonCityBean;
import com.solnovio.plank.http.request.BaseRequest;
import com.solnovio.plank.http.request.SimpleRequest;
import com.solnovio.plank.http.response.BaseResponse;

public class QueryCurrentLocationWorker extends Worker {

    public QueryCurrentLocationWorker(@NonNull Context appContext, @NonNull WorkerParameters params) {
        super(appContext, params);
    }

    public static OneTimeWorkRequest getWorkRequest() {
        Constraints.Builder builder = new Constraints.Builder();
        builder.setRequiredNetworkType(NetworkType.CONNECTED);
        Constraints constraints = builder.build();

        WorkRequest.Builder<OneTimeWorkRequest.Builder, OneTimeWorkRequest> workRequest = new OneTimeWorkRequest.Builder(QueryCurrentLocationWorker.class);
        workRequest.setConstraints(constraints);
        return workRequest.build();
    }

    @NonNull
    @Override
    public Result doWork() {
        // When coordinates already exist, the job does nothing and the stored values are kept.
        if (!SoonCityBean.getCityInfo().hasLatlng()) {

            // The request still carries the currently stored longitude and latitude as strings.
            BaseRequest request = SimpleRequest.get().put("lng", "" + SoonCityBean.getCityInfo().getLongitude())
                    .put("lat", "" + SoonCityBean.getCityInfo().getLatitude());
            BaseResponse baseResponse = BaseResponse.syncPost(ApiCup.Url.GETUSERLOCATION, request.getHttpRequestParams());
            if (baseResponse != null && baseResponse.isSuccess()) {
                LocaiotnBean locaiotnBean = baseResponse.convertData(LocaiotnBean.class);
                if (locaiotnBean != null) {
                    SoonCityBean.getCityInfo().setLongitude(NumberUtils.toDouble(locaiotnBean.longitude))
                            .setLatitude(NumberUtils.toDouble(locaiotnBean.latitude))
                            .save();
                }
            }
        }

        // Success is returned on every path, so WorkManager never retries, even after a failed
        // request.
        return Result.success();
    }
}
