/*
 * Shows a user's services in three grids: recently used, the user's own editable set, and every
 * other service grouped by category under a floating tab strip that follows the scroll. On first
 * visibility it builds the helper that owns the grid adapters, shows cached categories from shared
 * preferences, and requests recent-service state and categories from the network. Each request
 * marks its entry in the shared HserviceAllHelper.recordLoad map and then calls endRefresh, which
 * lays out the sections and ends pull-to-refresh. Tapping an item either swaps it into the edit
 * set or stores it in the LitePal recent table and opens the service. Tab clicks scroll to a
 * category, and scrolling moves the tab selection to match.
 */
package com.solnovio.service.fragment.homeservice;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dorvilin.BaseApp;
import com.dorvilin.base.frame.event.EventCenter;
import com.dorvilin.base.net.IHttpTask;
import com.dorvilin.base.utils.NetUtils;
import com.dorvilin.base.utils.ToolUtils;
import com.dorvilin.base.utils.UIUtils;
import com.dorvilin.router.RouterLogin;
import com.dorvilin.ui.factory.ViewTools;
import com.frame.analysis.Analy;
import com.frame.widget.tablayout.JianYeTabLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.solnovio.common.redpoint.RedKeyWatcher;
import com.solnovio.common.redpoint.RedPointManager;
import com.solnovio.common.redpoint.RedPointOptional;
import com.solnovio.common.refresh.YiJiaSmartRefreshLayout;
import com.solnovio.plank.bean.ServiceBean;
import com.solnovio.plank.bean.XmppPushBean;
import com.solnovio.plank.common.FragmentCommon;
import com.solnovio.plank.http.OnLoadListener;
import com.solnovio.plank.http.request.BaseRequest;
import com.solnovio.plank.http.request.SimpleRequest;
import com.solnovio.plank.router.service.IUserInfoService;
import com.solnovio.plank.sharedprefer.SpHelper;
import com.solnovio.service.R;
import com.solnovio.service.R2;
import com.solnovio.service.constant.Constant;
import com.solnovio.service.http.AsyncDataCenter;
import com.solnovio.service.iinterface.OnServiceItemGridClickListener;
import com.solnovio.service.oldBean.ExpressStatus;
import com.solnovio.service.oldBean.ServiceAllBean;
import com.solnovio.service.router.InnerServiceRouter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.litepal.LitePal;
import org.litepal.crud.callback.FindMultiCallback;

import com.flyco.tablayout.listener.OnTabSelectListener;

/**
 * The fragment is its own grid-click listener, scroll listener and refresh listener, so all three
 * views report back to the methods below.
 */
@Route(path = "/service/fragment_hserviceall")
public class HServiceAllFragment extends FragmentCommon implements OnServiceItemGridClickListener, AlfredScrollView.OnScrollListener, OnRefreshListener {

    @BindView(R2.id.hserviceall_appBar)
    AppBarLayout hserviceallAppBar;
    @BindView(R2.id.hserviceall_collapsing)
    CollapsingToolbarLayout hserviceallCollapsing;
    @BindView(R2.id.hserviceall_coordinator)
    CoordinatorLayout hserviceallCoordinator;
    @BindView(R2.id.hserviceall_mineRecy)
    RecyclerView hserviceallMineRecy;
    @BindView(R2.id.hserviceall_mineRecy_btn)
    TextView hserviceallMineRecyBtn;
    @BindView(R2.id.hserviceall_mineRecy_card)
    CardView hserviceallMineRecyCard;
    @BindView(R2.id.hserviceall_mine_tip)
    TextView hserviceallMineTip;
    @BindView(R2.id.hserviceall_recentRecy)
    RecyclerView hserviceallRecentRecy;

    @BindView(R2.id.hserviceall_recentRecyCard)
    LinearLayout hserviceallRecentRecyCard;
    /**
     * Custom list that converts between a category position and that category's pixel offset;
     * onScroll and controlScroll depend on this mapping.
     */
    @BindView(R2.id.hserviceall_recyle)
    AlfredRecyclerView hserviceallRecyle;
    /**
     * Custom scroll view that reports where the tab strip and the category list sit inside it
     * (getTab2Top, getRrecye2Top).
     */
    @BindView(R2.id.hserviceall_scroll)
    AlfredScrollView hserviceallScroll;
    @BindView(R2.id.hserviceall_tabout)
    JianYeTabLayout hservicealltabout;
    @BindView(R2.id.serviceall_swipe)
    YiJiaSmartRefreshLayout serviceallSwipe;

