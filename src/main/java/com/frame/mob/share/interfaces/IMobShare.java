package com.frame.mob.share.interfaces;

/**
 * A share to one platform.
 */
public interface IMobShare {

    void toShare();
}
