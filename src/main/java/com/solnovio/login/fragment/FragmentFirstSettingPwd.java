/*
 * Drives a set-password screen for the signed-in user in two server steps. A countdown-controlled
 * button requests an SMS code for the user's mobile number. The user types the code, a password
 * and its confirmation, and done checks the inputs locally. It then verifies the code with the
 * server and, only if that succeeds, submits the new password. The saved user is stored and a
 * result is set on the activity. Views are wired in onFirstUserVisible, and the countdown helper
 * built there is used by sendSms and cancelled in onDestroyView.
 */
package com.solnovio.login.fragment;

import android.text.Editable;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.renmetor.utils.countdown.CountDownBuilder;
import com.renmetor.utils.countdown.CountDownCallback;
import com.renmetor.utils.countdown.CountDownHelper;
import com.dorvilin.base.frame.easyrouter.IntentBuilder;
import com.dorvilin.base.utils.StringUtils;
import com.dorvilin.base.utils.UIUtils;
import com.dorvilin.ui.factory.ViewTools;
import com.dorvilin.ui.textview.RoundButton;
import com.solnovio.login.R;
import com.solnovio.login.R2;
import com.solnovio.login.helper.LoginApiCup;
import com.solnovio.login.helper.UserHelper;
import com.solnovio.plank.bean.UserBean;
import com.solnovio.plank.common.FragmentCommon;
import com.solnovio.plank.http.OnLoadListener;
import com.solnovio.plank.utils.SoonUtils;
import com.solnovio.plank.view.SoonTextWatcher;

/**
 * 首次设置密码
 */
@Route(path = "/login/fragment_first_setting_password")
public class FragmentFirstSettingPwd extends FragmentCommon {

    /**
     * Built in onFirstUserVisible, so it is null until the fragment is first shown. sendSms and
     * onDestroyView check for that.
     */
    private CountDownHelper mSmsHelper;
    @BindView(R2.id.fragment_init_pwd_discount_value)
    TextView   fragmentInitPwdDiscountValue;
    @BindView(R2.id.fragment_init_pwd_code)
    EditText   fragmentInitPwdCode;
    @BindView(R2.id.fragment_init_pwd_getCode)
    RoundButton fragmentInitPwdGetCode;
    @BindView(R2.id.fragment_init_code_cls)
    ImageView fragmentInitCodeCls;
    @BindView(R2.id.fragment_init_pwd)
    EditText   fragmentInitPwd;
    @BindView(R2.id.fragment_init_pwd_cls)
    ImageView fragmentInitPwdCls;
    @BindView(R2.id.fragment_init_pwd_confirm)
    EditText   fragmentInitPwdConfirm;
    @BindView(R2.id.fragment_init_pwd_confirm_cls)
    ImageView fragmentInitPwdConfirmCls;
    @BindView(R2.id.fragment_init_pwd_done)
    RoundButton fragmentInitPwdDone;

    @Override
    protected int getRootViewResID() {
        return R.layout.login_fragment_first_setting_pwd;
    }

