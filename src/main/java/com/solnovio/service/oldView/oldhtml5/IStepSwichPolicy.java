/*
 * Implementations answer with a single boolean through canOpen.
 */
package com.solnovio.service.oldView.oldhtml5;

/**
 * 计步器开关 策略
 */
public interface IStepSwichPolicy {
    boolean canOpen();
}
