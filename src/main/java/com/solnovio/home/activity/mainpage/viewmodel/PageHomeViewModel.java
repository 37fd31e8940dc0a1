/*
 * Sets up the home page fragment's background work and exposes its results as LiveData. init must
 * be called first: it stores the fragment that the lifecycle observer, the worker manager and the
 * login observer all use. It then attaches the lifecycle observer, wires the worker manager,
 * resets a preference flag, queues a device-info upload when the user is logged in, and runs the
 * organization check. On create an update check starts; on destroy the worker manager is torn down
 * and all WorkerKnife work is cancelled. Each time the login state turns true, red-packet and
 * activation results come back through the two observers and are posted to mExistHongBao and
 * mTBActivate, where null means nothing was found.
 */
package com.solnovio.home.activity.mainpage.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.work.WorkInfo;

import com.dorvilin.base.frame.fragment.FragmentFrame;
import com.dorvilin.router.RouterLogin;
import com.frame.log.FLog;
import com.solnovio.home.activity.mainpage.MainPagerWorkerManager;
import com.solnovio.home.bean.IsExitHongBaoBean;
import com.solnovio.home.bean.TBActivateBean;
import com.solnovio.home.checkupdate.CheckUpdateHelper;
import com.solnovio.home.helper.switchorg.GuideSwitchOrgHelper;
import com.solnovio.home.helper.worker.UpdatePhoneInfoWorker;
import com.solnovio.plank.router.service.IUserInfoService;
import com.solnovio.plank.sharedprefer.SpHelper;
import com.solnovio.plank.utils.WorkerKnife;

public class PageHomeViewModel extends AndroidViewModel {

    private FragmentFrame mFragment;
    /**
     * 创建时检查更新，销毁时取消任务
     */
    private LifecycleEventObserver mEventObserver = new LifecycleEventObserver() {
        @Override
        public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
            if (event == Lifecycle.Event.ON_CREATE) {
                // init stores mFragment before it adds this observer, so mFragment is set by the
                // time any event arrives.
                CheckUpdateHelper.getInstance().checkUpdateFromHome(mFragment.activity());
            } else if (event == Lifecycle.Event.ON_DESTROY) {
                mWorker.destroy();
                WorkerKnife.cancelAll();
            }
        }
    };
    /**
     * 检查是否存在红包
     */
    private Observer<IsExitHongBaoBean> hongbao = bean -> {
        // A null bean is ignored and the last posted value stays. A bean that reports no red
        // packet posts null.
        if (bean != null) {
            if (bean.isExist()) {
                FLog.log().append("查询到红包").append(bean.toString()).v();
                setHongBaoInfo(bean);
            } else {
                setHongBaoInfo(null);
            }
        }
    };
    /**
     * 通宝激活信息
     */
    private Observer<WorkInfo> tongbao = workInfo -> {
        // Only work that WorkerKnife.isSuccess accepts is handled, and the bean is built from that
        // work's output Data.
        if (WorkerKnife.isSuccess(workInfo)) {
            TBActivateBean bean = new TBActivateBean(workInfo.getOutputData());
            if (bean.isExits()) {
                FLog.log().append("通宝信息").append(bean.toString()).v();
                setTongBaoInfo(bean);
            } else {
                setTongBaoInfo(null);
            }
        }
    };
    private MainPagerWorkerManager mWorker = new MainPagerWorkerManager();
    private MutableLiveData<Integer> currentPage = new MutableLiveData<>();
    private IUserInfoService mUserInfoService;

    public MutableLiveData<IsExitHongBaoBean> mExistHongBao = new MutableLiveData<>();
    public MutableLiveData<TBActivateBean> mTBActivate = new MutableLiveData<>();

    public PageHomeViewModel(@NonNull Application application) {
        super(application);
        mUserInfoService = RouterLogin.getUserInfoService();
    }

    private void checkBugly(FragmentFrame fragment) {
        // Every init call writes false to this flag.
        SpHelper.getSoonConfig().write("BUGLY_APPLY_PATH_CANCEL", false);
    }


    private void initWorker() {
        mWorker.init(mFragment);
        if (mUserInfoService != null) {
            // Tied to the fragment's lifecycle; the discount, red-packet and activation checks run
            // again each time the login state becomes true.
            mUserInfoService.getLoginState().observe(mFragment, new Observer<Boolean>() {
                @Override
                public void onChanged(Boolean log) {
                    if (log) {
                        mWorker.checkDiscountTicket(mFragment.activity());
                        mWorker.checkHongBao(hongbao);
                        mWorker.checkTongBao(tongbao);
                    }
                }
            });
        }
    }

    private void setHongBaoInfo(IsExitHongBaoBean bean) {
        // postValue can be called from background threads. Values posted in quick succession may
        // be merged, so observers see only the latest one.
        mExistHongBao.postValue(bean);
    }

    private void setTongBaoInfo(TBActivateBean bean) {
        mTBActivate.postValue(bean);
    }

    /**
     * 检查是否需要切换组织
     */
    private void switchOrgCheck() {
        new GuideSwitchOrgHelper().checkOrg(mFragment);
    }

    private void syncUserDevicesInfo() {
        if (mUserInfoService != null && mUserInfoService.isLogin()) {
            // This runs only for a user who is already logged in at init; a later login does not
            // queue the upload from here.
            WorkerKnife.of(UpdatePhoneInfoWorker.class).enqueue();
        }
    }

    public int getCurrentPage() {
        // setCurrentPage must have been called first, because an unset value is null and throws
        // when unboxed to int.
        return currentPage.getValue();
    }

    public MainPagerWorkerManager getWorker() {
        return mWorker;
    }

    public void init(FragmentFrame fragment) {
        mFragment = fragment;
        fragment.getLifecycle().addObserver(mEventObserver);
        initWorker();
        checkBugly(fragment);
        syncUserDevicesInfo();
        switchOrgCheck();
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // Releases the fragment reference when the ViewModel is cleared, so it is not held beyond
        // its owner.
        mFragment = null;
    }

    public void setCurrentPage(int page) {
        // setValue must be called on the main thread, unlike the postValue used for the two bean
        // LiveData fields.
        currentPage.setValue(page);
    }

}
