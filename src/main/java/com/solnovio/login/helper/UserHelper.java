/*
 * Keeps the signed-in user and support-contact data in SpHelper stores and mirrors changes into
 * optional static LiveData holders. Reads rebuild the user from storage, saves write through to
 * storage and post to any attached LiveData, and logout clears both, along with separate token
 * prefs and the web cache. Each LiveData is posted only when it is non-null.
 */
package com.solnovio.login.helper;

import android.app.Activity;
import android.content.Context;

import androidx.lifecycle.MutableLiveData;

import com.dorvilin.BaseApp;
import com.dorvilin.base.frame.activity.ActivityFrame;
import com.dorvilin.base.frame.easyrouter.IntentBuilder;
import com.dorvilin.base.frame.event.EventUtils;
import com.dorvilin.router.RouterWeb;
import com.solnovio.plank.bean.KefuIdBean;
import com.solnovio.plank.bean.UserBean;
import com.solnovio.plank.router.service.IWebService;
import com.solnovio.plank.sharedprefer.SpHelper;

public class UserHelper {

  /**
   * None of these holders is assigned in this class; each stays null until set elsewhere, which is
   * why every post is null-checked.
   */
  public static MutableLiveData<UserBean> sLiveDataUserBean;
  public static MutableLiveData<KefuIdBean> mKefuBean;
  public static MutableLiveData<Boolean> sLiveDataLoginState;

  /**
   * 获取用户数据
   */
  public static UserBean getUser() {
    UserBean userBean = null;
    // The stored key is the simple class name, "UserBean", the same key saveUserInfo writes.
    if (SpHelper.getUser().hasKey(UserBean.class.getSimpleName())) {
      userBean = SpHelper.getUser().readObject(UserBean.class.getSimpleName(), UserBean.class);
    }
    // Never returns null: with nothing stored, or a failed read, callers get an empty UserBean.
    if (userBean == null) {
      userBean = new UserBean();
    }
    return userBean;
  }

  /**
   * 用户登录
   */
  public static void loginSuccess(ActivityFrame frame, UserBean userBean, String extraInformation) {
    // The frame and extraInformation arguments are not used; the only effect is saving the user.
    saveUserInfo(userBean);
  }

  /**
   * Posts the success event, sets the activity's result with the LOGIN_SUCCESS extra, then flags
   * the login state as true.
   */
  public static void loginSuccessFinish(Activity activity) {
    EventUtils.postDefult("EVENT_LOGIN_SUCCESS");
    IntentBuilder.builder(activity)
        .with(XConstant.Extras.LOGIN_SUCCESS, XConstant.Extras.LOGIN_SUCCESS)
        .setResult();
    if(sLiveDataLoginState!=null){
      sLiveDataLoginState.postValue(true);
    }
  }

  /**
   * 退出登录
   */
  public static void loginOut() {
    // The userId and access_token entries live in a separate prefs file, so they are removed here
    // in addition to removeUser's store clearing.
    BaseApp.getApp()
        .getSharedPreferences("user_infor_filename", Context.MODE_PRIVATE)
        .edit()
        .remove("userId")
        .remove("access_token")
        .apply();
    removeUser();
    IWebService webService = RouterWeb.getWebService();
    if (webService != null) {
      webService.clearWebCache();
    }

    EventUtils.postDefult("EVENT_LOGIN_OUT");
    if (sLiveDataLoginState != null) {
      sLiveDataLoginState.postValue(false);
    }
  }

  /**
   * 清除用户数据
   */
  public static void removeUser() {
    if (sLiveDataUserBean != null) {
      // postValue delivers on the main thread later, so observers may briefly still see the old
      // user.
      sLiveDataUserBean.postValue(null);
    }
    if (mKefuBean != null) {
      mKefuBean.postValue(null);
    }
    SpHelper.getUser().clear();
    SpHelper.getKeFu().clear();
  }

  /**
   * 客服数据不为空，保存客服数据
   */
  public static void saveKefuInfo(KefuIdBean icon) {
    if (icon == null) {
      return;
    }

    if (mKefuBean != null) {
      mKefuBean.postValue(icon);
    }
    SpHelper.getKeFu().writeObject(KefuIdBean.class.getSimpleName(), icon);
  }

  /**
   * 用户数据不为空，保存用户数据
   */
  public static void saveUserInfo(UserBean data) {
    // A null is ignored, so a missing reply never wipes the saved user.
    if (data == null) {
      return;
    }

    if (sLiveDataUserBean != null) {
      sLiveDataUserBean.postValue(data);
    }
    SpHelper.getUser().writeObject(UserBean.class.getSimpleName(), data);
  }

}
