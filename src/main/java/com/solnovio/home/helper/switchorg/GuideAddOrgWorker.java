/*
 * Runs as background work that adds the user to the organisation given by the input "Id" and
 * applies the returned user locally. The default -1 marks a missing id, and the job then fails
 * before any request. On a successful response with user data it updates the stored user, posts
 * the switch-city event and saves the org id, name and address into the cached city info; every
 * other outcome fails without touching local state.
 */
package com.solnovio.home.helper.switchorg;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.dorvilin.base.frame.event.EventUtils;
import com.dorvilin.router.RouterLogin;
import com.solnovio.home.http.AddOrgRequest;
import com.solnovio.home.http.ApiCup;
import com.solnovio.plank.bean.SoonCityBean;
import com.solnovio.plank.bean.UserBean;
import com.solnovio.plank.http.response.BaseResponse;
import com.solnovio.plank.router.service.IUserInfoService;

public class GuideAddOrgWorker extends Worker {

    public GuideAddOrgWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @NonNull
    @Override
    public Result doWork() {
        int id = getInputData().getInt("Id", -1);
        if (id == -1) {
            return Result.failure();
        }
        BaseResponse response = BaseResponse.syncPost(ApiCup.Url.ADD_ORG, new AddOrgRequest(id).getHttpRequestParams());
        if (response != null && response.isSuccess()) {

            UserBean user = response.convertData(UserBean.class);
            if (user != null) {

                IUserInfoService userInfoService = RouterLogin.getUserInfoService();
                if (userInfoService != null) {
                    // Only the user update depends on the service being present; the event and the
                    // city save still run without it.
                    userInfoService.updateUserInfo(user);
                }
                EventUtils.postDefult("EVENT_SWITCH_CITY");
                SoonCityBean.getCityInfo()
                        .setOrgId(user.orgId)
                        .setOrgName(user.orgName)
                        .setOrgAddress(user.address)
                        .save();

                return Result.success();
            }
            return Result.failure();
        }
        return Result.failure();
    }

}
