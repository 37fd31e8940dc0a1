/*
 * Posts the push-channel identifiers kept in config preferences to the device-info endpoint in one
 * synchronous call.
 */
package com.solnovio.home.helper.worker;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.solnovio.home.http.ApiCup;
import com.solnovio.plank.http.request.SimpleRequest;
import com.solnovio.plank.http.response.BaseResponse;
import com.solnovio.plank.sharedprefer.SpHelper;

public class UpdatePhoneInfoWorker extends Worker {
   public UpdatePhoneInfoWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
      super(context, workerParams);
   }

   @NonNull
   @Override
   public Result doWork() {
      // Each identifier is read from preferences at run time, so the post carries whatever is
      // stored when the worker runs.
      SimpleRequest request = SimpleRequest.get().put("tmid", SpHelper.getConfig().readString("huawei_token"))
              .put("regid",SpHelper.getConfig().readString("xiaomi_regid"))
              .put("cid", SpHelper.getConfig().readString("getui_cid"));
      // The response is discarded, so the worker reports success whatever the server answers.
      BaseResponse.syncPost(ApiCup.Url.SAVE_DEVICE_INFOR, request.getHttpRequestParams());

      return Result.success();
   }
}
