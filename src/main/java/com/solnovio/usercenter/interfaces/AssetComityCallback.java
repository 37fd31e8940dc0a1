/*
 * Comity callback that also reports when an asset step finishes.
 */
package com.solnovio.usercenter.interfaces;

public interface AssetComityCallback extends ComityCallback {

    void assetFinish();

}
