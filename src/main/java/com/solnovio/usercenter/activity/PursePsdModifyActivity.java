/*
 * A titled menu screen with two rows that only route elsewhere. The modify row opens the
 * pay-password flow at its old-password step with no extra parameter, and the reset row opens the
 * phone-code reset screen.
 */
package com.solnovio.usercenter.activity;

import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dorvilin.router.RouterUserCenter;
import com.solnovio.plank.common.ActivityCommon;
import com.solnovio.usercenter.R;

/**
 * Purse password management: change it with the old one, or reset it through the phone.
 */
@Route(path = "/usercenter/PursePsdModifyActivity")
public class PursePsdModifyActivity extends ActivityCommon {

    @Override
    protected int getRootViewResID() {
        return R.layout.usercenter_activity_purse_psd_modify;
    }

    @Override
    public String bindTitleBarText() {
        return "支付密码管理";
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
        findViewById(R.id.rl_psd_modify).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // "password_modify" picks the step that checks the old password first; the
                // parameter is null because no code has been verified on this path.
                RouterUserCenter.getUserCenterService().jumpSetPayPassword("password_modify", null);
            }
        });
        findViewById(R.id.rl_psd_reset).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RouterUserCenter.getUserCenterService().jumpReSetPassword();
            }
        });
    }
}
