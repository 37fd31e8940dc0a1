/*
 * A WorkManager worker that uploads one stored door-opening record to the server in a blocking
 * call. It first checks the organization id from BaseRequest and stops with failure when it is
 * empty or equals "5". Otherwise it reads seven values from the open-door shared preferences,
 * posts them to DOOR_SAVE_RECORD_BAT, clears that store on success and asks WorkManager to retry
 * on any other outcome.
 */
package com.solnovio.plank.utils;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.dorvilin.base.utils.StringUtils;
import com.frame.log.Dyy;
import com.solnovio.plank.http.request.BaseRequest;
import com.solnovio.plank.http.request.SimpleRequest;
import com.solnovio.plank.http.response.BaseResponse;
import com.solnovio.plank.sharedprefer.SpHelper;

@Deprecated
public class UploadOpenDoorRecordWorker extends Worker {

    private static final String WorkerName = "UploadOpenDoorRecordWorker";

    public UploadOpenDoorRecordWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @NonNull
    @Override
    public Result doWork() {
        Dyy.log.append("开始执行" + WorkerName);
        final String orgId = BaseRequest.orgId();
        Dyy.log.append("开始执行" + orgId + ",,,5");
        // An id of "5" is treated like a missing one; failure rather than retry means WorkManager
        // will not run this request again.
        if (StringUtils.isEmpty(orgId) || StringUtils.isEquals(orgId, "5")) {
            Dyy.log.append(String.format("任务执行失败，没有小区信息！"));
            return Result.failure();
        }

            SimpleRequest request =
                    SimpleRequest.get();
            String openType = SpHelper.getOpenDoor().readString("openType", "");
            String operationtype = SpHelper.getOpenDoor().readString("operationtype", "");
            String openstate = SpHelper.getOpenDoor().readString(
                    "openstate", "");
            String openTimes = SpHelper.getOpenDoor().readString("openTimes", "");
            String visitor = SpHelper.getOpenDoor().readString("visitor", "");
            String doorCodes = SpHelper.getOpenDoor().readString("doorCodes", "");
            // The orgId sent comes from the stored "orgids" key, not from the orgId checked above;
            // any missing key is sent as an empty string.
            request.put("orgId",
                    SpHelper.getOpenDoor().readString("orgids", ""));
            request.put("doorCodes", doorCodes);
            request.put("visitor", visitor);
            request.put("openTimes", openTimes);
            request.put("openstate", openstate);
            request.put("operationtype", operationtype);
            request.put("openType", openType);

            // Called only after every value has been put, so it sees the full parameter set.
            request.filterOrgId();
            final BaseResponse response = BaseResponse.syncPost(
                    Constant.DOOR_SAVE_RECORD_BAT, request.getHttpRequestParams());
            // A null response counts as a failed upload. The stored record is cleared only after
            // the server accepts it, so a retry finds the same values still in place.
            if (response != null && response.isSuccess()) {
                SpHelper.getOpenDoor().clear();
                Dyy.log.append("任务执行成功，数据提交成功！");
                return Result.success();// 表示任务执行成功并且正确返回
            } else {
                Dyy.log.append("任务执行成功，数据提交失败！");
                // 提交失败，重试
                return Result.retry();
            }
    }
}
