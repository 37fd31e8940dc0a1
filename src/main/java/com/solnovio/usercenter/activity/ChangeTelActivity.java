/*
 * Changes the bound phone number in two steps shown in one layout. Step one asks for the login
 * password; gotoNext swaps to step two and sets goNext, which onBackPressed uses to return to step
 * one instead of leaving. Step two takes the new number and a verification code. Sending a code
 * validates the number and requests it, and the 60 s countdown on the send button starts only
 * after the request succeeds. Submit checks all three fields and posts them; on success the cached
 * user's phone values are updated and a result is set.
 */
package com.solnovio.usercenter.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dorvilin.base.frame.easyrouter.IntentBuilder;
import com.dorvilin.router.RouterLogin;
import com.solnovio.plank.common.ActivityCommon;
import com.solnovio.plank.http.OnLoadListener;
import com.solnovio.usercenter.R;
import com.solnovio.usercenter.R2;
import com.solnovio.usercenter.bean.PhoneBean;
import com.solnovio.usercenter.helper.UserCenterApiCup;
import com.solnovio.usercenter.util.MyCountTimerUtil;
import com.solnovio.usercenter.util.UserCenterUtil;
import com.solnovio.usercenter.widget.FormItemLayout;

@Route(extras = 1, path = "/usercenter/mine/phone")
public class ChangeTelActivity extends ActivityCommon {

    @BindView(R2.id.writePhone)
    FormItemLayout mFlWritePhone;
    @BindView(R2.id.et_login_psd)
    FormItemLayout mFlLoginePsd;

    /**
     * Read again from the phone field each time a code is sent or the form is submitted.
     */
    private String bindPhoneNum;
    /**
     * Starts as the user's stored value and is replaced by the starphone returned when a code
     * request succeeds; it is what gets shown and returned as the result.
     */
    private String starphone;
    @BindView(R2.id.tv_phone_value)
    TextView mTvDescribe;

    @BindView(R2.id.send_verification)
    TextView mTvSendVerification;
    private MyCountTimerUtil myCountTimer;

    @BindView(R2.id.write_Verification)
    FormItemLayout mFlWriteVerification;
    private String Verification;

    @Override
    protected int getRootViewResID() {
        return R.layout.usercenter_change_tel;
    }

    @BindView(R2.id.ll_step_one)
    LinearLayout llStepOne;
    @BindView(R2.id.ll_step_two)
    LinearLayout llStepTwo;

