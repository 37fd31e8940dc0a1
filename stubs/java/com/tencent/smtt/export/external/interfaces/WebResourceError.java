// Stand-in for the X5 web engine (not served): a load error of a page resource, over Android's WebResourceError.
package com.tencent.smtt.export.external.interfaces;

public abstract class WebResourceError {
    public abstract int getErrorCode();

    public abstract CharSequence getDescription();
}
