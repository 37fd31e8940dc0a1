/*
 * Runs a phone-number login screen with two modes, SMS code and password, plus WeChat sign-in and
 * a link to registration. onFirstUserVisible wires the screen once: it sets the starting mode and
 * the agreement text, adds text watchers that enable the login and send-code buttons, builds the
 * SMS countdown, and adds a keyboard listener that collapses the logo. Every login path ends in
 * loginSuccess. That method either sends a WeChat user to a bind-phone screen, or fetches
 * support-contact data through loginKeFu before handing the user to UserHelper. loginWay is the
 * mode state read by setLoginWay, controlLoginBtn and loginDone, and the static isTop flag is
 * shared by all instances.
 */
package com.solnovio.login.fragment;

import android.animation.ValueAnimator;
import android.graphics.Rect;
import android.text.Editable;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.renmetor.utils.countdown.CountDownBuilder;
import com.renmetor.utils.countdown.CountDownCallback;
import com.renmetor.utils.countdown.CountDownHelper;
import com.dorvilin.BaseApp;
import com.dorvilin.base.frame.easyrouter.ActivityResult;
import com.dorvilin.base.frame.easyrouter.OnActivityResultListener;
import com.dorvilin.base.net.request.OkGet;
import com.dorvilin.base.utils.AndroidInfoUtils;
import com.dorvilin.base.utils.KeyBoardUtils;
import com.dorvilin.base.utils.StringUtils;
import com.dorvilin.base.utils.UIUtils;
import com.dorvilin.router.RouterLogin;
import com.dorvilin.router.RouterWeb;
import com.dorvilin.ui.factory.ViewTools;
import com.dorvilin.ui.span.SpanSetting;
import com.dorvilin.ui.span.SpanTextUtils;
import com.dorvilin.ui.textview.RoundButton;
import com.frame.mob.login.MobLogin;
import com.frame.mob.login.PlatformUserInfo;
import com.frame.mob.login.SimpleLoginListener;
import com.frame.mob.share.MobShare;
import com.solnovio.login.R;
import com.solnovio.login.R2;
import com.solnovio.login.helper.LoginApiCup;
import com.solnovio.login.helper.UserHelper;
import com.solnovio.login.helper.XConstant;
import com.solnovio.plank.bean.KefuIdBean;
import com.solnovio.plank.bean.UserBean;
import com.solnovio.plank.common.FragmentCommonV2;
import com.solnovio.plank.http.OnLoadListener;
import com.solnovio.plank.http.SimpleModelLoadListener;
import com.solnovio.plank.http.SoonLifecyclePost;
import com.solnovio.plank.http.request.KefuBaseRequest;
import com.solnovio.plank.router.service.IWebService;
import com.solnovio.plank.sharedprefer.SpHelper;
import com.solnovio.plank.utils.SoonUtils;
import com.solnovio.plank.view.SoonTextWatcher;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The route path lets other modules open this fragment through the router without referring to the
 * class directly.
 */
@Route(path = "/login/fragment_login")
public class FragmentLogin extends FragmentCommonV2 {

    @BindView(R2.id.linear_root)
    LinearLayout rootView;

    @BindView(R2.id.fragment_login_logo)
    ImageView fragmentLoginLogo;//图标

    /**
     * Clear icon for the phone field; the phone text watcher shows it only while the field has
     * text, and clearPhone hides it.
     */
    @BindView(R2.id.fragment_login_us_name_cls)
    ImageView fragmentLoginUsNameCls;

    @BindView(R2.id.fragment_login_us_name)
    EditText fragmentLoginUsName;//手机

    @BindView(R2.id.fragment_login_pwd_cls)
    ImageView fragmentLoginPwdCls;

    @BindView(R2.id.fragment_login_pwd_rl)
    RelativeLayout fragmentLoginPwdRl;//密码界面

    @BindView(R2.id.fragment_login_pwd)
    EditText fragmentLoginPwd;//密码

    @BindView(R2.id.fragment_login_code_cls)
    ImageView fragmentLoginCodeCls;

    @BindView(R2.id.fragment_login_code_rl)
    RelativeLayout fragmentLoginCodeRl;//验证码界面

    @BindView(R2.id.fragment_login_code)
    EditText fragmentLoginCode;//验证码

