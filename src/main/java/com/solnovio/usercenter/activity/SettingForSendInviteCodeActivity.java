/*
 * Screen that shows the signed-in user's own invite code and lets them submit another code. On
 * start it copies the code from the user info service into a text view. Tapping confirm reads the
 * form field and, if it is non-empty, posts it under the key "recommandCode" through the user
 * center API. On success it shows the server's message and closes the screen. Empty input never
 * reaches the network and only shows a toast.
 */
package com.solnovio.usercenter.activity;

import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dorvilin.base.utils.GsonUtils;
import com.dorvilin.base.utils.ToastUtils;
import com.dorvilin.router.RouterLogin;
import com.solnovio.plank.common.ActivityCommon;
import com.solnovio.plank.http.OnLoadListener;
import com.solnovio.usercenter.R;
import com.solnovio.usercenter.helper.UserCenterApiCup;
import com.solnovio.usercenter.request.UserCenterRequest;
import com.solnovio.usercenter.widget.FormItemLayout;

import java.util.HashMap;

@Route(extras = 1, path = "/usercenter/mine/invitationcode")
public class SettingForSendInviteCodeActivity extends ActivityCommon {

    @BindView(2131428258)
    TextView mTvInvitCode;
    @BindView(2131428316)
    TextView mTvSure;


    @BindView(2131427556)
    FormItemLayout mFlInvitCode;

    /**
     * The user's own code as read at start; sendCode submits the form field's text, not this
     * value.
     */
    private String code;

    @Override
    protected int getRootViewResID() {
        return R.layout.usercenter_setting_send_invit_code;
    }

    private void intView() {
        code = RouterLogin.getUserInfoService().getUser().recommandCode;
        // A null or empty code leaves the text view as laid out and only shows a failure toast.
        if (!TextUtils.isEmpty(code)) {
            mTvInvitCode.setText(code);
        } else {
            ToastUtils.get().shortToast("获取邀请码失败");
        }
    }

    @OnClick(2131428316)
    void gotoSend() {
        sendCode();
    }

    @Override
    public void onInitStart() {
        intView();
    }

    private void sendCode() {
        // Text typed into the form item's edit field; whitespace-only input counts as non-empty
        // because TextUtils.isEmpty only checks for null or zero length.
        String codes = mFlInvitCode.getEditText().getText().toString();

        if (!TextUtils.isEmpty(codes)) {
            UserCenterRequest userCenterRequest = new UserCenterRequest();
            HashMap<String, Object> params = new HashMap<>();
            params.put("recommandCode", codes);
            userCenterRequest.addParams(params);
            UserCenterApiCup.get().postChangePersonInfo(this, userCenterRequest, new OnLoadListener<String>() {
                @Override
                public void onSuccess(String data) {
                    // The toast text is the "msg" field of getResult(), not the data argument.
                    String mess = GsonUtils.optString(getResult(), "msg");
                    ToastUtils.get().shortToast(mess);
                    // Only the success path closes the screen, so after any other outcome the user
                    // stays here and can retry.
                    SettingForSendInviteCodeActivity.this.finish();
                }
            });
        } else {
            ToastUtils.get().shortToast("邀请码不能为空！");
        }
    }

    @Override
    public String bindTitleBarText() {
        return "邀请码";
    }

    @Override
    public boolean isShowTitleBar() {
        return true;
    }

    @Override
    public boolean isShowTitleBarBack() {
        return true;
    }
}
