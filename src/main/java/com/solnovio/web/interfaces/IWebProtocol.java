/*
 * Handler for one protocol, identified by scheme and host. handleUrl receives the hosting activity
 * frame, the parsed URL and the owning SoonWebController.
 */
package com.solnovio.web.interfaces;

import com.renmetor.utils.UrlParser;
import com.dorvilin.base.frame.activity.ActivityFrame;
import com.solnovio.web.SoonWebController;

public interface IWebProtocol {
    String scheme();

    String host();

    void handleUrl(ActivityFrame mContext, UrlParser parser, SoonWebController parent);

}
