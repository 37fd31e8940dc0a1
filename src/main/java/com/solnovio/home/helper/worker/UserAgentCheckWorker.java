/*
 * Asks the agent endpoint whether the logged-in user is a customer-service agent and stores the
 * answer as two boolean user preferences. It gives the base worker the response type, a request
 * carrying the user id, the URL and a login requirement; handleModel then receives the parsed
 * Data.
 */
package com.solnovio.home.helper.worker;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.work.WorkerParameters;

import com.frame.log.Dyy;
import com.galdavo.smallvideorecord2.Log;
import com.solnovio.home.http.ApiCup;
import com.solnovio.plank.http.request.BaseRequest;
import com.solnovio.plank.http.request.SimpleRequest;
import com.solnovio.plank.sharedprefer.SpHelper;

/**
 * desc 检查用户是不是客服身份
 */
public class UserAgentCheckWorker extends BaseModelNetWorker<UserAgentCheckWorker.Data> {

   public UserAgentCheckWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
      super(context, workerParams);
   }

   @Override
   public Class<Data> classType() {
      return Data.class;
   }

   @Override
   public BaseRequest createBaseRequest() {
      return SimpleRequest.get().put("userId", BaseRequest.userId());
   }

   @Override
   public String url() {
      Dyy.log.getLogger().e("客服身份接口=" + ApiCup.Url.USER_AGENT);
      return ApiCup.Url.USER_AGENT;
   }

   @Override
   public Result handleModel(Data data) {
      Log.i("dyy", data.idDual+",,"+data.isAgent);
      Dyy.log.getLogger().e("客服身份"+data.idDual+",,"+data.isAgent);
      // A flag is true only when the field is exactly "1". A null, empty or any other value writes
      // false, overwriting an earlier true.
      SpHelper.getUser().write("USER_IS_SERVICE_SHOW", !TextUtils.isEmpty(data.idDual) && "1".equals(data.idDual));
      SpHelper.getUser().write("USER_IS_SERVICE", !TextUtils.isEmpty(data.isAgent) && "1".equals(data.isAgent));
      return Result.success();
   }

   @Override
   public boolean needLogin() {
      return true;
   }

   /**
    * Response payload. Its private fields are readable from handleModel because Java lets an
    * enclosing class reach a nested class's private members.
    */
   public static class Data {
      private String isAgent;//是否是客服身份
      private String idDual;//是否在某网页或者某个位置显示客服身份的专属图标
     }
}
