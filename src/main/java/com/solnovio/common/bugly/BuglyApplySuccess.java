/*
 * Screen reached by router path that shows only a dialog over a transparent layout, asking whether
 * to restart the app. Cancel records a flag in the shared config and closes the screen; restart
 * hands off to SoonUtils.restartApp.
 */
package com.solnovio.common.bugly;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dorvilin.base.frame.DialogIos;
import com.dorvilin.ui.dialog.BaseNiceDialog;
import com.solnovio.common.R;
import com.solnovio.plank.common.ActivityCommon;
import com.solnovio.plank.sharedprefer.SpHelper;
import com.solnovio.plank.utils.SoonUtils;

@Route(path = "/soon/bugly_apply_success")
public class BuglyApplySuccess extends ActivityCommon {
    @Override
    protected int getRootViewResID() {
        return R.layout.widget_layout_transparent;
    }

    /**
     * Left empty so the back key cannot close the screen and skip the choice.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    public void onInitStart() {
        DialogIos.create(getSupportFragmentManager())
                .left("取消", new DialogIos.OnClickListener() {
                    @Override
                    public void onClick(BaseNiceDialog dialog, int position) {
                        // Persisted through SpHelper so other code can read the cancel choice
                        // after this screen is gone.
                        SpHelper.getSoonConfig().write("BUGLY_APPLY_PATH_CANCEL", true);
                        finish();
                    }
                })
                .right("重启", new DialogIos.OnClickListener() {
                    @Override
                    public void onClick(BaseNiceDialog dialog, int position) {
                        SoonUtils.restartApp();
                    }
                }).isCancel(false)
                .message("检测到当前版本需要重启，是否重启应用？")
                .show();
    }
}
