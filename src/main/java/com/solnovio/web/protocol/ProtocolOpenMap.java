/*
 * Launches an external activity described by an intent URI carried in the data parameter, after
 * widening how it resolves and stripping permission grants; key() returns the host prefixed with
 * nativeapi.
 */
package com.solnovio.web.protocol;

import android.content.Intent;

import com.renmetor.utils.UrlParser;
import com.dorvilin.base.frame.activity.ActivityFrame;
import com.solnovio.web.SoonWebController;

public class ProtocolOpenMap extends NativeApiProtocol {

    @Override
    public String host() {
        return "openMap";
    }

    @Override
    public void handleUrl(ActivityFrame frame, UrlParser urlParser, SoonWebController helper) {
        try {
            String data = urlParser.getParam("data");
            Intent intent = Intent.parseUri(data, 0);
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            // Clearing the explicit component and selector leaves resolution to the action, data
            // and categories, and the BROWSABLE category limits matches to activities that accept
            // browser-style launches.
            intent.setComponent(null);
            intent.setSelector(null);
            // Grant-URI flags are masked off so the started activity receives no read, write,
            // persistable or prefix URI permission from this intent.
            intent.setFlags(intent.getFlags() & ~(Intent.FLAG_GRANT_READ_URI_PERMISSION
                    | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                    | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
                    | Intent.FLAG_GRANT_PREFIX_URI_PERMISSION));
            frame.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static String key() {
        return "nativeapiopenMap";
    }
}
