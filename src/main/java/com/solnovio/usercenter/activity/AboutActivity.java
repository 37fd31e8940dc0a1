/*
 * A screen opened by its route path that uses the common activity's title bar with a back arrow;
 * in onInitStart it fills one text view with the app's version name.
 */
package com.solnovio.usercenter.activity;

import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.solnovio.plank.common.ActivityCommon;
import com.solnovio.plank.http.url.TestUrlHelper;
import com.solnovio.usercenter.R;

/**
 * 关于我们: the app's name and version.
 */
@Route(path = "/usercenter/mine/about")
public class AboutActivity extends ActivityCommon {

    @Override
    protected int getRootViewResID() {
        return R.layout.usercenter_activity_about;
    }

    @Override
    public String bindTitleBarText() {
        return "关于我们";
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
        TextView tvVersion = findViewById(R.id.tv_about_version);
        // The "V" prefix is joined to the version name, so a version name of 1.2.0 shows as
        // V1.2.0.
        tvVersion.setText("V" + TestUrlHelper.getVersionName());
    }
}
