// Stand-in for AndPermission (com.yanzhenjie.permission): the requests an activity can make.
package com.yanzhenjie.permission;

import android.app.Activity;

import com.yanzhenjie.permission.install.InstallRequest;

public class Options {
    private final Activity activity;

    Options(Activity activity) {
        this.activity = activity;
    }

    public InstallRequest install() {
        return new InstallRequest(activity);
    }
}
