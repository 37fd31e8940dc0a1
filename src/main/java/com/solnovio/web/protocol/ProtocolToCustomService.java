/*
 * Offers to call customer service by showing a two-button confirmation dialog and dialing the
 * number from the phone parameter only when the user confirms; key() returns the host prefixed
 * with nativeapi.
 */
package com.solnovio.web.protocol;

import com.renmetor.utils.UrlParser;
import com.dorvilin.base.frame.DialogIos;
import com.dorvilin.base.frame.activity.ActivityFrame;
import com.dorvilin.base.utils.ToolUtils;
import com.dorvilin.ui.dialog.BaseNiceDialog;
import com.galdavo.smallvideorecord2.StringUtils;
import com.solnovio.web.SoonWebController;

public class ProtocolToCustomService extends NativeApiProtocol {

    @Override
    public String host() {
        return "toCustomService";
    }

    @Override
    public void handleUrl(ActivityFrame frame, UrlParser urlParser, SoonWebController helper) {
        ActivityFrame activity = frame;
        String phone = urlParser.getParam("phone");
        // An empty or missing phone parameter ends the request before any dialog appears; this
        // check uses the StringUtils from the smallvideorecord2 package.
        if (StringUtils.isEmpty(phone)) {
            return;
        }
        DialogIos.create(activity.getSupportFragmentManager()).message("是否要联系客服？").left("取消", new DialogIos.OnClickListener() {
            @Override
            public void onClick(BaseNiceDialog dialog, int position) {
                dialog.dismiss();
            }
        }).right("确定", new DialogIos.OnClickListener() {
            @Override
            public void onClick(BaseNiceDialog dialog, int position) {
                // The call is placed before the dialog is dismissed, while the cancel button only
                // dismisses.
                ToolUtils.callPhone(activity, phone);
                dialog.dismiss();
            }
        }).show();
    }

    public static String key() {
        return "nativeapitoCustomService";
    }
}
