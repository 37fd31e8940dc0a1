/*
 * Drives the first step of phone-number registration: the user types a phone number, requests an
 * SMS code, enters it with an optional invite code and must tick the agreement box before the next
 * button is enabled. The text watchers and the checkbox listener all lead into controlNextBtn and
 * controlCodeBtnBg, which recompute the button states from the current field contents. The
 * countdown helper built in onFirstUserVisible sends the SMS request when it starts and locks the
 * phone field while it runs. The next action verifies the code on the server, then opens the
 * password screen and, if that screen returns both mobile and password, passes them back as this
 * activity's result.
 */
package com.solnovio.login.fragment;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.text.Editable;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.renmetor.utils.countdown.CountDownBuilder;
import com.renmetor.utils.countdown.CountDownCallback;
import com.renmetor.utils.countdown.CountDownHelper;
import com.dorvilin.base.frame.easyrouter.ActivityResult;
import com.dorvilin.base.frame.easyrouter.IntentBuilder;
import com.dorvilin.base.frame.easyrouter.OnActivityResultListener;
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
import com.solnovio.login.R;
import com.solnovio.login.R2;
import com.solnovio.login.helper.LoginApiCup;
import com.solnovio.login.helper.XConstant;
import com.solnovio.plank.common.FragmentCommon;
import com.solnovio.plank.http.OnLoadListener;
import com.solnovio.plank.router.service.IWebService;
import com.solnovio.plank.utils.SoonUtils;
import com.solnovio.plank.view.SoonTextWatcher;

import java.util.ArrayList;
import java.util.List;

/**
 * Registered under this router path so other modules can open the screen through ARouter by path
 * alone.
 */
@Route(path = "/login/fragment_register")
public class FragmentRegister extends FragmentCommon {


    @BindView(R2.id.fragment_rigst_tel_cls)
    ImageView fragmentRigstTelCls;

    @BindView(R2.id.fragment_rigst_code_cls)
    ImageView fragmentRigstCodeCls;

    @BindView(R2.id.fragment_rigst_invite_code_cls)
    ImageView fragmentRigstInviteCodeCls;

    @BindView(R2.id.fragment_rigst_get_code)
    TextView fragmentRigstGetCode;

    @BindView(R2.id.fragment_rigst_tel)
    EditText fragmentRigstTel;

    @BindView(R2.id.fragment_rigst_code)
    EditText fragmentRigstCode;

    @BindView(R2.id.fragment_rigst_invite_code)
    EditText fragmentRigstInviteCode;

    @BindView(R2.id.fragment_rigst_invite_rl)
    RelativeLayout fragmentRigstInviteRl;

    @BindView(R2.id.fragment_rigst_protocal_status)
    CheckBox fragmentRigstProtocalStatus;

    @BindView(R2.id.fragment_rigst_protocal)
    TextView fragmentRigstProtocal;

    @BindView(R2.id.fragment_rigst_next)
    RoundButton fragmentRigstNext;

