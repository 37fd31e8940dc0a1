/*
 * Push-notification settings with a master switch and four category switches. On start
 * processLogic asks the server for the saved state, and setState applies the reply to the
 * switches. On each tap the tapped switch is flipped in code. pushManager then copies all five
 * switch states into "1"/"0" strings, and postSave sends those strings. The string fields are the
 * state shared between pushManager and both requests, so pushManager must run before postSave to
 * send current values.
 */
package com.solnovio.usercenter.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.frame.log.Dyy;
import com.frame.widget.switchbutton.SwitchButton;
import com.solnovio.plank.common.ActivityCommon;
import com.solnovio.plank.http.OnLoadListener;
import com.solnovio.usercenter.R;
import com.solnovio.usercenter.bean.PushBean;
import com.solnovio.usercenter.helper.UserCenterApiCup;
import com.solnovio.usercenter.request.UserCenterRequest;

import java.util.HashMap;

/************************************************
 * <p>
 * 推送的设置
 * 开关 消息 活动 商品 音视频
 ***********************************************/
@Route(extras = 1, path = "/usercenter/mine/pushsetting")
public class TuiSongActivity extends ActivityCommon {

    @BindView(2131428070)
    SwitchButton mSbActivity;
    @BindView(2131428071)
    SwitchButton mSbButton;
    @BindView(2131428072)
    SwitchButton mSbMessage;
    @BindView(2131428073)
    SwitchButton mSbProducter;
    @BindView(2131428076)
    SwitchButton mSbVoide;
    @BindView(2131427799)
    LinearLayout mLlOpen;

    /**
     * Each holds "1" or "0" once pushManager has run; before the first tap they are null, and
     * processLogic sends them that way.
     */
    private String push, push_notify, push_activity, push_mall, push_voice;


    @Override
    protected int getRootViewResID() {
        return R.layout.usercenter_my_tui_song;
    }

    @Override
    public void onInitStart() {
        processLogic();
    }

    /**
     * 开关按钮
     */
    @OnClick(2131428071)
    void onSwitchButton() {
        // The switch is flipped here in code, and the branch below reads the new value.
        mSbButton.setChecked(!mSbButton.isChecked());
        // The master switch drives the category panel and all four categories, so turning it on
        // makes every field "1" after pushManager and postSave sends push=1 with all four
        // categories at 1.
        if (mSbButton.isChecked()) {
            mLlOpen.setVisibility(View.VISIBLE);
            mSbMessage.setChecked(true);
            mSbActivity.setChecked(true);
            mSbProducter.setChecked(true);
            mSbVoide.setChecked(true);
        } else {
            mLlOpen.setVisibility(View.GONE);
            mSbMessage.setChecked(false);
            mSbActivity.setChecked(false);
            mSbProducter.setChecked(false);
            mSbVoide.setChecked(false);
        }
        pushManager();
        postSave();

    }

    /**
     * 活动
     */
    @OnClick(2131428070)
    void onUpLoadSwitchStateActivity() {
        mSbActivity.setChecked(!mSbActivity.isChecked());
        // Category taps leave the master switch and the panel visibility unchanged.
        pushManager();
        postSave();


    }

    /**
     * 消息
     */
    @OnClick(2131428072)
    void onUpLoadSwitchStateMessage() {
        mSbMessage.setChecked(!mSbMessage.isChecked());
        pushManager();
        postSave();

    }

    /**
     * 商品
     */
    @OnClick(2131428073)
    void onUpLoadSwitchStateProducter() {
        mSbProducter.setChecked(!mSbProducter.isChecked());
        pushManager();
        postSave();


    }

    /**
     * 声音
     */
    @OnClick(2131428076)
    void onUpLoadSwitchStateVoide() {
        mSbVoide.setChecked(!mSbVoide.isChecked());
        pushManager();
        postSave();

    }

