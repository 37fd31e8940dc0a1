// Stand-in for the X5 web engine (not served): the answer to a certificate error, over Android's SslErrorHandler.
package com.tencent.smtt.export.external.interfaces;

public interface SslErrorHandler {
    void proceed();

    void cancel();
}
