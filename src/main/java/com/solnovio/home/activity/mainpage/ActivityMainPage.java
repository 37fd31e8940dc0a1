/*
 * Hosts the app's main screen and holds back startup until the user accepts the agreement and
 * privacy terms. onInitStart checks a stored preference key. Without it, a dialog that cannot be
 * dismissed from outside is shown, and only its confirm button leads to initAction. initAction
 * sets up downloads, push, the view model and the MobShare privacy grant, and stores the key so
 * later launches skip the dialog. Birthday and holiday greetings come from two sources, the
 * launching intent's extras and push events delivered through EventBus, and both go through
 * showHolidayDialog.
 */
package com.solnovio.home.activity.mainpage;

import android.content.Context;
import android.text.method.LinkMovementMethod;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.CommonCallback;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.arialyy.aria.core.Aria;
import com.dorvilin.BaseApp;
import com.dorvilin.base.frame.ActivityStack;
import com.dorvilin.base.frame.event.EventCenter;
import com.dorvilin.base.utils.BackTools;
import com.dorvilin.base.utils.Dimens;
import com.dorvilin.base.utils.UIUtils;
import com.dorvilin.router.RouterLogin;
import com.dorvilin.router.RouterWeb;
import com.dorvilin.ui.dialog.BaseNiceDialog;
import com.dorvilin.ui.dialog.NiceDialog;
import com.dorvilin.ui.dialog.ViewConvertListener;
import com.dorvilin.ui.dialog.ViewHolder;
import com.dorvilin.ui.span.OnClickSpan;
import com.dorvilin.ui.span.SpanSetting;
import com.dorvilin.ui.span.SpanTextUtils;
import com.frame.mob.share.MobShare;
import com.gyf.immersionbar.ImmersionBar;
import com.solnovio.home.R;
import com.solnovio.home.activity.mainpage.viewmodel.MainPageViewModel;
import com.solnovio.home.bean.AliMessageBean;
import com.solnovio.home.checkupdate.CheckUpdateHelper;
import com.solnovio.home.dialog.BirthdayDialog;
import com.solnovio.home.dialog.HolidayDialog;
import com.solnovio.plank.bean.UserBean;
import com.solnovio.plank.common.ActivityCommon;
import com.solnovio.plank.router.service.IUserInfoService;
import com.solnovio.plank.router.service.IWebService;
import com.solnovio.plank.sharedprefer.SpHelper;
import com.solnovio.plank.utils.H5PathUtils;
import com.solnovio.plank.utils.SoonUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Registered under the router path so other modules can open it by path; it has no title bar and
 * uses home_activity_home as its root layout.
 */
@Route(path = "/home/activity_main")
public class ActivityMainPage extends ActivityCommon {
    //返回
    private BackTools.BackExit mBackExit = new BackTools.BackExit() {
        @Override
        public void exit() {
            exitApp();
        }

        @Override
        public void showTips() {
            shortToast("再按一次退出");
        }
    };

    @Override
    protected int getRootViewResID() {
        return R.layout.home_activity_home;
    }

    @Override
    public boolean isShowTitleBar() {
        return false;
    }

    private MainPageViewModel mMainPageViewModel;

    @Override
    public void onBackPressed() {
        // When the view model's hasWelcome returns true, the press is consumed and nothing else
        // happens; otherwise the double-press exit logic runs.
        if (mMainPageViewModel.hasWelcome(ActivityMainPage.this)) {
        } else {
            BackTools.onBackPressed(mBackExit);
        }
    }

    private void agreementProtocol() {
        // The view model is scoped to this activity and added as a lifecycle observer before
        // showAdvertising, so it receives this activity's lifecycle events.
        mMainPageViewModel = ViewModelProviders.of(this).get(MainPageViewModel.class);
        getLifecycle().addObserver(mMainPageViewModel);
        mMainPageViewModel.showAdvertising(getActivity());
    }

    private void exitApp() {
        // The default back handling runs first. Then the BUGLY_APPLY_PATH_CANCEL flag, which is
        // false when absent, chooses between restarting the app and exiting through ActivityStack.
        super.onBackPressed();
        boolean passivity = SpHelper.getSoonConfig().readBoolean("BUGLY_APPLY_PATH_CANCEL", false);
        if (passivity) {
            SoonUtils.restartApp();
        } else {
            ActivityStack.create().AppExit();
        }
    }

    @Override
    public void onInitStart() {
        // The immersion bar may be null, so dark status-bar text is set only when one exists, and
        // init applies the setting.
        if (getImmersinBar() != null) {
            ImmersionBar bar = getImmersinBar();
            bar.statusBarDarkFont(true);
            bar.init();
        }
        // Only the key's presence is checked, not its value; initAction writes it, so the consent
        // dialog keeps appearing until the user confirms once.
        boolean hasAgree = SpHelper.getSoonConfig().hasKey("HAS_READ_AGREEMENT_PROTOCOL");
        if (!hasAgree) {
            showAgreementDialog();
        } else {
            initAction();
        }
    }


