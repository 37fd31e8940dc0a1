/*
 * Base login listener with empty cancel, error and start callbacks, so subclasses implement only
 * the rest of ILoginListener; the not-supported hooks show a toast saying the QQ or WeChat client
 * may be missing or too old.
 */
package com.frame.mob.login;

import com.dorvilin.base.utils.ToastUtils;
import com.frame.mob.login.interfaces.ILoginListener;

public abstract class SimpleLoginListener implements ILoginListener {

    @Override
    public void onCancel() {
    }

    @Override
    public void onError(Throwable e) {
    }

    @Override
    public void onStart() {

    }

    public void notSupportQQ() {
        ToastUtils.get().shortToast("您可能未安装QQ客户端，或QQ客户端版本太低！");
    }

    public void notSupportWeChat() {
        ToastUtils.get().shortToast("您可能未安装微信客户端，或微信客户端版本太低！");
    }
}
