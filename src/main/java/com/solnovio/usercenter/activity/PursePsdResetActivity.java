/*
 * The user's mobile number from the login service is sent to the user-center API to request a
 * verification code. The countdown on the send button starts only after that request succeeds. The
 * next button passes the typed code on to the pay-password flow and closes this screen. The timer
 * is held in a field so onDestroy can cancel it.
 */
package com.solnovio.usercenter.activity;

import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dorvilin.router.RouterLogin;
import com.dorvilin.router.RouterUserCenter;
import com.solnovio.plank.common.ActivityCommon;
import com.solnovio.plank.http.OnLoadListener;
import com.solnovio.usercenter.R;
import com.solnovio.usercenter.R2;
import com.solnovio.usercenter.bean.PhoneBean;
import com.solnovio.usercenter.helper.UserCenterApiCup;
import com.solnovio.usercenter.util.MyCountTimerUtil;
import com.solnovio.usercenter.widget.FormItemLayout;

/**
 * Forgotten purse password: a code is sent to the user's phone, and the code goes on with the new
 * password to the reset step ("password_input_new" with "code,1").
 */
@Route(path = "/usercenter/PursePsdResetActivity")
public class PursePsdResetActivity extends ActivityCommon {

    @BindView(R2.id.rl_code)
    FormItemLayout mRlCode;
    @BindView(R2.id.tv_next)
    TextView mTvNext;
    @BindView(R2.id.send_verification)
    TextView mTvVerification;

    private MyCountTimerUtil myCountTimer;

    @Override
    protected int getRootViewResID() {
        return R.layout.usercenter_activity_purse_psd_reset;
    }

    @Override
    public String bindTitleBarText() {
        return "重置支付密码";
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
    }

    @OnClick(R2.id.send_verification)
    void getCode() {
        String phone = RouterLogin.getUserInfoService().getUser().mobilephone;
        if (TextUtils.isEmpty(phone)) {
            shortToast("手机号不能为空");
            return;
        }
        // The timer is built before the request so the success callback can start it; it is given
        // a 60000 ms span and a 1000 ms step, which makes 60 one-second steps.
        myCountTimer = new MyCountTimerUtil(60000, 1000, mTvVerification, "获取验证码")
                .setTimingColor(R.color.text_h3_color)
                .setNormalColor(R.color.c_F39910)
                .setNormalBackgroundColor(R.color.white)
                .setTimingBackgroundColor(R.color.white)
                .setNormalBackgroundRes(R.drawable.usercenter_shape_rectangle_theme)
                .setTimingBackgroundRes(R.drawable.usercenter_shape_rectangle_gray)
                .setIsFromVerifyCode(true);
        UserCenterApiCup.get().requestVerifyCode(this, phone, new OnLoadListener<PhoneBean>() {
            @Override
            public void onSuccess(PhoneBean o) {
                // Only a non-null response starts the countdown, and only while onDestroy has not
                // yet cleared the timer.
                if (o != null && myCountTimer != null) {
                    myCountTimer.start();
                }
            }
        });
    }

    @OnClick(R2.id.tv_next)
    void gotoNext() {
        String code = mRlCode.getEditText().getText().toString();
        if (TextUtils.isEmpty(code)) {
            shortToast("验证码不能为空");
            return;
        }
        // The suffix 1 marks the verify part as a phone code; for example, code 123456 is sent as
        // "123456,1".
        RouterUserCenter.getUserCenterService().jumpSetPayPassword("password_input_new", code + ",1");
        // Closing here keeps the reset screen out of the back stack once the password flow opens.
        finish();
    }

    @Override
    protected void onDestroy() {
        // The timer exists only after send was tapped, so it may be null; cancelling it stops
        // ticks on the button of a screen that is gone.
        if (myCountTimer != null) {
            myCountTimer.cancel();
            myCountTimer = null;
        }
        super.onDestroy();
    }
}
