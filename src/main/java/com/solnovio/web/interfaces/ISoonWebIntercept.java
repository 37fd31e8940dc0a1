/*
 * Hook that is given a SoonWebView and a URL and returns a boolean for that URL.
 */
package com.solnovio.web.interfaces;

import com.solnovio.web.SoonWebView;

public interface ISoonWebIntercept {

    boolean interceptUrl(SoonWebView soonWebView, String url);
}
