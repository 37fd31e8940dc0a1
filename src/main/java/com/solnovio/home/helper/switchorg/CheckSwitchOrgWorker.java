/*
 * Runs as background work that posts the guide-community request synchronously and passes the
 * community list on as a JSON string under the output key "result". A missing, unsuccessful or
 * empty response ends the work as a failure, so a successful result always carries at least one
 * community.
 */
package com.solnovio.home.helper.switchorg;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Data;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.dorvilin.base.utils.GsonUtils;
import com.solnovio.home.http.ApiCup;
import com.solnovio.plank.http.request.SimpleRequest;
import com.solnovio.plank.http.response.BaseResponse;

import java.util.ArrayList;

public class CheckSwitchOrgWorker extends Worker {

    public CheckSwitchOrgWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @NonNull
    @Override
    public Result doWork() {

        BaseResponse response = BaseResponse.syncPost(ApiCup.Url.GUIDE_COMMUNITY, SimpleRequest.get().getHttpRequestParams());
        if (response != null && response.isSuccess()) {
            ArrayList<GuideCommunityBean> lists = response.convertList(GuideCommunityBean.class);
            if (lists != null && !lists.isEmpty()) {
                Data.Builder builder = new Data.Builder();
                // The list goes in as JSON because WorkManager Data holds only simple values;
                // GuideSwitchOrgHelper parses it back with GsonUtils.toList.
                builder.putString("result", GsonUtils.toJson(lists));
                return Result.success(builder.build());
            }
            return Result.failure();
        }
        return Result.failure();
    }

}
