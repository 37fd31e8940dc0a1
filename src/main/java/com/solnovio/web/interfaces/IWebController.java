/*
 * Operations a web container offers to its protocols. They give access to its fragment, activity,
 * fragment manager and SoonWebView. They also cover closing the page, the title bar and the share
 * and cart icons, share info and back-press handling. Protocols can be registered as a map of
 * names to raw Pair values. An activity-result callback can be registered and later removed with
 * unRegisterActivityResult.
 */
package com.solnovio.web.interfaces;

import android.annotation.SuppressLint;

import androidx.core.util.Pair;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.solnovio.plank.bean.LiveShareBean;
import com.solnovio.web.SoonWebView;

import java.util.Map;

public interface IWebController {

    @SuppressLint("ResourceType")
    boolean setStatusBarColor(String statusBarColor);

    FragmentManager getWebControllerFragmentManager();

    Fragment getFragmentController();

    FragmentActivity getFragmentActivityController();

    SoonWebView getSoonWebView();


    void closePage();

    void unRegisterActivityResult();

    Map<String, Pair> registerProtocol();

    void registerActivityResult(ProtocolActivityResult activityResult);

    void setCenterTitle(String title);

    void showTitleBar(boolean isShow);

    void setCanBackPressed(boolean is);

    void setShopCarShow(boolean isShow);

    void setShareIconShow(boolean isShow);

    void setShareInfo(LiveShareBean mLiveShareBean);

}
