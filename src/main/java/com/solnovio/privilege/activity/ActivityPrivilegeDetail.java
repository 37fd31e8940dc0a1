/*
 * Displays one rights item for the current user and drives every action on it: choosing a resource
 * row, receiving, buying, saving to collection, and opening comments, records and maps.
 * getIntentData reads a PrivilegeDetailBuilder from the "Item" extra. onInitStart shows the
 * off-shelf page when that builder is null, and otherwise calls onLoadData, which calls
 * getRightsDetail. A successful load stores detailBean and fills the screen in this order:
 * initRecy, initBaseView, then showPrivilegeEvaluate. The selected row index lives in
 * mPrivilegeDetailProvider and is shared by the bottom button, the receive and buy requests, and
 * comment navigation. Several methods branch on mBuilder.isBuyPrivilege(), which selects between
 * two sets of ids and two endpoints.
 */
package com.solnovio.privilege.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dorvilin.base.frame.DialogIos;
import com.dorvilin.base.frame.easyrouter.ActivityResult;
import com.dorvilin.base.frame.easyrouter.IntentBuilder;
import com.dorvilin.base.frame.easyrouter.OnActivityResultListener;
import com.dorvilin.base.frame.event.EventCenter;
import com.dorvilin.base.net.HttpResponse;
import com.dorvilin.base.net.listener.SimpleLoadListener;
import com.dorvilin.base.permission.OnPermissionListener;
import com.dorvilin.base.permission.PermissionLocation;
import com.dorvilin.base.permission.SoonPermission;
import com.dorvilin.base.utils.Dimens;
import com.dorvilin.base.utils.GsonUtils;
import com.dorvilin.base.utils.NetUtils;
import com.dorvilin.base.utils.NumberUtils;
import com.dorvilin.base.utils.StringUtils;
import com.dorvilin.base.utils.ToastUtils;
import com.dorvilin.base.utils.ToolUtils;
import com.dorvilin.base.utils.UIUtils;
import com.dorvilin.router.RouterHome;
import com.dorvilin.router.RouterLogin;
import com.dorvilin.router.RouterOrder;
import com.dorvilin.router.RouterPrivilege;
import com.dorvilin.router.RouterWeb;
import com.dorvilin.ui.adapter.divider.HorizontalDividerItemDecoration;
import com.dorvilin.ui.adapter.multi.MultiTypeAdapter;
import com.dorvilin.ui.adapter.multi.OnItemClickListener;
import com.dorvilin.ui.dialog.BaseNiceDialog;
import com.dorvilin.ui.factory.ViewTools;
import com.dorvilin.ui.textview.RoundButton;
import com.dorvilin.ui.utils.GlideLoader;
import com.frame.analysis.Analy;
import com.frame.widget.GeneralImageView;
import com.frame.widget.htmltext.HtmlHttpImageGetter;
import com.frame.widget.htmltext.HtmlTextView;
import com.gyf.immersionbar.ImmersionBar;
import com.kingja.loadsir.callback.Callback;
import com.solnovio.plank.bean.ComboOrderBean;
import com.solnovio.plank.bean.ReceiveRightBean;
import com.solnovio.plank.bean.ReceiveRightsBean;
import com.solnovio.plank.common.ActivityCommon;
import com.solnovio.plank.http.OnLoadListener;
import com.solnovio.plank.http.SoonLifecyclePost;
import com.solnovio.plank.http.request.SimpleRequest;
import com.solnovio.plank.router.service.IHomeService;
import com.solnovio.plank.router.service.IOrderInfoService;
import com.solnovio.plank.router.service.IUserInfoService;
import com.solnovio.plank.router.service.IWebService;
import com.solnovio.plank.sharedprefer.SpHelper;
import com.solnovio.privilege.R;
import com.solnovio.privilege.R2;
import com.solnovio.privilege.bean.LikeRightsBean;
import com.solnovio.privilege.bean.PrivilegeDetailBean;
import com.solnovio.privilege.bean.RightsCommentBean;
import com.solnovio.privilege.helper.OpenMapHelper;
import com.solnovio.privilege.http.ApiCup;
import com.solnovio.privilege.http.CollectionRightsRequest;
import com.solnovio.privilege.http.PrivilegeEvaluateRequest;
import com.solnovio.privilege.provider.PrivilegeDetailProvider;
import com.solnovio.privilege.router.PrivilegeDetailBuilder;
import com.solnovio.privilege.view.PictureGridView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 权益详情
 */
@Route(path = "/privilege/privilege_detail")
public class ActivityPrivilegeDetail extends ActivityCommon implements PrivilegeDetailProvider.OnPrivilegeDetailMapListener {
    /**
     * Stays null until the first successful load. Several methods test it to tell a first load,
     * which swaps the whole page for loading or error views, apart from a reload, which keeps the
     * current content.
     */
    private PrivilegeDetailBean detailBean;

    /**
     * Lists detailBean.resList with one row per resource. The rows are bound by
     * mPrivilegeDetailProvider, and a tap selects a row.
     */
    @BindView(R2.id.privilege_detail_recy)
    RecyclerView privilegedetailRecy;
    @BindView(R2.id.privilege_detail_name)
    TextView privilegedetailName;
    @BindView(R2.id.privilege_detail_content)
    HtmlTextView privilegedetailContent;
    @BindView(R2.id.privilege_detail_ll_bottom)
    LinearLayout privilegedetailLlBottom;
    @BindView(R2.id.privilege_detail_btncont)
    RoundButton privilegedetailBtncont;
    @BindView(R2.id.privilege_detail_image)
    ImageView privilegedetailImage;
    /**
     * Sits over the header image. initBaseView gives it a gradient so the title stays readable on
     * bright pictures.
     */
    @BindView(R2.id.privilege_detail_image_zhezhao)
    View privilegedetailImageZheZhao;

    /*使用条件*/
    @BindView(2131427985)
    TextView tvUseCondition;
    /**
     * Shown or hidden together with the label above and the condition text below, according to
     * whether ruleList has any entries.
     */
    @BindView(2131427619)
    View lineUseCondition;
    @BindView(2131427960)
    TextView privilegedetailCondition;

