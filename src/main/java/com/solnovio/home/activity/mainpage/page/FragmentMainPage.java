/*
 * Hosts the main screen: on first visibility it builds a five-tab bottom navigation from route
 * paths, binds the ivHoneBao and ivTongBao corner icons to LiveData in PageHomeViewModel, fetches
 * a token and starts the view model. Tab badges come from two RedPointManager watchers that a
 * lifecycle observer registers on ON_START and unregisters on ON_STOP. Named EventCenter events
 * switch tabs, hide corner icons, open the update check or refetch the token. The corner icons
 * live in a ViewStub that initHongBaoView inflates lazily, so those view fields stay null until an
 * observer needs them.
 */
package com.solnovio.home.activity.mainpage.page;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;

import com.renmetor.utils.ClickThrottle;
import com.dorvilin.base.frame.ActivityStack;
import com.dorvilin.base.frame.event.EventCenter;
import com.dorvilin.base.frame.event.EventUtils;
import com.dorvilin.base.utils.NetUtils;
import com.dorvilin.base.utils.NumberUtils;
import com.dorvilin.router.RouterWeb;
import com.dorvilin.ui.factory.ViewTools;
import com.dorvilin.ui.utils.GlideLoader;
import com.frame.analysis.Analy;
import com.frame.log.Dyy;
import com.solnovio.common.redpoint.RedGroupWatcher;
import com.solnovio.common.redpoint.RedPointManager;
import com.solnovio.home.R;
import com.solnovio.home.activity.mainpage.ActivityMainPage;
import com.solnovio.home.activity.mainpage.viewmodel.PageHomeViewModel;
import com.solnovio.home.bean.IsExitHongBaoBean;
import com.solnovio.home.bean.TBActivateBean;
import com.solnovio.home.checkupdate.CheckUpdateHelper;
import com.solnovio.home.view.navigation.BottomNavigationView;
import com.solnovio.home.view.navigation.OnNavigationCenterListener;
import com.solnovio.home.view.navigation.OnNavigationItemSelectedListener;
import com.solnovio.plank.bean.KefuToken;
import com.solnovio.plank.common.FragmentCommon;
import com.solnovio.plank.http.OnLoadListener;
import com.solnovio.plank.model.MainViewModel;
import com.solnovio.plank.router.service.IWebService;
import com.solnovio.plank.sharedprefer.SpHelper;
import com.solnovio.plank.view.INavigationItemSelectListener;

import org.greenrobot.eventbus.EventBus;

/**
 * @DESC 主页
 */
public class FragmentMainPage extends FragmentCommon {

    /**
     * Scoped to this fragment; holds the corner-icon LiveData, current page and worker.
     */
    private PageHomeViewModel mViewModel;
    /**
     * Scoped to the activity, so GuanJiaIndex and checkOpenAd written here are shared with other
     * fragments of the same activity.
     */
    private MainViewModel mMainViewModel;

    /**
     * Root of the inflated view_stub layout; null until initHongBaoView runs.
     */
    private View mHongBaoView;
    //主页的红包标识
    private ImageView ivHoneBao;
    //主页的同保激活标识
    private ImageView ivTongBao;
    //红包和同保界面的根布局
    private View rlHongbao;
    public static boolean isDarkStats;

    public static final String TAG = FragmentMainPage.class.getSimpleName();

    /*************************************************************/
    /**  layout  **/
    /*************************************************************/
    @Override
    protected int getRootViewResID() {
        return R.layout.home_fragment_content;
    }

    /**
     * Bound after the root view is created; the event and badge handlers test it for null before
     * use.
     */
    @BindView(R.id.navigation)
    BottomNavigationView navigation;

