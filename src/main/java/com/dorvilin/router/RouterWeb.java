/*
 * Builds the web route and resolves the web service through EasyRouter. The route factory returns
 * an unlaunched builder, while the service getter navigates and prepares the result itself.
 */
package com.dorvilin.router;

import com.dorvilin.base.frame.easyrouter.EasyRouter;
import com.dorvilin.base.frame.easyrouter.IEasyProvider;
import com.solnovio.plank.router.service.IWebService;

public final class RouterWeb {

    private RouterWeb() {
    }

    /**
     * Opens "/web/web" directly and names "/web/fragmentweb" in "KEY_FRAGMENT", rather than going
     * through "/bind/fragment".
     */
    public static EasyRouter web() {
        return EasyRouter.build("/web/web")
                .withString("KEY_FRAGMENT", "/web/fragmentweb")
        .withInt("KEY_EXTRA", Integer.MIN_VALUE);
    }

    /**
     * A null result is returned unprepared, and a non-null result that is not an IEasyProvider
     * throws RuntimeException.
     */
    public static final IWebService getWebService() {
        IWebService ret = (IWebService) EasyRouter.build("/web/web_service").navigation();
        if (null != ret) {
            if (ret instanceof IEasyProvider) {
                ret.prepare();
            } else {
                throw new RuntimeException("must extend IEasyProvider!!!");
            }
        }
        return ret;
    }

}
