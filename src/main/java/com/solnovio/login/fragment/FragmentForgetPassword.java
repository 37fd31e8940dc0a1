/*
 * Runs the first step of password recovery: the user types a phone number, requests an SMS code,
 * types the code, and the done button checks the number and code with the server before opening
 * the new-password screen for that number. The SMS countdown helper and both text watchers are set
 * up in onFirstUserVisible, so the code button does nothing before the screen is first shown.
 * Starting the countdown sends the SMS request. While the code is outstanding, the phone field is
 * locked, and the countdown's finish unlocks it. A success reported by the next screen is passed
 * up by setting this screen's own result.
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
import com.dorvilin.base.frame.easyrouter.ActivityResult;
import com.dorvilin.base.frame.easyrouter.IntentBuilder;
import com.dorvilin.base.frame.easyrouter.OnActivityResultListener;
import com.dorvilin.base.utils.KeyBoardUtils;
import com.dorvilin.base.utils.StringUtils;
import com.dorvilin.router.RouterLogin;
import com.dorvilin.ui.factory.ViewTools;
import com.dorvilin.ui.textview.RoundButton;
import com.solnovio.login.R;
import com.solnovio.login.R2;
import com.solnovio.login.helper.LoginApiCup;
import com.solnovio.plank.common.FragmentCommon;
import com.solnovio.plank.http.OnLoadListener;
import com.solnovio.plank.utils.SoonUtils;
import com.solnovio.plank.view.SoonTextWatcher;

/**
 * 找回密码
 *
 */
@Route(path = "/login/fragment_find_back_pwd")
public class FragmentForgetPassword extends FragmentCommon {

    @BindView(R2.id.fragment_retrieve_tel)
    EditText fragmentRetrieveTel;
    @BindView(R2.id.fragment_retrieve_tel_cls)
    ImageView fragmentRetrieveTelCls;
    @BindView(R2.id.fragment_retrieve_pwd_code)
    EditText fragmentRetrievePwdCode;
    @BindView(R2.id.fragment_retrieve_pwd_getCode)
    TextView fragmentRetrievePwdGetCode;
    @BindView(R2.id.fragment_retrieve_code_cls)
    ImageView fragmentRetrieveCodeCls;
    @BindView(R2.id.fragment_retrieve_pwd_done)
    RoundButton fragmentRetrievePwdDone;

    /**
     * Built in onFirstUserVisible and null before that, which is why getSmsCode and onDestroyView
     * check it first.
     */
    private CountDownHelper mSmsHelper;

    @Override
    protected int getRootViewResID() {
        return R.layout.login_fragment_retrieve_pass_word;
    }

    @Override
    public String bindTitleBarText() {
        return "找回密码";
    }

    @Override
    public boolean isShowTitleBar() {
        return true;
    }

    @Override
    public boolean isShowTitleBarBack() {
        return true;
    }

    /**
     * Accepts a null field, which unbind leaves once the views are torn down, so late countdown or
     * network callbacks can still call it.
     */
    private void controlCodeBtnBg(boolean enable) {
        if (fragmentRetrievePwdGetCode != null) {
            fragmentRetrievePwdGetCode.setEnabled(enable);
        }
    }

    /**
     * Only checks that both fields are non-empty; nextDone checks the phone format and the code.
     */
    private void controlDoneBtn() {
        String tel = fragmentRetrieveTel.getText().toString();
        String psd = fragmentRetrievePwdCode.getText().toString();
        ViewTools.enable(fragmentRetrievePwdDone, StringUtils.isNotEmpty(tel) && StringUtils.isNotEmpty(psd));
    }

    /**
     * Starting the helper runs CountDownCallback.onStart, and that is what sends the SMS request.
     */
    @OnClick(R2.id.fragment_retrieve_pwd_getCode)
    public void getSmsCode() {
        if (mSmsHelper != null)
            mSmsHelper.start();
    }

    @OnClick(R2.id.fragment_retrieve_tel_cls)
    public void clearTel() {
        ViewTools.GONE(fragmentRetrieveTelCls);
        fragmentRetrieveTel.setText("");
        // An empty number cannot receive a code, so the code button is switched off here as well.
        controlCodeBtnBg(false);
        controlDoneBtn();
    }


    @OnClick(R2.id.fragment_retrieve_code_cls)
    public void clearCode() {
        ViewTools.GONE(fragmentRetrieveCodeCls);
        fragmentRetrievePwdCode.setText("");
        controlDoneBtn();
    }

