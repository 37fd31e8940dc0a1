/*
 * Reports a third-party login: start, completion with the raw map and parsed user, cancellation,
 * or error.
 */
package com.frame.mob.login.interfaces;

import com.frame.mob.login.PlatformUserInfo;

import java.util.HashMap;

/**
 * Outcome of a third-party login.
 */
public interface ILoginListener {

    void onStart();

    void onComplete(HashMap<String, Object> hashMap, PlatformUserInfo userInfo);

    void onCancel();

    void onError(Throwable e);
}
