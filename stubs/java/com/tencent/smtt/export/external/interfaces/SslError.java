// Stand-in for the X5 web engine (not served): a certificate error of a page load, over Android's SslError.
package com.tencent.smtt.export.external.interfaces;

public interface SslError {
    int getPrimaryError();

    String getUrl();
}
