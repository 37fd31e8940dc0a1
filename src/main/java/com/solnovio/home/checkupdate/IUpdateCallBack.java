/*
 * Callbacks for an update check: start, a result with a new-version flag and AppUpdateBean, or
 * error.
 */
package com.solnovio.home.checkupdate;

import com.solnovio.plank.bean.AppUpdateBean;

public interface IUpdateCallBack {

    void onStart();

    void onSuccess(boolean hasNewVersion, AppUpdateBean data);

    void onError();

}
