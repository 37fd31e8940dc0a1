/*
 * Shows one package's detail page in one of two modes, chosen by the PrivilegeDetailBuilder read
 * from the bundle: a bought package, loaded as BuyComboAllBean, or a package not yet bought,
 * loaded as ComboAllBean. The first visible frame calls onLoadData, which calls getComboDetail,
 * which then calls initBuyComboInfo or initComboInfo; that fills the header, builds the
 * RecyclerView item list and, for unbought packages, runs the setBottomStates decision tree that
 * picks the bottom button. The loaded bean is the shared state: the collection toggle, the
 * countdown timer and the rights page all read or update it. Back and finish hand its collection
 * flag to the caller as the "State" result. Error and sold-out screens use the rlError overlay
 * instead of the LoadSir layer.
 */
package com.solnovio.privilege.fragment;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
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
import com.dorvilin.base.frame.easyrouter.ActivityResult;
import com.dorvilin.base.frame.easyrouter.IntentBuilder;
import com.dorvilin.base.frame.easyrouter.OnActivityResultListener;
import com.dorvilin.base.frame.event.EventCenter;
import com.dorvilin.base.frame.event.EventUtils;
import com.dorvilin.base.utils.DateUtils;
import com.dorvilin.base.utils.Dimens;
import com.dorvilin.base.utils.GsonUtils;
import com.dorvilin.base.utils.NetUtils;
import com.dorvilin.base.utils.StringUtils;
import com.dorvilin.base.utils.ToastUtils;
import com.dorvilin.base.utils.UIUtils;
import com.dorvilin.router.RouterLogin;
import com.dorvilin.router.RouterOrder;
import com.dorvilin.router.RouterPrivilege;
import com.dorvilin.router.RouterWeb;
import com.dorvilin.ui.adapter.multi.Items;
import com.dorvilin.ui.adapter.multi.MultiTypeAdapter;
import com.dorvilin.ui.factory.SelectorFactory;
import com.dorvilin.ui.factory.ViewTools;
import com.dorvilin.ui.span.SpanSetting;
import com.dorvilin.ui.span.SpanTextUtils;
import com.dorvilin.ui.textview.RoundButton;
import com.dorvilin.ui.utils.GlideLoader;
import com.frame.analysis.Analy;
import com.frame.mob.share.platform.OpenWxMiniPrograrm;
import com.frame.widget.htmltext.HtmlHttpImageGetter;
import com.frame.widget.htmltext.HtmlTextView;
import com.gyf.immersionbar.ImmersionBar;
import com.kingja.loadsir.callback.Callback;
import com.solnovio.common.boxitem.LineItem;
import com.solnovio.plank.bean.ComboOrderBean;
import com.solnovio.plank.common.FragmentCommon;
import com.solnovio.plank.http.OnLoadListener;
import com.solnovio.plank.http.request.SimpleRequest;
import com.solnovio.plank.router.service.IOrderInfoService;
import com.solnovio.plank.router.service.IPrivilegeBuilder;
import com.solnovio.plank.router.service.IUserInfoService;
import com.solnovio.plank.router.service.IWebService;
import com.solnovio.privilege.R;
import com.solnovio.privilege.R2;
import com.solnovio.privilege.bean.BuyComboAllBean;
import com.solnovio.privilege.bean.ComboAllBean;
import com.solnovio.privilege.bean.ComboGoodsBean;
import com.solnovio.privilege.bean.ComboGoodsInfo;
import com.solnovio.privilege.bean.ComboRightBean;
import com.solnovio.privilege.bean.MyRightsBean;
import com.solnovio.privilege.bean.Right;
import com.solnovio.privilege.http.ApiCup;
import com.solnovio.privilege.http.CollectionRightsRequest;
import com.solnovio.privilege.provider.ComboOneGoodsProvider;
import com.solnovio.privilege.provider.ComboOneRightsProvider;
import com.solnovio.privilege.provider.ComboTitleProvider;
import com.solnovio.privilege.provider.ComboTwoGoodsProvider;
import com.solnovio.privilege.provider.ComboTwoRightsProvider;
import com.solnovio.privilege.provider.RightsItemProvider;
import com.solnovio.privilege.provider.RrightsGoodsProvider;
import com.solnovio.privilege.router.PrivilegeDetailBuilder;

import java.util.HashMap;
import java.util.Map;

/**
 * 套餐购买页面
 */
@Route(path = "/privilege/fragment_purchase_combo")
public class FragmentPurchaseCombo extends FragmentCommon {
    /**
     * Tag shown only for neighbor, neighbor-label and home-owner packages; each branch sets its
     * own text, text colour and background.
     */
    @BindView(R2.id.tv_package_flag_img)
    TextView tvPackageFlagImg;

    @BindView(R2.id.coordinator)
    CoordinatorLayout coordinator;

    @BindView(R2.id.tv_name)
    TextView tvName;

    @BindView(R2.id.tv_validity)
    TextView tvValidity;

    /**
     * Its selected state mirrors the loaded bean's collection flag, and setCollectionStatus keeps
     * the two in step.
     */
    @BindView(R2.id.iv_shou_chang)
    ImageView ivShouChang;
    @BindView(R2.id.tv_shou_chang)
    TextView tvShouChang;
    /**
     * Shown only on the bought page, when the bean reports that everything in it has expired.
     */
    @BindView(R2.id.iv_yi_guo_qi)
    ImageView ivYiGuoQi;
    @BindView(R2.id.tv_cost)
    TextView tvCost;
    @BindView(R2.id.rv_items)
    RecyclerView rvItems;
    @BindView(R2.id.purchase_rules)
    TextView purchaseRules;
    @BindView(R2.id.purchase_torivilege)
    TextView purchaseTorivilege;
    /**
     * Main bottom button, shared by every state method; each one overwrites its text, enabled flag
     * and click listener, so the last state method to run decides what the button does.
     */
    @BindView(R2.id.rb_done)
    RoundButton rbDone;
    @BindView(R2.id.ll_bottom)
    LinearLayout llBottom;
    @BindView(R2.id.iv_img)
    ImageView ivImg;

    @BindView(R2.id.tv_price)
    TextView tvPrice;

    /* 套餐内容列表 */
    private MultiTypeAdapter mAdapter;

    /**
     * Set only on the not-bought path. Whether it is null decides the branch taken by
     * setBottomStates, shouChang, toMyRights and syscCollectionStatus.
     */
    private ComboAllBean mComboAllBean;
    /**
     * Comes from the "Item" bundle entry. While it is null, onLoadData shows the sold-out screen
     * and the analytics methods fall back to the defaults.
     */
    private PrivilegeDetailBuilder mBuilder;
    /**
     * Filled in onFirstUserVisible. Until then setBottomStates, shouChang and toMyRights return
     * early without doing anything.
     */
    private IUserInfoService mUserInfoService;

    /* 购买后的套餐详情 */
    private BuyComboAllBean mBuyComboAllBean;

