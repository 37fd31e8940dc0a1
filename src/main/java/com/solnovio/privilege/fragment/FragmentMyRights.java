/*
 * Builds the "my rights" page. On first visibility it styles the search box, creates the data
 * helper and the guide, registers refreshUI as the helper's success callback and starts a load.
 * Each successful load runs refreshUI, which shows or hides three horizontal sections (new,
 * featured and recently followed rights) and builds one stream tab page per named class. It then
 * sets the empty view from the helper's hasData and ends the loading state. Click handlers route
 * to search, package and record pages and each logs an analytics event; the loading overlay's
 * retry runs onRefresh again.
 */
package com.solnovio.privilege.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dorvilin.base.utils.Dimens;
import com.dorvilin.base.utils.NumberUtils;
import com.dorvilin.base.utils.StringUtils;
import com.dorvilin.base.utils.UIUtils;
import com.dorvilin.router.RouterCommune;
import com.dorvilin.router.RouterPrivilege;
import com.dorvilin.router.RouterWeb;
import com.dorvilin.ui.adapter.viewpager.ViewPageInfo;
import com.dorvilin.ui.adapter.viewpager.ViewPagerAdapter;
import com.dorvilin.ui.factory.SelectorFactory;
import com.dorvilin.ui.factory.ViewTools;
import com.dorvilin.ui.span.SpanSetting;
import com.dorvilin.ui.textview.RoundButton;
import com.dorvilin.ui.utils.GlideLoader;
import com.frame.analysis.Analy;
import com.frame.widget.TitleScrollView;
import com.frame.widget.tablayout.JianYeTabLayout;
import com.solnovio.plank.common.FragmentCommon;
import com.solnovio.plank.router.service.IPrivilegeBuilder;
import com.solnovio.plank.router.service.IWebService;
import com.solnovio.plank.utils.Constant;
import com.solnovio.privilege.R;
import com.solnovio.privilege.bean.MyCareRightsBean;
import com.solnovio.privilege.bean.MyRightsBean;
import com.solnovio.privilege.bean.MyRightsSteamBean;
import com.solnovio.privilege.bean.NeighborRightsUseItem;
import com.solnovio.privilege.bean.UserRightsBean;
import com.solnovio.privilege.helper.MyRightsDataHelper;
import com.solnovio.privilege.helper.MyRightsGuide;

import java.util.ArrayList;

/**
 * description 我的权益
 */
@Route(path = "/privilege/fragment_my_rights")
public class FragmentMyRights extends FragmentCommon {

    /**
     * Tab strip that refreshUI binds to mViewPager; it is shown and hidden together with the
     * pager.
     */
    @BindView(R.id.rightsTabLayout)
    JianYeTabLayout tabLayout;
    @BindView(R.id.viewPager)
    ViewPager mViewPager;
    /**
     * Returned from setLoadSirTarget, so the loading and success states are drawn over this
     * layout.
     */
    @BindView(R.id.cl)
    CoordinatorLayout coordinatorLayout;
    @BindView(R.id.thsvNewRights)
    TitleScrollView thsvNewRights;
    @BindView(R.id.thsvJingRights)
    TitleScrollView thsvJingRights;
    @BindView(R.id.thsvRecentFollow)
    TitleScrollView thsvRecentFollow;
    @BindView(R.id.llEmptyView)
    LinearLayout mEmptyView;
    @BindView(R.id.ll_input)
    LinearLayout llInput;

    /**
     * Created in onFirstUserVisible; refreshUI and onRefresh read its loaded fields, so both
     * depend on that method having run first.
     */
    private MyRightsDataHelper mDataHelper;

    /**
     * Both the search row and the search text open the same search page, then log the event.
     */
    @OnClick({R.id.ll_input, R.id.tv_search})
    public void searchRights() {
        RouterCommune.jumpSearchMyRights().navigation();
        Analy.get().createEvent("my_rights_to_search", this).over();
    }

    @OnClick(R.id.tv_shengfenzengsong)
    public void shenFenZengSong() {
        // The web service can be null, in which case no page opens but the event below is still
        // logged.
        IWebService webService = RouterWeb.getWebService();
        if (webService != null) {
            webService.url(Constant.IDENTITY).jump();
        }
        Analy.get().createEvent("my_rights_to_identity_pkg", this).over();
    }

    @OnClick(R.id.tv_hongbaozengsong)
    public void hongBaoZengSong() {
        RouterPrivilege.redBagPackage().navigation();
        Analy.get().createEvent("my_rights_to_redbag_pkg", this).over();
    }

    @OnClick(R.id.tv_privilege_get)
    public void allPackageRecord() {
        RouterPrivilege.myAllPackage().navigation();
        Analy.get().createEvent("my_rights_to_pkg_record", this).over();
    }