    @Override
    protected void onFirstUserVisible() {
        super.onFirstUserVisible();

        // Shows starphone for display, while every server request below sends mobilephone.
        ViewTools.setText(fragmentInitPwdDiscountValue, UserHelper.getUser().starphone);

        CountDownBuilder builder = CountDownHelper.builder();
        builder.setView(fragmentInitPwdGetCode);
        builder.setIdleText("获取验证码");
        // The network request is started from the countdown's onStart, so each start of the helper
        // sends exactly one code request.
        builder.setListener(new CountDownCallback() {
                   @Override
                   public void onStart() {
                       //开始获取验证码
                       LoginApiCup.get()
                                  .findPswGetcode(activity(), UserHelper.getUser().mobilephone, new OnLoadListener<String>() {
                           @Override
                           public void onStart() {
                               super.onStart();
                               // The button is disabled as soon as the request starts, which
                               // blocks a second tap while the countdown is running.
                               controlCodeBtnBg(false);
                           }

                           @Override
                           public void onSuccess(String str) {
                               shortToast("验证码已发送");
                           }

                           @Override
                           public void onError(int errorCode, String err) {
                               super.onError(errorCode, err);
                               // On failure the button stays disabled and the countdown is
                               // stopped, so the user is not left waiting on a timer for a code
                               // that was never sent.
                               controlCodeBtnBg(false);
                               mSmsHelper.stop();
                           }
                       });
                   }

                   @Override
                   public void onTick(TextView textView, long seconds) {
                       // For example, seconds = 60 shows "60秒后重发"; the helper supplies the value
                       // on each tick.
                       ViewTools.setText(textView, String.format("%d秒后重发", seconds));
                   }

                   @Override
                   public void onFinish(TextView textView) {
                       super.onFinish(textView);
                       // The button becomes enabled again only when the countdown finishes.
                       controlCodeBtnBg(true);
                   }
               });
        mSmsHelper = builder.build();

        // Each of the three watchers does the same two things. It re-evaluates the done button,
        // and it shows that field's clear icon only while the field has text.
        SoonUtils.addTextWatcher(fragmentInitPwdCode, new SoonTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                controlDoneBtn();

                ViewTools.setVisibleOrGone(fragmentInitCodeCls, StringUtils.isNotEmpty(fragmentInitPwdCode.getText()
                                                                                                          .toString()));
            }
        });

        SoonUtils.addTextWatcher(fragmentInitPwd, new SoonTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {

                controlDoneBtn();

                ViewTools.setVisibleOrGone(fragmentInitPwdCls, StringUtils.isNotEmpty(fragmentInitPwd.getText()
                                                                                                     .toString()));
            }
        });

        SoonUtils.addTextWatcher(fragmentInitPwdConfirm, new SoonTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {

                controlDoneBtn();

                ViewTools.setVisibleOrGone(fragmentInitPwdConfirmCls, StringUtils.isNotEmpty(fragmentInitPwdConfirm.getText()
                                                                                                                    .toString()));
            }
        });

        // Sets the code button's initial enabled colors, since no countdown is running yet.
        controlCodeBtnBg(true);
    }

    @OnClick(R2.id.fragment_init_pwd_getCode)
    public void sendSms() {
        //开始获取验证码
        if (mSmsHelper != null) {
            // Does nothing if the fragment has not yet been shown and mSmsHelper is still null.
            mSmsHelper.start();
        }
    }

    @OnClick(R2.id.fragment_init_code_cls)
    public void clearCode() {
        ViewTools.GONE(fragmentInitCodeCls);
        // Clearing the text also fires the field's watcher; the explicit GONE and controlDoneBtn
        // give the same result right away.
        fragmentInitPwdCode.setText("");
        //检查按钮是否可以点击
        controlDoneBtn();
    }

    @OnClick(R2.id.fragment_init_pwd_cls)
    public void clearPwd() {
        ViewTools.GONE(fragmentInitPwdCls);
        fragmentInitPwd.setText("");
        //检查按钮是否可以点击
        controlDoneBtn();
    }

    @OnClick(R2.id.fragment_init_pwd_confirm_cls)
    public void clearConfirmPwd() {
        ViewTools.GONE(fragmentInitPwdConfirmCls);
        fragmentInitPwdConfirm.setText("");
        //检查按钮是否可以点击
        controlDoneBtn();
    }

    @OnClick(R2.id.fragment_init_pwd_done)
    public void done() {
        final String code               = fragmentInitPwdCode.getText()
                                                             .toString();
        final String pwd                = fragmentInitPwd.getText()
                                                         .toString();
        final String confirmPwd         = fragmentInitPwdConfirm.getText()
                                                                .toString();

        // Checks run in a fixed order, and only the first failing one shows its toast. An empty
        // password or confirmation shows the same message as a mismatch. For example, "abc12"
        // twice passes the equality check but fails the length check, because 5 < 6.
        if (StringUtils.isEmpty(code)) {
            shortToast("请输入正确的验证码");
            return;
        }

        if (StringUtils.isEmpty(pwd)) {
            shortToast("两次密码输入不一致");
            return;
        }

        if (StringUtils.isEmpty(confirmPwd)) {
            shortToast("两次密码输入不一致");
            return;
        }

        if (!StringUtils.isEquals(pwd, confirmPwd)) {
            shortToast("两次密码输入不一致");
            return;
        }

        if (pwd.length() < 6) {
            shortToast("密码长度应在6到18个字符");
            return;
        }

        //首先验证验证码是否正确
        LoginApiCup.get()
                   .findPswCheckCode(activity(), UserHelper.getUser().mobilephone, code, new OnLoadListener<String>() {
                       @Override
                       public void onStart() {
                           // The loading indicator shown here is dismissed on error. On success it
                           // stays up until the second request's onFinish.
                           showLoading(false);
                       }

                       @Override
                       public void onError(int errorCode, String err) {
                           super.onError(errorCode, err);
                           dismissLoading();
                       }

                       @Override
                       public void onSuccess(String str) {
                           //验证码成功
                           toSettingPwd(pwd);
                       }
                   });
    }

    private void controlDoneBtn() {
        final String code               = fragmentInitPwdCode.getText()
                                                             .toString();
        final String pwd                = fragmentInitPwd.getText()
                                                         .toString();
        final String confirmPwd         = fragmentInitPwdConfirm.getText()
                                                                .toString();

        // Only checks that all three fields are non-empty; matching and length are checked in
        // done.
        boolean isEnable = StringUtils.isNotEmpty(code) && StringUtils.isNotEmpty(pwd) && StringUtils.isNotEmpty(confirmPwd);

        ViewTools.enable(fragmentInitPwdDone, isEnable);
    }

    private void toSettingPwd(String pwd) {
        //然后设置密码
        LoginApiCup.get()
                   .findPswUpdate(activity(), UserHelper.getUser().mobilephone, pwd, new OnLoadListener<UserBean>() {
                       @Override
                       public void onSuccess(UserBean user) {
                           //存储用户的数据
                           UserHelper.saveUserInfo(user);

                           // Sets the activity result once the returned user has been saved.
                           IntentBuilder.builder(activity())
                                        .setResult();
                       }

                       @Override
                       public void onFinish() {
                           super.onFinish();
                           // Runs after the update request, whatever its outcome, and closes the
                           // loading started in done.
                           dismissLoading();
                       }
                   });
    }

    /**
     * The network callbacks can run after unbind has set fragmentInitPwdGetCode to null, which is
     * why this null check is here. Text and stroke use one color resource when enabled and another
     * when disabled.
     */
    private void controlCodeBtnBg(boolean isEnable) {
        if (fragmentInitPwdGetCode != null) {
            fragmentInitPwdGetCode.setRbTextColor(UIUtils.getColor(isEnable ? R.color.c_F39910 : R.color.c_9B9A98));
            fragmentInitPwdGetCode.setStrokeColor(UIUtils.getColor(isEnable ? R.color.c_F39910 : R.color.c_9B9A98));
            fragmentInitPwdGetCode.setEnabled(isEnable);
        }
    }

    @Override
    public boolean isShowTitleBar() {
        return true;
    }

    @Override
    public String bindTitleBarText() {
        return "设置密码";
    }

    @Override
    public boolean isShowTitleBarBack() {
        return true;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        if (mSmsHelper != null) {
            // Cancelling stops further ticks from writing to views that belong to the destroyed
            // view hierarchy.
            mSmsHelper.cancel();
        }
    }
}