    @BindView(R2.id.iv_error_back)
    ImageView ivErrorBack;
    /**
     * Full-screen overlay shared by the sold-out screen (llOutError) and the error screens
     * (llError).
     */
    @BindView(R2.id.rl_error)
    RelativeLayout rlError;
    @BindView(R2.id.to_combo)
    RoundButton toCombo;

    /** 套餐说明 */
    @BindView(R2.id.tv_package_info_more)
    TextView tvPackageInfoMore;
    /**
     * Renders the instructions as HTML. setPackageInstructions clamps its height when it is
     * collapsed.
     */
    @BindView(R2.id.tv_package_info)
    HtmlTextView tvPackageInfo;

    @BindView(R2.id.tv_package_title)
    TextView tvPackageTitle;

    @BindView(R2.id.view_package_info_line)
    View viewPackageInfoLine;

    /**
     * Gets a top-to-bottom gradient background in initComboInfo.
     */
    @BindView(2131427604)
    View zheZhaoView;

    @BindView(R2.id.ll_error)
    LinearLayout llError;
    @BindView(R2.id.tv_error_text)
    TextView tvErrorText;

    @BindView(R2.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R2.id.ll_out_error)
    LinearLayout llOutError;
    /**
     * Makes ImmersionBar.setTitleBar run on rlError only once, however many times the sold-out or
     * error screens are shown.
     */
    private boolean isFixTitle = false;

    @Override
    public boolean isShowTitleBar() {
        return false;
    }

    @Override
    public String bindTitleBarText() {
        return null;
    }

    @Override
    protected int getRootViewResID() {
        return R.layout.privilege_fragment_purchase_combo;
    }

    /**
     * Gets the milliseconds left until issueBeginDate. If that time has already passed, it marks
     * the package as on sale (issueState 2) and rebuilds the bottom bar. Otherwise it starts a
     * one-second CountDownTimer whose ticks write the remaining time into the button.
     */
    private void countDownCombo() {
        long countDown = DateUtils.getStrToLong(mComboAllBean.issueBeginDate, "yyyy-MM-dd HH:mm:ss") - DateUtils.getMillisecond();
        if (countDown < 0) {
            if (mComboAllBean != null) {
                mComboAllBean.issueState = 2;
                setBottomStates();
            }
            return;
        }

        // Cancels any running timer first, so two timers never write to the same button.
        clearTimer();
        timer = new CountDownTimer(countDown, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                // Splits the remaining time into day, hour, minute and second parts. For example,
                // 90061000 ms gives s=90061, m=1501, h=25, d=1, and after the modulo steps h=1,
                // m=1, s=1, which shows as "01天01:01:01". A day count of 100 or more prints all of
                // its digits.
                long s = millisUntilFinished / 1000;
                long m = s / 60;
                long h = m / 60;
                long d = h / 24;
                String surplusDay = d < 10 ? "0" + d : String.valueOf(d);
                h = h % 24;
                String surplusHour = h < 10 ? "0" + h : String.valueOf(h);
                m = m % 60;
                String surplusMin = m < 10 ? "0" + m : String.valueOf(m);
                s = s % 60;
                String surplusSec = s < 10 ? "0" + s : String.valueOf(s);

                String surplus = surplusDay + "天" + surplusHour + ":" + surplusMin + ":" + surplusSec;

                setCountDownDoneText(surplus);
            }

            @Override
            public void onFinish() {
                // When the countdown ends, sale is treated as started: the state becomes 2 and
                // setBottomStates picks the real button for the user.
                if (mComboAllBean != null) {
                    mComboAllBean.issueState = 2;
                    setBottomStates();
                    clearTimer();
                }
            }
        };

