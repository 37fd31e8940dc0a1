/*
 * Comity callback that also reports when a network step finishes.
 */
package com.solnovio.usercenter.interfaces;

public interface NetComityCallback extends ComityCallback {

    void netFinish();
}
