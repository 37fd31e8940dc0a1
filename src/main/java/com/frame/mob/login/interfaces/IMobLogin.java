package com.frame.mob.login.interfaces;

import cn.sharesdk.framework.PlatformActionListener;

import com.frame.mob.login.PlatformUserInfo;
import com.frame.mob.login.SimpleLoginListener;

import java.util.HashMap;

/**
 * A platform login: it starts the authorisation and turns the platform's user map into a
 * PlatformUserInfo.
 */
public interface IMobLogin extends PlatformActionListener {

    void toLogin(SimpleLoginListener listener);

    PlatformUserInfo createPlatformUser(HashMap<String, Object> map);

    String platformName();
}
