/*
 * Opens the web capture screen for a QR scan and reports the outcome to the page by calling the
 * JavaScript function qrcallback with a JSON string; key() returns the host prefixed with
 * nativeapi.
 */
package com.solnovio.web.protocol;

import com.renmetor.utils.UrlParser;
import com.dorvilin.base.frame.activity.ActivityFrame;
import com.dorvilin.base.frame.easyrouter.ActivityResult;
import com.dorvilin.base.frame.easyrouter.OnActivityResultListener;
import com.dorvilin.router.RouterHome;
import com.solnovio.web.SoonWebController;

public class ProtocolQrCode extends NativeApiProtocol {

    @Override
    public String host() {
        return "qrcode";
    }

    @Override
    public void handleUrl(ActivityFrame frame, UrlParser urlParser, SoonWebController helper) {
        RouterHome.captureWeb().navigation(frame, new OnActivityResultListener() {
            @Override
            public void onReceiveResult(ActivityResult result) {
                // When result.isSuccess("result") holds, flag is 1 with the escaped scanned text
                // as content; otherwise flag is 0 with empty content, so the callback fires in
                // both cases.
                if (result.isSuccess("result")) {
                    String qrcode = "{\"api\":\"qrcode\", \"flag\":1,\"content\":\"" + escapeJson(result.getData().getStringExtra("result")) + "\"}";
                    helper.loadJs("qrcallback", qrcode);
                } else {
                    String qrcode = "{\"api\":\"qrcode\", \"flag\":0,\"content\":\"" + "" + "\"}";
                    helper.loadJs("qrcallback", qrcode);
                }
            }
        });
    }

    // Escapes scanned text so it stays inside the JSON string value
    private static String escapeJson(String value) {
        // A null scan result is written as the literal text null inside the quoted content.
        if (value == null) {
            return "null";
        }
        // Backslashes are replaced first so the backslashes added for quotes and line breaks are
        // not doubled a second time.
        return value.replace("\\", "\\\\").replace("\"", "\\\"")
                .replace("\n", "\\n").replace("\r", "\\r");
    }

    public static String key() {
        return "nativeapiqrcode";
    }
}
