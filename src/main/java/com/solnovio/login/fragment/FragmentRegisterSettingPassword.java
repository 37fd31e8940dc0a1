/*
 * Second registration step: collects a password twice, checks that both entries are present, equal
 * and at least 6 characters long, then sends the registration request with the phone, SMS code and
 * invite code received as router arguments. The password is sent as an MD5 hash. On success, the
 * activity result carries the mobile number and the password as typed, which FragmentRegister
 * forwards as its own result.
 */
package com.solnovio.login.fragment;

import android.text.Editable;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.dorvilin.base.frame.easyrouter.IntentBuilder;
import com.dorvilin.base.utils.KeyBoardUtils;
import com.dorvilin.base.utils.MD5;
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

@Route(path = "/login/fragment_register_setting_password")
public class FragmentRegisterSettingPassword extends FragmentCommon {

    /**
     * These three fields are filled by the generated injector from the argument bundle and are
     * sent unchanged in the registration request.
     */
    @Autowired
    String mobile;

    @Autowired
    String code;

    @Autowired
    String inviteCode;

    @BindView(R2.id.fragment_setting_pwd)
    EditText fragmentSettingPwd;

    @BindView(R2.id.fragment_setting_pwd_cls)
    ImageView fragmentSettingPwdCls;

    @BindView(R2.id.fragment_setting_pwd_confirm)
    EditText fragmentSettingPwdConfirm;

    @BindView(R2.id.fragment_setting_pwd_confirm_cls)
    ImageView fragmentSettingPwdConfirmCls;

    @BindView(R2.id.fragment_setting_pwd_done)
    RoundButton fragmentSettingPwdDone;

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
        return "设置密码";
    }

    @Override
    protected int getRootViewResID() {
        return R.layout.login_fragment_setting_password;
    }


    @OnClick(R2.id.fragment_setting_pwd_cls)
    public void clearPassword() {
        // Clearing empties the field, so the clear icon is hidden and the done button is
        // re-evaluated.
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

    @Override
    protected void onFirstUserVisible() {
        super.onFirstUserVisible();
        // Each watcher re-evaluates the done button and shows the clear icon only while its field
        // has text.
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
        // Focuses the first password field and opens the keyboard.
        KeyBoardUtils.showSoftInput(fragmentSettingPwd);
    }

    private void controlDoneBtn() {
        // The done button needs only both fields to be non-empty; equality and length are checked
        // in done().
        String pwd = fragmentSettingPwd.getText().toString();
        String conPwd = fragmentSettingPwdConfirm.getText().toString();
        ViewTools.enable(fragmentSettingPwdDone, StringUtils.isNotEmpty(pwd)
                && StringUtils.isNotEmpty(conPwd));
    }

    @OnClick(R2.id.fragment_setting_pwd_done)
    public void done() {
        final String password = fragmentSettingPwd.getText().toString();
        String confirmPassword = fragmentSettingPwdConfirm.getText().toString();
        // Each failed check returns before the request, so nothing is sent unless all four checks
        // pass.
        if (StringUtils.isEmpty(password)) {
            shortToast("两次密码输入不一致");
            return;
        }
        if (StringUtils.isEmpty(confirmPassword)) {
            shortToast("两次密码输入不一致");
            return;
        }
        if (!StringUtils.isEquals(password, confirmPassword)) {
            shortToast("两次密码输入不一致");
            return;
        }

        // The minimum length is 6; for example, a 5-character password that matches its
        // confirmation stops here.
        if (password.length() < 6) {
            shortToast("密码长度应在6到18个字符");
            return;
        }

        SimpleRequest req = SimpleRequest.get();
        req.put("mobilephone", mobile);
        req.put("inputcode", code);
        // Only the hash of the password is sent; the plain text is kept for the result below.
        req.put("password", MD5.getMD5(password));
        // The install channel goes with the request alongside the user's input.
        req.put("downChannelId", SoonUtils.getChannel());
        req.put("recommandCode", inviteCode);

        LoginApiCup.get().regist(activity(), req, new OnLoadListener<UserBean>() {
            @Override
            public void onStart() {
                showLoading(false);
            }

            @Override
            public void onFinish() {
                dismissLoading();
            }

            @Override
            public void onSuccess(UserBean entity) {
                // The result carries the password as typed, not the hash, together with the mobile
                // number.
                IntentBuilder.builder(activity())
                        .with("mobile", mobile)
                        .with("password", password)
                        .setResult();
            }
        });
    }

}