    @Override
    protected void onFirstUserVisible() {
        super.onFirstUserVisible();
        mViewModel = ViewModelProviders.of(this).get(PageHomeViewModel.class);
        mMainViewModel = ViewModelProviders.of(activity()).get(MainViewModel.class);
        // Adding the observer to an already started lifecycle replays ON_START, so badges are set
        // and watchers registered right away.
        getLifecycle().addObserver(redPoint);
        showMainContent();

        // A null bean only hides the icon; a non-null bean may open the dialog and show the icon
        // independently.
        mViewModel.mExistHongBao.observe(this, new Observer<IsExitHongBaoBean>() {
            @Override
            public void onChanged(IsExitHongBaoBean bean) {
                if (bean == null) {
                    ViewTools.GONE(ivHoneBao);
                    return;
                }
                // When isOpen is set, the revokeUrl dialog opens at once, even if no corner icon
                // is shown.
                if (bean.isOpen()) {
                    IWebService webService = RouterWeb.getWebService();
                    if (webService != null) {
                        webService.url(bean.revokeUrl).showDialog();
                    }
                }

                // The icon is inflated and shown only for a non-empty cornerUrl; clicking it
                // reopens the same revokeUrl dialog.
                if (!TextUtils.isEmpty(bean.cornerUrl)) {
                    initHongBaoView();
                    ViewTools.VISIBLE(ivHoneBao, rlHongbao);
                    GlideLoader.into(ivHoneBao, bean.cornerUrl);
                    ivHoneBao.setOnClickListener(v -> {
                        // Rapid repeated taps are dropped, and without a network connection a
                        // toast replaces the dialog.
                        if (!ClickThrottle.isRapidClick()) {
                            if (NetUtils.isNetConnected()) {
                                IWebService webService = RouterWeb.getWebService();
                                if (webService != null) {
                                    webService.url(bean.revokeUrl).showDialog();
                                }
                            } else {
                                shortToast(R.string.soon_net_unkown);
                            }
                        }
                    });
                }
            }
        });

        // Any non-null bean shows ivTongBao; unlike the other icon, its click navigates to
        // tongbaoUrl with jump instead of showing a dialog.
        mViewModel.mTBActivate.observe(this, new Observer<TBActivateBean>() {
            @Override
            public void onChanged(TBActivateBean bean) {
                if (bean == null) {
                    ViewTools.GONE(ivTongBao);
                    return;
                }
                initHongBaoView();
                ViewTools.VISIBLE(rlHongbao, ivTongBao);
                ivTongBao.setOnClickListener(v -> {
                    IWebService webService = RouterWeb.getWebService();
                    if (webService != null) {
                        webService.url(bean.tongbaoUrl).jump();
                    }
                });
            }
        });

        getKefuToken();
        Dyy.log.append("进入app初始化").v();
        mViewModel.init(this);


    }

