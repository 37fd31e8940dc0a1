/*
 * Drives the user-center "mine" screen: the avatar and name, a membership card with growth
 * progress, the message-dot icon, identity labels and a fixed eight-entry shortcut grid. Setup
 * happens once in onFirstUserVisible, which fetches the user service and view models, observes
 * login state, registers the red-point watcher and builds the grid; onResume and the click
 * handlers rely on the fields it fills. Logging in triggers a data reload and hasKefuId, which
 * decides between the apply-for-membership image and the club card. A stored KefuIdBean in
 * SpHelper's kefu store gates most H5 links: with it the page opens with the stored id, and
 * without it an ApplyVipDialog is shown.
 */
package com.solnovio.usercenter.fragment;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.dorvilin.base.frame.easyrouter.EasyRouter;
import com.dorvilin.base.frame.event.EventCenter;
import com.dorvilin.base.utils.ToastUtils;
import com.dorvilin.router.RouterLogin;
import com.dorvilin.router.RouterOrder;
import com.dorvilin.router.RouterUserCenter;
import com.dorvilin.router.RouterWeb;
import com.dorvilin.ui.factory.ViewTools;
import com.dorvilin.ui.utils.GlideLoader;
import com.frame.analysis.Analy;
import com.frame.widget.TitleScrollView;
import com.gyf.immersionbar.ImmersionBar;
import com.solnovio.common.redpoint.RedKeyWatcher;
import com.solnovio.common.redpoint.RedPointManager;
import com.solnovio.plank.bean.ActivitySignInfo;
import com.solnovio.plank.bean.BaseBean;
import com.solnovio.plank.bean.KefuIdBean;
import com.solnovio.plank.bean.LevelBean;
import com.solnovio.plank.bean.NumBean;
import com.solnovio.plank.bean.UserBean;
import com.solnovio.plank.bean.UserIdentityTagBean;
import com.solnovio.plank.common.FragmentCommon;
import com.solnovio.plank.dialog.ApplyVipDialog;
import com.solnovio.plank.http.OnLoadListener;
import com.solnovio.plank.model.MainViewModel;
import com.solnovio.plank.router.service.IOrderInfoService;
import com.solnovio.plank.router.service.IUserInfoService;
import com.solnovio.plank.router.service.IWebService;
import com.solnovio.plank.sharedprefer.SpHelper;
import com.solnovio.plank.utils.H5PathUtils;
import com.solnovio.usercenter.R;
import com.solnovio.usercenter.R2;
import com.solnovio.usercenter.activity.coupons.CouponsActivity;
import com.solnovio.usercenter.adapter.MineBottomAdapter;
import com.solnovio.usercenter.bean.MarketPlatformBean;
import com.solnovio.usercenter.bean.MineBottomData;
import com.solnovio.usercenter.certification.CertificationInfo;
import com.solnovio.usercenter.helper.UserCenterApiCup;
import com.solnovio.usercenter.helper.UserCenterDataHelper;
import com.solnovio.usercenter.interfaces.IMineInterface;
import com.solnovio.usercenter.model.UserCenterViewModel;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Registered under this route path so it can be created through the router, and implements
 * IMineInterface so it can be handed to UserCenterDataHelper as its callback.
 */
@Route(path = "/usercenter/mine/main")
public class FragmentMine extends FragmentCommon implements IMineInterface {

