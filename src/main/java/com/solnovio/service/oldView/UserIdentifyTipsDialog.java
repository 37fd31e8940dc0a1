/*
 * Static helpers that show a two-button confirmation dialog built with DoubleBtnDialogFragment.
 * The first overload picks its message from flag. Its left confirm button routes either to login
 * or to the building-selection screen, and its right cancel callback has an empty body. The second
 * overload takes the message and the listener from the caller.
 */
package com.solnovio.service.oldView;

import android.content.Context;
import android.view.View;

import com.dorvilin.router.RouterLogin;
import com.solnovio.common.worn.DoubleBtnDialogFragment;
import com.dorvilin.router.RouterUserCenter;
import com.solnovio.plank.bean.SoonCityBean;

public class UserIdentifyTipsDialog {

    // flag 为 0 时提示登录，否则提示认证业主
    public static void showDialog(final int flag, Context activity){

        String sureContent ="";
        if (flag == 0) { // 是否登录
            sureContent = "该功能仅对登录用户开放，赶紧登录吧";
        } else {
            sureContent = "此功能仅对认证业主开放，快去认证吧";
        }


        DoubleBtnDialogFragment
                .newInstance(activity)
                .setContent(sureContent)
                .setLeftBtn("确定")
                .setRightBtn("取消")
                .setmListener(new DoubleBtnDialogFragment.OnCommonDialogListener() {
                    @Override
                    public void pressLeftCallBack(View view) {
                        // flag is final, so the anonymous listener can read the value passed to
                        // showDialog when the button is pressed.
                        if (flag == 0) { // 是否登录
                            RouterLogin.login().navigation();
                        } else {
                            // The current city's id and name are read from SoonCityBean when the
                            // button is pressed, not when the dialog opens. They are passed on as
                            // AREAID and AREANAME.
                            RouterUserCenter.mineChooseBuilding()
                                    .withInt("AREAID", SoonCityBean.getCityInfo().getOrgId())
                                    .withString("AREANAME", SoonCityBean.getCityInfo().getOrgName())
                                    .navigation();
                        }
                    }

                    @Override
                    public void pressRightCallBack(View view) {

                    }
                }).show();
    }

    public static void showDialog(Context activity,String sureContent ,DoubleBtnDialogFragment.OnCommonDialogListener listener){


        DoubleBtnDialogFragment
                .newInstance(activity)
                .setContent(sureContent)
                .setLeftBtn("确定")
                .setRightBtn("取消")
                .setmListener(listener).show();
    }
}