    @OnClick(R2.id.fragment_retrieve_pwd_done)
    public void nextDone() {
        final String mobile = fragmentRetrieveTel.getText().toString();
        String code = fragmentRetrievePwdCode.getText().toString();
        // The phone format is checked before the code, so a bad number with an empty code shows
        // only the phone toast.
        if (!StringUtils.isPhone(mobile)) {
            shortToast("请输入正确的手机号");
            return;
        }
        if (StringUtils.isEmpty(code)) {
            shortToast("请输入正确的验证码");
            return;
        }

        // The loading dialog covers the whole call. Only a successful check moves on, passing the
        // same mobile to the setting screen.
        LoginApiCup.get().findPswCheckCode(activity(), mobile, code, new OnLoadListener<String>() {
            @Override
            public void onStart() {
                showLoading(false);
            }

            @Override
            public void onFinish() {
                dismissLoading();
            }

            @Override
            public void onSuccess(String s) {
                RouterLogin.forgetSettingPassword(mobile).navigation(activity(), new OnActivityResultListener() {
                    @Override
                    public void onReceiveResult(ActivityResult result) {
                        // The result is set only when the setting screen reports success, so the
                        // caller of this screen learns the password was reset.
                        if (result.isSuccess()) {
                            IntentBuilder.builder(activity()).setResult();
                        }
                    }
                });
            }
        });

    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels any running countdown so that it stops acting on this fragment's views after
        // they are gone.
        if (mSmsHelper != null) {
            mSmsHelper.cancel();
        }
    }

    @Override
    protected void onFirstUserVisible() {
        super.onFirstUserVisible();
        CountDownBuilder builder = CountDownHelper.builder();
        builder.setView(fragmentRetrievePwdGetCode);
        builder.setIdleText("获取验证码");
        builder.setListener(new CountDownCallback() {
            @Override
            public void onStart() {
                // The number is read when the countdown starts. The button can only be enabled
                // once the watcher has seen a valid phone.
                LoginApiCup.get().findPswGetcode(activity(), fragmentRetrieveTel.getText().toString(), new OnLoadListener<String>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        // Disables the button while the request is in flight.
                        controlCodeBtnBg(false);
                    }

                    @Override
                    public void onSuccess(String s) {
                        shortToast("验证码已发送");
                        // Locks the number and hides its clear icon so it cannot be changed while
                        // the sent code is pending. onFinish undoes both.
                        ViewTools.enable(fragmentRetrieveTel, false);
                        ViewTools.GONE(fragmentRetrieveTelCls);
                    }

                    @Override
                    public void onError(int code, String msg) {
                        super.onError(code, msg);
                        controlCodeBtnBg(false);
                        // On failure, the button is turned off and the countdown is stopped so it
                        // does not keep ticking for a code that was never sent.
                        mSmsHelper.stop();
                    }
                });
            }

            @Override
            public void onTick(TextView btn, long seconds) {
                // For example, with seconds = 42 the button reads "42秒后重发".
                ViewTools.setText(btn, String.format("%d秒后重发", seconds));
            }

            @Override
            public void onFinish(TextView btn) {
                super.onFinish(btn);
                // When the countdown ends, a new code can be requested and the number can be
                // edited again.
                controlCodeBtnBg(true);
                ViewTools.enable(fragmentRetrieveTel, true);
                ViewTools.VISIBLE(fragmentRetrieveTelCls);
            }
        });
        mSmsHelper = builder.build();
        SoonUtils.addTextWatcher(fragmentRetrieveTel, new SoonTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // The code button follows phone validity. The clear icon shows whenever the field
                // has any text.
                controlCodeBtnBg(StringUtils.isPhone(s));
                controlDoneBtn();
                ViewTools.setVisibleOrGone(fragmentRetrieveTelCls, StringUtils.isNotEmpty(fragmentRetrieveTel.getText().toString()));
            }
        });

        SoonUtils.addTextWatcher(fragmentRetrievePwdCode, new SoonTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                controlDoneBtn();
                ViewTools.setVisibleOrGone(fragmentRetrieveCodeCls, StringUtils.isNotEmpty(fragmentRetrievePwdCode.getText().toString()));
            }
        });
        // Starts disabled until the watcher sees a valid phone number.
        controlCodeBtnBg(false);
        KeyBoardUtils.showSoftInput(fragmentRetrieveTel);
    }
}