    private void initAction() {
        // SDK setup happens only here, after consent: directly on later launches, or from the
        // dialog's confirm button on the first one.
        CheckUpdateHelper.setDownloadSmallIcon(R.mipmap.yijia_logo);
        Aria.init(BaseApp.getApp());
        initCloudChannel(BaseApp.getApp());
        SpHelper.getSoonConfig().write("HAS_READ_AGREEMENT_PROTOCOL", "HAS_READ_AGREEMENT_PROTOCOL");
        agreementProtocol();
        MobShare.submitPrivacyGrantResult();
        // A launch without these extras passes -1 and a null content.
        int notificationType = getIntent().getIntExtra("notificationType", -1);
        String content = getIntent().getStringExtra("notificationContent");
        showHolidayDialog(notificationType, content);
    }


    private void initCloudChannel(Context context) {
        // The factory must be initialized before getCloudPushService is called; register then
        // binds this device with the push service.
        PushServiceFactory.init(context);
        CloudPushService pushService = PushServiceFactory.getCloudPushService();
        pushService.setLogLevel(2);
        pushService.register(context, new CommonCallback() {
            @Override
            public void onSuccess(String s) {
            }

            @Override
            public void onFailed(String errorCode, String errorMessage) {
            }
        });

    }

    private void showAgreementDialog() {
        // setOutCancel(false) keeps a touch outside from closing the dialog, so the user has to
        // pick cancel or confirm.
        NiceDialog.init().setLayoutId(R.layout.home_first_protocol).setConvertListener(new ViewConvertListener() {
            @Override
            public void convertView(ViewHolder holder, final BaseNiceDialog dialog) {
                super.convertView(holder, dialog);
                TextView mTvContent = (TextView) holder.getView(R.id.tv_protocol_content);
                // Lets long agreement text scroll inside its TextView.
                mTvContent.setMovementMethod(ScrollingMovementMethod.getInstance());
                TextView mTvLookProtocol = (TextView) holder.getView(R.id.tv_look_protocol);
                // Each span opens its document through the web router service; when that service
                // is absent, the tap does nothing.
                OnClickSpan onClickSpan1 = new OnClickSpan() {
                    @Override
                    public void onClick(SpanSetting spanSetting, int index) {
                        String url = H5PathUtils.Companion.userAgreement();
                        IWebService webService = RouterWeb.getWebService();
                        if (webService != null) {
                            webService.url(url).jump();
                        }
                    }
                };

                OnClickSpan onClickSpan2 = new OnClickSpan() {
                    @Override
                    public void onClick(SpanSetting spanSetting, int index) {
                        String url = H5PathUtils.Companion.privacyPolicy();
                        IWebService webService = RouterWeb.getWebService();
                        if (webService != null) {
                            webService.url(url).jump();
                        }
                    }
                };
                // Builds one line from four segments, with the two bracketed titles in the app
                // color and clickable; the LinkMovementMethod set next is what lets those spans
                // receive taps.
                SpanTextUtils.setText(mTvLookProtocol,
                        new SpanSetting().setCharSequence("你可以查看完整版"),
                        new SpanSetting().setCharSequence("《用户协议》").setColor(UIUtils.getColor(R.color.app)).setOnClickSpan(onClickSpan1),
                        new SpanSetting().setCharSequence("和"),
                        new SpanSetting().setCharSequence("《隐私政策》").setColor(UIUtils.getColor(R.color.app)).setOnClickSpan(onClickSpan2)
                );
                mTvLookProtocol.setMovementMethod(LinkMovementMethod.getInstance());
                holder.setOnClickListener(R.id.rbCancel, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Cancel closes the activity without writing the consent key, so the
                        // dialog shows again on the next launch.
                        finish();
                    }
                });
                holder.setOnClickListener(R.id.rbConfirm, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Dismisses first, then initAction stores the key and starts the SDKs and
                        // the view model.
                        dialog.dismiss();
                        initAction();
                    }
                });

            }
        }).setMargin(Dimens.setMm(30).toIntPx()).setOutCancel(false).show(getSupportFragmentManager());
    }

    // 接收push 或者 广播
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiver(EventCenter eventCenter) {
        // Delivered on the main thread; only events typed MyMessageReceiver are handled, and their
        // data is cast to AliMessageBean, so any other data type would fail the cast.
        if ("MyMessageReceiver".equals(eventCenter.type)) {
            AliMessageBean aliMessageBean = (AliMessageBean) eventCenter.data;
            showHolidayDialog(aliMessageBean.getType(), aliMessageBean.getContent());
        }
    }

    private void showHolidayDialog(int notificationType, String content) {
        IUserInfoService userInfoService = RouterLogin.getUserInfoService();
        // Nothing is shown unless the user is logged in, since both dialogs are filled with the
        // user's display name. Type 1 shows the birthday dialog, type 2 the holiday dialog, and
        // any other value shows nothing; for example, the -1 from a plain launch is ignored.
        if (userInfoService.getLoginState().getValue()) {
            UserBean userBean = userInfoService.getUser();
            if (notificationType == 1) {
                BirthdayDialog birthdayDialog = new BirthdayDialog(ActivityMainPage.this);
                birthdayDialog.show();
                birthdayDialog.setDialogData(userBean.getShowName(), content);
            } else if (notificationType == 2) {
                HolidayDialog holidayDialog = new HolidayDialog(ActivityMainPage.this);
                holidayDialog.show();
                holidayDialog.setDialogData(userBean.getShowName(), content);
            }
        }
    }

}
