/*
 * Listener that is given a step count and a long time value.
 */
package com.solnovio.service.oldView.oldhtml5;

public interface IStepChange {
    /**
     * 当步数变化时候的回调接口
     */
    void onStepChange(int steps, long time);
}
