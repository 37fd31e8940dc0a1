/*
 * Default share callbacks: errors show a short toast, success shows a success toast after a delay,
 * and cancel, complete and start do nothing, so subclasses override only what they need.
 */
package com.frame.mob.share.interfaces;

import com.dorvilin.BaseApp;
import com.dorvilin.base.utils.StringUtils;
import com.dorvilin.base.utils.ToastUtils;
import com.frame.mob.share.MobShare;
import com.frame.mob.share.ShareInfo;

public abstract class SimpleShareListener implements IShareListener {
    /**
     * 发生错误时调用此方法
     *
     * @param shareInfo 分享信息
     * @param throwable 异常
     */
    @Override
    public void onError(ShareInfo shareInfo, Throwable throwable) {
        String message = "分享失败";
        if (throwable != null) {
            String temp = throwable.getMessage();
            // Checks the message text, not the class name: a message containing
            // WechatClientNotExistException switches the toast to the not-installed text, while a
            // null throwable, an empty message or any other error keeps the generic failure text.
            if (StringUtils.isNotEmpty(temp) &&
                    temp.contains(MobShare.EXCEPTION_WECHAT_CLIENT_NOT_EXIST)) {
                message = "您还未安装微信客户端！";
            }
        }
        ToastUtils.get().shortToast(message);
    }

    @Override
    public void onSuccess(ShareInfo shareInfo) {
        // The success toast is posted 500 ms later through the app handler rather than shown at
        // once.
        BaseApp.handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                ToastUtils.get().successToast("分享成功");
            }
        }, 500);
    }

    @Override
    public void onCancel(ShareInfo shareInfo) {
    }

    @Override
    public void onComplete(ShareInfo shareInfo) {
    }

    @Override
    public void onStart() {

    }
}
