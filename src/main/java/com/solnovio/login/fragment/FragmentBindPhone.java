/*
 * A routed fragment that binds a phone number to the account named by the injected unionid. The
 * user enters a phone, requests an SMS code, enters the code, ticks the agreement and submits.
 * onFirstUserVisible builds the countdown helper and adds text and checkbox listeners. The
 * countdown's start sends the code request, and the listeners keep the enabled state of the
 * get-code and done buttons in step with the input. done checks the input again, calls bindWXPhone
 * and, on success, logs in and sets the result. The helper exists only after the first visible
 * callback and is cancelled in onDestroyView.
 */
package com.solnovio.login.fragment;

import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.renmetor.utils.countdown.CountDownBuilder;
import com.renmetor.utils.countdown.CountDownCallback;
import com.renmetor.utils.countdown.CountDownHelper;
import com.dorvilin.base.frame.easyrouter.IntentBuilder;
import com.dorvilin.base.utils.AndroidInfoUtils;
import com.dorvilin.base.utils.KeyBoardUtils;
import com.dorvilin.base.utils.StringUtils;
import com.dorvilin.base.utils.UIUtils;
import com.dorvilin.router.RouterWeb;
import com.dorvilin.ui.factory.ViewTools;
import com.dorvilin.ui.span.SpanSetting;
import com.dorvilin.ui.span.SpanTextUtils;
import com.dorvilin.ui.textview.RoundButton;
import com.solnovio.login.R;
import com.solnovio.login.R2;
import com.solnovio.login.helper.LoginApiCup;
import com.solnovio.login.helper.UserHelper;
import com.solnovio.login.helper.XConstant;
import com.solnovio.plank.bean.UserBean;
import com.solnovio.plank.common.FragmentCommon;
import com.solnovio.plank.http.OnLoadListener;
import com.solnovio.plank.router.service.IWebService;
import com.solnovio.plank.utils.SoonUtils;
import com.solnovio.plank.view.SoonTextWatcher;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>Description: 绑定手机号 工具<p>
 */

@Route(path = "/login/fragment_bind_phone")
public class FragmentBindPhone extends FragmentCommon {
    @BindView(R2.id.fragment_bind_telephone_tel)
    EditText fragmentBindTelephoneTel;
    @BindView(R2.id.fragment_bind_telephone_code_cls)
    ImageView fragmentBindTelephoneCodeCls;
    @BindView(R2.id.fragment_bind_telephone_get_code)
    RoundButton fragmentBindTelephoneGetCode;
    @BindView(R2.id.fragment_bind_telephone_code)
    EditText fragmentBindTelephoneCode;
    @BindView(R2.id.fragment_bind_telephone_cls)
    ImageView fragmentBindTelephoneCls;
    @BindView(R2.id.fragment_bind_telephone_done)
    RoundButton fragmentBindTelephoneDone;
    @BindView(R2.id.fragment_bind_protocal)
    TextView fragmentBindProtocal;
    @BindView(R2.id.fragment_bind_protocal_status)
    CheckBox fragmentBindProtocalStatus;

    /**
     * Filled by the ARouter injector from the arguments key "unionid" and passed unchanged to the
     * bind request.
     */
    @Autowired
    String unionid;


    /**
     * Clearing the phone also hides its clear icon and disables get-code, because an empty field
     * is not a valid phone; done is then checked again.
     */
    @OnClick(R2.id.fragment_bind_telephone_cls)
    public void clearTelphone() {
        fragmentBindTelephoneTel.setText("");
        ViewTools.GONE(fragmentBindTelephoneCls);
        controlCodeBtnBg(false);
        controlDoneBtn();
    }

    /**
     * Clearing the code hides its clear icon and checks done again, which disables it now that the
     * code is empty.
     */
    @OnClick(R2.id.fragment_bind_telephone_code_cls)
    public void clearSmsCode() {
        fragmentBindTelephoneCode.setText("");
        ViewTools.GONE(fragmentBindTelephoneCodeCls);
        controlDoneBtn();
    }


