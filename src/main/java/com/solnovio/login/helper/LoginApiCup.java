/*
 * Sends the login, registration, password-recovery and profile requests to the server, one method
 * per endpoint. Each method builds a lifecycle-bound POST tied to the given ActivityFrame, either
 * from named parameters or from a ready BaseRequest. It then attaches a listener that turns the
 * reply into a model object or a plain string, and starts the request. A shared eager singleton
 * from get() is the usual access point; it holds no state.
 */
package com.solnovio.login.helper;

import com.dorvilin.base.frame.activity.ActivityFrame;
import com.dorvilin.base.utils.MD5;
import com.solnovio.plank.bean.UserBean;
import com.solnovio.plank.http.OnLoadListener;
import com.solnovio.plank.http.SimpleModelLoadListener;
import com.solnovio.plank.http.SimpleStringLoadListener;
import com.solnovio.plank.http.SoonLifecyclePost;
import com.solnovio.plank.http.request.BaseRequest;
import com.solnovio.plank.http.url.BaseUrl;
import com.solnovio.plank.utils.SoonUtils;

public class LoginApiCup {

  /**
   * Every address is built on BaseUrl.TEST_URL, so all endpoints follow whatever that base points
   * to.
   */
  public interface Url {

    String UPDATE_PWD = BaseUrl.TEST_URL + "app/auth/user/pasword/change.json";                     // 修改密码
    String UPDATE_NICKNAME = BaseUrl.TEST_URL + "app/auth/user/info/updatenickname.json";           // 修改昵称
    String USR_IMAGE = BaseUrl.TEST_URL + "app/auth/user/info/change.json";                         // 修改头像

    String LOGIN_WX = BaseUrl.TEST_URL + "app/user/wx/login.json";
    String ADD_ORG = BaseUrl.TEST_URL + "app/auth/user/org/save.json";                              // 绑定机构号

    String LOGIN_SMS_GETCODE = BaseUrl.TEST_URL + "app/user/vcode/getcode.json";                    // 免密码登录获取验证码
    String LOGIN_SMS = BaseUrl.TEST_URL + "app/user/vcode/login.json";                              // 免密码登录
    String LOGIN_PWD = BaseUrl.TEST_URL + "app/user/login.json";                                    // 帐号密码登录

    String FIND_PWD_STEP1_GETCODE = BaseUrl.TEST_URL + "user/forgetpass/getcode.json";              // 找回密码第一步，提交手机号，获取短信验证码
    String FIND_PWD_STEP2_CHECKCODE = BaseUrl.TEST_URL + "user/forgetpass/checkcode.json";          // 找回密码第二步，验证短信验证码
    String FIND_PWD_STEP3_SETNEW = BaseUrl.TEST_URL + "user/forgetpass/setpass.json";               // 找回密码第三步，重置新密码

    String REGIST_GET_CODE = BaseUrl.TEST_URL + "app/user/register/getcode.json";                   // 用户注册获取短信验证码
    String REGIST_VERIFY_CODE = BaseUrl.TEST_URL + "app/user/regist/verifycode.json";               // 验证注册短信验证码是否正确
    String WX_BINDMOBILE = BaseUrl.TEST_URL + "app/user/wx/bindmobile.json";                        // 微信登录绑定手机号
    String REGIST = BaseUrl.TEST_URL + "app/user/register/checkcodenew.json";                       // 注册
  }

  /**
   * Created eagerly when the class loads; the instance has no fields, so sharing it carries no
   * state between callers.
   */
  private static LoginApiCup apiCup = new LoginApiCup();

  public static LoginApiCup get() {
    return apiCup;
  }

  /**
   * 修改昵称
   */
  public void ChangeNikeNameResultAll(ActivityFrame frame, BaseRequest request, OnLoadListener<UserBean> listener) {
    // The body comes entirely from the caller's BaseRequest, and the reply is parsed into a
    // UserBean before reaching the listener.
    SoonLifecyclePost.create(frame, Url.UPDATE_NICKNAME)
        .setReqeust(request)
        .setOnLoadListener(SimpleModelLoadListener.create(UserBean.class, listener))
        .start();
  }

  // 更改头像
  public void Modify_photo_info(ActivityFrame frame, BaseRequest request, OnLoadListener<UserBean.Avatar> listener) {
    // Unlike the nickname call, the reply is parsed into the nested UserBean.Avatar type, not a
    // full UserBean.
    SoonLifecyclePost.create(frame, Url.USR_IMAGE)
        .setReqeust(request)
        .setOnLoadListener(SimpleModelLoadListener.create(UserBean.Avatar.class, listener))
        .start();
  }

  /**
   * 微信绑定手机号接口
   */
  public void bindWXPhone(ActivityFrame frame, String mobile, String vcode, String wxunionid, OnLoadListener<UserBean> listener) {
    // Besides the caller's three values, the app's distribution channel from SoonUtils is sent as
    // downChannelId.
    SoonLifecyclePost.create(frame, Url.WX_BINDMOBILE)
        .putParams("mobile", mobile)
        .putParams("vcode", vcode)
        .putParams("wxunionid", wxunionid)
        .putParams("downChannelId", SoonUtils.getChannel())
        .setOnLoadListener(SimpleModelLoadListener.create(UserBean.class, listener))
        .start();
  }

