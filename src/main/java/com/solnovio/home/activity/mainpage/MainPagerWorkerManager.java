/*
 * Schedules the main page's background Worker jobs through WorkerKnife and cancels the tagged ones
 * when its lifecycle owner is destroyed. init must be called first. It stores the owner that later
 * calls reuse, starts config, advertising, environment and phone-info jobs, and starts the
 * customer-service phone lookup whenever login state turns true. The public check methods let
 * callers run discount-ticket, HongBao and TongBao checks on demand, with results sent to
 * observers. Jobs carrying the shared TAG can all be cancelled in one call from destroy.
 */
package com.solnovio.home.activity.mainpage;

import android.content.Intent;

import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.dorvilin.BaseApp;
import com.dorvilin.base.frame.activity.ActivityFrame;
import com.dorvilin.base.utils.task.TaskEngine;
import com.dorvilin.base.utils.task.TaskRunnable;
import com.dorvilin.router.RouterLogin;
import com.solnovio.common.globaldialog.GlobalDialogDataWrapper;
import com.solnovio.common.globaldialog.GlobalDialogManager;
import com.solnovio.home.activity.redpacket.DiscountShowDialogActivity;
import com.solnovio.home.bean.IsExitHongBaoBean;
import com.solnovio.home.helper.worker.CheckAdvertsingWorker;
import com.solnovio.home.helper.worker.CheckConfigWorker;
import com.solnovio.home.helper.worker.CheckDiscountTicketWorker;
import com.solnovio.home.helper.worker.CheckMallCommonConfigWorker;
import com.solnovio.home.helper.worker.CheckServiceCallPhoneWorker;
import com.solnovio.home.helper.worker.CheckTongBaoStateWorker;
import com.solnovio.home.helper.worker.CollectEnvironmentWorker;
import com.solnovio.home.helper.worker.UpdatePhoneInfoWorker;
import com.solnovio.home.http.ApiCup;
import com.solnovio.plank.bean.AppConfigBean;
import com.solnovio.plank.http.request.SimpleRequest;
import com.solnovio.plank.http.response.BaseResponse;
import com.solnovio.plank.router.service.IUserInfoService;
import com.solnovio.plank.utils.WorkerKnife;

public class MainPagerWorkerManager implements LifecycleObserver {
    /**
     * destroy cancels all WorkManager work carrying this tag across the app, not only jobs started
     * by this instance.
     */
    public static final String TAG = "MainPagerWorkerManager";
    /**
     * Null until init; checkConfig, checkHongBao, checkTongBao and destroy all read it.
     */
    private LifecycleOwner lifecycleOwner;

    private IUserInfoService mUserInfoService;

    public MainPagerWorkerManager() {
        // May be null, in which case init skips the login observer.
        mUserInfoService = RouterLogin.getUserInfoService();
    }

    public void init(LifecycleOwner lifecycleOwner) {
        this.lifecycleOwner = lifecycleOwner;
        // Registering itself makes destroy run on the owner's ON_DESTROY.
        lifecycleOwner.getLifecycle().addObserver(this);
        checkConfig();
        checkAdvertsing();
        collectEnvironment();
        updatePhoneInfo();
        if (mUserInfoService != null) {
            // Bound to the owner's lifecycle. LiveData also delivers the current value when the
            // owner becomes active, so an already logged-in user triggers these calls once, and
            // each later change to true triggers them again.
            mUserInfoService.getLoginState().observe(lifecycleOwner, new Observer<Boolean>() {
                @Override
                public void onChanged(Boolean loginState) {
                    if (loginState) {
                        checkTongBaoOpenState();
                        checkUserAgent();
                        // 查询分配跟进客服电话号码
                        checkServiceCallPhone();
                    }
                }
            });
        }
    }

    /**
     * 检查 app config info
     */
    private void checkConfig() {
        Observer<WorkInfo> observer = workInfo -> {
            if (WorkerKnife.isSuccess(workInfo)) {
                new AppConfigBean().getCache();
            }
        };
        // The config observer follows the stored owner. Neither of these two jobs is given TAG, so
        // destroy does not cancel them.
        WorkerKnife.of(CheckConfigWorker.class).enqueue(lifecycleOwner, observer);
        WorkerKnife.of(CheckMallCommonConfigWorker.class).enqueue();
    }