    @Override
    protected int getRootViewResID() {
        return R.layout.login_fragment_bind_telephone;
    }

    @Override
    protected void onFirstUserVisible() {
        super.onFirstUserVisible();
        // The countdown controls the get-code button's text: the idle text when not running, and
        // the onTick text each second while running.
        CountDownBuilder countDownBuilder = CountDownHelper.builder();
        countDownBuilder.setView(fragmentBindTelephoneGetCode);
        countDownBuilder.setIdleText("获取验证码");

        countDownBuilder.setListener(new CountDownCallback() {
            @Override
            public void onFinish(TextView v) {
                super.onFinish(v);
                controlCodeBtnBg(true);
                ViewTools.enable(fragmentBindTelephoneTel, true);
                ViewTools.VISIBLE(fragmentBindTelephoneCls);
            }

            @Override
            public void onStart() {
                // Starting the countdown sends the SMS request for whatever is in the phone field
                // at that moment, so the timer and the request begin together.
                LoginApiCup.get().loginSmsGetCode(activity(), fragmentBindTelephoneTel.getText().toString(), new OnLoadListener<String>() {
                    @Override
                    public void onError(int code, String message) {
                        super.onError(code, message);
                        // On failure the button is disabled and the countdown stopped; the phone
                        // watcher turns the button back on after the next edit to a valid number.
                        controlCodeBtnBg(false);
                        mSmsHelper.stop();
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        controlCodeBtnBg(false);
                    }

                    @Override
                    public void onSuccess(String entity) {
                        shortToast("验证码已发送");
                        // After a successful send, the phone field is locked and its clear icon
                        // hidden, so the number cannot change while the code is pending.
                        ViewTools.enable(fragmentBindTelephoneTel, false);
                        ViewTools.GONE(fragmentBindTelephoneCls);
                    }
                });
            }

            @Override
            public void onTick(TextView v, long seconds) {
                // The seconds fill %d; for example, 59 gives "59" followed by the suffix.
                ViewTools.setText(v, String.format("%d秒后重发", seconds));
            }
        });
        mSmsHelper = countDownBuilder.build();


        // Get-code is enabled only when the text passes isPhone; the clear icon shows whenever the
        // field is non-empty.
        SoonUtils.addTextWatcher(fragmentBindTelephoneTel, new SoonTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                controlCodeBtnBg(StringUtils.isPhone(s));
                controlDoneBtn();

                ViewTools.setVisibleOrGone(fragmentBindTelephoneCls, StringUtils.isNotEmpty(fragmentBindTelephoneTel.getText().toString()));

            }
        });

        SoonUtils.addTextWatcher(fragmentBindTelephoneCode, new SoonTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                controlDoneBtn();
                ViewTools.setVisibleOrGone(fragmentBindTelephoneCodeCls, StringUtils.isNotEmpty(fragmentBindTelephoneCode.getText().toString()));
            }
        });

        setBottomProtocol();
        // Get-code starts disabled and stays that way until the phone watcher sees a valid number.
        controlCodeBtnBg(false);

        // Ticking or unticking the agreement checks done again, since done requires the box to be
        // checked.
        fragmentBindProtocalStatus.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                controlDoneBtn();
            }
        });
        KeyBoardUtils.showSoftInput(fragmentBindTelephoneTel);
    }


    @OnClick(R2.id.fragment_bind_telephone_done)
    public void done() {
        final String tel = fragmentBindTelephoneTel.getText().toString();
        String smsCode = fragmentBindTelephoneCode.getText().toString();
        // Checked again here because done is enabled for any non-empty phone. For example, phone
        // "123" with code "4" and the box ticked enables done, but the request is stopped here.
        if (!StringUtils.isPhone(tel)) {
            shortToast("请输入正确的手机号");
            return;
        }

        if (TextUtils.isEmpty(smsCode)) {
            shortToast("请输入正确的验证码");
            return;
        }

        // The bind request carries the phone, the code and the injected unionid.
        LoginApiCup.get().bindWXPhone(activity(), tel, smsCode, unionid, new OnLoadListener<UserBean>() {
            @Override
            public void onFinish() {
                dismissLoading();
            }

            @Override
            public void onStart() {
                showLoading();
            }

            @Override
            public void onSuccess(UserBean entity) {
                shortToast("绑定成功，可使用此手机号进行登录");
                // Hands the returned user and getResult() to loginSuccess, then sets the activity
                // result through IntentBuilder.
                UserHelper.loginSuccess(activity(), entity, getResult());
                IntentBuilder.builder(activity())
                        .setResult();

            }
        });
    }

    /**
     * 获取验证码
     */
    @OnClick(R2.id.fragment_bind_telephone_get_code)
    public void getSmsCode() {
        // The helper is null before the first visible callback, so taps before then do nothing.
        // The SMS request is sent from the countdown's onStart set up above.
        if (mSmsHelper != null) {
            mSmsHelper.start();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels the countdown so its callbacks stop updating views that are being destroyed.
        if (mSmsHelper != null) {
            mSmsHelper.cancel();
        }
    }

    /**
     * Created in onFirstUserVisible; it is null until then.
     */
    private CountDownHelper mSmsHelper;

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
        return "绑定手机号";
    }

    /**
     * Text colour, stroke colour and enabled state change together: the app colour when enabled,
     * text_h3_color when disabled. The null check skips the call when the button is not bound.
     */
    private void controlCodeBtnBg(boolean enable) {
        if (fragmentBindTelephoneGetCode != null) {
            fragmentBindTelephoneGetCode.setRbTextColor(UIUtils.getColor(
                    enable ? R.color.app : R.color.text_h3_color));
            fragmentBindTelephoneGetCode.setStrokeColor(UIUtils.getColor(
                    enable ? R.color.app : R.color.text_h3_color));
            fragmentBindTelephoneGetCode.setEnabled(enable);
        }
    }

    /**
     * Done is enabled only when both fields are non-empty and the agreement is ticked. The phone
     * format is not checked here; done() does that.
     */
    private void controlDoneBtn() {
        String phone = fragmentBindTelephoneTel.getText().toString();
        String code = fragmentBindTelephoneCode.getText().toString();
        ViewTools.enable(fragmentBindTelephoneDone, StringUtils.isNotEmpty(phone)
                && StringUtils.isNotEmpty(code) && fragmentBindProtocalStatus.isChecked());
    }


    /**
     * Builds three size-12 spans with the app name inserted, the middle one in the theme colour. A
     * tap anywhere on the text opens the agreement URL through the web service, and does nothing
     * when no service is available.
     */
    private void setBottomProtocol() {
        List<SpanSetting> list = new ArrayList<>();
        SpanSetting s1 = new SpanSetting();
        s1.setFontSize(12);
        s1.setCharSequence("接受");
        s1.setColor(getResources().getColor(R.color.text_h3_color));

        SpanSetting s2 = new SpanSetting();
        s2.setFontSize(12);
        s2.setCharSequence("《" + AndroidInfoUtils.appName() + "用户协议》");
        s2.setColor(getResources().getColor(R.color.app_theme_color));

        SpanSetting s3 = new SpanSetting();
        s3.setFontSize(12);
        s3.setCharSequence("，手机号可作为" + AndroidInfoUtils.appName() + "通行证， 登录" + AndroidInfoUtils.appName() + "旗下产品");
        s3.setColor(getResources().getColor(R.color.text_h3_color));
        list.add(s1);
        list.add(s2);
        list.add(s3);
        SpanTextUtils.setText(fragmentBindProtocal, list);
        fragmentBindProtocal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IWebService webService = RouterWeb.getWebService();
                if (webService != null) {
                    webService.url(XConstant.Url.APP_USER_PROCOL)
                            .setUseReceivedTitle(false)
                            .title("用户协议")
                            .jump();
                }
            }
        });
    }

}
