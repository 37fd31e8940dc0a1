/*
 * Turns a pointEvent URL into an analytics event by reading the page, event, label and a JSON
 * params string from the URL. It parses that string into a map and records it with Analy's
 * builder, ending with over().
 */
package com.solnovio.web.protocol;

import com.renmetor.utils.UrlParser;
import com.dorvilin.base.frame.activity.ActivityFrame;
import com.dorvilin.base.utils.GsonUtils;
import com.dorvilin.base.utils.StringUtils;
import com.frame.analysis.Analy;
import com.solnovio.web.SoonWebController;

import java.util.Map;

public class ProtocalPointEvent extends NativeApiProtocol {
    public static String key() {
        return NativeApiProtocol.NativeApi + "pointEvent";
    }

    @Override
    public String host() {
        return "pointEvent";
    }

    @Override
    public void handleUrl(ActivityFrame frame, UrlParser urlParser, SoonWebController helper) {
        String page = urlParser.getParam("page");
        String event = urlParser.getParam("event");
        String metedata = urlParser.getParam("params");
        String label = urlParser.getParam("label");
        // Nothing is recorded when event is missing or empty, even if the other parameters are
        // present.
        if (StringUtils.isNotEmpty(event)) {
            Map<String, Object> datas = null;
            if (StringUtils.isNotEmpty(metedata)) {
                try {
                    // If params is malformed, the error is only printed, datas stays null and the
                    // event is still created with that null map.
                    datas = GsonUtils.jsonToMap(metedata);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            Analy.get().createEvent(event, page, label).putAll(datas).over();
        }
    }
}
