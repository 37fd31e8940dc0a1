/*
 * Provides the change-password screen, reached through the router path on the class. It has three
 * password inputs, a clear icon for each, a done button and a forgot-password link. Text watchers
 * added when the fragment first becomes visible show each clear icon only while its input has
 * text, and enable the done button only when all three inputs are non-empty. done checks the
 * inputs in a fixed order, MD5-hashes the old and new passwords and posts them to the
 * update-password URL, setting a result on the host activity on success. The forgot link opens the
 * forgot-password screen and sets the same result when that screen reports success.
 */
package com.solnovio.login.fragment;

import android.text.Editable;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dorvilin.base.frame.easyrouter.ActivityResult;
import com.dorvilin.base.frame.easyrouter.IntentBuilder;
import com.dorvilin.base.frame.easyrouter.OnActivityResultListener;
import com.dorvilin.base.utils.MD5;
import com.dorvilin.base.utils.StringUtils;
import com.dorvilin.router.RouterLogin;
import com.dorvilin.ui.factory.ViewTools;
import com.dorvilin.ui.textview.RoundButton;
import com.solnovio.login.R;
import com.solnovio.login.R2;
import com.solnovio.login.helper.LoginApiCup;
import com.solnovio.plank.common.FragmentCommon;
import com.solnovio.plank.http.OnLoadListener;
import com.solnovio.plank.http.SimpleStringLoadListener;
import com.solnovio.plank.http.SoonLifecyclePost;
import com.solnovio.plank.http.request.SimpleRequest;
import com.solnovio.plank.utils.SoonUtils;
import com.solnovio.plank.view.SoonTextWatcher;

@Route(path = "/login/fragment_modify_password")
public class FragmentModityPassword extends FragmentCommon {

    /**
     * These fields are filled by FragmentModityPassword_ViewBinding, so they are null before
     * binding and after unbind.
     */
    @BindView(R2.id.fragment_modify_old)
    EditText fragmentModifyOld;
    @BindView(R2.id.fragment_modify_old_cls)
    ImageView fragmentModifyOldCls;
    @BindView(R2.id.fragment_modify_new)
    EditText fragmentModifyNew;
    @BindView(R2.id.fragment_modify_new_cls)
    ImageView fragmentModifyNewCls;
    @BindView(R2.id.fragment_modify_new_confirm)
    EditText fragmentModifyNewConfirm;
    @BindView(R2.id.fragment_modify_new_confirm_cls)
    ImageView fragmentModifyNewConfirmCls;
    @BindView(R2.id.fragment_modify_pwd_done)
    RoundButton fragmentModifyPwdDone;

    /**
     * Each clear icon empties its input. Once the watchers from onFirstUserVisible are attached,
     * setText triggers that input's watcher, which then hides the icon and disables the done
     * button.
     */
    @OnClick(R2.id.fragment_modify_old_cls)
    void onClearOldPassWord() {
        fragmentModifyOld.setText("");
    }

    @OnClick(R2.id.fragment_modify_new_cls)
    void onClearNewPassWord() {
        fragmentModifyNew.setText("");
    }

    @OnClick(R2.id.fragment_modify_new_confirm_cls)
    void onClearNewConfirmPassWord() {
        fragmentModifyNewConfirm.setText("");
    }

