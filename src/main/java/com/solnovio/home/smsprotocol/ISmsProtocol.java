/*
 * Contract each link handler implements: a scheme, a host key, and the action taken on a parsed
 * URL.
 */
package com.solnovio.home.smsprotocol;

import com.renmetor.utils.UrlParser;
import com.dorvilin.base.frame.activity.ActivityFrame;

public interface ISmsProtocol {
    String scheme();
    String host();
    void handleUrl(ActivityFrame activity, UrlParser urlParser);
}