    @BindView(R2.id.tv_noData)
    TextView tvNoData;
    @BindView(R2.id.rl_root_service)
    RelativeLayout rl_root_service;
    /**
     * Not bound by ButterKnife; taken from the title bar in onCustomTitleBar, so it must be set
     * before submit or itemEditerShow run.
     */
    TextView tvDone;
    /**
     * Argument keys written by newInstance.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * Bundle key read in getBundleData; the name it holds is passed to activeMove in endRefresh.
     */
    public static final String FROM_SERVICENAME = "FROM_SERVICENAME";
    private String serviceName;
    /**
     * Kept so that onStop can cancel an unfinished category request.
     */
    private IHttpTask categoryHttp;
    /**
     * Category position last pushed to the tab strip; reset to -1 whenever the scroll goes above
     * the tabs, so the next crossing syncs the tabs again.
     */
    private int itemPos = -1;
    private MyOuterTabListener outerTabListener;
    private HserviceAllHelper serviceHelper;
    /**
     * Stays -1 until recentGridAnimater first measures the recent card, then reused for every
     * later animation.
     */
    private int recentGridHeight = -1;
    private IUserInfoService userInfoService;
    /**
     * Set once a category fetch returns; it makes refreshByBottom skip and lets endRefresh wait
     * for pending loads. A login-success event clears it.
     */
    private boolean isFetchOther;

    /**
     * 消息服务Id
     */
    private int expressServiceId;


    /**
     * Registered in onCreate and removed in onDestroy, so it can fire before the views or the
     * helper exist; it redraws all grids when the "AllService" red-point key changes.
     */
    private RedKeyWatcher serviceWatcher = new RedKeyWatcher() {
        @Override
        public void onRedPointChanged() {
            // Skips the redraw while a list is missing or still computing its layout, since
            // RecyclerView rejects adapter changes made during layout.
            if (hserviceallMineRecy == null || hserviceallMineRecy.isComputingLayout()) {
                return;
            }
            if (hserviceallRecentRecy == null || hserviceallRecentRecy.isComputingLayout()) {
                return;
            }
            if (hserviceallRecyle == null || hserviceallRecyle.isComputingLayout()) {
                return;
            }

            // The helper is built only in onFirstUserVisible, so red-point changes that arrive
            // earlier are dropped.
            if (serviceHelper == null) {
                return;
            }

            serviceHelper.allNotify();
        }

        @Override
        public String watchRedKey() {
            return "AllService";
        }
    };

