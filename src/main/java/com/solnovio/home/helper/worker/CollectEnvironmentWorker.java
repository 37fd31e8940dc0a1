/*
 * Once per run, while a user is logged in, gathers the launch time, device id, token, app version,
 * model, OS release and screen size and posts them to the user-info collection endpoint. When the
 * network is up, rows saved by earlier unsent runs are read from UserOperationDao and appended,
 * comma-separated, to each field, so one request carries every record; a successful post clears
 * the table. With no network or a failed post, the current record is stored instead and waits for
 * a later run.
 */
package com.solnovio.home.helper.worker;

import android.content.Context;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.dorvilin.base.utils.DateUtils;
import com.dorvilin.base.utils.LogUtils;
import com.dorvilin.base.utils.NetUtils;
import com.dorvilin.base.utils.UIUtils;
import com.dorvilin.router.RouterLogin;
import com.solnovio.home.bean.UserOperationBean;
import com.solnovio.home.datebase.UserOperationDao;
import com.solnovio.home.http.ApiCup;
import com.solnovio.plank.http.request.BaseRequest;
import com.solnovio.plank.http.request.SimpleRequest;
import com.solnovio.plank.http.response.BaseResponse;
import com.solnovio.plank.router.service.IUserInfoService;

import java.util.List;

/**
 * desc 统计 服务 每日手机及包信息
 */
public class CollectEnvironmentWorker extends Worker {

   /**
    * Worker name inserted into each log message.
    */
   private final static String WorkerName = "CollectEnvironmentWorker";

   public CollectEnvironmentWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
      super(context, workerParams);
   }

   /**
    * Returns failure only when no user is logged in. Every logged-in run reports success, so
    * unsent data is carried forward by the stored rows rather than by WorkManager retries.
    */
   @NonNull
   @Override
   public Result doWork() {
      IUserInfoService userInfoService = RouterLogin.getUserInfoService();
      if (userInfoService != null && userInfoService.isLogin()) {
         String nowTime = DateUtils.getNowTime();
         String nowQuitTime = DateUtils.getNowTime();
         String deviceId = BaseRequest.clientId();
         String access_token = BaseRequest.token();
         String appversion = "android " + BaseRequest.version();
         String model = android.os.Build.MODEL;
         String operateSystem = android.os.Build.VERSION.RELEASE; // 系统版本
         String resolution = UIUtils.screenWidth() + "*" + UIUtils.screenHeight();
         String osName = "android";
         if (NetUtils.isNetConnected()) {
            //有网络，从数据库中查询
            List<UserOperationBean> list = UserOperationDao.getInstance().query();
            // 本次采集的原始数据，上传失败时只存这一条
            String startTime = nowTime;
            // Copies of the single current record. They are needed because the loop below
            // overwrites the originals with joined strings, and the failure branch stores only
            // this one record.
            String quitTime = nowQuitTime;
            String clientId = deviceId;
            String token = access_token;
            String version = appversion;
            String phoneModel = model;
            String systemVersion = operateSystem;
            String screenSize = resolution;
            if (list.size() > 0) {
               //数据库有数据，做拼接
               for (UserOperationBean bean : list) {
                  // Each field grows by one comma-separated entry per stored row. With one row,
                  // startTime becomes "now,rowStart" and osName becomes "android,android", so all
                  // nine fields keep the same entry count.
                  nowTime = nowTime + "," + bean.startTime;
                  nowQuitTime = nowQuitTime + "," + bean.quitTime;
                  // Device id, model, OS release and resolution repeat the current values for
                  // every row. Only start time, quit time, token and version come from the row,
                  // matching the four values that insert writes.
                  deviceId = deviceId + "," + clientId;
                  access_token = access_token + "," + bean.accessToken;
                  appversion = appversion + "," + bean.appversion;
                  model = model + "," + phoneModel;
                  operateSystem = operateSystem + "," + systemVersion;
                  resolution = resolution + "," + screenSize;
                  osName = osName + ",android";
               }
            }
            //数据上传到服务器，上传完清空数据库
            SimpleRequest request = SimpleRequest.get()
                    .put("startTime", nowTime)
                    .put("quitTime", nowQuitTime)
                    .put("deviceId", deviceId)
                    .put("access_token", access_token)
                    .put("appversion", appversion)
                    .put("model", model)
                    .put("operateSystem", operateSystem)
                    .put("resolution", resolution)
                    .put("osName", osName);
            BaseResponse baseResponse = BaseResponse.syncPost(ApiCup.Url.COLLECT_USER_INFO, request.getHttpRequestParams());
            // A null response counts as failure. On failure the stored rows stay and the current
            // record is added, so the next connected run sends them all.
            if (baseResponse != null && baseResponse.isSuccess()) {
               //上传成功
               UserOperationDao.getInstance().clearAll();
               LogUtils.v("MAIN_WORK", String.format("%s执行成功，数据已经上传！，数据库已经清空！", WorkerName));
            } else {
               //上传失败
               UserOperationDao.getInstance().insert(startTime, quitTime, token, version);
               LogUtils.v("MAIN_WORK", String.format("%s执行失败，数据上传失败！，数据库保存数据库！", WorkerName));
            }
         } else {
            //没有网络，直接 存入数据库
            UserOperationDao.getInstance().insert(nowTime, nowQuitTime, access_token, appversion);
            LogUtils.v("MAIN_WORK", String.format("%s执行失败，网络连接失败，数据上传失败！，数据库保存数据库！", WorkerName));
         }
         return Result.success();
      } else {
         LogUtils.v("MAIN_WORK", String.format("账号未登录，%s任务执行失败！", WorkerName));
         return Result.failure();
      }
   }
}
