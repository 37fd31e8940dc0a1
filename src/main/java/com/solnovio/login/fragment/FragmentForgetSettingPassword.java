/*
 * Runs the second recovery step: the user enters a new password twice and can reveal or hide each
 * field, and done validates the pair and sends the update for the routed mobile. The mobile is
 * injected from the route arguments. The text watchers and keyboard are set up on first display.
 * On success the screen sets its activity result, which the phone-and-code screen waits for.
 */
package com.solnovio.login.fragment;

import android.text.Editable;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.dorvilin.base.frame.easyrouter.IntentBuilder;
import com.dorvilin.base.utils.KeyBoardUtils;
import com.dorvilin.base.utils.StringUtils;
import com.dorvilin.ui.factory.ViewTools;
import com.dorvilin.ui.textview.RoundButton;
import com.solnovio.login.R;
import com.solnovio.login.R2;
import com.solnovio.login.helper.LoginApiCup;
import com.solnovio.plank.bean.UserBean;
import com.solnovio.plank.common.FragmentCommon;
import com.solnovio.plank.http.OnLoadListener;
import com.solnovio.plank.http.request.SimpleRequest;
import com.solnovio.plank.utils.SoonUtils;
import com.solnovio.plank.view.SoonTextWatcher;

/**
 * 设置新密码
 *
 */
@Route(path = "/login/fragment_find_setting_password")
public class FragmentForgetSettingPassword extends FragmentCommon {
    /**
     * Filled from the "mobile" route argument by the generated injector, and sent with the update
     * in done.
     */
    @Autowired
    String mobile;

    @BindView(R2.id.fragment_setting_pwd)
    EditText fragmentSettingPwd;
    @BindView(R2.id.fragment_setting_pwd_cls)
    ImageView fragmentSettingPwdCls;
    @BindView(R2.id.fragment_setting_pwd_confirm)
    EditText fragmentSettingPwdConfirm;
    @BindView(R2.id.fragment_setting_pwd_confirm_cls)
    ImageView fragmentSettingPwdConfirmCls;
    @BindView(R2.id.iv_open_aye)
    ImageView ivOpenAye;
    @BindView(R2.id.iv_open_aye_pro)
    ImageView ivOpenAyePro;

    @BindView(R2.id.fragment_setting_pwd_done)
    RoundButton fragmentSettingPwdDone;
    /**
     * One toggle flag per eye icon, both false at start. Each click flips its flag, and the first
     * click reveals the text.
     */
    private boolean closeAye = false;
    private boolean openAye = false;


    @Override
    protected int getRootViewResID() {
        return R.layout.login_fragment_setting_password;
    }

    @Override
    public String bindTitleBarText() {
        return "设置密码";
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
     * Same rule as the first step: both fields must be non-empty, and done does the real checks.
     */
    private void controlDoneBtn() {
        String psd = fragmentSettingPwd.getText().toString();
        String psdConfirm = fragmentSettingPwdConfirm.getText().toString();
        ViewTools.enable(fragmentSettingPwdDone, StringUtils.isNotEmpty(psd) && StringUtils.isNotEmpty(psdConfirm));
    }

    @Override
    protected void onFirstUserVisible() {
        super.onFirstUserVisible();
        SoonUtils.addTextWatcher(fragmentSettingPwd, new SoonTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                controlDoneBtn();
                ViewTools.setVisibleOrGone(fragmentSettingPwdCls, StringUtils.isNotEmpty(fragmentSettingPwd.getText().toString()));
            }
        });

        SoonUtils.addTextWatcher(fragmentSettingPwdConfirm, new SoonTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                controlDoneBtn();
                ViewTools.setVisibleOrGone(fragmentSettingPwdConfirmCls, StringUtils.isNotEmpty(fragmentSettingPwdConfirm.getText().toString()));
            }
        });
        KeyBoardUtils.showSoftInput(fragmentSettingPwd);
    }

    @OnClick(R2.id.iv_open_aye)
    public void seePassWord() {
        // Trace: the first click sees false, shows the open-eye icon and plain text, then sets
        // true. The second click masks the text again.
        if (!closeAye) {
            ivOpenAye.setImageResource(R.drawable.login_open_aye);
            fragmentSettingPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            ivOpenAye.setImageResource(R.drawable.login_close_aye);
            fragmentSettingPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        closeAye = !closeAye;
        // Puts the cursor back at the end of the text after the display mode changes.
        fragmentSettingPwd.setSelection(fragmentSettingPwd.getText().length());
    }

    @OnClick(R2.id.iv_open_aye_pro)
    public void seePassWord2() {
        if (!openAye) {
            ivOpenAyePro.setImageResource(R.drawable.login_open_aye);
            fragmentSettingPwdConfirm.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            ivOpenAyePro.setImageResource(R.drawable.login_close_aye);
            fragmentSettingPwdConfirm.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        openAye = !openAye;
        // Same cursor handling for the confirm field after its toggle.
        fragmentSettingPwdConfirm.setSelection(fragmentSettingPwdConfirm.getText().length());
    }

    @OnClick(R2.id.fragment_setting_pwd_cls)
    public void clearPassword() {
        ViewTools.setText(fragmentSettingPwd, "");
        ViewTools.GONE(fragmentSettingPwdCls);
        controlDoneBtn();
    }

    @OnClick(R2.id.fragment_setting_pwd_confirm_cls)
    public void clearConfirmPassword() {
        ViewTools.setText(fragmentSettingPwdConfirm, "");
        ViewTools.GONE(fragmentSettingPwdConfirmCls);
        controlDoneBtn();
    }

    @OnClick(R2.id.fragment_setting_pwd_done)
    public void done() {
        String password = fragmentSettingPwd.getText().toString();
        String confirm = fragmentSettingPwdConfirm.getText().toString();
        // The checks run in order: empty, empty, equal, then length. For example, "abc12" typed
        // twice passes the match check but fails on length 5 < 6.
        if (StringUtils.isEmpty(password)) {
            shortToast("两次密码输入不一致");
            return;
        }
        if (StringUtils.isEmpty(confirm)) {
            shortToast("两次密码输入不一致");
            return;
        }
        if (!StringUtils.isEquals(password, confirm)) {
            shortToast("两次密码输入不一致");
            return;
        }
        if (password.length() < 6) {
            shortToast("密码长度应在6到18个字符");
            return;
        }

        SimpleRequest request = SimpleRequest.get();
        request.put("mobilephone", mobile);
        request.put("newpassword", password);
        // The update is sent with the routed mobile and the new password, and a loading dialog
        // covers the call.
        LoginApiCup.get().findPswUpdate(activity(), mobile, password, new OnLoadListener<UserBean>() {
            @Override
            public void onStart() {
                showLoading(false);
            }

            @Override
            public void onFinish() {
                dismissLoading();
            }

            @Override
            public void onSuccess(UserBean bean) {
                // The response bean may be null, and the gift toast shows only when the server
                // sets its flag.
                if (bean != null && bean.isShowGiftToast()) {
                    shortToast("登录成功，可前往【我】界面查看新人大礼包");
                }
                // Sets a success result, and the first screen's listener then sets its own result
                // in turn.
                IntentBuilder.builder(activity()).setResult();
            }
        });
    }
}