    /**
     * Visible only when servicePhone is non-empty. Tapping it dials that number through
     * callPrivilegeDetailPhone.
     */
    @BindView(R2.id.privilege_detail_phone)
    TextView privilegedetailPhone;
    /**
     * Its selected state mirrors detailBean.hasCollection(). initBaseView sets it on load, and
     * collectPrivilege sets it after each successful toggle.
     */
    @BindView(R2.id.iv_shouchang)
    GeneralImageView ivShouChang;
    @BindView(R2.id.tv_shouchang)
    TextView tvShouChang;

    @BindView(R2.id.tv_lingyongjilu)
    TextView tvLingyongjilu;

    /**
     * Container for the first-use tip on the record entry. setQuanyiLingyongTip shows it, and
     * hideQuanyiLingyongTip hides it for good.
     */
    @BindView(R2.id.rl_lingyong_tip)
    RelativeLayout rlLingyongTip;
    @BindView(R2.id.ll_lingyong_tip)
    LinearLayout llLingyongTip;
    @BindView(R2.id.rl_titlebar)
    RelativeLayout rlTitle;

    /*评价*/
    @BindView(R2.id.ll_evaluate_more)
    LinearLayout llEvaluateMore;
    @BindView(R2.id.tv_evaluate_name)
    TextView tvEvaluateName;
    @BindView(R2.id.civ_evaluate_header)
    CircleImageView civEvaluateHeader;
    @BindView(R2.id.tv_evaluate_info)
    TextView tvEvaluateInfo;
    @BindView(R2.id.tv_evaluate_org)
    TextView tvEvaluateOrg;
    @BindView(R2.id.line_evaluate)
    View lineEvaluate;
    @BindView(R2.id.ll_header_img)
    LinearLayout llHeaderImg;
    @BindView(R2.id.pgv_evaluate_img)
    PictureGridView pgvEvaluateImg;

    /**
     * This is the LoadSir target (see setLoadSirTarget). The error and off-shelf pages set it GONE
     * and show rlError in its place.
     */
    @BindView(2131427440)
    CoordinatorLayout coordinator;
    /**
     * The error layout is shared by showSellOut, showLoadSirError and showLoadSirNetError. Each of
     * them sets the text and icon, and tapping it calls onLoadData again.
     */
    @BindView(R2.id.ll_error)
    LinearLayout llError;
    @BindView(R2.id.rl_error)
    RelativeLayout rlError;
    @BindView(R2.id.iv_error_icon)
    ImageView ivErrorIcon;
    @BindView(R2.id.tv_error_text)
    TextView tvErrorText;
    @BindView(R2.id.iv_error_back)
    ImageView ivErrorBack;

    /**
     * Built once on the first initRecy call and reused on reloads, so the RecyclerView keeps a
     * single adapter and a single divider decoration.
     */
    private MultiTypeAdapter mAdapter;
    /**
     * Holds the selected row index. receiverights, toBuy and openPrivilegeEvaluate all use it to
     * index detailBean.resList.
     */
    private PrivilegeDetailProvider mPrivilegeDetailProvider;

    /*是否领取成功*/
    private boolean useSuccess = false;

    /**
     * Set in getIntentData. While it is null, every click handler that goes through
     * doActionWithLogin does nothing.
     */
    private IUserInfoService mUserInfoService;
    /**
     * The parcel from the "Item" extra. When it is absent the screen can only show the off-shelf
     * state.
     */
    private PrivilegeDetailBuilder mBuilder;

    /*填充statusBar*/
    private boolean isFixTitle = false;

