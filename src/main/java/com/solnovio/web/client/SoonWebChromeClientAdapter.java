/*
 * Base hooks for SoonWebChromeClient: progress and title callbacks default to no-ops, and
 * subclasses must handle permission requests and decide whether received titles are used. File
 * upload stays off unless getSoonWebUploadPic is overridden to return a helper.
 */
package com.solnovio.web.client;

import com.solnovio.web.SoonWebUploadPic;
import com.tencent.smtt.export.external.interfaces.PermissionRequest;
import com.tencent.smtt.sdk.WebView;

public abstract class SoonWebChromeClientAdapter {

    /**
     * 对网页进度变化的监听
     *
     * @param progress 当前进度
     */
    public void onProgressChanged(WebView view, int progress) {

    }

    /**
     * 获取网页标题
     *
     * @param title 标题
     */
    public void onReceivedTitle(String title) {

    }

    /**
     * 请求权限
     */
    public abstract void requestPemission(final PermissionRequest permissionRequest, final String[] resources);


    public abstract boolean isUseReceivedTitle();


    public SoonWebUploadPic getSoonWebUploadPic() {
        return null;
    }

}