    /**
     * 请求接口
     */
    private void postSave() {
        UserCenterRequest userCenterRequest = new UserCenterRequest();
        HashMap<String, Object> params = new HashMap<>();
        params.put("push", push);
        params.put("push_notify", push_notify);
        params.put("push_mall", push_mall);
        // The push_activity field is sent under the key "push_active", the same name setState
        // reads from PushBean.
        params.put("push_active", push_activity);
        params.put("push_voice", push_voice);
        userCenterRequest.addParams(params);
        // The success body is only logged; the switches keep the state already set locally.
        UserCenterApiCup.get().requsetSaveButtonStateSigle(this, userCenterRequest, new OnLoadListener<String>() {

            @Override
            public boolean showToastError() {
                return true;
            }

            @Override
            public void onSuccess(String data) {
                Dyy.log.getLogger().e(data);
            }
        });
    }

    /**
     * *********进行逻辑处理***********
     */
    private void processLogic() {
        UserCenterRequest userCenterRequest = new UserCenterRequest();
        HashMap<String, Object> params = new HashMap<>();
        params.put("push", push);
        params.put("push_notify", push_notify);
        params.put("push_mall", push_mall);
        params.put("push_active", push_activity);
        params.put("push_voice", push_voice);
        // Sends two keys that postSave does not send, both as empty strings.
        params.put("savedatamode", "");
        params.put("push_express", "");
        userCenterRequest.addParams(params);
        UserCenterApiCup.get().requsetSaveButtonState(this, userCenterRequest, new OnLoadListener<PushBean>() {
            @Override
            public void onSuccess(PushBean data) {
                setState(data);
            }
        });
    }

    /**
     * Maps each switch to "1" when checked and "0" otherwise; for example, master on with only the
     * message switch off gives push="1", push_notify="0" and the other three "1".
     */
    private void pushManager() {
        if (mSbButton.isChecked()) {
            push = "1";
        } else {
            push = "0";
        }
        if (mSbMessage.isChecked()) {
            push_notify = "1";
        } else {
            push_notify = "0";
        }
        if (mSbActivity.isChecked()) {
            push_activity = "1";
        } else {
            push_activity = "0";
        }
        if (mSbProducter.isChecked()) {
            push_mall = "1";
        } else {
            push_mall = "0";
        }
        if (mSbVoide.isChecked()) {
            push_voice = "1";
        } else {
            push_voice = "0";
        }
    }

    /**
     * Changes the switches and panel only when the bean is non-null and push is exactly "1". Then
     * the master switch is checked, the panel is shown, and each category is set from its own
     * value. A null bean, an empty push or any other push value leaves every switch and the panel
     * as they were.
     */
    private void setState(PushBean pushBeans) {
        if (pushBeans != null) {
            // These locals shadow the string fields, so setState never updates them; only
            // pushManager sets the fields.
            String push = pushBeans.push;
            if (!TextUtils.isEmpty(push)) {
                if ("1".equals(push)) {
                    mSbButton.setChecked(true);
                    mLlOpen.setVisibility(View.VISIBLE);
                    String push_active = pushBeans.push_active;
                    String push_base = pushBeans.push_base;
                    String push_mall = pushBeans.push_mall;
                    String push_notify = pushBeans.push_notify;
                    String push_voice = pushBeans.push_voice;
                    // For example, push_active "1" checks the switch, while null, "" or "0"
                    // unchecks it.
                    if (!TextUtils.isEmpty(push_active) && push_active.equals("1")) {
                        mSbActivity.setChecked(true);
                    } else {
                        mSbActivity.setChecked(false);
                    }

                    if (!TextUtils.isEmpty(push_notify) && push_notify.equals("1")) {
                        mSbMessage.setChecked(true);
                    } else {
                        mSbMessage.setChecked(false);
                    }
                    if (!TextUtils.isEmpty(push_mall) && push_mall.equals("1")) {
                        mSbProducter.setChecked(true);
                    } else {
                        mSbProducter.setChecked(false);
                    }
                    if (!TextUtils.isEmpty(push_voice) && push_voice.equals("1")) {
                        mSbVoide.setChecked(true);
                    } else {
                        mSbVoide.setChecked(false);
                    }


                }
            }
        }
    }


    @Override
    public String bindTitleBarText() {
        return "推送设置";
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
