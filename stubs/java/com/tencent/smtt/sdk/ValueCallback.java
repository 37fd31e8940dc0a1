// Stand-in for the X5 web engine (not served): a value handed back to the engine, like Android's ValueCallback.
package com.tencent.smtt.sdk;

public interface ValueCallback<T> extends android.webkit.ValueCallback<T> {
    void onReceiveValue(T value);
}