  /**
   * 找回密码，第二步：验证短信验证码
   */
  public void findPswCheckCode(ActivityFrame frame, String mobile, String inputcode, OnLoadListener<String> listener) {
    // This endpoint expects the key mobilephone, while the login and bind calls send mobile; the
    // key names must match each server endpoint.
    SoonLifecyclePost.create(frame, Url.FIND_PWD_STEP2_CHECKCODE)
        .putParams("mobilephone", mobile)
        .putParams("inputcode", inputcode)
        .setOnLoadListener(SimpleStringLoadListener.create(listener).showMsgContent())
        .start();
  }

  /**
   * 找回密码，第一步：提交手机号，获取短信验证码
   */
  public void findPswGetcode(ActivityFrame frame, String mobile, OnLoadListener<String> listener) {
    // Step one of recovery; the string reply goes to the listener through SimpleStringLoadListener
    // with showMsgContent applied.
    SoonLifecyclePost.create(frame, Url.FIND_PWD_STEP1_GETCODE)
        .putParams("mobilephone", mobile)
        .setOnLoadListener(SimpleStringLoadListener.create(listener).showMsgContent())
        .start();
  }

  /**
   * 找回密码，第三步：重置新密码
   */
  public void findPswUpdate(ActivityFrame frame, String mobilephone, String newpassword, OnLoadListener<UserBean> listener) {
    // The new password is sent as given, with no MD5 step, unlike loginPwd.
    SoonLifecyclePost.create(frame, Url.FIND_PWD_STEP3_SETNEW)
        .putParams("mobilephone", mobilephone)
        .putParams("newpassword", newpassword)
        .setOnLoadListener(SimpleModelLoadListener.create(UserBean.class, listener))
        .start();
  }

  /**
   * 用户注册获取短信验证码
   */
  public void getRegistCode(ActivityFrame frame, String mobile, OnLoadListener listener) {
    // The listener is a raw OnLoadListener, so its result type is not checked at compile time.
    SoonLifecyclePost.create(frame, Url.REGIST_GET_CODE)
        .putParams("mobilephone", mobile)
        .setOnLoadListener(SimpleStringLoadListener.create(listener).showMsgContent())
        .start();
  }

  /**
   * 帐号密码登录
   *
   * @param username 用户名或手机号
   * @param password 密码
   */
  public void loginPwd(ActivityFrame frame, String username, String password, OnLoadListener<UserBean> listener) {
    // Only the password is hashed with MD5.getMD5 before sending; the username goes as typed.
    SoonLifecyclePost.create(frame, Url.LOGIN_PWD)
        .putParams("username", username)
        .putParams("password", MD5.getMD5(password))
        .setOnLoadListener(SimpleModelLoadListener.create(UserBean.class, listener))
        .start();
  }

  /**
   * 免密码登录，提交手机号码
   */
  public void loginSms(ActivityFrame frame, String mobile, String vcode, OnLoadListener<UserBean> listener) {
    // All spaces are removed from both values, so "138 0000 0000" is sent as "13800000000"; a null
    // mobile or vcode throws NullPointerException before the request is built.
    SoonLifecyclePost.create(frame, Url.LOGIN_SMS)
        .putParams("mobile", mobile.replace(" ",""))
        .putParams("vcode", vcode.replace(" ",""))
        .setOnLoadListener(SimpleModelLoadListener.create(UserBean.class, listener))
        .start();
  }

  /**
   * 免密码登录获取短信验证码
   */
  public void loginSmsGetCode(ActivityFrame frame, String mobile, OnLoadListener<String> listener) {
    // Here the number is sent unchanged, without the space stripping done in loginSms.
    SoonLifecyclePost.create(frame, Url.LOGIN_SMS_GETCODE)
        .putParams("mobile", mobile)
        .setOnLoadListener(SimpleStringLoadListener.create(listener).showMsgContent())
        .start();
  }

  /**
   * 用户注册
   */
  public void regist(ActivityFrame frame, BaseRequest request, OnLoadListener<UserBean> listener) {
    // The full registration body comes from the caller's BaseRequest; the reply is parsed into
    // UserBean.
    SoonLifecyclePost.create(frame, Url.REGIST)
        .setReqeust(request)
        .setOnLoadListener(SimpleModelLoadListener.create(UserBean.class, listener))
        .start();
  }

  /**
   * 验证注册短信验证码是否正确
   */
  public void verifyRegistCode(ActivityFrame frame, String mobile, String vcode, OnLoadListener listener) {
    // The reply is handled as a string, in the same way as the other code-request calls.
    SoonLifecyclePost.create(frame, Url.REGIST_VERIFY_CODE)
        .putParams("vcode", vcode)
        .putParams("mobile", mobile)
        .setOnLoadListener(SimpleStringLoadListener.create(listener).showMsgContent())
        .start();
  }

}
