/*
 * Watches login state from a fragment and, when a later login brings an org id that differs from
 * the current request org id, switches the cached city info to the user's org. If the main page is
 * in front with page 3 selected, it then runs CheckSwitchOrgWorker; a successful list opens
 * ActivitySwtichOrg, and the returned id, or the user's own org id when none comes back, goes to
 * GuideAddOrgWorker. A failed check submits the user's org id directly. checkOrg must run first,
 * since it sets the view model, owner and service the callbacks use.
 */
package com.solnovio.home.helper.switchorg;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.work.Data;
import androidx.work.WorkInfo;

import com.dorvilin.base.frame.ActivityStack;
import com.dorvilin.base.frame.easyrouter.ActivityResult;
import com.dorvilin.base.frame.easyrouter.OnActivityResultListener;
import com.dorvilin.base.frame.event.EventUtils;
import com.dorvilin.base.utils.GsonUtils;
import com.dorvilin.base.utils.StringUtils;
import com.dorvilin.base.utils.ToolUtils;
import com.dorvilin.router.RouterHome;
import com.dorvilin.router.RouterLogin;
import com.solnovio.home.activity.mainpage.ActivityMainPage;
import com.solnovio.home.activity.mainpage.viewmodel.PageHomeViewModel;
import com.solnovio.plank.bean.SoonCityBean;
import com.solnovio.plank.http.request.BaseRequest;
import com.solnovio.plank.router.service.IUserInfoService;
import com.solnovio.plank.utils.WorkerKnife;

import java.util.ArrayList;

public class GuideSwitchOrgHelper implements Observer<Boolean> {

    private LifecycleOwner mLifecycleOwner;
    private IUserInfoService mUserInfoService;
    private PageHomeViewModel mPageHomeViewModel;

    public void checkOrg(Fragment fragment) {
        // The view model is scoped to the given fragment, so isMine reads that fragment's current
        // page.
        mPageHomeViewModel = ViewModelProviders.of(fragment).get(PageHomeViewModel.class);
        mLifecycleOwner = fragment;
        mUserInfoService = RouterLogin.getUserInfoService();
        if(mUserInfoService !=null && mLifecycleOwner !=null){
            mUserInfoService.getLoginState().observe(fragment,this);
        }
    }

    /**
     * Set by the first onChanged, which is skipped, so only login values delivered after that
     * first one act.
     */
    private boolean isInit = false;

    @Override
    public void onChanged(@Nullable Boolean isLogin) {

        if(!isInit){
            isInit = true;
            return;
        }

        //登录状态发生变化,则跳转界面
        if (isLogin && (mUserInfoService.getUser().orgId != BaseRequest.orgIdInt())) {
            //通知切换小区
            EventUtils.postDefult("EVENT_SWITCH_CITY");
            // The city info is saved before any check, so the new org is stored even when no guide
            // screen is shown.
            SoonCityBean.getCityInfo()
                    .setOrgId(mUserInfoService.getUser().orgId)
                    .setOrgName(mUserInfoService.getUser().orgName)
                    .setOrgAddress(mUserInfoService.getUser().address)
                    .save();
            if(isMainPage() && isMine()){
                startCheckRequest();
            }
        }
    }

    /**
     * Compares the class name of the activity on top of ActivityStack with the main page; false
     * when there is no current activity.
     */
    private boolean isMainPage() {
        if(ActivityStack.create().getCurrentActivity() !=null){
            return StringUtils.isEquals(ActivityStack.create().getCurrentActivity().getClass().getName(), ActivityMainPage.class.getName());
        }
        return false;
    }

    private boolean isMine(){
        return mPageHomeViewModel !=null && mPageHomeViewModel.getCurrentPage() == 3;
    }

    /**
     * 开始检测
     */
    private void startCheckRequest(){
        Observer<WorkInfo> o = new Observer<WorkInfo>() {
            @Override
            public void onChanged(@Nullable WorkInfo workInfo) {
                if (WorkerKnife.isSuccess(workInfo)) {
                    // The work finishes asynchronously, so the page is checked again; if the user
                    // has moved away, the list is dropped and no add request is sent.
                    if(isMainPage() && isMine() && ToolUtils.isNotFinish(ActivityStack.create().getCurrentActivity())){
                        ArrayList<GuideCommunityBean> lists = (ArrayList<GuideCommunityBean>) GsonUtils.toList(workInfo.getOutputData().getString("result"),GuideCommunityBean.class);
                        RouterHome.guideSwitchOrg()
                                .withParcelableArrayList("Item",lists)
                                .navigation(ActivityStack.create().getCurrentActivity(), new OnActivityResultListener() {
                                    @Override
                                    public void onReceiveResult(ActivityResult result) {
                                        // A result without "Id" falls back to the user's org id; 0
                                        // or below, including the -1 default for a missing extra,
                                        // sends nothing. For example, picking id 12 queues an add
                                        // for 12, and leaving with no result while the user's org
                                        // is 5 queues an add for 5.
                                        int orgId;
                                        if(result.isSuccess("Id")){
                                            orgId = result.getData().getIntExtra("Id",-1);
                                        }else{
                                            orgId = mUserInfoService.getUser().orgId;
                                        }
                                        if(orgId>0){
                                            addOrgRequest(orgId);
                                        }
                                    }
                                });
                    }
                } else {
                    //补位
                    addOrgRequest(mUserInfoService.getUser().orgId);
                }
            }
        };

        WorkerKnife.of(CheckSwitchOrgWorker.class).enqueue(mLifecycleOwner,o);
    }

    /**
     * Queued without an owner because nothing here waits on the outcome; GuideAddOrgWorker itself
     * updates the user and city info.
     */
    private void addOrgRequest(int orgId){
        WorkerKnife.of(GuideAddOrgWorker.class)
                .setInputData(new Data.Builder().putInt("Id",orgId).build())
                .enqueue();
    }
}
