/*
 * Fetches the door key for a logged-in user and stores it in the open-door preferences.
 * getWorkRequest builds the one-time request for this worker. doWork checks the login first, then
 * posts, parses and writes the key only when the response's flag is set. Progress is logged under
 * the same MAIN_WORK tag that the request carries.
 */
package com.solnovio.home.helper.worker;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Constraints;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.dorvilin.base.utils.LogUtils;
import com.dorvilin.router.RouterLogin;
import com.solnovio.home.bean.OpenDoorGetKeyResponseBean;
import com.solnovio.home.http.ApiCup;
import com.solnovio.plank.http.request.BaseRequest;
import com.solnovio.plank.http.request.SimpleRequest;
import com.solnovio.plank.http.response.BaseResponse;
import com.solnovio.plank.router.service.IUserInfoService;
import com.solnovio.plank.sharedprefer.SpHelper;

/**
 * Create Iten: 获取开门密钥并保存到本地
 * 身份：登录
 */
public class CheckOpenDoorServiceWorker extends Worker {
    private static final String WorkerName = "CheckOpenDoorServiceWorker";

    public CheckOpenDoorServiceWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }


    /**
     * The job runs only while a network is connected. The MAIN_WORK tag lets callers find or
     * cancel it together with other work carrying that tag.
     */
    public static OneTimeWorkRequest getWorkRequest() {
        final Constraints.Builder builder = new Constraints.Builder();
        builder.setRequiredNetworkType(NetworkType.CONNECTED);

        final Constraints constraints = builder.build();

        OneTimeWorkRequest.Builder requestBuilder = new OneTimeWorkRequest.Builder(CheckOpenDoorServiceWorker.class);
        requestBuilder.addTag("MAIN_WORK");
        requestBuilder.setConstraints(constraints);
        return requestBuilder.build();
    }

    @NonNull
    @Override
    public Result doWork() {
        LogUtils.v("MAIN_WORK", "开始执行" + WorkerName);
        IUserInfoService service = RouterLogin.getUserInfoService();
        // A missing user-info service is treated like a logged-out account, so the job fails
        // without sending a request.
        if (null != service && service.isLogin()) {
            BaseRequest request = SimpleRequest.get();
            BaseResponse response = BaseResponse.syncPost(ApiCup.Url.DOOR_GET_KEY, request.getHttpRequestParams());
            if (response == null || !response.isSuccess()) {
                LogUtils.v("MAIN_WORK", String.format("%s任务执行失败，接口请求失败", WorkerName));
                return Result.failure();
            }
            OpenDoorGetKeyResponseBean instance = response.convertData(OpenDoorGetKeyResponseBean.class);
            // If parsing yields nothing or flag is false, the stored key keeps its earlier value
            // and the job still reports success.
            if (null != instance) {
                if (null != instance && instance.flag) {
                    SpHelper.getOpenDoor().write("opendoor_secret_key", instance.doorKey);
                }
            }
            LogUtils.v("MAIN_WORK", String.format("%s任务执行成功", WorkerName));
            return Result.success();
        }
        LogUtils.v("MAIN_WORK", String.format("%s任务执行失败，账号未登录", WorkerName));
        return Result.failure();
    }
}