    @BindView(R2.id.view_state)
    View viewState;
    @BindView(R2.id.rl_service)
    RelativeLayout rlService;
    @BindView(R2.id.iv_notice)
    ImageView ivNotice;
    @BindView(R2.id.iv_setting)
    ImageView ivSetting;
    @BindView(R2.id.iv_service)
    ImageView ivService;
    @BindView(R2.id.tsv_user_labels)
    TitleScrollView tsvUserLabels;
    @BindView(R2.id.iv_avatar_login)
    CircleImageView ivAvatarLogin;
    @BindView(R2.id.login_name)
    TextView loginName;
    @BindView(R2.id.rl_fwdd)
    RelativeLayout rlFwdd;
    @BindView(R2.id.rl_spdd)
    RelativeLayout rlSpdd;
    @BindView(R2.id.rl_wdfc)
    RelativeLayout rlWdfc;
    @BindView(R2.id.rl_jifen)
    RelativeLayout rlJifen;
    @BindView(R2.id.rl_wdqy)
    RelativeLayout rlWdqy;
    @BindView(R2.id.iv_fwdd)
    CircleImageView ivFwdd;
    @BindView(R2.id.iv_spdd)
    CircleImageView ivSpdd;
    @BindView(R2.id.iv_wdfc)
    ImageView ivWdfc;
    @BindView(R2.id.iv_jifen)
    ImageView ivJifen;
    @BindView(R2.id.iv_wdqy)
    ImageView ivWdqy;
    @BindView(R2.id.tv_dlb)
    TextView tvDlb;
    @BindView(R2.id.tv_qybb)
    TextView tvQybb;
    @BindView(R2.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R2.id.iv_apply_mine)
    ImageView ivApplyMine;
    @BindView(R2.id.iv_ka_hy)
    ImageView ivKaHy;
    @BindView(R2.id.tv_1)
    TextView tv1;
    @BindView(R2.id.tv_2)
    TextView tv2;
    @BindView(R2.id.tv_czz)
    TextView tvCzz;
    @BindView(R2.id.tv_go_up)
    TextView tvGoUp;
    @BindView(R2.id.tv_right)
    TextView tv_right;
    @BindView(R2.id.seekBar)
    SeekBar seekBar;
    @BindView(R2.id.rl_club_card)
    RelativeLayout rlClubCard;
    /**
     * Backing data for the shortcut grid; the adapter built in initRecyclView receives this same
     * list object, so getBottomData clears and refills it in place.
     */
    ArrayList<MineBottomData> list = new ArrayList<>();

    /**
     * Set in onFirstUserVisible; onResume and gotoMineInfo dereference it without a null check, so
     * they depend on that setup having run and returned a service.
     */
    private IUserInfoService mIUserInfoService;
    private ActivitySignInfo mSignBean;
    /**
     * Built with this fragment passed twice, as owner and as IMineInterface callback; onLoadData
     * is called on login and again on each later resume.
     */
    private UserCenterDataHelper userCenterDataNewHelper;
    private UserCenterViewModel viewModel;
    /**
     * Snapshots of the card texts as first inflated, taken on the first successful level response
     * so a later response can undo the top-level wording set for level 2.
     */
    private CharSequence tv1DefaultText;
    private CharSequence tvGoUpDefaultText;

    /**
     * Grid entry 4: with a stored KefuIdBean, opens the cohabitant-management H5 page for that id
     * with the title bar hidden; otherwise prompts with the membership dialog.
     */
    private void bindRoomMate() {
        if (SpHelper.getKeFu().hasKey(KefuIdBean.class.getSimpleName())) {
            KefuIdBean kefuIdBean = SpHelper.getKeFu().readObject(KefuIdBean.class.getSimpleName(), KefuIdBean.class);
            IWebService iWebService = RouterWeb.getWebService();
            if (iWebService != null)
                iWebService.url(H5PathUtils.Companion.cohabitantManage(kefuIdBean.getId())).hideTitleBar().jump();
        } else
            new ApplyVipDialog(activity()).show();
    }

    /**
     * Fills the eight grid entries; the loop index becomes the adapter position, so this order
     * must match the switch in the item click listener.
     */
    private void getBottomData() {
        list.clear();
        // Exactly eight passes, one per switch case; with the 4-column grid this gives two rows of
        // four.
        for (int i = 0; i < 8; i++) {
            MineBottomData mineBottomData = new MineBottomData();
            switch (i) {
                case 0:
                    mineBottomData.setName("我的动态");
                    mineBottomData.setPic(R.drawable.wddt);
                    break;
                case 1:
                    mineBottomData.setName("我的活动");
                    mineBottomData.setPic(R.drawable.wdhd);
                    break;
                case 2:
                    mineBottomData.setName("收货地址");
                    mineBottomData.setPic(R.drawable.shdz);
                    break;
                case 3:
                    mineBottomData.setName("优惠券");
                    mineBottomData.setPic(R.drawable.yhj);
                    break;
                case 4:
                    mineBottomData.setName("绑定同住人");
                    mineBottomData.setPic(R.drawable.bdtzr);
                    break;
                case 5:
                    mineBottomData.setName("家书播报");
                    mineBottomData.setPic(R.drawable.jsbb);
                    break;
                case 6:
                    mineBottomData.setName("帮助与反馈");
                    mineBottomData.setPic(R.drawable.bzyfk);
                    break;
                case 7:
                    mineBottomData.setName("电子发票");
                    mineBottomData.setPic(R.drawable.dzfp);
                    break;
            }
            list.add(mineBottomData);
        }
    }