    @OnClick(R.id.tv_privilege_use)
    public void useRecord() {
        // Opens the record page with all three arguments passed as null, then logs the event.
        RouterPrivilege.privilegeGetRecord(null, null, null).navigation();
        Analy.get().createEvent("my_rights_to_get_rights_record", this).over();
    }

    @Override
    public String analysisPageName() {
        return "我的权益";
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
        return "我的权益";
    }

    @Override
    protected int getRootViewResID() {
        return R.layout.privilege_fragment_my_rights;
    }

    /**
     * Guide shown only when the new-rights section has items; see refreshUI.
     */
    private MyRightsGuide mMyRightsGuide;

    @Override
    protected void onFirstUserVisible() {
        super.onFirstUserVisible();

        // Rounded grey background built in code: a 32dp radius converted to pixels, and a fill
        // colour of #f5f5f5.
        llInput.setBackground(
                SelectorFactory.newShapeSelector()
                        .setCornerRadius(UIUtils.dip2px(32))
                        .setDefaultBgColor(Color.parseColor("#f5f5f5"))
                        .create()
        );

        mMyRightsGuide = new MyRightsGuide();
        mDataHelper = new MyRightsDataHelper();
        // The callback is registered before onRefresh, so the very first load already ends in
        // refreshUI.
        mDataHelper.setOnLoadSuccessCallBack(() -> refreshUI());

        onRefresh();
    }

    /**
     * Does nothing while the guide is not yet created; otherwise shows or hides it on the current
     * activity.
     */
    private void showGuidePage(boolean show) {
        if (mMyRightsGuide != null) {
            mMyRightsGuide.showGuide(activity(), show);
        }
    }