    @Override
    protected void onFirstUserVisible() {
        super.onFirstUserVisible();
        SoonUtils.addTextWatcher(fragmentModifyOld, new SoonTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Each watcher re-checks all three inputs, not just its own, because the done
                // button depends on all of them.
                controlDoneBtn();
                ViewTools.setVisibleOrGone(fragmentModifyOldCls, StringUtils.isNotEmpty(fragmentModifyOld.getText().toString()));
            }
        });

        SoonUtils.addTextWatcher(fragmentModifyNew, new SoonTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                controlDoneBtn();
                ViewTools.setVisibleOrGone(fragmentModifyNewCls, StringUtils.isNotEmpty(fragmentModifyNew.getText().toString()));
            }
        });

        SoonUtils.addTextWatcher(fragmentModifyNewConfirm, new SoonTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                controlDoneBtn();
                ViewTools.setVisibleOrGone(fragmentModifyNewConfirmCls, StringUtils.isNotEmpty(fragmentModifyNewConfirm.getText().toString()));

            }
        });
    }

    /**
     * Enables the done button only when no input is empty. For example, old "a", new "b" and
     * confirmation "" gives false. Content rules such as matching and length are left to done.
     */
    private void controlDoneBtn() {
        String old = fragmentModifyOld.getText().toString();
        String newPwd = fragmentModifyNew.getText().toString();
        String newPwdConfrim = fragmentModifyNewConfirm.getText().toString();
        boolean enabled = StringUtils.isNotEmpty(old) && StringUtils.isNotEmpty(newPwd) && StringUtils.isNotEmpty(newPwdConfrim);
        ViewTools.enable(fragmentModifyPwdDone, enabled);
    }

    /**
     * The title bar reads "change password".
     */
    @Override
    public String bindTitleBarText() {
        return "修改密码";
    }

    @Override
    public boolean isShowTitleBar() {
        return true;
    }

    @Override
    public boolean isShowTitleBarBack() {
        return true;
    }

    @Override
    protected int getRootViewResID() {
        return R.layout.login_fragment_modify_pass_word;
    }

    /**
     * Checks run in this order and stop at the first failure with a toast, so the user sees one
     * message at a time: empty old, empty new, empty confirmation, confirmation differing from
     * new, new equal to old, new shorter than 6. Example: old "abc123" with new and confirmation
     * "abc12" passes the first five checks and fails on length 5.
     */
    @OnClick({R2.id.fragment_modify_pwd_done})
    public void done() {
        String old = fragmentModifyOld.getText().toString();
        String newPwd = fragmentModifyNew.getText().toString();
        String newPwdConfrim = fragmentModifyNewConfirm.getText().toString();

        if (StringUtils.isEmpty(old)) {
            shortToast("请输入原密码");
            return;
        }
        if (StringUtils.isEmpty(newPwd)) {
            shortToast("请输入新密码");
            return;
        }
        if (StringUtils.isEmpty(newPwdConfrim)) {
            shortToast("请再次输入新密码");
            return;
        }
        if (!StringUtils.isEquals(newPwd, newPwdConfrim)) {
            shortToast("两次密码输入不一致");
            return;
        }
        if (StringUtils.isEquals(old, newPwd)) {
            shortToast("新密码和原密码一致");
            return;
        }

        if (newPwd.length() < 6) {
            shortToast("密码长度应在6到18个字符");
            return;
        }

        // Both passwords are MD5-hashed before being put into the request. The confirmation is not
        // sent because it has already been shown equal to the new password.
        SimpleRequest simpleRequest = SimpleRequest.get();
        simpleRequest.put("oldpassword", MD5.getMD5(old));
        simpleRequest.put("newpassword", MD5.getMD5(newPwd));
        // The post is created with this fragment and the update-password URL. The loading
        // indicator is shown in onStart and removed in onFinish, so it spans the whole request.
        SoonLifecyclePost.create(this, LoginApiCup.Url.UPDATE_PWD)
                .setReqeust(simpleRequest)
                .setOnLoadListener(SimpleStringLoadListener
                        .create(new OnLoadListener<String>() {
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
                                // Success only sets a result on the host activity through
                                // IntentBuilder. No failure handler is given in this listener.
                                IntentBuilder.builder(activity()).setResult();
                            }
                        })
                        .showMsgContent())
                .start();
    }

    @OnClick(R2.id.fragment_modify_forgot)
    public void forgetPwd() {
        // Opens the forgot-password screen for a result. A successful result there sets the same
        // result as a successful change here, while any other result leaves this screen as it is.
        RouterLogin.forgetPassword()
                .navigation(activity(), new OnActivityResultListener() {
                    @Override
                    public void onReceiveResult(ActivityResult activityResult) {
                        if (activityResult.isSuccess()) {
                            IntentBuilder.builder(activity()).setResult();
                        }
                    }
                });
    }
}
