/*
 * Checks that the app's start under Robolectric has already configured the shared HttpConfig with
 * a UTF-8 charset header and a default request factory that creates SimpleRequest, without the
 * test making any call.
 */
package com.solnovio.plank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dorvilin.base.net.HttpConfig;
import com.solnovio.plank.http.request.SimpleRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The app's start runs the base module's onCreate (manifest meta-data AppLikePlank). */
@RunWith(RobolectricTestRunner.class)
public class AppPlankTest {

    @Test
    public void theAppsStartSetsUpTheBaseRequests() {
        HttpConfig http = HttpConfig.get();
        assertEquals("UTF-8", http.getCommonHeaders().get("charset"));
        assertTrue(http.getDefultRequestFactroy().createRequest() instanceof SimpleRequest);
    }
}