    /**
     * 获取市场渠道信息
     */

    private void getMarketPlatform() {

        // Requests marketing-platform data tied to this fragment's lifecycle; a non-null result is
        // saved, and refreshUI is then called whether or not a bean came back.
        UserCenterApiCup.get().requestMarketingPlatform(getLifecycle(), new OnLoadListener<MarketPlatformBean>() {
            @Override
            public void onSuccess(MarketPlatformBean bean) {
                if (bean != null) {
                    bean.save();
                }
                FragmentMine.this.refreshUI();
            }

            @Override
            public boolean showToastError() {
                // Returning false opts out of the listener's error toast, so a failed request
                // stays silent on this screen.
                return false;
            }
        });

    }

    /**
     * Decides what the membership area shows. The club card appears only when a KefuIdBean is
     * stored, its id is non-empty, and the next-level query succeeds; each other path shows the
     * apply image and hides the card.
     */
    private void hasKefuId() {
        if (SpHelper.getKeFu().hasKey(KefuIdBean.class.getSimpleName())) {
            KefuIdBean bean = SpHelper.getKeFu().readObject(KefuIdBean.class.getSimpleName(), KefuIdBean.class);
            // A stored bean with a null or empty id is treated the same as having no bean.
            if (bean.getId() != null && !bean.getId().isEmpty()) {
                viewModel.queryNextLevelGrowthValue(getLifecycle(), bean.getId(), new OnLoadListener<LevelBean>() {
                    @Override
                    public void onError(int code, String msg) {
                        // A failed level query falls back to the apply image, matching the no-bean
                        // branches below.
                        super.onError(code, msg);
                        ivApplyMine.setVisibility(View.VISIBLE);
                        rlClubCard.setVisibility(View.GONE);
                    }

                    @SuppressLint("SetTextI18n")
                    @Override
                    public void onSuccess(LevelBean levelBean) {

                        ivApplyMine.setVisibility(View.GONE);
                        rlClubCard.setVisibility(View.VISIBLE);
                        // Captured only once, so the level-2 texts set further down never become
                        // the remembered defaults.
                        if (tv1DefaultText == null) {
                            tv1DefaultText = tv1.getText();
                            tvGoUpDefaultText = tvGoUp.getText();
                        }
                        // Texts and visibilities are reset first, so a user who drops from level 2
                        // to a lower level does not keep the hidden progress views or the
                        // top-level wording.
                        tv1.setText(tv1DefaultText);
                        tvGoUp.setText(tvGoUpDefaultText);
                        tv2.setVisibility(View.VISIBLE);
                        tvCzz.setVisibility(View.VISIBLE);
                        tv_right.setVisibility(View.VISIBLE);
                        seekBar.setVisibility(View.VISIBLE);
                        // Level 0, 1 and 2 each pick a card background, badge and text colours;
                        // any other level number keeps whatever styling the card already had.
                        if (levelBean.getLevelNumber() == 0) {
                            rlClubCard.setBackgroundResource(R.drawable.ykhy_bg);
                            ivKaHy.setImageResource(R.drawable.ykhy);
                            tv1.setTextColor(Color.parseColor("#5A5C67"));
                            tv2.setTextColor(Color.parseColor("#5A5C67"));
                            tvCzz.setTextColor(Color.parseColor("#1E1E23"));
                        } else if (levelBean.getLevelNumber() == 1) {
                            rlClubCard.setBackgroundResource(R.drawable.jkhy_bg);
                            ivKaHy.setImageResource(R.drawable.hjhy);
                            tv1.setTextColor(Color.parseColor("#80520D"));
                            tv2.setTextColor(Color.parseColor("#80520D"));
                            tvCzz.setTextColor(Color.parseColor("#4A2C00"));
                        } else if (levelBean.getLevelNumber() == 2) {
                            rlClubCard.setBackgroundResource(R.drawable.zkhy_bg);
                            ivKaHy.setImageResource(R.drawable.zkhy);
                            tv1.setTextColor(Color.parseColor("#2D4D57"));
                            tv1.setText("恭喜！您已达到最高等级。");
                            tv2.setVisibility(View.GONE);
                            tvCzz.setVisibility(View.GONE);
                            tvGoUp.setText("全部权益");
                            tv_right.setVisibility(View.GONE);
                            seekBar.setVisibility(View.GONE);
                        }
                        // Both values arrive as strings and are parsed below; for level 2 the
                        // parsed values are still written, but into views that are now hidden.
                        String nextGrowthValue = levelBean.getNextGrowthValue();
                        String growthValue = levelBean.getGrowthValue();

                        try {
                            // Remaining points are next minus current. For example, growth "300"
                            // and next "500" show 200, the ratio "300/500", and a bar with max 500
                            // at progress 300.
                            tvCzz.setText((Integer.parseInt(nextGrowthValue) - Integer.parseInt(growthValue))+"");
                            tv_right.setText(growthValue+"/"+nextGrowthValue);
                            // The bar only displays progress; disabling it keeps the user from
                            // dragging it.
                            seekBar.setEnabled(false);
                            seekBar.setClickable(false);
                            seekBar.setSelected(false);
                            seekBar.setMax(Integer.parseInt(nextGrowthValue));
                            seekBar.setProgress(Integer.parseInt(growthValue));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            } else {
                // The bean exists but carries no usable id.
                ivApplyMine.setVisibility(View.VISIBLE);
                rlClubCard.setVisibility(View.GONE);
            }
        } else {
            // No KefuIdBean stored yet; the "EVENT_Kefu_LOGIN_SUCCESS" event re-runs this method
            // once one may have been saved.
            ivApplyMine.setVisibility(View.VISIBLE);
            rlClubCard.setVisibility(View.GONE);
        }


    }

    /**
     * A null user leaves the avatar and name untouched rather than clearing them.
     */
    private void initData(UserBean userBean) {
        if (userBean != null) {
            // The header drawable is used both as the placeholder and as the error image.
            GlideLoader.into(ivAvatarLogin, userBean.avatar.smallPicUrl, R.drawable.iv_header, R.drawable.iv_header);
            ViewTools.setText(loginName, userBean.getShowName());
        }
    }

    /**
     * Builds the grid once from the list filled by getBottomData; it is only called when the user
     * service was found.
     */
    private void initRecyclView() {
        getBottomData();
        // Four columns, so the eight entries lay out as two full rows.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 4);
        recyclerView.setLayoutManager(gridLayoutManager);
        MineBottomAdapter mineBottomAdapter = new MineBottomAdapter(R.layout.mine_bottom_adapter, list);
        recyclerView.setAdapter(mineBottomAdapter);
        mineBottomAdapter.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A logged-out user gets the login flow and nothing opens; if the service is null
                // the check is skipped and the switch still runs.
                if (mIUserInfoService != null && !mIUserInfoService.isLogin()) {
                    mIUserInfoService.doActionWithLogin(null);
                    return;
                }
                switch (position) {
                    case 0:
                        // My posts open for the current user's id, passed under the key that page
                        // reads.
                        int user_id = RouterLogin.getUserInfoService().getUser().getUserId();
                        EasyRouter.build("/service/service_act_my_dongtai_new").withInt("my_dongtai_user_id_key", user_id).navigation();
                        break;
                    case 1:
                        EasyRouter.build("/service/activity_action").navigation();
                        break;
                    case 2:
                        //收货地址
                        Bundle bundle = new Bundle();
                        // The flag tells the address picker it was opened from this screen.
                        bundle.putBoolean("isFromMinePage", true);
                        RouterOrder.jumpChooseAddress().withAll(bundle).navigation();
                        break;
                    case 3:
                        //优惠券
                        CouponsActivity.Companion.goActivity(activity());
                        break;
                    case 4:
                        //绑定同住人
                        bindRoomMate();
                        break;
                    case 5:
                        EasyRouter.build("/service/activity_notice").navigation();
                        break;
                    case 6:
                        RouterUserCenter.mineFeedAndFeedback().navigation();
                        break;
                    case 7:
                        EasyRouter.build("/home/activity_invoice").navigation();
                        break;
                }
            }
        });
    }

    private void queryMessageDot() {
        // Logged-out users always see the plain notice icon, whatever red points are stored.
        if (RouterLogin.getUserInfoService().isLogin()) {
            // Queries stored red points for key "MESSAGE" in group 4 with value "1"; any match
            // switches the icon to its dotted form.
            if (!RedPointManager.build("MESSAGE")
                    .setGroupId(4)
                    .setValue("1")
                    .create()
                    .query(false)
                    .isEmpty()) {
                ivNotice.setImageResource(R.drawable.iv_notice_dot);
            } else {
                ivNotice.setImageResource(R.drawable.iv_notice);
            }
        } else {
            ivNotice.setImageResource(R.drawable.iv_notice);
        }
    }

    @Override
    protected int getRootViewResID() {
        return R.layout.usercenter_fragment_mine2;
    }

    @Override
    protected void onFirstUserVisible() {
        // Pads the status-bar placeholder view so the content sits below the system bar.
        ImmersionBar.setTitleBar(activity(), new View[]{viewState});
        mIUserInfoService = RouterLogin.getUserInfoService();
        // The helper needs the fragment as lifecycle owner and as the IMineInterface callback.
        userCenterDataNewHelper = new UserCenterDataHelper(this, this);
        viewModel = ViewModelProviders.of(this).get(UserCenterViewModel.class);
        if (mIUserInfoService != null) {
            // Observed with the fragment as owner, so each login-state change re-runs the matching
            // branch while this fragment is alive.
            mIUserInfoService.getLoginState().observe(this, new Observer<Boolean>() {
                        @Override
                        public void onChanged(@Nullable Boolean isLogin) {
                            if (isLogin) {
                                // initCache runs before onLoadData; the boolean isEmpty returns is
                                // not used here.
                                userCenterDataNewHelper.initCache().isEmpty();
                                userCenterDataNewHelper.onLoadData(getLifecycle());
                                initData(mIUserInfoService.getUser());
                                viewModel.getHeaderCard(getLifecycle());

                                // Run after each login because the membership card depends on the
                                // stored KefuIdBean for this user.
                                hasKefuId();
                            } else {
                                // The logged-out state resets the header to the default avatar and
                                // a "log in now" prompt.
                                GlideLoader.into(ivAvatarLogin, R.drawable.usercenter_avatar);
                                ViewTools.setText(loginName, "立即登录");
                                // 推出登录的时候，清楚认证信息
                                new CertificationInfo().delete();
                                refreshUI();
                                getMarketPlatform();
                                // Logged-out users always get the apply image and never the club
                                // card.
                                ivApplyMine.setVisibility(View.VISIBLE);
                                rlClubCard.setVisibility(View.GONE);

                            }
                        }
                    }
            );
            // Registered only when the user service exists, together with the first dot query and
            // the grid setup, so without the service the grid stays empty.
            RedPointManager.register(messageWatcher);
            queryMessageDot();
            initRecyclView();
        }
        // Scoped to the host activity, so this view model and its sign-info data are shared with
        // that activity.
        MainViewModel mainViewModel = ViewModelProviders.of(activity()).get(MainViewModel.class);
        mainViewModel.checkNotificationPermission(this);
        // Only non-null sign info replaces the stored value, so a null update keeps the previous
        // bean.
        mainViewModel.getActivitySignInfo().observe(this, new Observer<ActivitySignInfo>() {
            @Override
            public void onChanged(@Nullable ActivitySignInfo signBean) {
                if (signBean != null) {
                    mSignBean = signBean;
                }
            }
        });

        // For the same fragment owner this returns the instance already created above, so
        // observers and the level query use one view model.
        viewModel = ViewModelProviders.of(this).get(UserCenterViewModel.class);
        viewModel.getUserIdentityTagBean().observe(this, new Observer<UserIdentityTagBean>() {
                    @Override
                    public void onChanged(UserIdentityTagBean labelData) {
                        // Non-null label data fills the horizontal scroller, binding one item
                        // layout per tag with its icon and name; null hides the scroller.
                        if (labelData != null) {
                            List<UserIdentityTagBean.UserIdentityTagItemBean> gridData = labelData.getDongTaiShowUserIdentity();
                            TitleScrollView.ConvertView<UserIdentityTagBean.UserIdentityTagItemBean> tg = new TitleScrollView.ConvertView<UserIdentityTagBean.UserIdentityTagItemBean>() {
                                @Override
                                public void onConvert(View rootView, UserIdentityTagBean.UserIdentityTagItemBean bean) {
                                    ImageView iv_label = rootView.findViewById(R.id.iv_label);
                                    GlideLoader.into(iv_label, bean.icon);

                                    TextView tv_label = rootView.findViewById(R.id.tv_label);
                                    ViewTools.setText(tv_label, bean.name);

                                }
                            };

                            // Side padding is set to zero and the title hidden so the tags line up
                            // with the header content.
                            tsvUserLabels.horizontal().hideTitle()
                                    .setLeftPadding(0)
                                    .setRightPadding(0)
                                    .setData(gridData)
                                    .setLayout(R.layout.usercenter_dongtai_label_item, tg).over();
                        } else {
                            ViewTools.GONE(tsvUserLabels);
                        }
                    }
                }
        );
    }

    @Override
    protected void onUserVisible() {
        super.onUserVisible();

    }

    @Override
    public void onResume() {
        super.onResume();
        // After the first visible pass, coming back to this screen while logged in refreshes the
        // header from the current user and reloads the helper's data.
        if (!mIsFirstVisible && mIUserInfoService.isLogin()) {
            initData(mIUserInfoService.getUser());
            userCenterDataNewHelper.onLoadData(getLifecycle());
        }
    }

    @Override
    public void refreshUI() {
    }

    @Override
    public boolean isShowTitleBar() {
        return false;
    }

    @Override
    public boolean isShowTitleBarBack() {
        return false;
    }

    @Override
    public String bindTitleBarText() {
        return null;
    }

    @Override
    protected boolean openEventBus() {
        // Turning the event bus on is what delivers events to onHandleEvent below.
        return true;
    }

    @Override
    public void onHandleEvent(String event, EventCenter eventCenter) {
        super.onHandleEvent(event, eventCenter);
        switch (event) {
            // Re-checks the membership card after the kefu login stores its KefuIdBean.
            case "EVENT_Kefu_LOGIN_SUCCESS":
                hasKefuId();
                break;
        }
    }

    @OnClick(R2.id.rl_fwdd)
    void gotoFwdd() {
        // Both order entries go through the order service; if the router finds none, the tap does
        // nothing.
        IOrderInfoService iOrderInfoService = RouterOrder.getOrderInfoService();
        if (iOrderInfoService != null) iOrderInfoService.jumpReturn();
    }

    @OnClick(R2.id.rl_spdd)
    void gotoSpdd() {
        IOrderInfoService iOrderInfoService = RouterOrder.getOrderInfoService();
        if (iOrderInfoService != null) iOrderInfoService.jumpOrder();
    }

    @OnClick({R2.id.iv_avatar_login, R2.id.login_name})
    void gotoMineInfo() {
        // Logged-out users get the login flow; otherwise an analytics event with the user's id and
        // nickname is sent before the profile page opens.
        if (mIUserInfoService != null && !mIUserInfoService.isLogin()) {
            mIUserInfoService.doActionWithLogin(null);
        } else {
            UserBean userBean = mIUserInfoService.getUser();
            Analy.get().createEvent("me_to_personal_information", "我")
                    .put("user_id", userBean.userId)
                    .put("user_name", userBean.nickname)
                    .over();
            RouterUserCenter.mineInfo().navigation();
        }
    }

    @OnClick(R2.id.iv_setting)
    void gotoSetting() {
        RouterUserCenter.mineSettings().navigation();
    }

    @Override
    public String analysisPageName() {
        return "我";
    }

    @OnClick(R2.id.rl_service)
    public void goService() {
        // The action is passed to doActionWithLogin, the same call used elsewhere to send
        // logged-out users to login.
        RouterLogin.getUserInfoService().doActionWithLogin(new Runnable() {
            @Override
            public void run() {
                // With a stored KefuIdBean, the repair-report page opens with its id and mobile
                // number; otherwise the membership dialog is shown.
                if (SpHelper.getKeFu().hasKey(KefuIdBean.class.getSimpleName())) {
                    KefuIdBean bean = SpHelper.getKeFu().readObject(KefuIdBean.class.getSimpleName(), KefuIdBean.class);
                    IWebService iWebService = RouterWeb.getWebService();
                    if (iWebService != null)
                        iWebService.url(H5PathUtils.Companion.reportForRepair(bean.getId(), bean.getMobile())).hideTitleBar().jump();
                } else
                    new ApplyVipDialog(activity()).show();
            }
        });
    }

    @OnClick(R2.id.rl_jifen)
    public void goIntegral() {
        RouterLogin.getUserInfoService().doActionWithLogin(new Runnable() {
            @Override
            public void run() {
                // Same gate as the repair entry, but the points page needs only the id.
                if (SpHelper.getKeFu().hasKey(KefuIdBean.class.getSimpleName())) {
                    KefuIdBean bean = SpHelper.getKeFu().readObject(KefuIdBean.class.getSimpleName(), KefuIdBean.class);
                    IWebService iWebService = RouterWeb.getWebService();
                    if (iWebService != null)
                        iWebService.url(H5PathUtils.Companion.integral(bean.getId())).hideTitleBar().jump();
                } else
                    new ApplyVipDialog(activity()).show();
            }
        });
    }

    @OnClick(R2.id.rl_club_card)
    public void goToClub() {
        // Unlike the other kefu links there is no dialog branch: without a stored bean the tap
        // does nothing.
        if (SpHelper.getKeFu().hasKey(KefuIdBean.class.getSimpleName())) {
            KefuIdBean bean = SpHelper.getKeFu().readObject(KefuIdBean.class.getSimpleName(), KefuIdBean.class);
            IWebService iWebService = RouterWeb.getWebService();
            if (iWebService != null)
                iWebService.url(H5PathUtils.Companion.getMemberCenter(bean.getId())).hideTitleBar().jump();
        }
    }

    @OnClick(R2.id.rl_wdfc)
    public void goToMyHouse() {
        // My-house opens through doActionWithLogin with no KefuIdBean check.
        RouterLogin.getUserInfoService().doActionWithLogin(new Runnable() {
            @Override
            public void run() {
                EasyRouter.build("/home/my_house").navigation();
            }
        });
    }

    @OnClick(R2.id.rl_wdqy)
    public void goEquity() {
        RouterLogin.getUserInfoService().doActionWithLogin(new Runnable() {
            @Override
            public void run() {
                // The benefits page uses the same stored-bean gate and dialog fallback as the
                // points entry.
                if (SpHelper.getKeFu().hasKey(KefuIdBean.class.getSimpleName())) {
                    KefuIdBean bean = SpHelper.getKeFu().readObject(KefuIdBean.class.getSimpleName(), KefuIdBean.class);
                    IWebService iWebService = RouterWeb.getWebService();
                    if (iWebService != null)
                        iWebService.url(H5PathUtils.Companion.benefit(bean.getId())).hideTitleBar().jump();
                } else
                    new ApplyVipDialog(activity()).show();
            }
        });
    }

    @OnClick(R2.id.iv_notice)
    public void goToNotice() {
        // The message page opens through doActionWithLogin, the same path the notice dot reflects.
        RouterLogin.getUserInfoService().doActionWithLogin(new Runnable() {
            @Override
            public void run() {
                RouterUserCenter.mineMessage().navigation();
            }
        });
    }

    @OnClick(R2.id.iv_apply_mine)
    public void onClick() {
        RouterLogin.getUserInfoService().doActionWithLogin(new Runnable() {
            @Override
            public void run() {
                // Reads the user from the user store rather than the service; without a stored
                // UserBean nothing happens.
                if (SpHelper.getUser().hasKey(UserBean.class.getSimpleName())) {
                    UserBean userBean = SpHelper.getUser().readObject(UserBean.class.getSimpleName(), UserBean.class);
                    IWebService iWebService = RouterWeb.getWebService();
                    // The application page URL carries the user id as a string, the mobile number
                    // and the access token.
                    if (iWebService != null)
                        iWebService.url(H5PathUtils.Companion.applyForMembership(String.valueOf(userBean.getUserId()), userBean.mobilephone, userBean.getAccessToken())).hideTitleBar().jump();

                }
            }
        });
    }

    @OnClick(2131427642)
    void gotoQybb() {
        RouterLogin.getUserInfoService().doActionWithLogin(new Runnable() {
            @Override
            public void run() {
                // Reads NumBean from BaseBean's store; if none is present, a data-error toast is
                // shown instead of opening the invite page.
                NumBean numBean = BaseBean.get(NumBean.class);
                if (numBean != null) {
                    IWebService iWebService = RouterWeb.getWebService();
                    if (iWebService != null)
                        iWebService.url(numBean.inviteRegistUrl).title("邀请好友得赏金").jump();
                } else ToastUtils.get().shortToast("数据异常");
            }
        });
    }

    @OnClick(R2.id.tv_go_up)
    void goUp() {

    }

    /**
     * Created with the fragment and registered in onFirstUserVisible; it watches the same
     * "MESSAGE" key that queryMessageDot reads and re-queries it whenever those red points change.
     */
    private RedKeyWatcher messageWatcher = new RedKeyWatcher() {
        @Override
        public String watchRedKey() {
            return "MESSAGE";
        }

        @Override
        public void onRedPointChanged() {
            queryMessageDot();
        }
    };

}