    /**
     * Replaces the bottom button's listener so a tap runs receiverights, but only after
     * doActionWithLogin lets the action through.
     */
    private void clickPrivilegedetail() {
        privilegedetailBtncont.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mUserInfoService != null) {
                    mUserInfoService.doActionWithLogin(new Runnable() {
                        @Override
                        public void run() {
                            receiverights();
                        }
                    });
                }
            }
        });
    }

    /**
     * Posted to the view so it runs after layout, when the layout params exist. The new height is
     * 44 mm-scaled units plus the status bar height, which lets the bar draw beneath the status
     * bar.
     */
    private void fixTitleBar() {
        rlTitle.post(() -> {
            ViewGroup.LayoutParams layoutParams = rlTitle.getLayoutParams();
            layoutParams.height = Dimens.setMm(44).toIntPx() + ImmersionBar.getStatusBarHeight(getActivity());
            rlTitle.setLayoutParams(layoutParams);
        });
    }

    /**
     * Animates only when the container is visible, so calling this again after the tip is gone has
     * no effect.
     */
    private void hideQuanyiLingyongTip() {
        if (ViewTools.isShow(rlLingyongTip)) {
            llLingyongTip.animate()
                    .alpha(0.0f)
                    .scaleX(0f)
                    .scaleY(0f)
                    .setDuration(300)
                    .setInterpolator(new AccelerateInterpolator())
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            llLingyongTip.clearAnimation();
                            // The container is hidden only at the end of the animation, so the
                            // shrinking fade can be seen.
                            ViewTools.GONE(rlLingyongTip);
                            // The key's presence is all that setQuanyiLingyongTip checks, so once
                            // this write runs the tip never appears again for this configuration
                            // store.
                            SpHelper.getSoonConfig().write("QUANYI_LINGYONG_TIP", "QUANYI_LINGYONG_TIP");
                        }
                    }).start();
        }
    }

    /**
     * Requires detailBean to be non-null. It is called only from getRightsDetail's success path,
     * after detailBean has been assigned.
     */
    private void initBaseView() {
        int[] colors = new int[2];
        // In ARGB, an alpha of 0x7f (127 of 255, about half opacity) black at the top fades to
        // fully transparent black at the bottom.
        colors[0] = Color.parseColor("#7f000000");
        colors[1] = Color.parseColor("#00000000");
        GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors);
        privilegedetailImageZheZhao.setBackground(gradientDrawable);

        GlideLoader.into(privilegedetailImage, detailBean.imageUrl);

        ViewTools.setText(privilegedetailName, detailBean.getRightsName());

        List<PrivilegeDetailBean.RuleCls> ruleList = detailBean.ruleList;
        // Both a null ruleList and an empty one hide the whole condition section, including its
        // label and divider.
        if (ruleList != null && !ruleList.isEmpty()) {
            ViewTools.VISIBLE(tvUseCondition, lineUseCondition, privilegedetailCondition);
            ViewTools.setText(privilegedetailCondition, detailBean.getRuleText());
        } else {
            ViewTools.GONE(tvUseCondition, lineUseCondition, privilegedetailCondition);
        }

        ViewTools.setVisibleOrGone(privilegedetailPhone, !TextUtils.isEmpty(detailBean.servicePhone));

        // HTML is loaded only when rightsDes is non-empty. An empty value on a reload leaves the
        // earlier content in place.
        if (!TextUtils.isEmpty(detailBean.rightsDes)) {
            privilegedetailContent.setHtml(detailBean.getRightsDes(),
                    new HtmlHttpImageGetter(privilegedetailContent));
        }

        // The two label states must match the ones collectPrivilege writes after a toggle, or the
        // text would flip on reload.
        if (detailBean.hasCollection()) {
            ViewTools.setText(tvShouChang, "已收藏");
            ivShouChang.setSelected(true);
        } else {
            ViewTools.setText(tvShouChang, "收藏");
            ivShouChang.setSelected(false);
        }
        ViewTools.setText(tvLingyongjilu, detailBean.getRecordText());
    }

    /**
     * On the first call this builds the adapter, the provider and the layout. On later calls
     * (reloads) it only resets the selection to 0 and refreshes the data. An empty or null resList
     * hides the list.
     */
    private void initRecy() {
        List<PrivilegeDetailBean.ResCls> resList = detailBean.resList;
        if (resList != null && !resList.isEmpty()) {
            ViewTools.VISIBLE(privilegedetailRecy);
            privilegedetailRecy.setFocusableInTouchMode(false);
            privilegedetailRecy.setFocusable(false);
            if (mAdapter != null) {
                // The selection is reset before the refresh so the stored index cannot point past
                // the end of a shorter new list. For example, a selection of 2 with a new list of
                // one row would otherwise break resList.get in receiverights.
                mPrivilegeDetailProvider.setSelect(0);
                mAdapter.refresh(detailBean.resList);
            } else {
                mAdapter = new MultiTypeAdapter(detailBean.resList);
                mPrivilegeDetailProvider = new PrivilegeDetailProvider();
                mPrivilegeDetailProvider.setOnItemClickListener(new OnItemClickListener<PrivilegeDetailBean.ResCls>() {
                    @Override
                    public void onItemClick(int position, PrivilegeDetailBean.ResCls data) {
                        // Stores the tapped index first, so the full rebind draws the new
                        // selection, and then rebuilds the bottom button for that row's flags.
                        mPrivilegeDetailProvider.setSelect(position);
                        mAdapter.notifyDataSetChanged();
                        setBottomBtnState(data);
                    }
                });
                // Map taps on a row are routed to privilegeMap on this activity.
                mPrivilegeDetailProvider.setOnPrivilegeDetailMapListener(this);
                mAdapter.register(PrivilegeDetailBean.ResCls.class, mPrivilegeDetailProvider);

                privilegedetailRecy.setLayoutManager(new LinearLayoutManager(this));
                privilegedetailRecy.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this).colorResId(R.color.white).sizeResId(R.dimen.mm_15).build());
                privilegedetailRecy.setAdapter(mAdapter);
            }
            privilegedetailRecy.setNestedScrollingEnabled(false);
            // The button starts in the state of row 0, which matches the selection set on creation
            // or reset at 271.
            setBottomBtnState(detailBean.resList.get(0));
        } else {
            ViewTools.GONE(privilegedetailRecy);
        }
    }

    @Override
    public void onInitStart() {
        // The title bar height is set first, on both the error path and the content path, since
        // each of them uses the immersive title.
        fixTitleBar();
        if (mBuilder == null) {
            showSellOut();
        } else {
            onLoadData();
        }
    }

    /**
     * Shows the full-page loading state only when nothing has been loaded yet. The detail request
     * is sent in all three connected branches. When location permission and the home service are
     * both available, a location refresh is also started; its result is not awaited.
     */
    private void onLoadData() {
        if (NetUtils.isNetConnected()) {
            if (detailBean == null) {
                showLoadSirLoading();
            }
            if (PermissionLocation.havePermission(this)) {
                IHomeService iHomeService = RouterHome.getHomeService();
                if (iHomeService != null) {
                    getRightsDetail();
                    iHomeService.refreshCurrentLocation(this, null);
                } else {
                    getRightsDetail();
                }
            } else {
                getRightsDetail();
            }
        } else {
            // Offline, the screen shows the custom network error page, whose tap calls this method
            // again.
            showLoadSirNetError();
        }
    }

    private void receiverights() {
        // A toast is shown and no request is sent when the device is offline.
        if (!NetUtils.isNetConnected()) {
            ToastUtils.get().shortToast(R.string.soon_net_unkown);
            return;
        }
        SimpleLoadListener loadListener = new SimpleLoadListener() {
            @Override
            public void onError(int errorCode, String msg) {
                dismissLoading();
            }

            @Override
            public void onStart() {
                showLoading(false);
            }

            @Override
            public void onSuccess(HttpResponse httpResponse, String result) {
                super.onSuccess(httpResponse, result);
                dismissLoading();
                try {
                    // The code and data are parsed by hand from the raw result string, because
                    // each code carries a different shape in data. A failure to parse is caught
                    // below.
                    int code = GsonUtils.optInt(result, "code");
                    String data = GsonUtils.optString(result, "data");
                    // On code 100 the item was received. The page reloads, useSuccess is set so
                    // finish() returns a result, the parsed ReceiveRightBean goes to the privilege
                    // service, and the use event is logged.
                    if (code == 100) {
                        onLoadData();
                        useSuccess = true;
                        ReceiveRightBean receiveRightBean = GsonUtils.toBean(data, ReceiveRightBean.class);
                        RouterPrivilege.getPrivilegeService().obtainPrivilege(getActivity(), receiveRightBean);
                        toUseEvent();
                    } else {
                        String message = GsonUtils.optString(result, "msg");
                        // On code 606 the reload and the H5 jump to the first entry's urrId happen
                        // only when data parses to a non-empty list. The use event is logged in
                        // either case.
                        if (code == 606) {
                            List<ReceiveRightsBean> receiveRightsBeans = GsonUtils.toList(data, ReceiveRightsBean.class);
                            if (receiveRightsBeans != null && !receiveRightsBeans.isEmpty()) {
                                onLoadData();
                                useSuccess = true;
                                RouterPrivilege.getPrivilegeService().jumpH5ResourcesPage(receiveRightsBeans.get(0).getUrrId());
                            }
                            toUseEvent();
                        } else if (code == 601) {
                            /*去购买按钮事件*/
                            toBuy();
                        } else if (code == 608) {
                            // On code 608 a dialog shows the server message, and its confirm
                            // button opens the combo package list.
                            DialogIos.create(getSupportFragmentManager())
                                    .confirmText("查看全部套餐", new DialogIos.OnClickListener() {
                                        @Override
                                        public void onClick(BaseNiceDialog dialog, int position) {
                                            dialog.dismiss();
                                            RouterPrivilege.comboPackageList().navigation();
                                        }
                                    })
                                    .showBottomCloseButton(true)
                                    .message(message)
                                    .show();
                        } else {
                            // Any other code, including 601 after its toBuy call is excluded,
                            // shows the server message with a confirm button that only closes the
                            // dialog.
                            DialogIos.create(getSupportFragmentManager())
                                    .confirmText("确定", new DialogIos.OnClickListener() {
                                        @Override
                                        public void onClick(BaseNiceDialog dialog, int position) {
                                            dialog.dismiss();
                                        }
                                    })
                                    .showBottomCloseButton(true)
                                    .message(message)
                                    .show();
                        }
                    }
                } catch (Exception e) {
                    // Loading has already been dismissed above, so a parse failure leaves the page
                    // interactive and shows no dialog.
                    e.printStackTrace();
                }
            }
        };

        /*领取权益接口地址判断*/
        if (mBuilder.isBuyPrivilege()) {
            // The owned-item path sends versioned ids: urId and packageVersionId from the builder,
            // rightsVersionId from the loaded bean, and the selected row's id as resVersionId.
            SoonLifecyclePost.create(this, ApiCup.Url.RECEIVE_RIGHTS_OP)
                    .showProgress()
                    .putParams("urId", mBuilder.getUrId())
                    .putParams("packageVersionId", mBuilder.getPackageVersionId())
                    .putParams("rightsVersionId", detailBean.rightsVersionId)
                    .putParams("resVersionId", detailBean.resList.get(mPrivilegeDetailProvider.getSelect()).id)
                    .putParams("isContinue", "0")
                    .setOnLoadListener(loadListener).start();
        } else {
            // The unowned path sends unversioned ids: packageId from the builder, rightsId from
            // the bean, and the selected row's id as resId.
            SoonLifecyclePost.create(this, ApiCup.Url.RECEIVE_RIGHTS_OTHER_OP)
                    .showProgress()
                    .putParams("isContinue", "0")
                    .putParams("packageId", mBuilder.getPackageId())
                    .putParams("resId", detailBean.resList.get(mPrivilegeDetailProvider.getSelect()).id)
                    .putParams("rightsId", detailBean.rightsId)
                    .setOnLoadListener(loadListener).start();
        }
    }

    /**
     * Chooses the bottom button's label, enabled state and click action for one resource row. The
     * bar is hidden for a null row, for a missing detailBean, or for a neighbor-package label. For
     * example, an unowned item that is not needToBuy and has buttonFlag 2 gets the activation-code
     * label with a receive action, while buttonFlag 7 hides the bar.
     */
    private void setBottomBtnState(PrivilegeDetailBean.ResCls resCls) {
        if (resCls == null || detailBean == null || mBuilder.isNeighborPackageLabel()) {
            ViewTools.GONE(privilegedetailLlBottom);
            return;
        }
        // The first-use tip is re-evaluated each time a row decides the button, not just once per
        // load.
        setQuanyiLingyongTip();
        ViewTools.VISIBLE(privilegedetailLlBottom);
        if (mBuilder.isBuyPrivilege()) {
            /*个人中心进入的权益*/
            if (mBuilder.isFromMine()) {
                setBottomBtnStateFromMine(resCls);
            } else {
                /*权益广场进入*/
                if (detailBean.needToBuy()) {
                    setBottomBtnToBuy();
                } else {
                    setBottomBtnStateFromMine(resCls);
                }
            }
        } else {
            // The button is re-enabled here because an earlier owned-item state (used up or
            // expired) may have disabled it.
            privilegedetailBtncont.setEnabled(true);
            if (detailBean.needToBuy()) {
                setBottomBtnToBuy();
            } else {
                // Flags 4, 5 and 6 share a label and differ only on the server side. Any other
                // flag hides the bar, although the listener below is still attached.
                switch (resCls.buttonFlag) {
                    case 1:
                        privilegedetailBtncont.setText("马上预约");
                        break;
                    case 2:
                        privilegedetailBtncont.setText("领取激活码");
                        break;
                    case 3:
                        privilegedetailBtncont.setText("立即使用");
                        break;
                    case 4:
                        privilegedetailBtncont.setText("立即领取");
                        break;
                    case 5:
                        privilegedetailBtncont.setText("立即领取");
                        break;
                    case 6:
                        privilegedetailBtncont.setText("立即领取");
                        break;
                    default:
                        ViewTools.GONE(privilegedetailLlBottom);
                        break;
                }
                privilegedetailBtncont.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mUserInfoService != null) {
                            mUserInfoService.doActionWithLogin(new Runnable() {
                                @Override
                                public void run() {
                                    receiverights();
                                }
                            });
                        }

                    }
                });
            }
        }
    }

    /**
     * Maps detailBean.status to a button state. Statuses 0 and 1 are always usable. Status 2 is
     * usable only while the row's receiveNum is above 0. Status 3 is disabled when entered from
     * the personal area, or turned into a buy button otherwise. Any other status hides the bar.
     * For example, status 2 with receiveNum 0 from the square shows the buy button.
     */
    private void setBottomBtnStateFromMine(PrivilegeDetailBean.ResCls resCls) {
        switch (detailBean.status) {
            case 0:
            case 1:
                ViewTools.setText(privilegedetailBtncont, "立即使用");
                privilegedetailBtncont.setEnabled(true);
                clickPrivilegedetail();
                break;
            case 2:
                if (resCls.receiveNum > 0) {
                    ViewTools.setText(privilegedetailBtncont, "立即使用");
                    privilegedetailBtncont.setEnabled(true);
                    clickPrivilegedetail();
                } else {
                    if (mBuilder.isFromMine()) {
                        /*个人中心进入展示已用完*/
                        ViewTools.setText(privilegedetailBtncont, "已用完");
                        privilegedetailBtncont.setEnabled(false);
                        // An empty listener replaces the earlier receive action, so the disabled
                        // button keeps no old handler.
                        privilegedetailBtncont.setOnClickListener(v -> {
                        });
                    } else {
                        /*权益广场 展示去购买*/
                        setBottomBtnToBuy();
                    }
                }
                break;
            case 3:
                if (mBuilder.isFromMine()) {
                    /*个人中心展示已过期*/
                    ViewTools.setText(privilegedetailBtncont, "已过期");
                    privilegedetailBtncont.setEnabled(false);
                    privilegedetailBtncont.setOnClickListener(v -> {
                    });
                } else {
                    /*权益广场 展示去购买*/
                    setBottomBtnToBuy();
                }
                break;
            default: {
                ViewTools.GONE(privilegedetailLlBottom);
            }
        }
    }

    /**
     * Turns the button into a purchase entry that runs toBuy after the login gate.
     */
    private void setBottomBtnToBuy() {
        ViewTools.setText(privilegedetailBtncont, "马上购买");
        privilegedetailBtncont.setEnabled(true);
        privilegedetailBtncont.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mUserInfoService != null) {
                    mUserInfoService.doActionWithLogin(new Runnable() {
                        @Override
                        public void run() {
                            toBuy();
                        }
                    });
                }
            }
        });
    }

    /**
     * 首次领用权益引导
     */
    private void setQuanyiLingyongTip() {
        // The tip shows only when the config key is absent and the record text is exactly that
        // label, so other record texts never trigger it.
        if (!SpHelper.getSoonConfig().hasKey("QUANYI_LINGYONG_TIP") &&
                StringUtils.isEquals(detailBean.getRecordText(), "领用记录")) {
            ViewTools.VISIBLE(rlLingyongTip);
            // The scale is set to 0 before growing to 1, so the pop-in animation starts from
            // nothing every time it is shown.
            llLingyongTip.setScaleX(0.0f);
            llLingyongTip.setScaleY(0.0f);
            llLingyongTip.animate().scaleX(1.0f)
                    .scaleY(1.0f)
                    .setDuration(300) //显示渐变时间
                    .setInterpolator(new AccelerateInterpolator())
                    .start();
            /*点击事件*/
            llLingyongTip.setOnClickListener((view) -> {
                hideQuanyiLingyongTip();
            });
        } else {
            ViewTools.GONE(rlLingyongTip);
        }
    }

    /**
     * Requests a single comment (page size 1) for this rightsId and shows it as a preview. Errors
     * are silent because showToastError returns false, and the preview then keeps its layout
     * defaults.
     */
    private void showPrivilegeEvaluate() {
        PrivilegeEvaluateRequest pageRequest = new PrivilegeEvaluateRequest();
        pageRequest.setPageSize(1);
        pageRequest.setRightsId(detailBean.rightsId);
        ApiCup.get().rightsComments(getLifecycle(), pageRequest, new OnLoadListener<RightsCommentBean.Data>() {
            @Override
            public void onSuccess(RightsCommentBean.Data data) {
                if (!data.getList().isEmpty()) {
                    ViewTools.VISIBLE(lineEvaluate, llEvaluateMore, tvEvaluateInfo, llHeaderImg);
                    RightsCommentBean rightsCommentBean = data.getList().get(0);
                    ViewTools.setText(tvEvaluateName, rightsCommentBean.getUserName());
                    ViewTools.setText(tvEvaluateInfo, rightsCommentBean.getComment());
                    ViewTools.setText(tvEvaluateOrg, rightsCommentBean.getCommentTime());
                    GlideLoader.into(civEvaluateHeader, rightsCommentBean.getUserUrl(), R.drawable.privilege_default, R.drawable.privilege_default);
                    ArrayList<String> pictures = new ArrayList<>();
                    ArrayList<String> picUrls = rightsCommentBean.getPicUrls();
                    if (picUrls != null) {
                        // Copies at most the first three URLs. For example, five URLs give indices
                        // 0, 1 and 2, and one URL gives only index 0.
                        for (int i = 0; i <= 2; i++) {
                            if (i < picUrls.size()) {
                                pictures.add(picUrls.get(i));
                            }
                        }
                    }
                    // Tapping the picture grid opens the same comment screen as tapping the
                    // header, the name row or the text.
                    pgvEvaluateImg.setOnItemClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            openPrivilegeEvaluate();
                        }
                    });
                    pgvEvaluateImg.setPictures(pictures);
                } else {
                    ViewTools.GONE(lineEvaluate, llEvaluateMore, pgvEvaluateImg, tvEvaluateInfo, llHeaderImg);
                }
            }

            @Override
            public boolean showToastError() {
                return false;
            }
        });
    }

    /**
     * Reuses the error layout with the off-shelf text and icon. showLoadSirSuccess runs first to
     * clear the LoadSir state, then coordinator is hidden. Tapping retries through onLoadData, and
     * the back icon finishes the activity.
     */
    private void showSellOut() {
        showLoadSirSuccess();
        ViewTools.GONE(coordinator);
        ViewTools.VISIBLE(rlError, llError);
        ViewTools.setText(tvErrorText, "该权益已下架");
        ViewTools.setImageResource(ivErrorIcon, R.drawable.plank_tongyong_pic_normal);

        // isFixTitle makes the status-bar padding apply to rlError only once across every
        // error-style page, so it is not added twice.
        if (!isFixTitle) {
            ImmersionBar.setTitleBar(this, rlError);
            isFixTitle = true;
        }

        if (getImmersinBar() != null) {
            ImmersionBar immersionBar = getImmersinBar();
            // The error page has a light background, so the status bar uses dark text.
            // showLoadSirSuccess switches it back.
            immersionBar.statusBarDarkFont(true);
            immersionBar.init();
        }
        ivErrorBack.setColorFilter(UIUtils.getColor(R.color.text_h1_color));
        ivErrorBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        llError.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onLoadData();
            }
        });
    }

    /*购买去支付逻辑*/
    private void toBuy() {
        /*点击分析*/
        toBuyEvent();
        // Logs the buy event, then asks for similar rights for the builder's rightsId and the
        // selected row. If any exist, the user goes to that list. If not, an order is made for the
        // builder's packageId, or else for the matched package. If neither is available, the
        // server message is shown.
        ApiCup.get().getLikeRightsList(getLifecycle(),
                mBuilder.getRightsId(),
                detailBean.resList.get(mPrivilegeDetailProvider.getSelect()).id,
                new OnLoadListener<LikeRightsBean>() {
                    @Override
                    public void onError(int code, String msg) {
                        super.onError(code, msg);
                        // The code and message are read from the raw response body (getResult).
                        // Only 608 gets a dialog; other errors stay silent, since showToastError
                        // returns false.
                        int optInt = GsonUtils.optInt(getResult(), "code");
                        String msg1 = GsonUtils.optString(getResult(), "msg");
                        if (optInt == 608) {
                            DialogIos.create(getSupportFragmentManager())
                                    .confirmText("查看全部套餐", new DialogIos.OnClickListener() {
                                        @Override
                                        public void onClick(BaseNiceDialog dialog, int position) {
                                            dialog.dismiss();
                                            RouterPrivilege.comboPackageList().navigation();
                                        }
                                    })
                                    .showBottomCloseButton(true)
                                    .message(msg1)
                                    .show();
                        }
                    }

                    @Override
                    public boolean showToastError() {
                        return false;
                    }

                    @Override
                    public void onSuccess(LikeRightsBean bean) {
                        // rightsId is set before any branch, so both the similar-rights screen and
                        // later steps carry it.
                        bean.setRightsId(mBuilder.getRightsId());
                        if (bean.hasLikeRights()) {
                            if (StringUtils.isNotEmpty(mBuilder.getPackageId())) {
                                bean.setPackageId(mBuilder.getPackageId());
                            }
                            RouterPrivilege.privilegeLikeRights().withParcelable("Item", bean).navigation();
                        } else {
                            // A packageId from the builder takes priority over the package matched
                            // by the server.
                            if (StringUtils.isNotEmpty(mBuilder.getPackageId())) {
                                toGetPackageOrder(mBuilder.getPackageId());
                            } else if (bean.hasPackage()) {
                                toGetPackageOrder(bean.getMatchPackage().getPackageId());
                            } else {
                                DialogIos.create(getSupportFragmentManager())
                                        .confirmText("确定", new DialogIos.OnClickListener() {
                                            @Override
                                            public void onClick(BaseNiceDialog dialog, int position) {
                                                dialog.dismiss();
                                            }
                                        })
                                        .showBottomCloseButton(true)
                                        .message(GsonUtils.optString(getResult(), "msg"))
                                        .show();
                            }
                        }
                    }
                });
    }

    private void toBuyEvent() {
        if (mBuilder != null) {
            // Ids are sent as ints through NumberUtils.toInt, while analysisPageParams sends the
            // same ids as strings.
            Analy.get().createEvent("rights_to_buy_pkg", this)
                    .put("rights_id", NumberUtils.toInt(mBuilder.getRightsId()))
                    .put("rights_version_id", NumberUtils.toInt(mBuilder.getRightsVersionId()))
                    .over();
        }
    }

    /**
     * 去支付接口
     *
     * @param packageId 套餐id
     */
    private void toGetPackageOrder(String packageId) {
        // Returns silently when no user service is available. When the user is not logged in, it
        // starts login with no follow-up action, so the user must tap again afterwards.
        IUserInfoService userService = RouterLogin.getUserInfoService();
        if (userService == null) {
            return;
        }
        if (userService.isLogin()) {
            SimpleRequest request = new SimpleRequest();
            // rightsId is sent only when non-empty. The same check at 757 chooses package
            // settlement or rights settlement.
            if (!StringUtils.isEmpty(mBuilder.getRightsId())) {
                request.put("rightsId", mBuilder.getRightsId());
            }
            request.put("packageId", packageId);
            ApiCup.get().packageOrder(this, request, new OnLoadListener<ComboOrderBean>() {
                @Override
                public void onFinish() {
                    super.onFinish();
                    dismissLoading();
                }

                @Override
                public void onStart() {
                    super.onStart();
                    showLoading();
                }

                @Override
                public boolean showToastError() {
                    return true;
                }

                @Override
                public void onSuccess(ComboOrderBean bean) {
                    IOrderInfoService orderInfoService = RouterOrder.getOrderInfoService();
                    if (orderInfoService != null) {
                        if (StringUtils.isEmpty(mBuilder.getRightsId())) {
                            orderInfoService.jumpPackageSettlement(bean, getActivity(), new OnActivityResultListener() {
                                @Override
                                public void onReceiveResult(ActivityResult result) {
                                    // The activity closes only when the settlement result reports
                                    // "paysuccess". Any other result leaves the user on this page.
                                    if (result.isSuccess("paysuccess")) {
                                        finish();
                                    }
                                }
                            });
                        } else {
                            orderInfoService.jumpRightsSettlement(bean, mBuilder.getRightsId(), getActivity(), new OnActivityResultListener() {
                                @Override
                                public void onReceiveResult(ActivityResult result) {
                                    if (result.isSuccess("paysuccess")) {
                                        finish();
                                    }
                                }
                            });
                        }
                    }
                }
            });
        } else {
            userService.doActionWithLogin(null);
        }
    }

    private void toUseEvent() {
        if (mBuilder != null) {
            // Called after a successful receive (codes 100 and 606), with the same two ids as the
            // other analytics events.
            Analy.get().createEvent("rights_use", this)
                    .put("rights_id", NumberUtils.toInt(mBuilder.getRightsId()))
                    .put("rights_version_id", NumberUtils.toInt(mBuilder.getRightsVersionId()))
                    .over();
        }
    }

    @Override
    public String analysisPageName() {
        if (mBuilder != null) {
            // Owned and unowned items report different page names. Without a builder, the base
            // name is used.
            if (mBuilder.isBuyPrivilege()) {
                return "已获得权益";
            } else {
                return "未获得权益";
            }
        }
        return super.analysisPageName();
    }

    @Override
    public Map analysisPageParams() {
        if (mBuilder != null) {
            // The raw builder values are reported as strings here, unlike the int conversion the
            // click events use.
            Map map = new HashMap<>();
            map.put("rights_id", mBuilder.getRightsId());
            map.put("rights_version_id", mBuilder.getRightsVersionId());
            return map;
        }
        return super.analysisPageParams();
    }

    /**
     * Goes through the overridden finish(), so the result extras are set before closing.
     */
    @OnClick(2131427557)
    public void back() {
        finish();
    }

    @OnClick(R2.id.privilege_detail_phone)
    public void callPrivilegeDetailPhone() {
        // Dialing is skipped until details have loaded, since the number comes from detailBean.
        if (detailBean != null) {
            ToolUtils.callPhone(this, detailBean.servicePhone);
        }
    }

    @OnClick(2131427651)
    public void collectPrivilege() {
        // Toggles the collection state after the login gate. The icon, the label and detailBean
        // change only in onSuccess, so a failed request leaves all three as they were.
        if (mUserInfoService != null && detailBean != null) {
            mUserInfoService.doActionWithLogin(new Runnable() {
                @Override
                public void run() {
                    if (detailBean.hasCollection()) {
                        ApiCup.get().getCollection(getActivity(), CollectionRightsRequest.rights(detailBean.rightsId).collection(false), new OnLoadListener<String>() {
                            @Override
                            public void onFinish() {
                                dismissLoading();
                            }

                            @Override
                            public void onStart() {
                                showLoading();
                            }

                            @Override
                            public void onSuccess(String s) {
                                ToastUtils.get().successToast("已取消收藏");
                                ivShouChang.setSelected(false);
                                ViewTools.setText(tvShouChang, "收藏");
                                // Updating the bean keeps the next toggle's direction and the
                                // "State" extra in finish() consistent with the server.
                                detailBean.setCollection(false);
                            }

                            @Override
                            public boolean showToastError() {
                                return true;
                            }
                        });
                    } else {
                        ApiCup.get().getCollection(getActivity(), CollectionRightsRequest.rights(detailBean.rightsId).collection(true), new OnLoadListener<String>() {
                            @Override
                            public void onFinish() {
                                dismissLoading();
                            }

                            @Override
                            public void onStart() {
                                showLoading();
                            }

                            @Override
                            public void onSuccess(String s) {
                                ToastUtils.get().successToast("已收藏");
                                ivShouChang.setSelected(true);
                                ViewTools.setText(tvShouChang, "已收藏");
                                detailBean.setCollection(true);
                            }

                            @Override
                            public boolean showToastError() {
                                return true;
                            }
                        });
                    }
                }
            });
        }
    }

    @Override
    public void finish() {
        // Whenever details have loaded, the caller receives "State", the current collection flag.
        // A successful receive with no loaded bean still sets a result, just without extras. The
        // result is set before super.finish().
        if (useSuccess) {
            if (detailBean != null) {
                IntentBuilder.builder(getActivity()).with("State", detailBean.hasCollection()).notNeedFinish().setResult();
            } else {
                IntentBuilder.builder(getActivity()).notNeedFinish().setResult();
            }
        } else {
            if (detailBean != null) {
                IntentBuilder.builder(getActivity()).with("State", detailBean.hasCollection()).notNeedFinish().setResult();
            }
        }
        super.finish();
    }

    @Override
    public void getIntentData(Intent intent) {
        // The base class reads its own extras first, then this class takes the user service and
        // the builder. The builder stays null when "Item" is absent.
        super.getIntentData(intent);
        mUserInfoService = RouterLogin.getUserInfoService();
        if (intent.hasExtra("Item")) {
            mBuilder = intent.getParcelableExtra("Item");
        }
    }

    /**
     * Fetches the details through one of two endpoints and one shared listener. Success replaces
     * detailBean and rebuilds the screen; a missing or off-shelf item shows the off-shelf page.
     */
    public void getRightsDetail() {
        OnLoadListener<PrivilegeDetailBean> onLoadListener = new OnLoadListener<PrivilegeDetailBean>() {
            @Override
            public void onError(int code, String msg) {
                // An error replaces the page only on first load. A failed reload keeps the content
                // already shown.
                if (detailBean == null) {
                    showLoadSirError(msg);
                }
            }

            @Override
            public boolean showToastError() {
                return false;
            }

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(PrivilegeDetailBean bean) {
                // A null bean, or a data field that is literally "{}", is treated as off-shelf
                // rather than as an error.
                if (bean == null || StringUtils.isEquals("{}", GsonUtils.optString(getResult(), "data"))) {
                    showSellOut();
                } else {
                    /*下架或者空的res*/
                    if (bean.isNotSell() || bean.resList == null || bean.resList.isEmpty()) {
                        showSellOut();
                    } else {
                        detailBean = bean;
                        // On the unowned path the builder gets the loaded rightsVersionId, so
                        // analytics and comment navigation have a version id afterwards.
                        if (!mBuilder.isBuyPrivilege()) {
                            mBuilder.setRightsVersionId(bean.rightsVersionId);
                        }
                        // initRecy runs first and sets the bottom button from row 0; initBaseView
                        // then fills the static fields. Both read detailBean, which was assigned
                        // just above.
                        initRecy();
                        initBaseView();
                        showPrivilegeEvaluate();
                        showLoadSirSuccess();
                    }
                }
            }
        };

        if (mBuilder == null) {
            showSellOut();
        } else if (mBuilder.isBuyPrivilege()) {
            SimpleRequest request = new SimpleRequest();
            request.put("urId", mBuilder.getUrId());
            request.put("packageVersionId", mBuilder.getPackageVersionId());
            request.put("rightsVersionId", mBuilder.getRightsVersionId());
            ApiCup.get().getRightsinfo(this, request, onLoadListener);
        } else {
            SimpleRequest request = new SimpleRequest();
            request.put("rightsId", mBuilder.getRightsId());
            ApiCup.get().getRightsNewInfo(this, request, onLoadListener);
        }
    }

    @Override
    protected int getRootViewResID() {
        return R.layout.privilege_activity_privilege_detail;
    }

    /**
     * The content page starts with light status-bar text over the dark gradient header.
     */
    @Override
    public boolean isStatusBarDarkFont() {
        return false;
    }

    @Override
    public void onHandleEvent(String eventType, EventCenter eventPackage) {
        super.onHandleEvent(eventType, eventPackage);
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    /**
     * Opens the comment screen with the item's image and name plus the selected row's picture,
     * address, distance and coordinates, then logs the event when a builder exists.
     */
    @OnClick({R2.id.ll_evaluate_more, R2.id.ll_header_img, R2.id.tv_evaluate_info})
    public void openPrivilegeEvaluate() {
        /*权益评价*/
        PrivilegeDetailBean.ResCls resCls = detailBean.getResList().get(mPrivilegeDetailProvider.getSelect());
        RouterPrivilege.rightsComment(detailBean.rightsId, mBuilder.getRightsVersionId(),
                detailBean.imageUrl, detailBean.rightsName,
                resCls.resPic, resCls.address, resCls.distance, resCls.latitude, resCls.longitude).navigation();
        if (mBuilder != null) {
            /*权益评论分析*/
            Analy.get().createEvent("rights_to_rights_comment", this)
                    .put("rights_id", NumberUtils.toInt(mBuilder.getRightsId()))
                    .put("rights_version_id", NumberUtils.toInt(mBuilder.getRightsVersionId()))
                    .over();
        }
    }

    @SuppressWarnings({"unchecked"})
    @Override
    public void privilegeMap(String latitude, String longitude) {
        // The map chooser opens right away when location is granted. Otherwise permission is
        // requested and the chooser opens only on grant; denial and cancel do nothing.
        if (PermissionLocation.havePermission(this)) {
            OpenMapHelper.create(latitude, longitude).show(getSupportFragmentManager());
        } else {
            SoonPermission.with(this).location().setPermissionListener(new OnPermissionListener() {
                @Override
                public void onGranted() {
                    OpenMapHelper.create(latitude, longitude).show(getSupportFragmentManager());
                }

                @Override
                public void onDenied() {

                }

                @Override
                public void onCancel() {

                }
            }).start();
        }
    }

    /**
     * After the login gate, opens the record page. If detailBean has a record URL, it opens in the
     * web service titled with the record text; otherwise the native record list opens with the
     * package, rights and urId ids.
     */
    @OnClick(2131427639)
    public void recipientsRecords() {
        if (detailBean != null && mUserInfoService != null) {
            mUserInfoService.doActionWithLogin(new Runnable() {
                @Override
                public void run() {
                    if (StringUtils.isNotEmpty(detailBean.getRecordUrl())) {
                        IWebService iWebService = RouterWeb.getWebService();
                        if (iWebService != null) {
                            iWebService.url(detailBean.getRecordUrl()).title(detailBean.getRecordText()).jump();
                        }
                    } else {
                        RouterPrivilege.privilegeGetRecord(mBuilder.getPackageVersionId(), detailBean.rightsVersionId, mBuilder.getUrId()).navigation();
                    }
                }
            });
        }
        // The tip is hidden and the event logged on every tap, even when the login gate blocks
        // navigation.
        hideQuanyiLingyongTip();
        if (mBuilder != null) {
            Analy.get().createEvent("rights_to_get_rights_record", this)
                    .put("rights_id", NumberUtils.toInt(mBuilder.getRightsId()))
                    .put("rights_version_id", NumberUtils.toInt(mBuilder.getRightsVersionId()))
                    .over();
        }
    }

    @Override
    public Object setLoadSirTarget() {
        // LoadSir draws its loading and error states over coordinator, so the title bar and the
        // custom error layout outside it stay visible.
        return coordinator;
    }

    @Override
    public Callback.OnReloadListener setOnReloadListener() {
        // LoadSir's retry goes through onLoadData, so the network check and the first-load logic
        // apply again.
        return new Callback.OnReloadListener() {
            @Override
            public void onReload(View v) {
                onLoadData();
            }
        };
    }

    @Override
    public boolean isOpenLoadSir() {
        return true;
    }

    /**
     * Swaps in the custom error layout with the server message and the no-network icon, in place
     * of the LoadSir error page. The title, status bar, back and retry setup is the same as in
     * showSellOut.
     */
    @Override
    public void showLoadSirError(String msg) {
        showLoadSirSuccess();
        ViewTools.GONE(coordinator);
        ViewTools.VISIBLE(rlError, llError);
        ViewTools.setText(tvErrorText, msg);
        ViewTools.setImageResource(ivErrorIcon, R.drawable.plank_nonetwork_pic_normal);

        if (!isFixTitle) {
            ImmersionBar.setTitleBar(this, rlError);
            isFixTitle = true;
        }

        ImmersionBar immersionBar = getImmersinBar();
        immersionBar.statusBarDarkFont(true);
        immersionBar.init();
        ivErrorBack.setColorFilter(UIUtils.getColor(R.color.text_h1_color));
        ivErrorBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        llError.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onLoadData();
            }
        });
    }

    /**
     * The custom error layout is hidden so a retry from an error page does not leave it over the
     * loading state.
     */
    @Override
    public void showLoadSirLoading() {
        super.showLoadSirLoading();
        ViewTools.GONE(rlError);
    }

    /**
     * Same layout as showLoadSirError, but with the string resource text, since there is no server
     * message offline.
     */
    @Override
    public void showLoadSirNetError() {
        showLoadSirSuccess();
        ViewTools.GONE(coordinator);
        ViewTools.VISIBLE(rlError, llError);
        ViewTools.setImageResource(ivErrorIcon, R.drawable.plank_nonetwork_pic_normal);
        ViewTools.setText(tvErrorText, UIUtils.getString(R.string.soon_net_error));
        if (!isFixTitle) {
            ImmersionBar.setTitleBar(this, rlError);
            isFixTitle = true;
        }
        ImmersionBar immersionBar = getImmersinBar();
        immersionBar.statusBarDarkFont(true);
        immersionBar.init();
        ivErrorBack.setColorFilter(UIUtils.getColor(R.color.text_h1_color));
        ivErrorBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        llError.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onLoadData();
            }
        });
    }

    @Override
    public void showLoadSirSuccess() {
        // Hides any custom error layout and restores the light status-bar text used by the content
        // page.
        super.showLoadSirSuccess();
        ViewTools.GONE(rlError);
        if (getImmersinBar() != null) {
            ImmersionBar immersionBar = getImmersinBar();
            immersionBar.statusBarDarkFont(false);
            immersionBar.init();
        }
    }
}
