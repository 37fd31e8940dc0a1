/*
 * Scanner controls that a handler uses: asking whether scanning may continue, and resetting it.
 */
package com.solnovio.home.activity.capture;

public interface ICapture {
    /**
     * 是否可以继续扫描
     */
    boolean canScan();
    void reset();
}