    /**
     * 检查 广告
     */
    private void checkAdvertsing() {
        WorkerKnife.of(CheckAdvertsingWorker.class).addTag(TAG).enqueue();
    }

    /**
     * 查询分配跟进客服电话号码
     */
    private void checkServiceCallPhone() {
        WorkerKnife.of(CheckServiceCallPhoneWorker.class).addTag(TAG).enqueue();
    }

    /**
     * 检查优惠券信息
     */
    public void checkDiscountTicket(ActivityFrame activityFrame) {
        Observer<WorkInfo> observer = workInfo -> {
            if (WorkerKnife.isSuccess(workInfo)) {
                // The worker's item output is passed on as the item extra of the intent
                // GlobalDialogManager uses to show DiscountShowDialogActivity over the given
                // frame.
                String mallItem = workInfo.getOutputData().getString("item");
                GlobalDialogManager.newInstance().requestShow(new GlobalDialogDataWrapper(DiscountShowDialogActivity.class, new Intent().putExtra("item", mallItem), activityFrame));
            }
        };
        // Observed against the passed activity rather than the stored owner, so the observer
        // follows that activity's lifecycle.
        WorkerKnife.of(CheckDiscountTicketWorker.class).addTag(TAG).enqueue(activityFrame, observer);
    }


    /**
     * 检测红包
     */
    public void checkHongBao(Observer<IsExitHongBaoBean> observer) {
        // Runs through TaskEngine's disk IO path tied to the stored owner, so init must have been
        // called.
        TaskEngine.getInstance().executeOnDiskIO(lifecycleOwner, new TaskRunnable() {
            @Override
            public void executeTask() {
                // Repeats the request until a successful response arrives or the task is
                // cancelled; null and unsuccessful responses go round again. A success always ends
                // the loop, but the observer is called only when the data converts to a non-null
                // bean and the task is still running, and it is called from inside executeTask.
                while (!isCancelled()) {
                    BaseResponse response = BaseResponse.syncPost(ApiCup.Url.ISEXIST_HONGBAO, SimpleRequest.get().getHttpRequestParams());
                    if (response == null) {
                        continue;
                    }
                    if (response.isSuccess()) {
                        IsExitHongBaoBean exitHongBaoBean = response.convertData(IsExitHongBaoBean.class);
                        if (exitHongBaoBean != null) {
                            if (!isCancelled()) {
                                if (observer != null) {
                                    observer.onChanged(exitHongBaoBean);
                                }
                            }
                        }
                        break;
                    }
                }
            }
        });
    }

    /**
     * 检查 通宝任务状态
     */
    public void checkTongBao(Observer<WorkInfo> observer) {
        // Uses the stored owner for the observer, so init must come first.
        WorkerKnife.of(CheckTongBaoStateWorker.class).addTag(TAG).enqueue(lifecycleOwner, observer);
    }

    /**
     * 收集信息
     */
    private void collectEnvironment() {
        WorkerKnife.of(CollectEnvironmentWorker.class).addTag(TAG).enqueue();
    }

    /**
     * 检查 用户相关
     */
    private void checkUserAgent() {

    }

    /**
     * 检查 通宝开启方式
     */
    private void checkTongBaoOpenState() {

    }

    /**
     * 记录Wifi 打卡上传
     */
    private void uploadWifiOpenRecord() {

    }

    /**
     * 更新 phone 信息
     */
    private void updatePhoneInfo() {
        WorkerKnife.of(UpdatePhoneInfoWorker.class).addTag(TAG).enqueue();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void destroy() {
        // Detaches from the owner first, then cancels every job tagged TAG; any exception from
        // WorkManager is only printed.
        if (lifecycleOwner != null && lifecycleOwner.getLifecycle() != null) {
            lifecycleOwner.getLifecycle().removeObserver(this);
        }
        try {
            WorkManager.getInstance(BaseApp.getApp()).cancelAllWorkByTag(TAG);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
