/*
 * Reads launch-screen choices from shared preferences: the saved welcome ad, returned only when it
 * parses and reports ad content, and whether guide pages should show.
 */
package com.solnovio.home.activity.mainpage.viewmodel;

import androidx.lifecycle.ViewModel;

import com.dorvilin.base.utils.AndroidInfoUtils;
import com.dorvilin.base.utils.GsonUtils;
import com.dorvilin.base.utils.StringUtils;
import com.solnovio.home.helper.XConstant;
import com.solnovio.plank.bean.AdInfor;
import com.solnovio.plank.sharedprefer.SpHelper;

public class AdvertisingViewModel extends ViewModel {


    public AdInfor getLocalAdvertsing() {
        if (SpHelper.getSoonConfig().hasKey("WELCOME_AD_INFO")) {
            AdInfor infor = GsonUtils.toBean(SpHelper.getSoonConfig().readString("WELCOME_AD_INFO"), AdInfor.class);
            if (infor != null && infor.hasAdInfor()) {
                return infor;
            }
        }
        return null;
    }

    /**
     * 判断是否需要显示引导页
     */
    public boolean shouldShowGuide(){
        String oldVersion = SpHelper.getSoonConfig().readString("UPDATE_INSTALL_APP");
        int currentVersion = AndroidInfoUtils.versionCode();
        // The version code becomes a string so it can be compared with the saved value, for
        // example 42 becomes "42". The guide shows only when they differ and at least one guide
        // image exists.
        return !StringUtils.isEquals(oldVersion, currentVersion+"") && XConstant.getGuildImg().length > 0;
    }
}