    @BindView(R2.id.fragment_login_getcode)
    TextView fragmentLoginGetcode;//获取验证码

    @BindView(R2.id.fragment_login_forgot)
    TextView fragmentLoginForgot;//忘记密码

    @BindView(R2.id.fragment_login_done)
    RoundButton fragmentLoginDone;//登录

    @BindView(R2.id.fragment_login_switch)
    TextView fragmentLoginSwitch; //切换登录方式

    @BindView(R2.id.fragment_login_protocal)
    TextView fragmentLoginProtocal; //登录协议

    @BindView(R2.id.fragment_login_weixin_ll)
    LinearLayout fragmentLoginWechatLl; //微信登录

    @BindView(R2.id.fragment_login_weixin)
    ImageView fragmentLoginWechat;

    /**
     * Eye icon that clickAye swaps between its open and closed drawables as it toggles password
     * visibility.
     */
    @BindView(R2.id.iv_open_aye)
    ImageView ivOpenAye;//小眼睛图片

    /**
     * Values of loginWay; setLoginWay, controlLoginBtn and loginDone each handle only these two
     * values.
     */
    private static final int WAY_PWD = 0;
    private static final int WAY_SMS = 1;

    /**
     * Starts in WAY_SMS, so the screen first shows the SMS code row.
     */
    private int loginWay = WAY_SMS;

    /**
     * Static, so one value is shared by every instance of this fragment in the process;
     * toPreventRepeat and onResume set it, and onDestroyView clears it.
     */
    private static boolean isTop;
    /**
     * True while the password is shown as plain text; clickAye flips it after swapping the
     * transformation.
     */
    private boolean isOpen = false;//默认不可以查看

    /**
     * Null until onFirstUserVisible builds it, which is why getSmsCode and onDestroyView check for
     * null first.
     */
    private CountDownHelper mSmsHelper;

    /**
     * The null check lets callers run this while no view is bound to the send-code button.
     */
    private void controlCodeBtnBg(boolean enable) {
        if (fragmentLoginGetcode != null)
            fragmentLoginGetcode.setEnabled(enable);
    }

    @OnClick(R2.id.fragment_login_forgot) //忘记密码
    public void forgotPassword() {
        // The forgot-password screen reports back through the listener; only a successful result
        // shows a toast, and this screen stays in its current state.
        RouterLogin.forgetPassword().navigation(activity(), new OnActivityResultListener() {
            @Override
            public void onReceiveResult(ActivityResult result) {
                if (result.isSuccess()) {
                    shortToast("密码修改成功!");
                }
            }
        });
    }

    @OnClick(R2.id.iv_open_aye)//点击小眼睛
    public void clickAye() {
        // isOpen true means the text is currently visible, so this branch masks it again and shows
        // the closed eye.
        if (isOpen) {
            //输入框显示为****
            fragmentLoginPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
            //眼睛关闭
            ivOpenAye.setImageResource(R.drawable.login_close_aye);
        } else {
            //输入框显示位文字
            fragmentLoginPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            //眼睛打开
            ivOpenAye.setImageResource(R.drawable.login_open_aye);
        }
        isOpen = !isOpen;
        // Moves the cursor to the end of the text so it does not sit elsewhere after the
        // transformation method is replaced.
        fragmentLoginPwd.setSelection(fragmentLoginPwd.getText().length());
    }