    /**
     * 显示内容
     */
    private void showMainContent() {
        // The order of addFragment calls fixes the tab indices 0 to 4 used by select, badges and
        // the selection switch; commit shows index 0 in main_content.
        navigation.addFragment("/home/fragment_home")//主页
                .addFragment("/commune/FragmentCommune")//邻里圈
                .addFragment("/service/fragment_home_steward")//管家
                .addFragment("/usercenter/mine/main")//我的
                .addFragment("/home/good_life")       //聚优惠
                .setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener)
                .setOnNavigationCenterListener(mOnNavigationCenterListener)
                .commit(getChildFragmentManager(), R.id.main_content, 0);
        // Keeps the view model's page in step with the tab committed above, since no selection
        // callback is assumed for the initial commit.
        mViewModel.setCurrentPage(0);
    }

    /**
     * 获取kefu tocken
     */
    private void getKefuToken() {
        // Errors are shown by this listener's own toast; success stores the token, then posts the
        // login event so listeners read a value that is already saved.
        mMainViewModel.getKefuToken(new OnLoadListener<KefuToken>() {
            @Override
            public void onError(int code, String message) {
                shortToast(message);
            }

            @Override
            public void onSuccess(KefuToken o) {
                SpHelper.getKefuTOken().write("KEFU_TOKEN", o.getAccess_token());
                EventUtils.postDefult("EVENT_Kefu_LOGIN_SUCCESS");
            }

            @Override
            public boolean showToastError() {
                return false;
            }
        });
    }

    /**
     * init view
     */
    private void initHongBaoView() {

        // A ViewStub can inflate only once and leaves the hierarchy afterwards, so this null check
        // is what lets both observers and repeated changes call initHongBaoView.
        if (mHongBaoView == null) {
            mHongBaoView = ((ViewStub) getView().findViewById(R.id.view_stub)).inflate();
        }
        if (rlHongbao == null) {
            rlHongbao = mHongBaoView.findViewById(R.id.rl_hongbao);
        }
        if (ivHoneBao == null) {
            ivHoneBao = mHongBaoView.findViewById(R.id.iv_hongbao);
        }
        if (ivTongBao == null) {
            ivTongBao = mHongBaoView.findViewById(R.id.iv_tb_activate);
        }

    }

    /*************************************************************/
    /**  RED POINT  **/
    /*************************************************************/
    private final LifecycleEventObserver redPoint = new LifecycleEventObserver() {
        @Override
        public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
            // Badges are refreshed on start because changes made while stopped reached no watcher;
            // on stop both watchers are removed.
            if (event == Lifecycle.Event.ON_START) {
                setBottomRedPoint();//设置底部红点
                RedPointManager.register(
                        mineGroupWatcher,
                        serviceGroupWatcher);
            } else if (event == Lifecycle.Event.ON_STOP) {
                RedPointManager.unRegister(
                        mineGroupWatcher,
                        serviceGroupWatcher);
            }
        }
    };
    /**
     * 我的底部红点
     */
    private final RedGroupWatcher mineGroupWatcher = new RedGroupWatcher() {
        @Override
        public int watchGroupId() {
            return 4;//我的
        }

        @Override
        public void onRedPointChanged() {
            setBottomRedPoint();
        }
    };
    /**
     * 服务底部红点
     */
    private final RedGroupWatcher serviceGroupWatcher = new RedGroupWatcher() {
        @Override
        public int watchGroupId() {
            return 3;
        }

        @Override
        public void onRedPointChanged() {
            setBottomRedPoint();
        }
    };

    /**
     * 我的tab的红点
     */
    private void setBottomRedPoint() {
        // Both watchers call this. Group 4's badge goes on tab 3, the "我的" fragment in the order
        // above; group 3's badge goes on tab 2, the service fragment.
        int serviceCount = RedPointManager.build(4).create().queryGroup();
        // Any count above zero shows the badge and zero hides it; for example a group count of 2
        // calls showBadge(3).
        setBottomDot(3, serviceCount > 0);
        int stewardCount = RedPointManager.build(3).create().queryGroup();
        setBottomDot(2, stewardCount > 0);
    }

    /**
     * 设置底部导航红点
     */
    public void setBottomDot(int currentId, boolean hasImportant) {
        // Watchers and events can arrive when the view is not bound, so a null navigation silently
        // skips the badge update.
        if (navigation != null) {
            if (hasImportant) {
                navigation.showBadge(currentId);
            } else {
                navigation.hideBadge(currentId);
            }
        }
    }

    /*************************************************************/
    /**  事件处理  **/
    /*************************************************************/
    @Override
    public void onHandleEvent(String event, EventCenter eventCenter) {
        super.onHandleEvent(event, eventCenter);
        if (EventUtils.isMyEvent("SHOW_APP_UPDATE_DIALOG", eventCenter)) {
            CheckUpdateHelper.getInstance().checkUpdate(activity(), true);
        } else if (EventUtils.isMyEvent("JUMP_MAIN_PAGE", eventCenter)) {
            // The data is turned into text and parsed with -1 as the fallback, so null or
            // non-numeric data never matches a case.
            int page = NumberUtils.toInt(eventCenter.data + "", -1);
            // Only tabs 0 to 3 can be selected this way; 4 and -1 fall through and do nothing.
            switch (page) {
                case 0:
                case 1:
                case 2:
                case 3:
                    if (navigation != null) {
                        //先退出邻里活动的所有界面
                        ActivityStack.create().finishOtherActivity(ActivityMainPage.class);
                        navigation.select(page);
                    }
                    break;
            }
        } else if (EventUtils.isMyEvent("EVENT_HIDE_HOME_HONGBAO", eventCenter)) {
            ViewTools.GONE(ivHoneBao);
        } else if (EventUtils.isMyEvent("EVENT_HIDE_HOME_TONGBAO", eventCenter)) {
            ViewTools.GONE(ivTongBao);
        } else if (EventUtils.isMyEvent("new_coupon", eventCenter)) {//申请优惠券成功后领取弹窗
            if (mViewModel != null && mViewModel.getWorker() != null) {
                mViewModel.getWorker().checkDiscountTicket(activity());
            }
        } else if (EventUtils.isMyEvent("SHOW_HOME_BOTTOM_ICON", eventCenter)) {
            if (navigation != null) {
                navigation.switchHomeIcon(true);
            }
        } else if (EventUtils.isMyEvent("HIDE_HOME_BOTTOM_ICON", eventCenter)) {
            if (navigation != null) {
                navigation.switchHomeIcon(false);
            }
        } else if (EventUtils.isMyEvent("SWITCH_LINLI_CIRCLE", eventCenter)) {
            if (navigation != null) {
                // After selecting tab 2, GuanJiaIndex on the shared MainViewModel is set to 1.
                navigation.select(2);
                mMainViewModel.GuanJiaIndex = 1;
            }
        } else if (EventUtils.isMyEvent("EVENT_GET_KEFU_TOKEN", eventCenter)) {
            getKefuToken();
        }
    }

    /*************************************************************/
    /**  底部导航选中事件  **/
    /*************************************************************/
    private final OnNavigationCenterListener mOnNavigationCenterListener = new OnNavigationCenterListener() {
        @Override
        public void onCenterItemSelected() {
            // Pressing the center item always posts EVENT_SHOW_IMAGE with false.
            EventBus.getDefault().post(new EventCenter<>("EVENT_SHOW_IMAGE", false));
        }
    };

    private final OnNavigationItemSelectedListener mOnNavigationItemSelectedListener = new OnNavigationItemSelectedListener() {
        @Override
        public void onNavigationItemSelected(int page) {
            //设置状态栏字体颜色
            if (page == 0) {
                activity().statusBarDarkFont(false);
            } else {
                activity().statusBarDarkFont(true);
            }
            // Only tab 0 posts EVENT_SHOW_IMAGE with true; tabs 1 to 3 post false, and tab 4 sends
            // neither analytics nor an event.
            switch (page) {
                case 0:
                    Analy.get().createEvent("to_home", "").over();
                    EventBus.getDefault().post(new EventCenter<>("EVENT_SHOW_IMAGE", true));
                    break;
                case 1:
                    Analy.get().createEvent("to_jymall", "").over();
                    EventBus.getDefault().post(new EventCenter<>("EVENT_SHOW_IMAGE", false));
                    break;
                case 2:
                    Analy.get().createEvent("to_keeper", "").over();
                    EventBus.getDefault().post(new EventCenter<>("EVENT_SHOW_IMAGE", false));
                    break;
                case 3:
                    Analy.get().createEvent("to_me", "").over();
                    EventBus.getDefault().post(new EventCenter<>("EVENT_SHOW_IMAGE", false));
                    break;
            }
            // These run for every tab, including 4; posting the current time gives checkOpenAd a
            // new value on each selection, so observers fire even when the same tab is reselected
            // later.
            mViewModel.setCurrentPage(page);
            mMainViewModel.checkOpenAd.postValue(System.currentTimeMillis());
        }

        @Override
        public void onNavigationItemSelectedAgain(int page, boolean fullScreen) {
            if (navigation != null) {
                // A reselect is forwarded with its fullScreen flag only to a child fragment that
                // implements INavigationItemSelectListener; other children ignore it.
                Fragment baseFragment = navigation.getFragment(page);
                if (baseFragment != null && baseFragment instanceof INavigationItemSelectListener) {
                    INavigationItemSelectListener listener = (INavigationItemSelectListener) baseFragment;
                    listener.onNavigationItemSelectedAgain(fullScreen);
                }
            }
        }
    };
}
