package com.solnovio.usercenter.activity;

import android.app.Activity;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.gyf.immersionbar.ImmersionBar;
import com.solnovio.plank.common.ActivityCommon;
import com.solnovio.usercenter.R;
import com.solnovio.usercenter.R2;
import com.solnovio.usercenter.fragment.PasswordSetFragment;

/**
 * Hosts the purse password steps. psdFlag picks the first step: "password_set" (set, then confirm),
 * "password_modify" (old password, new one, confirm) or "password_input_new" (after the phone check,
 * getCode carries "code,1"). Each step's PasswordSetFragment reports back through
 * onFragmentInteraction.
 */
@Route(path = "/usercenter/PursePsdManagerActivity")
public class PursePsdManagerActivity extends ActivityCommon implements PasswordSetFragment.OnFragmentInteractionListener {

    /**
     * arg2 that PasswordSetFragment puts on every message it sends here.
     */
    private static final int MSG_FROM_PSD_SET = 4353;

    @BindView(R2.id.view_state)
    View view_state;
    @BindView(R2.id.iv_title_bar_left)
    ImageView iv_title_bar_left;
    @BindView(R2.id.tv_title_bar_middle)
    TextView tv_title_bar_middle;
    @BindView(R2.id.iv_toolbar_top_right)
    TextView iv_toolbar_top_right;

    private PasswordSetFragment mCurrent;

    @Override
    protected int getRootViewResID() {
        return R.layout.usercenter_activity_purse_psd_manager;
    }

    @Override
    public boolean isShowTitleBar() {
        return false;
    }

    @Override
    public void onInitStart() {
        ImmersionBar.setTitleBar(this, view_state);
        String psdFlag = getIntent().getStringExtra("psdFlag");
        if (psdFlag == null) {
            psdFlag = "password_set";
        }
        tv_title_bar_middle.setText("password_set".equals(psdFlag) ? "设置支付密码" : "修改支付密码");
        iv_title_bar_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        iv_toolbar_top_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCurrent != null) {
                    mCurrent.titleBarRightTxtEvent();
                }
            }
        });
        showStep(psdFlag, getIntent().getStringExtra("getCode"));
    }

    private void showStep(String step, String param) {
        mCurrent = PasswordSetFragment.newInstance(step, param);
        iv_toolbar_top_right.setText(step.endsWith("again") ? "完成" : "下一步");
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fl_psd_container, mCurrent)
                .commitAllowingStateLoss();
    }

    /**
     * arg1: 7 set step one done (obj the password), 6 set done, 8 old password checked (obj the old
     * password), 9 new password typed (obj "new,verify,type"), 10 modify or reset done.
     */
    @Override
    public void onFragmentInteraction(Message msg) {
        if (msg.arg2 != MSG_FROM_PSD_SET) {
            return;
        }
        switch (msg.arg1) {
            case 7:
                showStep("password_set_again", (String) msg.obj);
                break;
            case 8:
                // "0": the verify part is the old password
                showStep("password_input_new", msg.obj + ",0");
                break;
            case 9:
                showStep("password_inputnew_again", (String) msg.obj);
                break;
            case 6:
            case 10:
                setResult(Activity.RESULT_OK);
                finish();
                break;
            default:
                break;
        }
    }
}