    @OnClick(R2.id.fragment_login_done) //登录
    public void loginDone() {
        switch (loginWay) {
            // In WAY_SMS, setLoginWay shows the code row, so this branch checks the phone, then
            // the SMS code, and calls loginSms. An invalid phone is reported before an empty code.
            case WAY_SMS: {//需要验证码登录
                String phone = fragmentLoginUsName.getText().toString();
                if (!StringUtils.isPhone(phone)) {
                    shortToast("请输入正确的手机号");
                    return;
                }
                String code = fragmentLoginCode.getText().toString();
                if (StringUtils.isEmpty(code)) {
                    shortToast("请输入正确的验证码");
                    return;
                }
                // The loading dialog opens in onStart and closes in onFinish; a null unionid is
                // passed, so loginSuccess decides the WeChat bind step only from the returned
                // bean.
                LoginApiCup.get().loginSms(activity(), phone, code, new OnLoadListener<UserBean>() {

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        dismissLoading();
                    }

                    @Override
                    public void onStart() {
                        showLoading();
                    }

                    @Override
                    public void onSuccess(UserBean data) {
                        loginSuccess(data, null, getResult());
                    }
                });
            }
            break;
            // In WAY_PWD, setLoginWay shows the password row, so this branch checks the phone,
            // then the password, and logs in with the password.
            case WAY_PWD: {//需要密码登录
                String phone = fragmentLoginUsName.getText().toString();
                String password = fragmentLoginPwd.getText().toString();
                if (!StringUtils.isPhone(phone)) {
                    shortToast("请输入正确的手机号");
                    return;
                }
                if (StringUtils.isEmpty(password)) {
                    shortToast("请输入密码");
                    return;
                }
                loginUsePassword(phone, password);
            }
            break;
            default:
        }
    }

    @OnClick(R2.id.tv_join)  //加入我们
    public void join() {
        // The register screen must return both "mobile" and "password" extras; when it does, the
        // user is logged in right away with those credentials through the password flow.
        RouterLogin.register().navigation(activity(), new OnActivityResultListener() {
            @Override
            public void onReceiveResult(ActivityResult result) {
                if (result.isSuccess("mobile", "password")) {
                    String phone = result.getData().getStringExtra("mobile");
                    String pw = result.getData().getStringExtra("password");
                    loginUsePassword(phone, pw);
                }
            }
        });
    }

    /**
     * Builds the agreement line from two 12-size spans, a grey lead-in followed by the app-named
     * agreement title in the theme color.
     */
    private void setBottomProtocol() {
        List<SpanSetting> settingList = new ArrayList<>();
        SpanSetting spanSetting1 = new SpanSetting();
        spanSetting1.setFontSize(12);
        spanSetting1.setCharSequence("注册/登录即代表同意");
        spanSetting1.setColor(getResources().getColor(R.color.color_9e9e9e));
        SpanSetting spanSetting4 = new SpanSetting();
        spanSetting4.setFontSize(12);
        spanSetting4.setCharSequence("《" + AndroidInfoUtils.appName() + "用户协议》");
        spanSetting4.setColor(getResources().getColor(R.color.app_theme_color));
        settingList.add(spanSetting1);
        settingList.add(spanSetting4);
        SpanTextUtils.setText(fragmentLoginProtocal, settingList);
        // The listener covers the whole TextView, not only the title span; if no web service is
        // registered, the tap does nothing.
        fragmentLoginProtocal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IWebService router = RouterWeb.getWebService();
                if (router != null) {
                    router.url(XConstant.Url.APP_USER_PROCOL)
                            .setUseReceivedTitle(false).title("用户协议").jump();
                }
            }
        });
    }

    /**
     * WAY_PWD shows the password row, and WAY_SMS shows the code row and the forgot link.
     * controlLoginBtn and loginDone follow the same mapping, so all three must change together.
     */
    private void setLoginWay(int loginWay) {
        // The field is stored before the views change, so the next controlLoginBtn or loginDone
        // call reads the new mode; the switch label always names the other mode.
        this.loginWay = loginWay;
        if (loginWay == WAY_PWD) {
            ViewTools.VISIBLE(fragmentLoginPwdRl);
            ViewTools.GONE(fragmentLoginCodeRl);
            ViewTools.GONE(fragmentLoginForgot);
            fragmentLoginSwitch.setText("使用短信登录");
        } else if (loginWay == WAY_SMS) {
            ViewTools.GONE(fragmentLoginPwdRl);
            ViewTools.VISIBLE(fragmentLoginCodeRl);
            ViewTools.VISIBLE(fragmentLoginForgot);
            fragmentLoginSwitch.setText("使用密码登录");
        }
    }

    /**
     * Only emptiness is checked here, and format is checked later in loginDone. For example, phone
     * "123" with code "1" enables the button, but tapping it shows the invalid-phone toast.
     */
    private void controlLoginBtn() {
        String phone = fragmentLoginUsName.getText().toString();
        String passw = fragmentLoginPwd.getText().toString();
        String code = fragmentLoginCode.getText().toString();
        if (loginWay == WAY_SMS) {
            ViewTools.enable(fragmentLoginDone, StringUtils.isNotEmpty(phone) && StringUtils.isNotEmpty(code));
        } else if (loginWay == WAY_PWD) {
            ViewTools.enable(fragmentLoginDone, StringUtils.isNotEmpty(phone) && StringUtils.isNotEmpty(passw));
        }
    }

    @OnClick(R2.id.fragment_login_switch)
    public void switchLoginWay() {
        // Flips between the two modes; any value other than WAY_SMS switches to SMS.
        setLoginWay(loginWay == WAY_SMS ? WAY_PWD : WAY_SMS);
    }

    @OnClick(R2.id.fragment_login_us_name_cls)
    public void clearPhone() {
        // The send-code button is disabled because an empty phone can never pass the isPhone check
        // that the phone watcher uses to enable it.
        ViewTools.GONE(fragmentLoginUsNameCls);
        ViewTools.setText(fragmentLoginUsName, "");
        controlLoginBtn();
        controlCodeBtnBg(false);
    }

    @OnClick(R2.id.fragment_login_code_cls)
    public void clearSmsCode() {
        ViewTools.GONE(fragmentLoginCodeCls);
        ViewTools.setText(fragmentLoginCode, "");
        controlLoginBtn();
    }

    @OnClick(R2.id.fragment_login_pwd_cls)
    public void clearPassword() {
        ViewTools.GONE(fragmentLoginPwdCls);
        ViewTools.setText(fragmentLoginPwd, "");
        controlLoginBtn();
    }

    @OnClick(R2.id.fragment_login_weixin)
    public void weChatLogin() {
        MobLogin.weChat(new SimpleLoginListener() {

            @Override
            public void onComplete(HashMap<String, Object> hashMap, PlatformUserInfo platformUserInfo) {
                // The request is tied to the fragment lifecycle; the platform unionid is sent as
                // "wxCode" together with the openid.
                SoonLifecyclePost.create(getLifecycle(), LoginApiCup.Url.LOGIN_WX)
                        .putParams("wxCode", platformUserInfo.getUnionid())
                        .putParams("openid", platformUserInfo.getOpenId())
                        .setOnLoadListener(SimpleModelLoadListener.create(UserBean.class, new OnLoadListener<UserBean>() {
                            @Override
                            public void onFinish() {
                                dismissLoading();
                            }

                            @Override
                            public void onStart() {
                                showLoading();
                            }

                            @Override
                            public void onSuccess(UserBean data) {
                                // Unlike the SMS and password flows, this passes the real unionid,
                                // which loginSuccess forwards to the bind-phone screen.
                                loginSuccess(data, platformUserInfo.getUnionid(), getResult());
                            }
                        })).start();
            }

            @Override
            public void onStart() {
                // The loading dialog opens when WeChat authorization starts and is closed by the
                // login request's onFinish.
                showLoading(false);
            }
        });
    }

    @OnClick(R2.id.fragment_login_getcode)
    public void getSmsCode() {
        // Starting the helper triggers its onStart callback, built in onFirstUserVisible, which
        // sends the code request.
        if (mSmsHelper != null) {
            mSmsHelper.start();
        }
    }

    @Override
    protected int getRootViewResID() {
        return R.layout.login_fragment_login;
    }

    @Override
    protected void onFirstUserVisible() {
        super.onFirstUserVisible();
        // When another instance already holds isTop, this one finishes and skips all setup below.
        if (toPreventRepeat()) return;
        // Send-code stays disabled until the phone watcher sees a valid number.
        controlCodeBtnBg(false);
        // Reapplies the current mode to the views, so the starting WAY_SMS layout is shown.
        setLoginWay(loginWay);
        setBottomProtocol();
        if (MobShare.isSupportWechat()) {
            fragmentLoginWechatLl.setVisibility(View.VISIBLE);
            fragmentLoginWechat.setVisibility(View.VISIBLE);
        } else {
            fragmentLoginWechatLl.setVisibility(View.GONE);
            fragmentLoginWechat.setVisibility(View.GONE);
        }

        // The cursor stays hidden until the first touch; returning false lets the touch go on to
        // normal focus and keyboard handling.
        fragmentLoginUsName.setOnTouchListener((v, event) -> {
            fragmentLoginUsName.setCursorVisible(true);
            return false;
        });
        fragmentLoginUsName.setCursorVisible(false);

        CountDownBuilder builder = CountDownHelper.builder();
        builder.setView(fragmentLoginGetcode);
        builder.setIdleText("发送验证码");
        builder.setListener(new CountDownCallback() {

            @Override
            public void onFinish(TextView textView) {
                super.onFinish(textView);
                // When the countdown ends, send-code becomes usable again, and the phone field and
                // its clear icon come back.
                controlCodeBtnBg(true);
                ViewTools.enable(fragmentLoginUsName, true);
                ViewTools.VISIBLE(fragmentLoginUsNameCls);
            }

            @Override
            public void onStart() {
                // Sends the code request for whatever is in the phone field when the countdown
                // starts.
                LoginApiCup.get().loginSmsGetCode(activity(),
                        fragmentLoginUsName.getText().toString(), new OnLoadListener<String>() {
                            @Override
                            public void onError(int errorNum, String errorMsg) {
                                super.onError(errorNum, errorMsg);
                                // On failure the button is disabled and the countdown stopped;
                                // mSmsHelper is already assigned by then, because the callbacks
                                // run only after build.
                                controlCodeBtnBg(false);
                                mSmsHelper.stop();
                            }

                            @Override
                            public void onStart() {
                                super.onStart();
                                controlCodeBtnBg(false);
                            }

                            @Override
                            public void onSuccess(String data) {
                                shortToast("验证码已发送");
                            }
                        });
            }

            @Override
            public void onTick(TextView view, long seconds) {
                // Each tick replaces the label, for example 42 seconds left gives "42秒后重发".
                ViewTools.setText(view, String.format("%d秒后重发", seconds));
            }
        });

        mSmsHelper = builder.build();

        KeyBoardUtils.setOnGlobalLayoutListener(activity(), new KeyBoardUtils.OnSoftKeyboardStateChangedListener() {
            @Override
            public void onSoftKeyboardHide(int keyboardHeight) {
                // The logo grows back to full height when the keyboard hides and collapses to zero
                // when it shows, with the height measured each time it appears.
                logoAnimation(-1, true);
            }

            @Override
            public void onSoftKeyboardShow(int keyboardHeight) {
                saveKeyboardHeight();
                logoAnimation(-1, false);
            }
        });

        SoonUtils.addTextWatcher(fragmentLoginUsName, new SoonTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                controlLoginBtn();
                // Send-code is enabled only while the text is a valid phone number, and it is
                // re-checked on every edit.
                controlCodeBtnBg(StringUtils.isPhone(s.toString()));
                ViewTools.setVisibleOrGone(fragmentLoginUsNameCls,
                        StringUtils.isNotEmpty(fragmentLoginUsName.getText().toString()));
            }
        });

        SoonUtils.addTextWatcher(fragmentLoginPwd, new SoonTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                controlLoginBtn();
                ViewTools.setVisibleOrGone(fragmentLoginPwdCls,
                        StringUtils.isNotEmpty(fragmentLoginPwd.getText().toString()));
            }
        });

        SoonUtils.addTextWatcher(fragmentLoginCode, new SoonTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                controlLoginBtn();
                ViewTools.setVisibleOrGone(fragmentLoginCodeCls,
                        StringUtils.isNotEmpty(fragmentLoginCode.getText().toString()));
            }
        });
    }

    /**
     * Returns true and finishes this fragment if the shared flag is already set; otherwise it
     * claims the flag.
     */
    private boolean toPreventRepeat() {
        if (isTop) {
            finish();
            return true;
        } else {
            isTop = true;
            return false;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Marks this instance as the active login screen every time it resumes.
        isTop = true;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the flag lets a later instance set up normally, and cancelling the countdown
        // stops its callbacks from touching views that are being torn down.
        isTop = false;
        if (mSmsHelper != null) {
            mSmsHelper.cancel();
        }
    }

    private void loginUsePassword(String phone, String password) {
        // Used by both password mode and the register result; it shows and hides loading like the
        // SMS flow and passes a null unionid.
        LoginApiCup.get().loginPwd(activity(), phone, password, new OnLoadListener<UserBean>() {

            @Override
            public void onFinish() {
                super.onFinish();
                dismissLoading();
            }

            @Override
            public void onStart() {
                showLoading();
            }

            @Override
            public void onSuccess(UserBean data) {
                loginSuccess(data, null, getResult());
            }
        });
    }

    private void loginSuccess(UserBean userBean, String unionid, String result) {

        // The branch depends on the server's wxunionid in the bean, not on the unionid argument;
        // the bind screen receives the argument, which is null for non-WeChat logins.
        if (!StringUtils.isEmpty(userBean.wxunionid)) {
            RouterLogin.bindPhone(unionid).navigation(activity(), new OnActivityResultListener() {
                @Override
                public void onReceiveResult(ActivityResult result) {
                    if (result.isSuccess()) {
                        // Only a successful bind closes the login; the user session is not saved
                        // through loginSuccess on this path.
                        UserHelper.loginSuccessFinish(activity());
                    }
                }
            });
        } else {
            if (userBean.isShowGiftToast()) {
                shortToast("注册成功，可前往【我】界面查看新人大礼包");
            }
            // The gift toast shows before the support-contact lookup, and that lookup completes
            // the login.
            loginKeFu(userBean.userId, userBean, result);
        }

    }

    /**
     * 登录后获取客服信息
     */
    private void loginKeFu(int id, UserBean userBean, String result) {
        // Looks up the member record by numeric user id with an empty KefuBaseRequest.
        KefuBaseRequest request = new KefuBaseRequest();
        OkGet.create(null, "https://vip-api.eldercare.example/member-data-centre-biz/archives/operate/user/" + id)
                .setOnLoadListener(SimpleModelLoadListener.create
                (KefuIdBean.class, new OnLoadListener<KefuIdBean>() {
                    @Override
                    public void onError(int errorNum, String errorMsg) {
                        super.onError(errorNum, errorMsg);
                        // A failed lookup still completes the login the same way as success, just
                        // without caching support info, so this request never blocks sign-in.
                        UserHelper.loginSuccess(activity(), userBean, result);
                        UserHelper.loginSuccessFinish(activity());
                    }

                    @Override
                    public void onSuccess(KefuIdBean data) {
                        if (data != null) {//客服信息缓存
                            UserHelper.saveKefuInfo(data);
                        }
                        // The session is saved through loginSuccess before loginSuccessFinish
                        // runs.
                        UserHelper.loginSuccess(activity(), userBean, result);
                        UserHelper.loginSuccessFinish(activity());
                    }
                })).setReqeust(request).start();
    }

    private void saveKeyboardHeight() {
        // Reads the window frame 500 ms after the keyboard-show event, and skips the work if the
        // fragment has lost its activity or window by then.
        BaseApp.handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (getActivity() != null && getActivity().getWindow() != null
                        && getActivity().getWindow().getDecorView() != null) {
                    Rect r = new Rect();
                    getActivity().getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
                    // Keyboard height is the root height minus the visible bottom, minus any
                    // navigation bar; for example, 2400 minus 1500 minus a 120 nav bar gives 780,
                    // stored under "KEYBOARD_HIGHT".
                    int h = getActivity().getWindow().getDecorView().getRootView().getHeight() - r.bottom;
                    if (KeyBoardUtils.hasNavBar(getActivity())) {
                        h -= KeyBoardUtils.getNavigationBarHeight(getActivity());
                    }
                    SpHelper.getConfig().write("KEYBOARD_HIGHT", h);
                }
            }
        }, 500);
    }

    private void logoAnimation(int logoSize, boolean isUp) {
        final int defaultMaxHeight = UIUtils.dip2px(84);
        // A logoSize of -1 selects the 84 dp default; isUp animates the height from 0 to the
        // maximum, otherwise from the maximum to 0, over 300 ms.
        final int maxHeight = logoSize == -1 ? defaultMaxHeight : logoSize;
        ValueAnimator animator = ValueAnimator.ofInt(isUp ? 0 : maxHeight, isUp ? maxHeight : 0);
        animator.setDuration(300);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Frames can still arrive after the views are unbound, so a null logo ends the
                // update.
                if (fragmentLoginLogo == null) {
                    return;
                }
                // The cast requires the logo's parent to be a LinearLayout; each frame writes the
                // animated value as the new height.
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) fragmentLoginLogo.getLayoutParams();
                params.height = (int) animation.getAnimatedValue();
                fragmentLoginLogo.setLayoutParams(params);
                fragmentLoginLogo.requestLayout();
            }
        });
        animator.setTarget(fragmentLoginLogo);
        animator.start();
    }

}
