/*
 * Shows a full-screen image viewer for a semicolon-separated list of image URLs taken from the
 * part of the URL after showImg#, using each entry as both the large and small image; key()
 * returns the host prefixed with nativeapi.
 */
package com.solnovio.web.protocol;

import com.renmetor.utils.UrlParser;
import com.dorvilin.base.frame.activity.ActivityFrame;
import com.dorvilin.base.utils.StringUtils;
import com.frame.lookpic.LookPic;
import com.frame.lookpic.PicUrlData;
import com.solnovio.web.SoonWebController;

import java.util.ArrayList;
import java.util.List;

public class ProtocolShowImg extends NativeApiProtocol {

    @Override
    public String host() {
        return "showImg";
    }

    @Override
    public void handleUrl(ActivityFrame frame, UrlParser urlParser, SoonWebController helper) {
        //...showImg#url1;url2;url3...
        String[] strings = urlParser.getUrl().split("showImg#");
        List<PicUrlData> picUrlDataList = new ArrayList<>();
        // Exactly two pieces are required, so a URL without the marker, or with it more than once,
        // shows nothing.
        if (strings.length == 2) {
            String urlListStr = StringUtils.utfDecode(strings[1]);
            // The list is decoded once as a whole and each entry decoded again; empty entries are
            // skipped, so a;;b yields two pictures.
            String[] urls = urlListStr.split(";");
            for (String url : urls) {
                if (StringUtils.isNotEmpty(url)) {
                    PicUrlData picUrlData = new PicUrlData();
                    picUrlData.bigImageUrl = StringUtils.utfDecode(url);
                    picUrlData.smallImageUrl = StringUtils.utfDecode(url);
                    picUrlDataList.add(picUrlData);
                }
            }
            // No viewer opens when every entry was empty.
            if (!picUrlDataList.isEmpty()) {
                LookPic.lookBigPic(helper.getWebFragment().getSoonWebView(), picUrlDataList, 0, 0, 0, 1, false, false);
            }
        }
    }

    public static String key() {
        return "nativeapishowImg";
    }
}