        timer.start();
    }

    /**
     * Builds a two-line label: the formatted price with a newline, then the countdown text at font
     * size 10.
     */
    private void setCountDownDoneText(String surplus) {
        SpanSetting price = new SpanSetting()
                .setCharSequence(String.format(UIUtils.getString(R.string.soon_money_format), mComboAllBean.getPriceText()) + "\n");

        SpanSetting time = new SpanSetting()
                .setCharSequence("距离开始还有" + "  " + surplus)
                .setFontSize(10);

        SpanTextUtils.setText(rbDone, price, time);
    }

    /**
     * Single reload entry point. It is used on first display, after a login event, on LoadSir
     * reload, on a tap on the error overlay and after the login prompts. Without a network it
     * shows the custom network error. Without a builder it shows the sold-out screen.
     */
    private void onLoadData() {
        if (NetUtils.isNetConnected()) {
            if (mBuilder != null) {
                getComboDetail();
            } else {
                showPackageSoldOut();
            }
        } else {
            showLoadSirNetError();
        }
    }

    /**
     * The isBuyCombo flag chooses the endpoint: getUserPackageInfo with the version id, or
     * getPackageInfoDetail with the package id and online id. An empty id goes straight to the
     * sold-out screen without a request.
     */
    private void getComboDetail() {
        if (mBuilder.isBuyCombo()) {
            if (StringUtils.isNotEmpty(mBuilder.getPackageVersionId())) {
                ApiCup.get().getUserPackageInfo(getLifecycle(), mBuilder.getPackageVersionId(), new OnLoadListener<BuyComboAllBean>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        showLoadSirLoading();
                    }

                    @Override
                    public void onError(int code, String msg) {
                        super.onError(code, msg);
                        showLoadSirError(msg);
                    }

                    @Override
                    public void onSuccess(BuyComboAllBean bean) {
                        // Reads the raw response. A "data" field that is an empty JSON object is
                        // shown as sold out instead of as an empty bean.
                        String data = GsonUtils.optString(getResult(), "data");
                        if (StringUtils.isEquals("{}", data)) {
                            showPackageSoldOut();
                        } else {
                            initBuyComboInfo(bean);
                            showLoadSirSuccess();
                        }
                    }
                });
            } else {
               showPackageSoldOut();
            }
        } else {
            if (StringUtils.isNotEmpty(mBuilder.getPackageId())) {
                ApiCup.get().getPackageInfoDetail(getLifecycle(), mBuilder.getPackageId(), mBuilder.getOnlineDrId(), new OnLoadListener<ComboAllBean>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        showLoadSirLoading();
                    }

                    @Override
                    public void onError(int code, String msg) {
                        super.onError(code, msg);
                        showLoadSirError(msg);
                    }

                    @Override
                    public void onSuccess(ComboAllBean bean) {
                        String data = GsonUtils.optString(getResult(), "data");
                        if (StringUtils.isEquals("{}", data)) {
                            showPackageSoldOut();
                        } else {
                            // initComboInfo runs before showLoadSirSuccess, so the content is
                            // filled in before the loading layer is removed.
                            initComboInfo(bean);
                            showLoadSirSuccess();
                        }
                    }
                });
            } else {
                showPackageSoldOut();
            }
        }
    }

    private void fixTitleBar() {
        // Posted, so the layout params exist when they are changed. The height becomes 44mm plus
        // the status bar height, which keeps the title row below the status bar. rlTitle is
        // checked again because the runnable runs later.
        rlTitle.post(() -> {
            if (rlTitle != null) {
                ViewGroup.LayoutParams layoutParams = rlTitle.getLayoutParams();
                layoutParams.height = Dimens.setMm(44).toIntPx() + ImmersionBar.getStatusBarHeight(activity());
                rlTitle.setLayoutParams(layoutParams);
            }
        });

        statusBarDarkFont(false);
    }

    /**
     * 套餐下架
     */
    private void showPackageSoldOut() {
        // Removes the LoadSir layer first. That call also sets a light status-bar font, so the
        // statusBarDarkFont(true) call after it has to come later to win.
        showLoadSirSuccess();
        ViewTools.VISIBLE(rlError, llOutError);
        ViewTools.GONE(coordinator);
        if (!isFixTitle) {
            ImmersionBar.setTitleBar(activity(), rlError);
            isFixTitle = true;
        }

        statusBarDarkFont(true);

        ivErrorBack.setColorFilter(UIUtils.getColor(R.color.text_h1_color));
        ivErrorBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Sends the user to the package list and closes this page.
        toCombo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RouterPrivilege.comboPackageList().navigation();
                finish();
            }
        });
    }

    /**
     * 已购买套餐的展示处理
     */
    private void initBuyComboInfo(BuyComboAllBean bean) {
        // Stored first, because setBuyRightsContent and the collection methods read the field and
        // not the parameter.
        mBuyComboAllBean = bean;
        // Neighbor packages get a single button that opens a mini program using the house path and
        // user name taken from the bean.
        if (mBuilder.isNeighborPackage()) {
            // 去楼盘逛逛按钮
            ViewTools.VISIBLE(llBottom, rbDone);
            ViewTools.GONE(purchaseRules, purchaseTorivilege);
            rbDone.setText("去楼盘逛逛");
            rbDone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    OpenWxMiniPrograrm.make()
                            .setWxPath(bean.getHousePath())
                            .setWxUserName(bean.getHouseUserName())
                            .toOpen();
                }
            });
            ViewTools.VISIBLE(tvPackageFlagImg);
            tvPackageFlagImg.setText(mBuilder.getActTypeTage());
            tvPackageFlagImg.setTextColor(Color.parseColor("#A6665D"));
            tvPackageFlagImg.setBackgroundResource(R.drawable.privilege_jielinli_di_xiangiqng);
        } else {
            // 隐藏底部按钮栏
            ViewTools.GONE(llBottom);
        }

        // Runs after the neighbor branch, so on a package that is both, the home-owner tag text
        // and colours replace the neighbor ones.
        if (mBuilder.isHomeOwnerPackage()) {
            ViewTools.VISIBLE(tvPackageFlagImg);
            tvPackageFlagImg.setText(mBuilder.getUsablePackTag());
            tvPackageFlagImg.setTextColor(Color.parseColor("#FFFFFF"));
            tvPackageFlagImg.setBackgroundResource(R.drawable.privilege_qianyueli_di_xiangqing);
        }

        // A price is shown only when the bean allows it and the package is none of the neighbor,
        // neighbor-label or home-owner kinds. INVISIBLE keeps the space the price would take in
        // the layout.
        if (bean.isShowPrice()) {
            // 已购买的临里邦套餐, 不显示价格
            if (mBuilder.isHomeOwnerPackage() || mBuilder.isNeighborPackageLabel() || mBuilder.isNeighborPackage()) {
                ViewTools.INVISIBLE(tvPrice);
            } else {
                setPrice(bean.getPrice());
            }
        } else {
            ViewTools.INVISIBLE(tvPrice);
        }

        GlideLoader.into(ivImg, bean.getPicUrl());
        ViewTools.setText(tvName, bean.getName());

        // The instructions section is always hidden on the bought page.
        ViewTools.GONE(tvPackageTitle, tvPackageInfo, viewPackageInfoLine, tvPackageInfoMore);

        if (bean.hasCollection()) {
            ivShouChang.setSelected(true);
            ViewTools.setText(tvShouChang, "已收藏");
        } else {
            ivShouChang.setSelected(false);
            ViewTools.setText(tvShouChang, "收藏");
        }

        if (bean.isAllExpire()) {
            ViewTools.VISIBLE(ivYiGuoQi);
        } else {
            ViewTools.GONE(ivYiGuoQi);
        }

        if (bean.isShowWorth()) {
            ViewTools.VISIBLE(tvCost);
            ViewTools.setText(tvCost, String.format("价值%s元", bean.getPackageValue()));
        } else {
            ViewTools.INVISIBLE(tvCost);
        }

        // 设置套餐有效期
        ViewTools.setText(tvValidity, bean.getBuyComboIssueDateShow());

        // Must run after mBuyComboAllBean is assigned, because it builds the list from that field.
        setBuyRightsContent();
    }

    /**
     * 未购买套餐的展示处理
     */
    private void initComboInfo(ComboAllBean bean) {
        // Assigned before everything else, because setPrice, setPackageInstructions,
        // setBottomStates and setNotBuyRightsContent all read mComboAllBean.
        mComboAllBean = bean;

        if (mBuilder.isNeighborPackage() || mBuilder.isNeighborPackageLabel() || mBuilder.isHomeOwnerPackage()) {
            ViewTools.INVISIBLE(tvPrice);
        } else {
            setPrice(mComboAllBean.getPriceText());
        }

        // Goes from half-transparent black to fully transparent, top to bottom, which darkens only
        // the top of the header image.
        int[] colors = {
                Color.parseColor("#7f000000"),
                Color.parseColor("#00000000")
        };

        GradientDrawable drawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors);
        zheZhaoView.setBackground(drawable);

        GlideLoader.into(ivImg, bean.picUrl);
        ViewTools.setText(tvName, bean.name);

        setPackageInstructions(false);

        // Neighbor-label packages hide the collection control and the validity, and get the gift
        // button instead of the setBottomStates logic.
        if (mBuilder.isNeighborPackageLabel()) {
            ViewTools.INVISIBLE(ivShouChang, tvShouChang, tvValidity);
            setUseNeighborLableButton();
            ViewTools.VISIBLE(tvPackageFlagImg);
            tvPackageFlagImg.setText(mBuilder.getFissionPackTag());
            tvPackageFlagImg.setTextColor(Color.parseColor("#A6665D"));
            tvPackageFlagImg.setBackgroundResource(R.drawable.privilege_jielinli_di_xiangiqng);
        } else {
            if (mComboAllBean.hasCollection()) {
                ivShouChang.setSelected(true);
                ViewTools.setText(tvShouChang, "已收藏");
            } else {
                ivShouChang.setSelected(false);
                ViewTools.setText(tvShouChang, "收藏");
            }

            ViewTools.setText(tvValidity, mComboAllBean.validDateShow);

            setBottomStates();
        }

        ViewTools.GONE(ivYiGuoQi);

        // 设置套餐描述
        ViewTools.setText(tvCost, String.format("价值%s元，包含以下%s项权益",
                com.dorvilin.base.utils.Number.value(mComboAllBean.packageValue).retainDecimal(2).value(),
                mComboAllBean.rightsNum));

        // 设置套餐内容
        setNotBuyRightsContent();
    }

    /**
     * 邻里邦的赠送按钮
     */
    private void setUseNeighborLableButton() {
        // Shows only the button, without the agreement line or the rights link. The gradient spec
        // string is passed on unchanged, and the callback turns the drawable horizontal.
        ViewTools.VISIBLE(llBottom, rbDone);
        ViewTools.GONE(purchaseRules, purchaseTorivilege);
        // 设置渐变色
        rbDone.setGradientColor("#6EC6DE#58C3BC", new SelectorFactory.OnCreateGradientDrawableCallback() {
            @Override
            public void createItemShape(GradientDrawable drawable) {
                drawable.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT);
            }
        });

        rbDone.setText("赠送好友");
        rbDone.setEnabled(true);
        rbDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the reward URL from the builder. Nothing happens if the web service cannot
                // be resolved.
                IWebService webService = RouterWeb.getWebService();
                if (webService != null) {
                    webService
                            .url(mBuilder.getDealRewardActiveUrl())
                            .jump();
                }
            }
        });
    }

    /**
     * Splits on a literal dot; the regex needs the escape. "199" has one part and is shown through
     * soon_money_format. "199.90" gives "199" at normal size plus ".90" at font size 10. Any other
     * number of parts leaves tvPrice unchanged.
     */
    private void setPrice(String price) {
        String[] split = price.split("\\.");
        if (split == null) {
            return;
        }

        if (split.length == 1) {
            SpanSetting setting = new SpanSetting()
                    .setCharSequence(String.format(UIUtils.getString(R.string.soon_money_format), split[0]));

            SpanTextUtils.setText(tvPrice, setting);
        } else if (split.length == 2) {
            SpanSetting intPart = new SpanSetting()
                    .setCharSequence(String.format(UIUtils.getString(R.string.soon_money_format), split[0]));

            SpanSetting floatPart = new SpanSetting()
                    .setCharSequence("." + split[1]).setFontSize(10);

            SpanTextUtils.setText(tvPrice, intPart, floatPart);
        }
    }

    /**
     * 根据发售状态设置底部按钮
     */
    private void setBottomStates() {
        // Picks the bottom button from login state, issueState (1 not started, 2 on sale, 3
        // ended), sold-out, can-buy, bought, the buy-limit flag and the all-expired flag. A user
        // who is not logged in always gets the pay button, and tapping it asks for login. For
        // example, state 2, not sold out, can buy, already bought, limit flag false and not
        // expired leads to onlyBuyOnce. Any other state hides the bar.
        if (mComboAllBean == null) {
            return;
        }
        // Reads the field into a local once, so the null check and the calls after it use the same
        // reference.
        IUserInfoService mUserInfoService = this.mUserInfoService;
        if (mUserInfoService == null) {
            return;
        }
        if (!mUserInfoService.isLogin()) {
            toBuyCombo();
            return;
        }

        int issueState = mComboAllBean.issueState;
        if (issueState == 1) {
            // 未开始
            begainBefore();
        } else if (issueState == 2) {
            // 发售中
            if (mComboAllBean.isSellOut()) {
                if (mComboAllBean.isBuy()) {
                    sallOutAndHasBuy();
                } else {
                    sallOutAndNotBuy();
                }
            } else if (mComboAllBean.isCanBuy()) {
                if (mComboAllBean.isBuy()) {
                    // When the limit flag is true a bought package can be bought again. The rights
                    // link is added only while some rights are still valid.
                    if (mComboAllBean.buyLimitFlag()) {
                        if (mComboAllBean.isAllExpire()) {
                            toBuyCombo();
                        } else {
                            toBuyAndLookMyRights();
                        }
                    } else if (mComboAllBean.isAllExpire()) {
                        noneAuthorized();
                    } else {
                        onlyBuyOnce();
                    }
                } else {
                    toBuyCombo();
                }
            } else if (mComboAllBean.isBuy()) {
                if (mComboAllBean.isAllExpire()) {
                    noneAuthorized();
                } else {
                    toLookMyRights();
                }
            } else {
                noneAuthorized();
            }
        } else if (issueState == 3) {
            if (mComboAllBean.isBuy()) {
                sallOutAndHasBuy();
            } else {
                sallOutAndNotBuy();
            }
        } else {
            ViewTools.GONE(llBottom);
        }
    }

    /**
     * The button stays disabled, and its text comes only from the countdown ticks. If the begin
     * time has already passed, countDownCombo switches straight to state 2 and calls
     * setBottomStates again.
     */
    private void begainBefore() {
        ViewTools.VISIBLE(llBottom);
        ViewTools.VISIBLE(rbDone);
        ViewTools.GONE(purchaseRules, purchaseTorivilege);
        rbDone.setEnabled(false);
        countDownCombo();
    }

    /**
     * 没有权益购买
     */
    private void noneAuthorized() {
        // Checks issueState again, so that any caller gets the sold-out view for state 3 and the
        // countdown for state 1. Only the on-sale case shows the "no permission" button that leads
        // to the package list.
        if (mComboAllBean.issueState == 3) {
            sallOutAndNotBuy();
        } else if (mComboAllBean.issueState == 1) {
            begainBefore();
        } else {
            ViewTools.VISIBLE(llBottom);
            ViewTools.VISIBLE(rbDone);
            ViewTools.GONE(purchaseRules, purchaseTorivilege);
            rbDone.setEnabled(true);
            ViewTools.setText(rbDone, "没有权限购买，去看看其他套餐");
            rbDone.setOnClickListener(v -> RouterPrivilege.comboPackageList().navigation());
        }
    }

    /**
     * 仅购买一次
     */
    private void onlyBuyOnce() {
        ViewTools.VISIBLE(llBottom);
        ViewTools.VISIBLE(rbDone);
        ViewTools.GONE(purchaseRules, purchaseTorivilege);
        rbDone.setEnabled(true);
        ViewTools.setText(rbDone, "查看我的权益");
        rbDone.setOnClickListener(v -> toMyRights());
    }

    /**
     * 已售完，已购买
     */
    private void sallOutAndHasBuy() {
        // A gray drawable on all three button states, and the button is disabled. The rights link
        // stays visible unless every right has expired.
        ViewTools.VISIBLE(llBottom);
        ViewTools.VISIBLE(rbDone);
        if (mComboAllBean.isAllExpire()) {
            ViewTools.GONE(purchaseTorivilege);
        } else {
            ViewTools.VISIBLE(purchaseTorivilege);
        }
        ViewTools.GONE(purchaseRules);
        int grayColor = UIUtils.getColor(R.color.line_color_e7);
        rbDone.refreshDrawable(grayColor, grayColor, grayColor);
        rbDone.setEnabled(false);
        ViewTools.setText(rbDone, String.format(UIUtils.getString(R.string.soon_money_format), mComboAllBean.getPriceText()) + " 已售完");
    }

    /**
     * 已售完， 未购买
     */
    private void sallOutAndNotBuy() {
        ViewTools.VISIBLE(llBottom);
        ViewTools.VISIBLE(rbDone);
        ViewTools.GONE(purchaseRules, purchaseTorivilege);
        int grayColor = UIUtils.getColor(R.color.line_color_e7);
        rbDone.refreshDrawable(grayColor, grayColor, grayColor);
        rbDone.setEnabled(false);
        ViewTools.setText(rbDone, String.format(UIUtils.getString(R.string.soon_money_format), mComboAllBean.getPriceText()) + " 已售完");
    }

    /**
     * 去购买，查看我的权益
     */
    private void toBuyAndLookMyRights() {
        // The pay button, the agreement line and the rights link are all shown, for packages that
        // can be bought again.
        ViewTools.VISIBLE(llBottom, rbDone, purchaseRules, purchaseTorivilege);
        setBottomProtocol();
        rbDone.setEnabled(true);
        ViewTools.setText(rbDone, String.format(UIUtils.getString(R.string.soon_money_format), mComboAllBean.getPriceText()) + " 立即付款");
        rbDone.setOnClickListener(v -> toGetPackageOrder());
    }

    /**
     * 去购买
     */
    private void toBuyCombo() {
        ViewTools.VISIBLE(llBottom, rbDone, purchaseRules);
        ViewTools.GONE(purchaseTorivilege);
        setBottomProtocol();
        rbDone.setEnabled(true);
        ViewTools.setText(rbDone, String.format(UIUtils.getString(R.string.soon_money_format), mComboAllBean.getPriceText()) + " 立即付款");
        rbDone.setOnClickListener(v -> toGetPackageOrder());
    }

    /**
     * Gets the user service from the router at click time. When the user is not logged in, it asks
     * for login with no follow-up action; the login-success event then reloads the page through
     * onHandleEvent.
     */
    private void toGetPackageOrder() {
        IUserInfoService userInfoService = RouterLogin.getUserInfoService();
        if (userInfoService == null) {
            return;
        }

        if (userInfoService.isLogin()) {
            SimpleRequest simpleRequest = new SimpleRequest();
            simpleRequest.put("packageId", mBuilder.getPackageId());
            // showToastError returns true so that request errors are shown as toasts. The loading
            // dialog is opened on start and closed on finish.
            ApiCup.get().packageOrder(activity(), simpleRequest, new OnLoadListener<ComboOrderBean>() {

                @Override
                public boolean showToastError() {
                    return true;
                }

                @Override
                public void onStart() {
                    super.onStart();
                    showLoading();
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                    dismissLoading();
                }

                @Override
                public void onSuccess(ComboOrderBean bean) {
                    // Logs the purchase intent with the package id, the version and the order
                    // price before moving to settlement.
                    Analy.get().createEvent("pkg_to_buy", analysisPageName())
                            .put("pkg_id" , mBuilder.getPackageId())
                            .put("pkg_version", mBuilder.getPackageVersionId())
                            .put("money", bean.price)
                            .over();

                    IOrderInfoService orderInfoService = RouterOrder.getOrderInfoService();
                    if (orderInfoService != null) {
                        // Puts the protocol URL on the order bean before handing it to the
                        // settlement page.
                        bean.obj = mBuilder.getProtocolUrl();
                        orderInfoService.jumpPackageSettlement(bean, activity(), new OnActivityResultListener() {
                            @Override
                            public void onReceiveResult(ActivityResult result) {
                                // 支付成功后关掉当前页面
                                if (result.isSuccess("paysuccess")) {
                                    // Closes the detail page once the settlement page returns a
                                    // "paysuccess" result.
                                    finish();
                                }
                            }
                        });
                    }
                }
            });
        } else {
            userInfoService.doActionWithLogin(null);
        }
    }

    /**
     * 查看我的权益
     */
    private void toLookMyRights() {
        ViewTools.VISIBLE(llBottom);
        ViewTools.VISIBLE(rbDone);
        ViewTools.GONE(purchaseRules, purchaseTorivilege);
        rbDone.setEnabled(true);
        ViewTools.setText(rbDone, "查看我的权益");
        rbDone.setOnClickListener(v -> toMyRights());
    }

    /**
     * 套餐协议
     */
    private void setBottomProtocol() {
        // Only the protocol name gets the theme colour. The tap is handled on the whole
        // purchaseRules view by the purchaseRules click method.
        SpanSetting rules = new SpanSetting()
                .setCharSequence("开通即视为同意");

        SpanSetting protocol = new SpanSetting()
                .setCharSequence("《乐居+会员协议》")
                .setColor(UIUtils.getColor(R.color.app_theme_color));
        SpanTextUtils.setText(purchaseRules, rules, protocol);
    }

    /**
     * Collapsed mode renders the HTML and then measures it after layout. Text taller than 105mm is
     * clamped to 105mm, with a "更多" toggle. Expanded mode only switches the height to
     * WRAP_CONTENT, and its "收起" toggle calls collapsed mode again, which renders the HTML again.
     * Empty instructions hide the whole section.
     */
    private void setPackageInstructions(boolean isGetMore) {
        if (StringUtils.isNotEmpty(mComboAllBean.instructions)) {
            ViewTools.VISIBLE(tvPackageTitle, tvPackageInfo);
            if (isGetMore) {
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) tvPackageInfo.getLayoutParams();
                layoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
                tvPackageInfo.setLayoutParams(layoutParams);
                ViewTools.setText(tvPackageInfoMore, "收起");
                tvPackageInfoMore.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setPackageInstructions(false);
                    }
                });
            } else {
                tvPackageInfo.setHtml(mComboAllBean.getInstructions(), new HtmlHttpImageGetter(tvPackageInfo));
                tvPackageInfo.post(new Runnable() {
                    @Override
                    public void run() {
                        // The runnable is posted and runs later, so both views are checked again.
                        if (tvPackageInfo == null || tvPackageInfoMore == null) {
                            return;
                        }

                        if (tvPackageInfo.getHeight() > Dimens.setMm(105).toIntPx()) {
                            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) tvPackageInfo.getLayoutParams();
                            layoutParams.height = Dimens.setMm(105).toIntPx();
                            tvPackageInfo.setLayoutParams(layoutParams);

                            ViewTools.setText(tvPackageInfoMore, "更多");
                            tvPackageInfoMore.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    setPackageInstructions(true);
                                }
                            });
                        } else {
                            ViewTools.GONE(tvPackageInfoMore);
                        }
                    }
                });
            }
        } else {
            ViewTools.GONE(tvPackageTitle, tvPackageInfo, tvPackageInfoMore, viewPackageInfoLine);
        }
    }

    /**
     * 购买的套餐权益
     */
    private void setBuyRightsContent() {
        // Builds a flat list for the bought page. It starts with a 10mm spacer. Each class gets a
        // 30mm spacer, its title and a 10mm spacer, then at most three entries, each followed by a
        // 10mm spacer. The rights classes come first and the goods classes follow.
        Items items = new Items();
        BuyComboAllBean.RightsClassListBean rightsClassListBean = null;
        BuyComboAllBean.GoodsClassListBean goodsClassListBean = null;

        /*组合多项权益*/
        if (mBuyComboAllBean.getRightsClassList() != null && !mBuyComboAllBean.getRightsClassList().isEmpty()) {
            int typeCount = 3; // 只显示前三个权益

            // 标题上下边距
            LineItem oneItem = LineItem.createByMm(10).setLineColor(R.color.white);
            items.add(oneItem);

            for (BuyComboAllBean.RightsClassListBean rights : mBuyComboAllBean.getRightsClassList()) {
                rightsClassListBean = rights;

                // 空行
                LineItem lineItem = LineItem.createByMm(30).setLineColor(R.color.white);
                items.add(lineItem);

                // 添加标题
                int dataCount = rightsClassListBean.getRightsList().size();
                // The full list is attached to the title only when the class has more than three
                // entries. For example, a class with 5 rights gets a title that carries all 5, and
                // only 3 rows are shown below it.
                if (dataCount > typeCount) {
                    items.add(ComboTitleProvider.Item.useRights(rightsClassListBean.getClassName(), rightsClassListBean.getRightsList()));
                } else {
                    items.add(ComboTitleProvider.Item.useRights(rightsClassListBean.getClassName(), null));
                }

                // 添加数据
                LineItem typeLineItem = LineItem.createByMm(10).setLineColor(R.color.white);
                items.add(typeLineItem);

                // Loops over every entry but adds only indexes 0 to 2.
                for (int i = 0; i < dataCount; i++) {
                    if (i < typeCount) {
                        items.add(rightsClassListBean.getRightsList().get(i));

                        LineItem dataLineItem = LineItem.createByMm(10).setLineColor(R.color.white);
                        items.add(dataLineItem);
                    }
                }
            }
        }

        /*组合商品*/
        if (mBuyComboAllBean.getGoodsClassList() != null && !mBuyComboAllBean.getGoodsClassList().isEmpty()) {
            int typeCount = 3; // 只显示前三个商品

            // 标题上下边距
            LineItem oneItem = LineItem.createByMm(10).setLineColor(R.color.white);
            items.add(oneItem);

            for (BuyComboAllBean.GoodsClassListBean goods : mBuyComboAllBean.getGoodsClassList()) {
                goodsClassListBean = goods;
                // 空行
                LineItem lineItem = LineItem.createByMm(30).setLineColor(R.color.white);
                items.add(lineItem);

                // 添加标题
                int dataCount = goodsClassListBean.getGoodsList().size();
                if (dataCount > typeCount) {
                    items.add(ComboTitleProvider.Item.useGoods(goodsClassListBean.getClassName(), goodsClassListBean.getGoodsList()));
                } else {
                    items.add(ComboTitleProvider.Item.useGoods(goodsClassListBean.getClassName(), null));
                }

                // 添加数据
                LineItem typeLineItem = LineItem.createByMm(10).setLineColor(R.color.white);
                items.add(typeLineItem);

                for (int i = 0; i < dataCount; i++) {
                    if (i < typeCount) {
                        items.add(goodsClassListBean.getGoodsList().get(i));

                        LineItem dataLineItem = LineItem.createByMm(10).setLineColor(R.color.white);
                        items.add(dataLineItem);
                    }
                }
            }
        }

        // Every element added above must be a LineItem, a title item, a MyRightsBean.Rights or a
        // MyRightsBean.Goods, because those are the only registered types. A new adapter replaces
        // the one from any earlier load.
        mAdapter = new MultiTypeAdapter(items);
        mAdapter.register(LineItem.class, new LineItem.Provider());
        ComboTitleProvider comboTitleProvider = new ComboTitleProvider(activity(), null);
        mAdapter.register(ComboTitleProvider.Item.class, comboTitleProvider);
        // The rights rows get the page name plus two analytics event keys used inside the
        // provider.
        RightsItemProvider rightsInfoProvider = new RightsItemProvider(activity(), analysisPageName(), "pkg_to_rights", "pkg_rights_use");
        mAdapter.register(MyRightsBean.Rights.class, rightsInfoProvider);

        RrightsGoodsProvider rrightsGoodsProvider = new RrightsGoodsProvider(activity());
        mAdapter.register(MyRightsBean.Goods.class, rrightsGoodsProvider);

        LinearLayoutManager manager = new LinearLayoutManager(activity());
        rvItems.setLayoutManager(manager);
        rvItems.setAdapter(mAdapter);
    }

    /**
     * 没有购买的套餐权益
     */
    private void setNotBuyRightsContent() {
        // Builds the list for a package not yet bought. Each class gets a 40mm spacer, its title
        // and a 17mm spacer. A class with a single entry shows it on its own as a Right or
        // ComboGoodsInfo row. Larger classes are shown as pairs, at most four entries in two rows.
        // A class with no entries gets a title and a spacer but no rows.
        Items items = new Items();
        /*组合多项权益*/
        if (mComboAllBean.rightsClassList != null && !mComboAllBean.rightsClassList.isEmpty()) {
            ComboRightBean comboRightBean = null;
            for (ComboRightBean rights : mComboAllBean.rightsClassList) {
                comboRightBean = rights;
                //空行
                LineItem typeItem = LineItem.createByMm(40).setLineColor(R.color.white);
                items.add(typeItem);

                int dataCount = comboRightBean.getRightsList().size();
                // A single entry skips the paired layout and is added directly, so it uses the
                // single-item provider registered for its class.
                if (dataCount == 1) {
                    // 1个数据, 直接加标题
                    items.add(ComboTitleProvider.Item.rights(comboRightBean.className, null));

                    //空行
                    LineItem dataSpaceItem = LineItem.createByMm(17).setLineColor(R.color.white);
                    items.add(dataSpaceItem);

                    items.add(comboRightBean.getRightsList().get(0));
                    continue;
                } else if (dataCount > 4) {
                    // 数据超过4个
                    items.add(ComboTitleProvider.Item.rights(comboRightBean.className, comboRightBean.getRightsList()));
                } else {
                    items.add(ComboTitleProvider.Item.rights(comboRightBean.className, null));
                }

                //空行
                LineItem dataSpaceItem = LineItem.createByMm(17).setLineColor(R.color.white);
                items.add(dataSpaceItem);

                // 添加数据
                for (int i = 0; i < dataCount && i < 4; i += 2) {
                    if (i + 2 <= dataCount) {
                        ComboTwoRightsProvider.Item item = new ComboTwoRightsProvider.Item(comboRightBean.getRightsList().get(i), comboRightBean.getRightsList().get(i + 1));
                        items.add(item);
                    } else {
                        ComboTwoRightsProvider.Item item = new ComboTwoRightsProvider.Item(comboRightBean.getRightsList().get(i), null);
                        items.add(item);
                    }

                    if (i == 2) {
                        LineItem lineItem = LineItem.createByMm(10).setLineColor(R.color.white);
                        items.add(lineItem);
                    }
                }
            }
        }

        /*组合商品*/
        if (mComboAllBean.goodsClassList != null && !mComboAllBean.goodsClassList.isEmpty()) {
            for (ComboGoodsBean goods : mComboAllBean.goodsClassList) {
                //空行
                LineItem typeItem = LineItem.createByMm(40).setLineColor(R.color.white);
                items.add(typeItem);

                int dataCount = goods.getGoodsList().size();
                if (dataCount == 1) {
                    // 1个数据, 直接加标题
                    items.add(ComboTitleProvider.Item.goods(goods.className, null));

                    //空行
                    LineItem dataSpaceItem = LineItem.createByMm(17).setLineColor(R.color.white);
                    items.add(dataSpaceItem);

                    items.add(goods.getGoodsList().get(0));
                    continue;
                } else if (dataCount > 4) {
                    // 数据超过4个
                    items.add(ComboTitleProvider.Item.goods(goods.className, goods.getGoodsList()));
                } else {
                    items.add(ComboTitleProvider.Item.goods(goods.className, null));
                }

                //空行
                LineItem dataSpaceItem = LineItem.createByMm(17).setLineColor(R.color.white);
                items.add(dataSpaceItem);

                // 添加数据
                for (int i = 0; i < dataCount && i < 4; i += 2) {
                    if (i + 2 <= dataCount) {
                        ComboTwoGoodsProvider.Item item = new ComboTwoGoodsProvider.Item(goods.getGoodsList().get(i), goods.getGoodsList().get(i + 1));
                        items.add(item);
                    } else {
                        ComboTwoGoodsProvider.Item item = new ComboTwoGoodsProvider.Item(goods.getGoodsList().get(i), null);
                        items.add(item);
                    }

                    if (i == 2) {
                        LineItem lineItem = LineItem.createByMm(10).setLineColor(R.color.white);
                        items.add(lineItem);
                    }
                }
            }
        }

        mAdapter = new MultiTypeAdapter(items);
        mAdapter.register(LineItem.class, new LineItem.Provider());

        // For neighbor-label packages, the single-right, title and paired-right providers all hide
        // the use count and receive the package flag. The goods providers are left unchanged.
        ComboOneRightsProvider comboOneRightsProvider = new ComboOneRightsProvider(activity(), mBuilder.getPackageId());
        if (mBuilder.isNeighborPackageLabel()) {
            comboOneRightsProvider.setHideUseNumber();
            comboOneRightsProvider.setPackageFlag(mBuilder.getPackageFlag());
        }

        mAdapter.register(Right.class, comboOneRightsProvider);

        ComboTitleProvider comboTitleProvider = new ComboTitleProvider(activity(), mBuilder.getPackageId());
        if (mBuilder.isNeighborPackageLabel()) {
            comboTitleProvider.setHideUseNumber();
            comboTitleProvider.setPackageFlag(mBuilder.getPackageFlag());
        }

        mAdapter.register(ComboTitleProvider.Item.class, comboTitleProvider);

        ComboTwoRightsProvider comboTwoRightsProvider = new ComboTwoRightsProvider(activity(), mBuilder.getPackageId());
        if (mBuilder.isNeighborPackageLabel()) {
            comboTwoRightsProvider.setHideUseNumber();
            comboTwoRightsProvider.setPackageFlag(mBuilder.getPackageFlag());
        }
        mAdapter.register(ComboTwoRightsProvider.Item.class, comboTwoRightsProvider);

        ComboTwoGoodsProvider comboTwoGoodsProvider = new ComboTwoGoodsProvider(activity());
        mAdapter.register(ComboTwoGoodsProvider.Item.class, comboTwoGoodsProvider);

        ComboOneGoodsProvider comboOneGoodsProvider = new ComboOneGoodsProvider(activity());
        // Goods with one entry are added as raw ComboGoodsInfo objects, so this registration
        // renders them.
        mAdapter.register(ComboGoodsInfo.class, comboOneGoodsProvider);

        LinearLayoutManager manager = new LinearLayoutManager(activity());
        rvItems.setLayoutManager(manager);
        rvItems.setAdapter(mAdapter);
    }

    @Override
    protected void getBundleData(Bundle bundle) {
        super.getBundleData(bundle);
        // A bundle without "Item" leaves mBuilder null, and onLoadData then shows the sold-out
        // screen.
        if (bundle.containsKey("Item")) {
            mBuilder = (PrivilegeDetailBuilder) bundle.getParcelable("Item");
        }
    }

    @Override
    public void onHandleEvent(String code, EventCenter eventCenter) {
        super.onHandleEvent(code, eventCenter);
        // Reloads after a login so that the bottom button and the collection state reflect the
        // logged-in user.
        if (EventUtils.isMyEvent("EVENT_LOGIN_SUCCESS", eventCenter)) {
            onLoadData();
        }
    }

    @Override
    protected void onFirstUserVisible() {
        super.onFirstUserVisible();
        // Gets the user service before onLoadData, because setBottomStates returns early while the
        // field is null.
        mUserInfoService = RouterLogin.getUserInfoService();
        fixTitleBar();
        // The list cannot take focus, so it does not grab focus when its content loads.
        rvItems.setFocusable(false);
        rvItems.setFocusableInTouchMode(false);
        onLoadData();
    }

    @Override
    public boolean isOpenLoadSir() {
        return true;
    }

    /* 返回事件 */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed whenever syscCollectionStatus has set a result.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (syscCollectionStatus()) {
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void finish() {
        // super.finish runs only when no bean was loaded to report. When a bean exists, closing is
        // left to the result call inside syscCollectionStatus.
        if (!syscCollectionStatus()) {
            super.finish();
        }
    }

    @Override
    public Map analysisPageParams() {
        if (mBuilder != null) {
            Map params = new HashMap();
            params.put("pkg_id" , mBuilder.getPackageId());
            params.put("pkg_version", mBuilder.getPackageVersionId());
            return params;
        }
        return super.analysisPageParams();
    }

    @Override
    public String analysisPageName() {
        if (mBuilder != null) {
            if (mBuilder.isBuyCombo()) {
                return "套餐已获得";
            } else {
                return "套餐未获得";
            }
        }
        return super.analysisPageName();
    }

    /**
     * 收藏数据同步
     */
    private boolean syscCollectionStatus() {
        if (mBuilder != null) {
            if (mBuilder.isBuyCombo()) {
                if (mBuyComboAllBean != null) {
                    IntentBuilder.builder(getActivity()).with("State", mBuyComboAllBean.hasCollection()).setResult();
                    return true;
                }
            } else {
                if (mComboAllBean != null) {
                    IntentBuilder.builder(getActivity()).with("State", mComboAllBean.hasCollection()).setResult();
                    return true;
                }
            }
        }
        return false;
    }

    @OnClick(2131427557)
    public void back() {
        finish();
    }

    @OnClick(R2.id.purchase_torivilege)
    public void onViewClicked(View view) {
        toMyRights();
    }

    /**
     * At most one countdown exists at a time; clearTimer cancels it and sets the field to null.
     */
    private CountDownTimer timer;

    private void clearTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    @Override
    public void onDestroyView() {
        // Stops the ticks before the views are released, so no tick writes to an unbound button.
        clearTimer();
        super.onDestroyView();
    }

    /**
     * 更新收藏状态
     */
    private void setCollectionStatus(boolean isCollection) {
        if (isCollection) {
            ivShouChang.setSelected(true);
            ViewTools.setText(tvShouChang, "已收藏");
        } else {
            ivShouChang.setSelected(false);
            ViewTools.setText(tvShouChang, "收藏");
        }

        if (mBuyComboAllBean != null) {
            mBuyComboAllBean.setCollection(isCollection);
        } else if (mComboAllBean != null) {
            mComboAllBean.setCollection(isCollection);
        }
    }

    @OnClick(2131427651)
    public void shouChang() {
        IUserInfoService mUserInfoService = this.mUserInfoService;
        if (mUserInfoService == null) {
            return;
        }

        if (mUserInfoService.isLogin()) {

            if (mComboAllBean != null) {
                if (mComboAllBean.hasCollection()) {
                    ApiCup.get().getCollection(activity(), CollectionRightsRequest.combo(mComboAllBean.id).collection(false),
                            new OnLoadListener<String>() {
                                @Override
                                public void onStart() {
                                    showLoading();
                                }

                                @Override
                                public void onFinish() {
                                    dismissLoading();
                                }
                                @Override
                                public void onSuccess(String s) {
                                    ToastUtils.get().successToast("已取消收藏");
                                    setCollectionStatus(false);
                                }
                            });
                } else {
                    ApiCup.get().getCollection(activity(), CollectionRightsRequest.combo(mComboAllBean.id).collection(true),
                            new OnLoadListener<String>() {
                                @Override
                                public void onStart() {
                                    showLoading();
                                }

                                @Override
                                public void onFinish() {
                                    dismissLoading();
                                }
                                @Override
                                public void onSuccess(String s) {
                                    ToastUtils.get().successToast("已收藏");
                                    setCollectionStatus(true);
                                }
                            });
                }
            } else if (mBuyComboAllBean != null) {
                if (mBuyComboAllBean.hasCollection()) {
                    ApiCup.get().getCollection(activity(), CollectionRightsRequest.combo(mBuyComboAllBean.getPackageId()).collection(false),
                            new OnLoadListener<String>() {
                                @Override
                                public void onStart() {
                                    showLoading();
                                }

                                @Override
                                public void onFinish() {
                                    dismissLoading();
                                }
                                @Override
                                public void onSuccess(String s) {
                                    ToastUtils.get().successToast("已取消收藏");
                                    setCollectionStatus(false);
                                }
                            });
                } else {
                    ApiCup.get().getCollection(activity(), CollectionRightsRequest.combo(mBuyComboAllBean.getPackageId()).collection(true),
                            new OnLoadListener<String>() {
                                @Override
                                public void onStart() {
                                    showLoading();
                                }

                                @Override
                                public void onFinish() {
                                    dismissLoading();
                                }
                                @Override
                                public void onSuccess(String s) {
                                    ToastUtils.get().successToast("已收藏");
                                    setCollectionStatus(true);
                                }
                            });
                }
            }
        } else {
            mUserInfoService.doActionWithLogin(new Runnable() {
                @Override
                public void run() {
                    onLoadData();
                }
            });
        }
    }

    /**
     * Works only on the not-bought path. It opens the bought-package page by packageUserId, and a
     * "State" result there updates the collection state here.
     */
    private void toMyRights() {
        if (mComboAllBean != null) {
            IUserInfoService mUserInfoService = this.mUserInfoService;
            if (mUserInfoService == null) {
                return;
            }
            if (mUserInfoService.isLogin()) {

                IPrivilegeBuilder privilegeBuilder = RouterPrivilege.getPrivilegeBuilder();
                if (privilegeBuilder == null) {
                    return;
                }

                privilegeBuilder.comboAlreadyBuy(mComboAllBean.getPackageUserId()).setResultListener(new OnActivityResultListener() {
                    @Override
                    public void onReceiveResult(ActivityResult result) {
                        if (result.isSuccess("State")) {
                            boolean isCollection = result.getData().getBooleanExtra("State", false);
                            setCollectionStatus(isCollection);
                        }
                    }
                }).jumpCombo(activity());

            } else {
                mUserInfoService.doActionWithLogin(new Runnable() {
                    @Override
                    public void run() {
                        onLoadData();
                    }
                });
            }
        }
    }

    @Override
    public Object setLoadSirTarget() {
        // LoadSir layers cover only the coordinator. rlError is managed on its own by the
        // overrides below.
        return coordinator;
    }

    @Override
    public boolean isShowTitleBarBack() {
        return false;
    }

    @Override
    public Callback.OnReloadListener setOnReloadListener() {
        return new Callback.OnReloadListener() {
            @Override
            public void onReload(View v) {
                onLoadData();
            }
        };
    }

    @Override
    public void showLoadSirSuccess() {
        // Hides the custom overlay and goes back to a light status-bar font. The error screens
        // call this first and then show the overlay again.
        super.showLoadSirSuccess();

        ViewTools.GONE(rlError);
        statusBarDarkFont(false);
    }

    @Override
    public void showLoadSirLoading() {
        super.showLoadSirLoading();
        ViewTools.GONE(rlError);
    }

    @Override
    public void showLoadSirError(String msg) {
        showLoadSirSuccess();
        ViewTools.GONE(coordinator, llOutError);
        ViewTools.VISIBLE(rlError, llError);
        if (!isFixTitle) {
            ImmersionBar.setTitleBar(activity(), rlError);
            isFixTitle = true;
        }

        statusBarDarkFont(true);

        if (ivErrorBack != null) {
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
    }

    @Override
    public void showLoadSirNetError() {
        showLoadSirSuccess();
        ViewTools.GONE(coordinator, llOutError);
        ViewTools.VISIBLE(rlError, llError);
        if (!isFixTitle) {
            ImmersionBar.setTitleBar(activity(), rlError);
            isFixTitle = true;
        }

        statusBarDarkFont(true);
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
    public void showLoading() {
        super.showLoading();
        ViewTools.GONE(rlError);
    }
    @OnClick(R2.id.purchase_rules)
    public void purchaseRules() {
        IWebService webService = RouterWeb.getWebService();
        if (webService != null) {
            webService
                    .url(ApiCup.Url.APP_VIP_PROCOL)
                    .title("会员协议")
                    .setUseReceivedTitle(false)
                    .jump();
        }
    }
}