    /**
     * True while step two is visible.
     */
    private boolean goNext = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        // Cancels a running countdown so it stops updating mTvSendVerification once the screen is
        // gone.
        if (myCountTimer != null) {
            myCountTimer.cancel();
            myCountTimer = null;
        }
        super.onDestroy();
    }

    @Override
    public String bindTitleBarText() {
        return "更新手机号";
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
    public void onInitStart() {
        initView();
    }

    private void initView() {
        starphone = RouterLogin.getUserInfoService().getUser().starphone;

        if (!TextUtils.isEmpty(starphone)) {
            mTvDescribe.setText(starphone);
        } else {
            // INVISIBLE rather than GONE keeps the row's space in the layout.
            mTvDescribe.setVisibility(View.INVISIBLE);
        }

        FormItemLayout.relativeButtonToEditText(getRightView(), getResources().getColor(R.color.c_F39910), getResources().getColor(R.color.text_h1_color)
                , mFlLoginePsd.getEditText(), mFlWritePhone.getEditText(), mFlWriteVerification.getEditText());

    }

    private void requestUpdatePhoneNumber(final String loginPassword, final String bindPhoneNum, String verification) {
        UserCenterApiCup.get().requestChangePhoneNumber(this, loginPassword, bindPhoneNum, verification, new OnLoadListener<String>() {
            @Override
            public void onSuccess(String o) {
                RouterLogin.getUserInfoService().getUser().updateBindPhone(bindPhoneNum);
                // Stores starphone, not the entered number, as the user's star phone, and returns
                // it under "bindPhoneNum".
                RouterLogin.getUserInfoService().getUser().updateStarPhone(starphone);
                IntentBuilder.builder(ChangeTelActivity.this)
                        .with("bindPhoneNum", starphone)
                        .setResult();

            }
        });
    }

    @Override
    public void onBackPressed() {
        // on step two, back returns to step one instead of leaving
        if (goNext) {
            setTitleBarText("更新手机号");
            llStepOne.setVisibility(View.VISIBLE);
            llStepTwo.setVisibility(View.GONE);
            goNext = false;
        } else {
            super.onBackPressed();
        }
    }

    @OnClick(R2.id.tv_submit)
    void gotoNext(){
        // Only emptiness of the password is checked here; its value is sent to the server in
        // submit.
        if(mFlLoginePsd.getEditText().getText().toString().isEmpty()){
            shortToast("请填写登录密码");
        }else{
            setTitleBarText("绑定新手机号");
            llStepOne.setVisibility(View.GONE);
            llStepTwo.setVisibility(View.VISIBLE);
            goNext = true;
        }
    }

    @OnClick(R2.id.send_verification)
    void gotoSendVerification() {
        bindPhoneNum = mFlWritePhone.getEditText().getText().toString();
        if (TextUtils.isEmpty(bindPhoneNum)) {
            longToast("绑定手机号不能为空");
        } else {
            sendVerification();
        }
    }

    @OnClick(R2.id.tv_submit_sure)
    void gotoSubmit(){
        submit();
    }

    private void sendVerification() {
        // The timer counts 60000 ms in 1000 ms ticks, so 60 updates. It is created here but
        // started only in getCode's success callback, and each tap replaces the field with a new
        // timer.
        myCountTimer = new MyCountTimerUtil(60000, 1000, mTvSendVerification, "获取验证码")
                .setTimingColor(R.color.text_h3_color)
                .setNormalColor(R.color.c_F39910)
                .setNormalBackgroundColor(R.color.white)
                .setTimingBackgroundColor(R.color.white)
                .setNormalBackgroundRes(R.drawable.usercenter_shape_rectangle_theme)
                .setTimingBackgroundRes(R.drawable.usercenter_shape_rectangle_gray)
                .setIsFromVerifyCode(true);

        getCode();

    }

    private void getCode() {

        if (TextUtils.isEmpty(bindPhoneNum)) {
            shortToast("手机号不能为空");
            return;
        }
        // Numbers that fail UserCenterUtil.isAvalidPhoneNum are rejected before any request, so no
        // countdown starts for them.
        if (!UserCenterUtil.isAvalidPhoneNum(bindPhoneNum)) {
            shortToast("请填写正确的手机号码");
            return;
        }

        UserCenterApiCup.get().requestVerifyCode(this, bindPhoneNum, new OnLoadListener<PhoneBean>() {
            @Override
            public void onSuccess(PhoneBean o) {
                // A null body, or a timer already cleared by onDestroy, means no countdown;
                // starphone keeps its old value when the response carries none.
                if (o != null && myCountTimer != null) {
                    myCountTimer.start();
                    if (!TextUtils.isEmpty(o.starphone)) {
                        starphone = o.starphone;
                    }
                }
            }
        });

    }

    private void submit() {

        // Fields are checked in this order: password, phone, code. The first empty one shows a
        // toast and stops the submit.
        String loginPassword = mFlLoginePsd.getEditText().getText().toString();
        if (TextUtils.isEmpty(loginPassword)) {
            longToast("登录密码不能为空");
            return;
        }

        bindPhoneNum = mFlWritePhone.getEditText().getText().toString();
        if (TextUtils.isEmpty(bindPhoneNum)) {
            longToast("手机号码不能为空");
            return;
        }

        Verification = mFlWriteVerification.getEditText().getText().toString();
        if (TextUtils.isEmpty(Verification)) {
            longToast("验证码不能为空");
            return;
        }
        if (!TextUtils.isEmpty(Verification) && !TextUtils.isEmpty(bindPhoneNum)) {
            bindPhoneNum = mFlWritePhone.getEditText().getText().toString();

            requestUpdatePhoneNumber(loginPassword, bindPhoneNum, Verification);
        }
    }

    @Override

    public void onCustomTitleBar(View view) {
        super.onCustomTitleBar(view);
    }

}
