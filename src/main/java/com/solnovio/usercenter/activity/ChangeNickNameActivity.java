/*
 * Edits the user's nickname. On start it links the title bar's right view to the edit text,
 * prefills the current nickname from the login service, and shows a remaining-character counter
 * with a limit of 15. The submit button runs submit, which rejects an unchanged or empty name
 * before posting the new one. On success the cached user is updated, the new name is returned as
 * the result under "nickname", and the screen closes.
 */
package com.solnovio.usercenter.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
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
import com.solnovio.usercenter.helper.UserCenterApiCup;
import com.solnovio.usercenter.request.UserCenterRequest;
import com.solnovio.usercenter.widget.FormItemLayout;

import java.util.HashMap;

@Route(extras = 1, path = "/usercenter/mine/nick")
public class ChangeNickNameActivity extends ActivityCommon {

    @BindView(R2.id.et_change_what)
    FormItemLayout mFlNick;

    private String nickname;

    private String changename;

    @BindView(R2.id.tv_nick_num)
    TextView mTvNickNum;
    /**
     * Character limit used both for the counter text and for the edit text's max length.
     */
    private static int MaxTvNum = 15;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected int getRootViewResID() {
        return R.layout.usercenter_change_personal_message;
    }

    @Override
    public String bindTitleBarText() {
        return "修改昵称";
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
        initProcess();
    }

    private void initProcess() {
        // nickname holds the name as it was at screen start; submit compares against it to detect
        // an unchanged entry.
        nickname = RouterLogin.getUserInfoService().getUser().nickname;

        if (!TextUtils.isEmpty(nickname)) {
            int length = nickname.length();

            mFlNick.getEditText().setText(nickname);
            // Places the cursor after the prefilled text; for example, a length of 4 puts it after
            // the fourth character.
            mFlNick.getEditText().setSelection(length);
        }
    }

    public void initView() {

        FormItemLayout.relativeButtonToEditText(getRightView(), getResources().getColor(R.color.c_F39910), getResources().getColor(R.color.text_h1_color), mFlNick.getEditText());

        mFlNick.setOnEditInputListener(new FormItemLayout.OnEditInputLitener() {
            @Override
            public void setOnEdit(String value) {
                // remaining character count, never shown below zero
                int num = MaxTvNum - value.length();
                // For example, 18 characters gives num -3, so the counter reads 0 and the max
                // length is set to 18, the current length; 10 characters gives 5 and the limit
                // goes back to 15.
                if (num < 0) {
                    mTvNickNum.setText(String.format(getResources().getString(R.string.usercenter_edit_nick_num), 0));

                    mFlNick.setMaxLength(value.length());
                } else {
                    mTvNickNum.setText(String.format(getResources().getString(R.string.usercenter_edit_nick_num), num));
                    mFlNick.setMaxLength(MaxTvNum);
                }

            }
        });

    }

    private void submit() {
        changename = mFlNick.getEditText().getText().toString();

        // An empty old nickname skips the sameness check, so any non-empty entry is sent.
        if (!TextUtils.isEmpty(nickname) && changename.equals(nickname)) {
            shortToast("新昵称与旧昵称一样，请重新设置哦~");
            return;
        } else {
            if (!TextUtils.isEmpty(changename)) {

                requestUpdateNikename(changename);
            } else {
                shortToast("请输入新的昵称");
            }
        }
    }

    private void requestUpdateNikename(final String changename) {

        UserCenterRequest request = new UserCenterRequest();

        HashMap<String, Object> map = new HashMap<>();
        map.put("nickname", changename);
        request.addParams(map);
        UserCenterApiCup.get().postChangePersonInfo(this, request, new OnLoadListener<String>() {
            @Override
            public void onSuccess(String o) {
                // The cached user and the result change only after the server reports success; the
                // response string passed to onSuccess is not used.
                RouterLogin.getUserInfoService().getUser().updateNick(changename);

                IntentBuilder.builder(ChangeNickNameActivity.this)
                        .with("nickname", changename)
                        .setResult();
                finish();
            }

        });

    }

    @OnClick(R2.id.tv_submit)
    public void onClick() {

        submit();


    }

    @Override
    public void onCustomTitleBar(View view) {
        super.onCustomTitleBar(view);
    }
}