    /**
     * Scrolls the page to the category at pageNum. The scroll listener is detached first so that
     * onScroll does not move the tabs back during the programmatic scroll.
     */
    private void controlScroll(int pageNum) {
        hserviceallScroll.setOnScrollListener(null);
        CoordinatorLayout.Behavior appBarLayoutBehaviour = ((CoordinatorLayout.LayoutParams) hserviceallAppBar.getLayoutParams()).getBehavior();
        if (appBarLayoutBehaviour instanceof AppBarLayout.Behavior) {
            AppBarLayout.Behavior barLayout = (AppBarLayout.Behavior) appBarLayoutBehaviour;
            barLayout.getTopAndBottomOffset();
            // An offset equal to minus the total scroll range collapses the app bar fully, so the
            // tab strip stays pinned while the content moves.
            barLayout.setTopAndBottomOffset(-hserviceallAppBar.getTotalScrollRange());
            hservicealltabout.setBackgroundResource(R.color.white);
        }
        hservicealltabout.onPageScrolled(pageNum,0,0);
        //滚动到选择类型当前的位置
        int y = hserviceallScroll.getRrecye2Top() + hserviceallRecyle.getItem2TopByPos(pageNum) - hserviceallRecyle.getDividerHeight() / 3;
        // The target is the list's top inside the scroll view plus the item's top, minus a third
        // of the divider; for example 400 + 1200 - 30/3 gives 1590.
        hserviceallScroll.smoothScrollTo(0, y);
        // The listener is reattached after 600 ms, once the smooth scroll is expected to have
        // settled; the null check covers a view destroyed in the meantime.
        BaseApp.handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (hserviceallScroll != null) hserviceallScroll.setOnScrollListener(HServiceAllFragment.this);
            }
        }, 600);
    }

    /**
     * Common end of every load path. It updates section visibility, wires the tabs and stops the
     * refresh spinner.
     */
    private void endRefresh() {
        if (hserviceallScroll == null || hservicealltabout == null) return;
        // Returns while a recorded request is still false but only after categories have been
        // fetched once. For example {requestServiceRecently=false, requestServiceCategory=true}
        // with isFetchOther true returns here, and the later onFinish runs it again.
        if (HserviceAllHelper.recordLoad.containsValue(false) && isFetchOther) return;
        if (serviceallSwipe == null) return;
        // Updates the grid data inside the helper before the isEmpty checks below read it.
        serviceHelper.synchfreshMineAndOtherData();
        if (serviceHelper.isEmptyOfRecentData()) {
            hserviceallRecentRecyCard.setVisibility(View.GONE);
        } else hserviceallRecentRecyCard.setVisibility(View.VISIBLE);
        if (serviceHelper.isEmptyOfOtherData()) {
            hserviceallRecyle.setVisibility(View.GONE);
        } else hserviceallRecyle.setVisibility(View.VISIBLE);
        hserviceallRecentRecyCard.setVisibility(serviceHelper.isEmptyOfRecentData() ? View.GONE : View.VISIBLE);
        hservicealltabout.setOnTabSelectListener(outerTabListener);
        // Moves the tabs toward serviceName only when at least one load was recorded and all of
        // them finished, so cached data alone does not trigger it.
        if (HserviceAllHelper.recordLoad.size() != 0 && !HserviceAllHelper.recordLoad.containsValue(false))
            serviceHelper.activeMove(hservicealltabout, outerTabListener, serviceName);
        serviceHelper.activeScroll(hserviceallScroll, true, 0);
        // A delay of 0 closes the refresh header at once.
        serviceallSwipe.finishRefresh(0);
    }

    /**
     * Sets up pull-to-refresh only: load-more, nested scroll and over-scroll effects are turned
     * off, and the scroll listener is attached.
     */
    private void initSmart() {
        serviceallSwipe.setJianYeRefreshHeader();
        serviceallSwipe.setOnRefreshListener(this);
        serviceallSwipe.setEnableNestedScroll(false);
        serviceallSwipe.setEnableAutoLoadMore(false);
        serviceallSwipe.setEnableLoadMore(false);
        serviceallSwipe.setEnableOverScrollDrag(false);
        serviceallSwipe.setEnableOverScrollBounce(false);
        hserviceallScroll.setOnScrollListener(this);
    }

    /**
     * Puts the two strings into the argument bundle under param1 and param2.
     */
    public static HServiceAllFragment newInstance(String param1, String param2) {
        HServiceAllFragment fragment = new HServiceAllFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Marks the recent-state load as pending, then sends the stored service ids as one
     * comma-separated string. For example, ids 3 and 8 give "3,8,", and the trailing comma is then
     * removed. An empty list sends an empty string.
     */
    private void quertServiceState(List<ServiceBean> allServiceIds) {
        HserviceAllHelper.recordLoad.put("requestServiceRecently", false);
        String ids = "";
        for (int i = 0; i < allServiceIds.size(); i++) {
            ids += allServiceIds.get(i).serviceId + ",";
        }

        if (!TextUtils.isEmpty(ids)) {
            ids = ids.substring(0, ids.length() - 1);
        }

        // The response is reversed before the helper gets it, so the last item returned is shown
        // first.
        AsyncDataCenter.quertServiceUsable(activity(), SimpleRequest.get()
                .put("serviceIds", ids), new OnLoadListener<ArrayList<ServiceBean>>() {
            @Override
            public void onError(int code, String errorMessage) {
                // On failure the recent card is hidden instead of showing stale items;
                // showToastError returning false keeps the error silent.
                super.onError(code, errorMessage);
                ViewTools.GONE(hserviceallRecentRecyCard);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Marks the load as done whatever the outcome, then lets endRefresh decide whether
                // everything has finished.
                HserviceAllHelper.recordLoad.put("requestServiceRecently", true);
                endRefresh();
            }

            @Override
            public void onSuccess(ArrayList<ServiceBean> result) {
                if (ToolUtils.isNotFinish(getActivity())) {
                    Collections.reverse(result);
                    serviceHelper.refreshRecentlyData(result);
                }
            }

            @Override
            public boolean showToastError() {
                return false;
            }
        });
    }

    /**
     * Slides the recent card in or out by animating a negative top margin over 450 ms. For GONE
     * the margin goes from 0 to minus the card height; for VISIBLE it goes from minus the height
     * back to 0. It does nothing when there is no recent data.
     */
    private void recentGridAnimater(final int visibility) {
        if (serviceHelper.isEmptyOfRecentData()) return;
        if (recentGridHeight == -1)
            recentGridHeight = hserviceallRecentRecyCard.getMeasuredHeight();

        ValueAnimator animator = ValueAnimator
                .ofInt(visibility == View.GONE ? 0 : recentGridHeight,
                        visibility == View.GONE ? recentGridHeight : 0);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                Log.v("AnimationUpdate", animation.getAnimatedValue() + "");
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) hserviceallRecentRecyCard
                        .getLayoutParams();
                // A negative top margin pulls the card up behind the views above it, so it seems
                // to fold away.
                params.topMargin = -((Integer) animation.getAnimatedValue());
                hserviceallRecentRecyCard.setLayoutParams(params);
                hserviceallRecentRecyCard.requestLayout();
            }
        });
        animator.setDuration(450);
        animator.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator animation) {
                // The card becomes visible at the start of a show and goes away only at the end of
                // a hide, so it stays on screen during the whole slide.
                if (visibility == View.VISIBLE) {
                    hserviceallRecentRecyCard.setVisibility(visibility);
                }
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (visibility == View.GONE) {
                    hserviceallRecentRecyCard.setVisibility(visibility);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }
        });
        animator.start();
    }

    /**
     * Called after a successful result for request code 2017. When org status is at least 2 it
     * fetches the express state and passes ishaveExpress to the red point of expressServiceId,
     * which is 0 if no type-7 service was tapped.
     */
    private void requestMessData() {
        int status = userInfoService.getCurrentOrgStatus();

        if (status >= 2) {
            AsyncDataCenter.getExpressStatus(activity(), SimpleRequest.get(), new OnLoadListener<ExpressStatus>() {
                @Override
                public void onSuccess(ExpressStatus result) {
                    if (ToolUtils.isNotFinish(getActivity()) && result != null) {
                        RedPointOptional.clickService(String.valueOf(expressServiceId), result.ishaveExpress);
                    }
                }
            });
        }
    }

    /**
     * Marks the category load as pending and keeps the task handle for onStop. On success it fills
     * the category grid, builds the tabs when the list is not empty, sets isFetchOther and caches
     * the list for the next start.
     */
    private void requestServiceCategory() {
        HserviceAllHelper.recordLoad.put("requestServiceCategory", false);
        categoryHttp = AsyncDataCenter.getServiceCategory(activity(), SimpleRequest.get(), new OnLoadListener<ArrayList<ServiceAllBean.ServiceItemBean>>() {

            @Override
            public void onError(int code, String errorMessage) {
                super.onError(code, errorMessage);
                ToolUtils.isNotFinish(getActivity());
                // The loading dialog is dismissed here and again in onFinish; it was opened in
                // onFirstUserVisible.
                activity().dismissLoading();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                HserviceAllHelper.recordLoad.put("requestServiceCategory", true);
                activity().dismissLoading();
                endRefresh();
            }

            @Override
            public void onSuccess(ArrayList<ServiceAllBean.ServiceItemBean> result) {
                if (ToolUtils.isNotFinish(getActivity())) {
                    serviceHelper.refreshOtherData(result);
                    if (result != null && result.size() > 0) {
                        serviceHelper.initFloatTabLayout(hservicealltabout);
                    }
                }
                isFetchOther = true;
                // The cached copy is what spRefresh and refreshByBottom read on later opens.
                SpHelper.getSoonConfig().writeList(Constant.ShouYeUrl.SERVICE_CATEGORY_ALL, result);
            }

            @Override
            public boolean showToastError() {
                return false;
            }
        });
    }

    /**
     * Saves the edited set; tvDone is enabled again in onFinish whether the save worked or not,
     * and only a success leaves edit mode.
     */
    private void requestServiceMineSave(String serviceIds) {
        AsyncDataCenter.getServiceMineSave(activity(), SimpleRequest.get()
                .put("serviceIds", serviceIds), new OnLoadListener<String>() {
            @Override
            public void onFinish() {
                super.onFinish();
                tvDone.setEnabled(true);
            }

            @Override
            public void onSuccess(String result) {
                if (ToolUtils.isNotFinish(getActivity())) {
                    itemEditerShow(false);
                }
            }
        });
    }

    /**
     * When org status is above 1 it reads the stored recent services for the current org on a
     * background thread and checks which are usable. Otherwise it hides the card and leaves
     * recordLoad as it is.
     */
    private void requestServiceRecently() {
        int status = userInfoService.getCurrentOrgStatus();
        if (status > 1) {
            LitePal.where("orgId == ?", "" + BaseRequest.orgId())
                    .findAsync(ServiceBean.class)
                    .listen(new FindMultiCallback<ServiceBean>() {
                        @Override
                        public void onFinish(List<ServiceBean> t) {
                            quertServiceState(t);
                        }
                    });
        } else {
            ViewTools.GONE(hserviceallRecentRecyCard);
        }
    }

    /**
     * Shows the cached category list right away, without network, then runs endRefresh.
     */
    private void spRefresh() {
        ArrayList<ServiceAllBean.ServiceItemBean> cacheData = SpHelper.getSoonConfig().readList(Constant.ShouYeUrl.SERVICE_CATEGORY_ALL, ServiceAllBean.ServiceItemBean.class);
        if (ToolUtils.isNotFinish(getActivity())) {
            serviceHelper.refreshOtherData(cacheData);
            if (cacheData != null && cacheData.size() > 0) {
                serviceHelper.initFloatTabLayout(hservicealltabout);
            }
        }
        endRefresh();
    }

    /**
     * Disables Done to block a second tap while saving, and stores the dragged order before the id
     * string is built.
     */
    private void submit() {
        tvDone.setEnabled(false);
        serviceHelper.refreshDragPos();
        requestServiceMineSave(serviceHelper.geteditIDsStr());
    }

    /**
     * Opens edit mode only when the user-sign service's loginSign() returns false.
     */
    @OnClick({R2.id.hserviceall_mineRecy_btn})
    public void done(View v) {
        if (v.getId() == R.id.hserviceall_mineRecy_btn && !RouterLogin.getUserSignService().loginSign()) {
            itemEditerShow(true);
        }
    }

    @Override
    protected void getBundleData(Bundle bundle) {
        super.getBundleData(bundle);
        // The service name comes from the bundle key, not from the newInstance params.
        serviceName = bundle.getString(FROM_SERVICENAME);
    }

    @Override
    protected int getRootViewResID() {
        return R.layout.service_frag_hserviceall;
    }

    /**
     * Turns edit mode on or off. Showing it disables refresh, shows the own-services grid and
     * Done, and hides the recent card. Hiding it reverses this, and the empty tip appears only
     * when the own list is empty. The helper's flag is set last, and itemGridClick reads it.
     */
    public void itemEditerShow(boolean show) {
        if (show) {
            serviceallSwipe.setEnableRefresh(false);
            hserviceallMineTip.setVisibility(View.GONE);
            hserviceallMineRecy.setVisibility(View.VISIBLE);
            ViewTools.VISIBLE(tvDone);
            hserviceallMineRecyBtn.setVisibility(View.GONE);
            recentGridAnimater(View.GONE);
            hserviceallScroll.startNestedScroll(AlfredScrollView.SCROLL_AXIS_VERTICAL);
        } else {
            serviceallSwipe.setEnableRefresh(true);
            if (serviceHelper.isEmptyOfMineData()) hserviceallMineTip.setVisibility(View.VISIBLE);
            else hserviceallMineTip.setVisibility(View.GONE);
            ViewTools.INVISIBLE(tvDone);
            hserviceallMineRecyBtn.setVisibility(View.VISIBLE);
            recentGridAnimater(View.VISIBLE);
            hserviceallScroll.stopNestedScroll();
        }
        serviceHelper.setEditerShow(show);
    }

    @Override
    public void itemEditerClick(ServiceBean itemBean) {

    }

    /**
     * In edit mode a tap swaps the item in the helper. Otherwise the service opens at once, while
     * its recent entry is saved in the background.
     */
    @Override
    public void itemGridClick(ServiceBean itemBean) {
        if (this.serviceHelper.editerShow) {
            this.serviceHelper.replaceItemData(itemBean);
        } else {
            // Non-type-7 taps clear their red point now; for type 7 only the id is stored, so
            // requestMessData can update that badge later.
            if (!itemBean.getServiceType().equals("7")) {
                RedPointOptional.clickService(String.valueOf(itemBean.serviceId), itemBean.redremark);
            } else {
                expressServiceId = itemBean.serviceId;
            }

            int status = userInfoService.getCurrentOrgStatus();
            if (status > 1)

                LitePal.where("orgId == ?", "" + BaseRequest.orgId())
                        .findAsync(ServiceBean.class)
                        .listen(new FindMultiCallback<ServiceBean>() {
                            @Override
                            public void onFinish(List<ServiceBean> t) {
                                // With no stored rows, the item is saved as a copy and given the
                                // current org id if it has none.
                                if (t == null || t.size() == 0) {
                                    if (itemBean.orgId == 0)
                                        itemBean.orgId = Integer.parseInt(BaseRequest.orgId());
                                    new ServiceBean(itemBean).save();
                                } else {
                                    boolean contains = false;
                                    for (int i = 0; i < t.size(); i++) {
                                        if (itemBean.serviceId == t.get(i).serviceId) {
                                            contains = true;
                                            break;
                                        }
                                    }
                                    if (!contains) {
                                        // Keeps the table near five rows. For example, with ids 1
                                        // to 5 stored, tapping 9 deletes the first row returned
                                        // and saves 9; tapping 3 saves nothing.
                                        if (t.size() >= 5)
                                            LitePal.delete(ServiceBean.class, t.get(0).id);
                                        if (itemBean.orgId == 0)
                                            itemBean.orgId = Integer.parseInt(BaseRequest.orgId());
                                        new ServiceBean(itemBean).save();
                                    }
                                }
                                // Runs in every case, so the recent card shows the tap.
                                requestServiceRecently();
                            }
                        });
            InnerServiceRouter.jumpService(itemBean);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Only successful results count, and only request code 2017 is handled.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        switch (requestCode) {
            case 2017:
                requestMessData();
                break;
            default:
                break;
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before any view exists, which is why the watcher checks every view for null.
        RedPointManager.register(serviceWatcher);
    }

    @Override
    public void onCustomTitleBar(View view) {
        super.onCustomTitleBar(view);
        // Done is the title bar's right text; it starts invisible and appears only in edit mode.
        tvDone = getDefaultTitleBar().getTvRightTitle();
        ViewTools.INVISIBLE(tvDone);
        ViewTools.setText(tvDone, "完成");
        ViewTools.setTextColor(tvDone, UIUtils.getColor(R.color.app));
        tvDone.setOnClickListener((View v) -> {
            submit();
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // Removing the listener stops red-point changes from reaching this fragment after it is
        // destroyed.
        super.onDestroy();
        //移除红点监听
        RedPointManager.unRegister(serviceWatcher);
    }

    /**
     * All setup runs on first visibility: the helper and its grids must exist before initSmart and
     * before any load path calls endRefresh.
     */
    @Override
    protected void onFirstUserVisible() {
        super.onFirstUserVisible();
        Analy.get().createEvent("pageview", analysisPageName()).over();

        userInfoService = RouterLogin.getUserInfoService();
        outerTabListener = new MyOuterTabListener();
        serviceHelper = new HserviceAllHelper(activity(), activity());
        serviceHelper.initRecentRecy(this, hserviceallRecentRecy);
        serviceHelper.initMineRecy(this, hserviceallMineRecy);
        serviceHelper.initOthersRecy(this, hserviceallRecyle);
        hserviceallRecyle.setNestedScrollingEnabled(false);
        serviceHelper.activeScroll(hserviceallScroll, false, 0);
        initSmart();
        activity().showLoading();
        // Loading starts 100 ms later on the app handler instead of running in the same call.
        BaseApp.handler().postDelayed(this::refreshByBottom, 100);
    }

    /**
     * Push events of type new_service pass their serviceIds string to the red points, and
     * new_notice or new_news pass a single serviceId; pushes without extra are ignored. A login
     * success clears isFetchOther so the next refreshByBottom loads again.
     */
    @Override
    public void onHandleEvent(String from, EventCenter event) {
        super.onHandleEvent(from, event);
        if ("_xmpp_push_flag".equals(event.type)) {
            if (event.data != null && event.data instanceof XmppPushBean) {
                XmppPushBean xmppPushBean = (XmppPushBean) event.data;
                if ("new_service".equals(xmppPushBean.type)) {
                    //红点
                    if (xmppPushBean.extra == null) {
                        return;
                    }

                    //软件内推送
                    RedPointOptional.showServiceId(xmppPushBean.extra.serviceIds);
                } else if ("new_notice".equals(xmppPushBean.type) || "new_news".equals(xmppPushBean.type)) {

                    if (xmppPushBean.extra == null) {
                        return;
                    }

                    //软件内推送
                    RedPointOptional.showServiceId(xmppPushBean.extra.serviceId + "");
                }
            }
        } else if ("EVENT_LOGIN_SUCCESS".equals(event.type)) {
            isFetchOther = false;
        }

    }

    /**
     * With no network the header is closed at once and a toast is shown; otherwise both loads
     * start, and each ends in endRefresh.
     */
    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        if (!NetUtils.isNetConnected()) {
            if (serviceallSwipe != null)
                serviceallSwipe.finishRefresh(0);
            shortToast("网络未连接");
            return;
        }
        requestServiceRecently();
        requestServiceCategory();
    }

    /**
     * Below the tab strip's top, the offset relative to the tabs picks the category in view. For
     * example tab top 500 and rawYDu 900 look up position 400. The tabs change only when that
     * position changes.
     */
    @Override
    public void onScroll(AlfredScrollView scrollView, boolean sameDirection, int rawXDu, int rawYDu, int oldRawXDu, int oldRawYDu) {
        if (hservicealltabout == null) {
            return;
        }
        if (rawYDu > this.hserviceallScroll.getTab2Top()) {
            Log.v("onScroll", "是否在滚动" + rawYDu);
            if (
                    this.itemPos != this.hserviceallRecyle
                            .getPosbyItem2Top(rawYDu - this.hserviceallScroll.getTab2Top())) {
                this.itemPos = this.hserviceallRecyle
                        .getPosbyItem2Top(rawYDu - this.hserviceallScroll.getTab2Top());
                if (this.hservicealltabout.getTabCount() > 0) {

                    // The tab listener is removed while the tab is set from code, so it does not
                    // call controlScroll and start a second scroll.
                    this.hservicealltabout.setOnTabSelectListener(null);
                    this.hservicealltabout.onPageScrolled(this.itemPos, 0, 0);
                    this.hservicealltabout.setCurrentTab(this.itemPos);
                    this.hservicealltabout.setOnTabSelectListener(this.outerTabListener);
                }
            }
            this.hservicealltabout.setBackgroundResource(R.color.white);
        } else {
            this.itemPos = -1;
            // Back at the very top, the tabs get their half-rounded background again.
            if (rawYDu == 0) {
                this.hservicealltabout.setBackgroundResource(R.drawable.service_hservice_item_half_top_bg);
            }
        }
    }

    @Override
    public void onScrollStateChanged(NestedScrollView scrollView, int state) {
        if (hservicealltabout == null) {
            return;
        }
        if (state == 0) {
            hservicealltabout.setEnabled(true);
        } else {
            hservicealltabout.setEnabled(false);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Only the category request is kept, so it is the only one cancelled here.
        if (categoryHttp != null)
            categoryHttp.cancelTask();
    }

    /**
     * Does nothing once categories have been fetched. With a cache it shows the cache, then
     * fetches if online. Without a cache it starts the refresh animation, whose listener calls
     * onRefresh.
     */
    public void refreshByBottom() {
        if (isFetchOther) {
            return;
        }
        ArrayList<ServiceAllBean.ServiceItemBean> cacheData = SpHelper.getSoonConfig().readList(Constant.ShouYeUrl.SERVICE_CATEGORY_ALL, ServiceAllBean.ServiceItemBean.class);
        if (cacheData != null) {
            spRefresh();
            if (!NetUtils.isNetConnected()) {
                shortToast("网络未连接");
                return;
            }
            requestServiceRecently();
            requestServiceCategory();
        } else {
            serviceallSwipe.autoRefresh();
        }
    }


    @Override
    public String analysisPageName() {
        return "更多服务";
    }

    @Override
    public boolean isShowTitleBar() {
        return true;
    }

    @Override
    public boolean isShowTitleBarBack() {
        return true;
    }

    @Override
    public String bindTitleBarText() {
        return "更多服务";
    }

    /**
     * Selecting a tab and selecting it again both scroll to that tab's category.
     */
    class MyOuterTabListener implements OnTabSelectListener {

        @Override
        public void onTabSelect(int position) {
            controlScroll(position);
        }

        @Override
        public void onTabReselect(int i) {
            controlScroll(i);
        }
    }

}
