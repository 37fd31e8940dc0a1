/*
 * Two switches mirror boolean entries in the shared-preference config. Each switch is set from its
 * stored value when the screen starts, and each toggle writes the new value straight back, so the
 * stored value tracks the switch with no separate save step.
 */
package com.solnovio.usercenter.activity;

import android.widget.CompoundButton;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.frame.widget.switchbutton.SwitchButton;
import com.solnovio.plank.common.ActivityCommon;
import com.solnovio.plank.sharedprefer.SpHelper;
import com.solnovio.plank.sharedprefer.SpKey;
import com.solnovio.usercenter.R;

/**
 * Push notice settings: vibration and sound, saved under the SpKey hardware switches.
 */
@Route(path = "/usercenter/mine/alinyunsetting")
public class AliYunSettingActivity extends ActivityCommon {

    @Override
    protected int getRootViewResID() {
        return R.layout.usercenter_activity_aliyun_setting;
    }

    @Override
    public String bindTitleBarText() {
        return "通知设置";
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
        bindSwitch((SwitchButton) findViewById(R.id.switch_vibrator), SpKey.ALINYUN_VIBRATOR_SWITCH);
        bindSwitch((SwitchButton) findViewById(R.id.switch_voice), SpKey.ALINYUN_VOICE_SWITCH);
    }

    private void bindSwitch(SwitchButton switchButton, final String key) {
        // A key that was never written reads as true, so both notices start switched on for a new
        // install.
        switchButton.setChecked(SpHelper.getSoonConfig().readBoolean(key, true));
        // The listener is attached after setChecked, so setting the initial state is not written
        // back as a change.
        switchButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SpHelper.getSoonConfig().write(key, isChecked);
            }
        });
    }
}
