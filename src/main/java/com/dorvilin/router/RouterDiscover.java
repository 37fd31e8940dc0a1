/*
 * Builds EasyRouter requests for the discover screens. discoverMain goes through /bind/fragment
 * with its path in KEY_FRAGMENT, while discoverCollect addresses /discover/collect directly.
 * Neither method calls navigation().
 */
package com.dorvilin.router;

import com.dorvilin.base.frame.easyrouter.EasyRouter;

public final class RouterDiscover {

    private RouterDiscover() {
    }

    public static EasyRouter discoverMain() {
        return EasyRouter.build("/bind/fragment")
                .withString("KEY_FRAGMENT", "/discover/main")
                .withInt("KEY_EXTRA", Integer.MIN_VALUE);
    }

    public static EasyRouter discoverCollect() {
        return EasyRouter.build("/discover/collect")
                .withInt("KEY_EXTRA", Integer.MIN_VALUE);
    }
}