    /**
     * Rebuilds every section from the helper's current fields. Each block either fills and shows
     * its view or hides it with GONE, so a repeat call after a reload reflects the latest data.
     */
    private void refreshUI() {
        //新增权益
        NeighborRightsUseItem mNeighborRightsUseItem = mDataHelper.mNeighborRightsUseItem;
        // The section appears only when the item is non-null and not empty; otherwise it is hidden
        // and the guide is turned off.
        if (mNeighborRightsUseItem != null && !mNeighborRightsUseItem.isEmpty()) {
            ViewTools.VISIBLE(thsvNewRights);

            thsvNewRights.setTitle("新增权益").showTitle()
                    .setTitleBold(true)
                    .setBgColor(R.color.transparent)
                    .setLeftPadding(Dimens.setMm(17).toIntPx())
                    .setRightPadding(Dimens.setMm(17).toIntPx())
                    .setSpacing(Dimens.setMm(3).toIntPx())
                    .setOnItemClickListener(new TitleScrollView.OnItemClickListener<UserRightsBean>() {
                        @Override
                        public void onItemClick(int position, UserRightsBean bean) {
                            IPrivilegeBuilder builder = RouterPrivilege.getPrivilegeBuilder();
                            if (builder != null) {
                                // Unlike the two listeners below, this one does not return early
                                // when the builder is null, so the event is logged even without
                                // navigation.
                                builder.fromMyRights(bean.getUrId(), bean.getPackageVersionId(), bean.getRightsVersionId())
                                        .setRightsId(bean.getRightsId())
                                        .setPackageId(bean.getPackageId())
                                        .jumpPrivilege(activity());
                            }

                            // Ids are converted with NumberUtils.toInt before being attached to
                            // the event; the other two sections log the same four keys.
                            Analy.get().createEvent("my_rights_to_new_rights", "我的权益")
                                    .put("rights_id", NumberUtils.toInt(bean.getRightsId()))
                                    .put("rights_version_id", NumberUtils.toInt(bean.getRightsVersionId()))
                                    .put("pkg_id", NumberUtils.toInt(bean.getPackageId()))
                                    .put("pkg_version_id", NumberUtils.toInt(bean.getPackageVersionId()))
                                    .over();
                        }
                    })
                    .setData(mDataHelper.mNeighborRightsUseItem.getList())
                    .setLayout(R.layout.privilege_item_my_rights_add_new, new TitleScrollView.ConvertView<UserRightsBean>() {
                        @Override
                        public void onConvert(View view, UserRightsBean item) {
                            ImageView ivFlag = view.findViewById(R.id.iv_flag);
                            ImageView ivImg = view.findViewById(R.id.iv_img);
                            TextView tvTitle = view.findViewById(R.id.tv_title);

                            GlideLoader.into(ivImg, item.getImageUrl());
                            GlideLoader.into(ivFlag, item.getLabelIconUrl());

                            ViewTools.setText(tvTitle, item.getRightsName());

                            RoundButton rbtnTag = view.findViewById(R.id.rb_tag);
                            // Each new-rights card gets a visible "新增" tag; the recent-follow
                            // section reuses this layout but never touches rb_tag.
                            ViewTools.setText(rbtnTag, "新增");
                            ViewTools.VISIBLE(rbtnTag);

                        }
                    }).over();

            // The guide is tied to the new-rights section: shown when it has items and hidden in
            // the else branch.
            showGuidePage(true);
        } else {
            ViewTools.GONE(thsvNewRights);
            showGuidePage(false);
        }

        //精选权益
        MyRightsBean.RightsClass myRightsClass = mDataHelper.myRightsClass;
        // Shown only when the class exists and its rights list is non-empty.
        if (myRightsClass != null && !myRightsClass.getRightsList().isEmpty()) {
            ViewTools.VISIBLE(thsvJingRights);
            ArrayList<SpanSetting> list = new ArrayList<>();
            // The title is two spans: a bold heading and a 12-size, non-bold subtitle in the h2
            // text colour. For that reason setTitleBold is false, so the spans set the weight.
            list.add(new SpanSetting().setCharSequence("精选权益").setBold(true));
            list.add(new SpanSetting().setCharSequence("  精挑细选只为你").setFontSize(12).setBold(false).setColor(UIUtils.getColor(R.color.text_h2_color)));
            thsvJingRights.setTitle(list).showTitle()
                    .setTitleBold(false)
                    .setBgColor(R.color.transparent)
                    .setLeftPadding(Dimens.setMm(17).toIntPx())
                    .setRightPadding(Dimens.setMm(17).toIntPx())
                    .setSpacing(Dimens.setMm(3).toIntPx())
                    .setOnItemClickListener(new TitleScrollView.OnItemClickListener<MyRightsBean.Rights>() {
                        @Override
                        public void onItemClick(int position, MyRightsBean.Rights item) {
                            IPrivilegeBuilder builder = RouterPrivilege.getPrivilegeBuilder();
                            // Returns before logging when no builder is available, so no event is
                            // sent in that case.
                            if (builder == null) return;
                            builder.fromMyRights(item.getUrid(), item.getPackageVersionId(), item.getRightsVersionId())
                                    .setRightsId(item.getRightsId())
                                    .setPackageId(item.getPackageId())
                                    .jumpPrivilege(activity());

                            Analy.get().createEvent("my_rights_to_choice_rights", "我的权益")
                                    .put("rights_id", NumberUtils.toInt(item.getRightsId()))
                                    .put("rights_version_id", NumberUtils.toInt(item.getRightsVersionId()))
                                    .put("pkg_id", NumberUtils.toInt(item.getPackageId()))
                                    .put("pkg_version_id", NumberUtils.toInt(item.getPackageVersionId()))
                                    .over();
                        }
                    })
                    .setData(mDataHelper.myRightsClass.getRightsList())
                    .setLayout(R.layout.privilege_item_my_rights_jingxuan, new TitleScrollView.ConvertView<MyRightsBean.Rights>() {
                        @Override
                        public void onConvert(View view, MyRightsBean.Rights item) {
                            RoundButton rbtnTag = view.findViewById(R.id.rb_tag);
                            ImageView ivFlag = view.findViewById(R.id.iv_flag);
                            ImageView ivImg = view.findViewById(R.id.iv_img);
                            TextView tvTitle = view.findViewById(R.id.tv_title);
                            TextView tvTimes = view.findViewById(R.id.tv_times);

                            GlideLoader.into(ivImg, item.getImageUrl());
                            GlideLoader.into(ivFlag, item.getLabelImage());
                            ViewTools.setText(tvTitle, item.getRightsName());
                            //剩余次数为 -1 时表示无限次
                            if (item.getSurplusNumber() == -1) {
                                ViewTools.setText(tvTimes, "无限次");
                            } else {
                                // Any value other than -1 goes through getSurplus, so a surplus of
                                // 3 renders as "剩余3次".
                                ViewTools.setText(tvTimes, String.format("剩余%s次", item.getSurplus()));
                            }
                            // INVISIBLE rather than GONE keeps the tag's space, so featured cards
                            // stay aligned.
                            ViewTools.INVISIBLE(rbtnTag);
                        }
                    }).over();
        } else {
            ViewTools.GONE(thsvJingRights);
        }

        //最近关注
        MyCareRightsBean mMyCareRightsBean = mDataHelper.mMyCareRightsBean;
        if (mMyCareRightsBean != null && !mMyCareRightsBean.isEmpty()) {
            ViewTools.VISIBLE(thsvRecentFollow);
            thsvRecentFollow.setTitle("最近关注").showTitle()
                    .setTitleBold(true)
                    .setBgColor(R.color.transparent)
                    .setLeftPadding(Dimens.setMm(17).toIntPx())
                    .setRightPadding(Dimens.setMm(17).toIntPx())
                    .setSpacing(Dimens.setMm(3).toIntPx())
                    .setOnItemClickListener(new TitleScrollView.OnItemClickListener<MyRightsBean.Rights>() {
                        @Override
                        public void onItemClick(int position, MyRightsBean.Rights item) {
                            IPrivilegeBuilder builder = RouterPrivilege.getPrivilegeBuilder();
                            if (builder == null) return;
                            // Sets package id before rights id; both are applied before
                            // jumpPrivilege, so the order has no effect on the jump.
                            builder.fromMyRights(item.getUrid(), item.getPackageVersionId(), item.getRightsVersionId())
                                    .setPackageId(item.getPackageId())
                                    .setRightsId(item.getRightsId())
                                    .jumpPrivilege(activity());

                            Analy.get().createEvent("my_rights_to_focus_rights", "我的权益")
                                    .put("rights_id", NumberUtils.toInt(item.getRightsId()))
                                    .put("rights_version_id", NumberUtils.toInt(item.getRightsVersionId()))
                                    .put("pkg_id", NumberUtils.toInt(item.getPackageId()))
                                    .put("pkg_version_id", NumberUtils.toInt(item.getPackageVersionId()))
                                    .over();
                        }
                    })
                    .setData(mDataHelper.mMyCareRightsBean.getList())
                    .setLayout(R.layout.privilege_item_my_rights_add_new, new TitleScrollView.ConvertView<MyRightsBean.Rights>() {
                        @Override
                        public void onConvert(View view, MyRightsBean.Rights item) {
                            ImageView ivFlag = view.findViewById(R.id.iv_flag);
                            ImageView ivImg = view.findViewById(R.id.iv_img);
                            TextView tvTitle = view.findViewById(R.id.tv_title);

                            GlideLoader.into(ivImg, item.getImageUrl());
                            GlideLoader.into(ivFlag, item.getLabelImage());
                            ViewTools.setText(tvTitle, item.getRightsName());

                        }
                    }).over();
        } else {
            ViewTools.GONE(thsvRecentFollow);
        }

        //权益卡瀑布流
        ArrayList<MyRightsSteamBean.Tab> mMyRightsSteamTabs = mDataHelper.mMyRightsSteamTabs;
        if (mMyRightsSteamTabs == null || mMyRightsSteamTabs.isEmpty()) {
            // With no tabs, both the pager and its tab strip are hidden and no adapter is set.
            ViewTools.GONE(mViewPager, tabLayout);
        } else {
            ArrayList<ViewPageInfo> list = new ArrayList<>();
            for (MyRightsSteamBean.Tab item : mDataHelper.mMyRightsSteamTabs) {
                // Tabs with an empty class name are skipped, so three tabs with one blank name
                // yield two pages.
                if (StringUtils.isNotEmpty(item.getClassName())) {
                    Bundle bundle = new Bundle();
                    // The key "Id" is the one FragmentMyRightsList reads in getBundleData to pick
                    // the class to load.
                    bundle.putString("Id", item.getClassId());
                    list.add(new ViewPageInfo(item.getClassName(), FragmentMyRightsList.class, bundle));
                }
            }
            ViewPagerAdapter adapter = new ViewPagerAdapter(getChildFragmentManager(), getContext(), list);
            mViewPager.setAdapter(adapter);
            //所有页面加载缓存。
            mViewPager.setOffscreenPageLimit(list.size());
            tabLayout.showDivider(true)
                    .setBlueColorStyle()
                    .setTextBigger(true)
                    .setSelectTextBold(true)
                    .setDividerTopHeight(13)
                    .setTabAverage(false);
            // Binding happens after styling, so the tabs are built with the configured style.
            tabLayout.setViewPager(mViewPager);

            ViewTools.VISIBLE(mViewPager, tabLayout);
        }

        //空页面
        if (mDataHelper.hasData()) {
            ViewTools.GONE(mEmptyView);
        } else {
            ViewTools.VISIBLE(mEmptyView);
        }

        // Success state is set on every refresh, even when only the empty view is visible.
        showLoadSirSuccess();
    }

    /**
     * Shows the loading overlay only while the helper holds no data, so a reload over existing
     * content keeps it visible. Results arrive through the callback set in onFirstUserVisible.
     */
    private void onRefresh() {
        if (!mDataHelper.hasData()) {
            showLoadSirLoading();
        }
        mDataHelper.onLoadData(getLifecycle());
    }

    @Override
    public Object setLoadSirTarget() {
        return coordinatorLayout;
    }

    @Override
    public com.kingja.loadsir.callback.Callback.OnReloadListener setOnReloadListener() {
        // Retry from the loading overlay simply reruns onRefresh.
        return view -> onRefresh();
    }
}
