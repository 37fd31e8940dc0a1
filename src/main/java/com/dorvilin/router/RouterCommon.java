/*
 * Builds EasyRouter requests for three screens that all go through the shared /bind/fragment
 * route. That route receives the real target path in KEY_FRAGMENT and Integer.MIN_VALUE in
 * KEY_EXTRA. Each method returns the builder without calling navigation(), so nothing opens until
 * the caller does.
 */
package com.dorvilin.router;

import com.dorvilin.base.frame.easyrouter.EasyRouter;

/**
 * 通用
 */

public final class RouterCommon {

    private RouterCommon() {
    }

    public static EasyRouter switchUrl() {
        return EasyRouter.build("/bind/fragment")
                .withString("KEY_FRAGMENT", "/soon/url")
                .withInt("KEY_EXTRA", Integer.MIN_VALUE);
    }

    public static EasyRouter log() {
        return EasyRouter.build("/bind/fragment")
                .withString("KEY_FRAGMENT", "/soon/log")
                .withInt("KEY_EXTRA", Integer.MIN_VALUE);
    }

    public static EasyRouter crash() {
        return EasyRouter.build("/bind/fragment")
                .withString("KEY_FRAGMENT", "/soon/crash")
                .withInt("KEY_EXTRA", Integer.MIN_VALUE);
    }
}