    /**
     * Built in onFirstUserVisible, so it is null until the fragment is first shown; getSmsCode and
     * onDestroyView both check for that.
     */
    private CountDownHelper mSmsHelper;
    private boolean inviteswitch;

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
        return "注册";
    }

    @Override
    protected int getRootViewResID() {
        return R.layout.login_fragment_register;
    }

    @OnClick(R2.id.fragment_rigst_tel_cls)
    public void clearTel() {
        fragmentRigstTel.setText("");
        ViewTools.GONE(fragmentRigstTelCls);
        controlNextBtn();
        controlCodeBtnBg(false);
    }


    @OnClick(R2.id.fragment_rigst_code_cls)
    public void clearCode() {
        fragmentRigstCode.setText("");
        ViewTools.GONE(fragmentRigstCodeCls);
        controlNextBtn();
    }

    /**
     * 清理邀请码
     */
    @OnClick(R2.id.fragment_rigst_invite_code_cls)
    public void clearInviteCode() {
        fragmentRigstInviteCode.setText("");
        ViewTools.GONE(fragmentRigstInviteCodeCls);
    }

    @OnClick(R2.id.fragment_rigst_get_code)
    public void getSmsCode() {
        if (mSmsHelper != null) {
            mSmsHelper.start();
        }
    }

    @Override
    protected void onFirstUserVisible() {
        super.onFirstUserVisible();
        setBottomProtocol();
        // The get-code button starts disabled and is enabled by the phone watcher once the text is
        // a valid phone number.
        controlCodeBtnBg(false);
        CountDownBuilder builder = CountDownHelper.builder();
        builder.setView(fragmentRigstGetCode);
        builder.setIdleText("获取验证码");
        builder.setListener(new CountDownCallback() {
            @Override
            public void onStart() {
                // Sends the current contents of the phone field; this request starts from the
                // countdown's own onStart, so each countdown start issues one request.
                LoginApiCup.get().getRegistCode(activity(), fragmentRigstTel.getText().toString(), new OnLoadListener<String>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        // Disabling the button as the request begins keeps a second request from
                        // being started while this one is pending or the countdown runs.
                        controlCodeBtnBg(false);
                    }

                    @Override
                    public void onSuccess(String entity) {
                        shortToast("验证码已发送");
                        // The phone field is locked after a successful send, so the number cannot
                        // change while the code sent to it is pending; onFinish unlocks it.
                        ViewTools.enable(fragmentRigstTel, false);
                        ViewTools.GONE(fragmentRigstTelCls);
                    }

                    @Override
                    public void onError(int code, String msg) {
                        super.onError(code, msg);
                        controlCodeBtnBg(false);
                        // Stopping the helper ends the countdown that began with this failed
                        // request.
                        mSmsHelper.stop();
                    }
                });
            }

            @Override
            public void onTick(TextView view, long seconds) {
                // seconds is the remaining count the helper reports on each tick; for example, 59
                // is shown as 59 followed by the resend suffix.
                ViewTools.setText(view, String.format("%d秒后重发", seconds));
            }

            @Override
            public void onFinish(TextView view) {
                // When the countdown ends, the button is re-enabled and the phone field is
                // unlocked with its clear icon shown, which restores the state from before the
                // request.
                super.onFinish(view);
                controlCodeBtnBg(true);
                ViewTools.enable(fragmentRigstTel, true);
                ViewTools.VISIBLE(fragmentRigstTelCls);
            }
        });
        mSmsHelper = builder.build();

        SoonUtils.addTextWatcher(fragmentRigstTel, new SoonTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                controlNextBtn();
                // The get-code button follows the phone format on every edit; for example, a
                // partial 10-digit entry keeps it disabled until the number is complete.
                controlCodeBtnBg(StringUtils.isPhone(s.toString()));
                // The clear icon is shown only while the field holds text.
                ViewTools.setVisibleOrGone(fragmentRigstTelCls, StringUtils.isNotEmpty(fragmentRigstTel.getText().toString()));
            }
        });

        SoonUtils.addTextWatcher(fragmentRigstCode, new SoonTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                controlNextBtn();
                ViewTools.setVisibleOrGone(fragmentRigstCodeCls, StringUtils.isNotEmpty(fragmentRigstCode.getText().toString()));
            }
        });

        // The invite code is optional: controlNextBtn ignores this field, so the watcher's visible
        // effect is toggling the clear icon.
        SoonUtils.addTextWatcher(fragmentRigstInviteCode, new SoonTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                controlNextBtn();
                ViewTools.setVisibleOrGone(fragmentRigstInviteCodeCls, StringUtils.isNotEmpty(fragmentRigstInviteCode.getText().toString()));
            }
        });
        // The agreement is one of the three conditions for the next button, so each tick or untick
        // re-evaluates it.
        fragmentRigstProtocalStatus.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                controlNextBtn();
            }
        });
        // Focuses the phone field and opens the keyboard, since the phone number is the first
        // input needed.
        KeyBoardUtils.showSoftInput(fragmentRigstTel);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels the countdown together with the view, because its callbacks write to the bound
        // views.
        if (mSmsHelper != null) mSmsHelper.cancel();
    }

    /***
     * 设置用户协议文字
     */
    private void setBottomProtocol() {
        // Builds the agreement line from three 12-size spans: a grey lead-in, the agreement title
        // named after the app in the theme color, and a grey note that names the app again. They
        // appear in the order they are added.
        List<SpanSetting> settings = new ArrayList<>();
        SpanSetting textSetting = new SpanSetting();
        textSetting.setFontSize(12);
        textSetting.setCharSequence("接受");
        textSetting.setColor(getResources().getColor(R.color.text_h3_color));

        SpanSetting loginSetting = new SpanSetting();
        loginSetting.setFontSize(12);
        loginSetting.setCharSequence("《" + AndroidInfoUtils.appName() + "用户协议》");
        loginSetting.setColor(getResources().getColor(R.color.app_theme_color));


        SpanSetting tipsSetting = new SpanSetting();
        tipsSetting.setFontSize(12);
        tipsSetting.setCharSequence("，手机号可作为" + AndroidInfoUtils.appName() + "通行证， 登录" + AndroidInfoUtils.appName() + "旗下产品");
        tipsSetting.setColor(getResources().getColor(R.color.text_h3_color));

        settings.add(textSetting);
        settings.add(loginSetting);
        settings.add(tipsSetting);

        SpanTextUtils.setText(fragmentRigstProtocal, settings);

        // The whole text view responds to taps, not only the agreement span; if no web service is
        // registered, the tap does nothing.
        fragmentRigstProtocal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IWebService service = RouterWeb.getWebService();
                if (service != null) {
                    service.url(XConstant.Url.APP_USER_PROCOL).setUseReceivedTitle(false).title("用户协议").jump();
                }
            }
        });
    }


    /**
     * 控制 获取验证码按钮是否可用
     */
    private void controlCodeBtnBg(boolean enable) {
        // The null check covers calls made when the button is not bound.
        if (fragmentRigstGetCode != null) {
            fragmentRigstGetCode.setEnabled(enable);
        }
    }

    private void controlNextBtn() {
        // The next button needs a non-empty phone, a non-empty code and the agreement ticked;
        // phone format is only checked in next(). For example, phone 123, code 1 and the box
        // ticked enable the button, but next() rejects the input.
        String tel = fragmentRigstTel.getText().toString();
        String cd = fragmentRigstCode.getText().toString();

        ViewTools.enable(fragmentRigstNext, StringUtils.isNotEmpty(tel)
                && StringUtils.isNotEmpty(cd)
                && fragmentRigstProtocalStatus.isChecked());
    }


    /**
     * 下一步
     */
    @OnClick(R2.id.fragment_rigst_next)
    public void next() {
        final String mobile = fragmentRigstTel.getText().toString();
        final String code = fragmentRigstCode.getText().toString();
        final String inviteCode = fragmentRigstInviteCode.getText().toString();
        // The format and code checks repeat here because the button's enable rule tests only for
        // non-empty text.
        if (!StringUtils.isPhone(mobile)) {
            shortToast("请输入正确的手机号");
            return;
        }
        if (StringUtils.isEmpty(code)) {
            shortToast("请输入正确的验证码");
            return;
        }
        // The loading indicator covers only the verification request; the password screen opens
        // once the server accepts the code.
        LoginApiCup.get().verifyRegistCode(activity(), mobile, code, new OnLoadListener<String>() {
            @Override
            public void onStart() {
                showLoading();
            }

            @Override
            public void onFinish() {
                dismissLoading();
            }

            @Override
            public void onSuccess(String entity) {
                // The phone, code and invite code are handed to the password screen, which sends
                // them with the registration request.
                RouterLogin.registerSettingPassword(mobile, code, inviteCode).navigation(FragmentRegister.this.activity(), new OnActivityResultListener() {
                    @Override
                    public void onReceiveResult(ActivityResult activityResult) {
                        // Only when the password screen reports success with both mobile and
                        // password extras is the pair forwarded as this activity's result;
                        // otherwise nothing is set.
                        if (activityResult.isSuccess("mobile", "password")) {
                            IntentBuilder.builder(activity())
                                    .with("password", activityResult.getData().getStringExtra("password"))
                                    .with("mobile", activityResult.getData().getStringExtra("mobile"))
                                    .setResult();
                        }
                    }
                });

            }
        });
    }

    /**
     * 切换 邀请 码输入框
     */
    private void inviteSwitch(final boolean hide) {
        // margin is 54dp converted to pixels; hiding animates from 0 up to margin, showing from
        // margin down to 0.
        final int margin = UIUtils.dip2px(54);
        ValueAnimator animator = ValueAnimator.ofInt(hide ? 0 : margin, !hide ? 0 : margin);
        animator.setDuration(450);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // The animated value becomes a negative top padding: at margin the row is pulled
                // up by the full 54dp, and at 0 it sits in place.
                fragmentRigstInviteRl.setPadding(0, -(Integer) animation.getAnimatedValue(), 0, 0);
            }
        });
        animator.setTarget(fragmentRigstInviteRl);
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // Visibility changes at opposite ends, so a row being shown is visible during its
                // slide and a row being hidden disappears only after it has been pulled up.
                if (!hide) {
                    fragmentRigstInviteRl.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (hide) {
                    fragmentRigstInviteRl.setVisibility(View.GONE);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animator.start();
    }
}
