package com.solnovio.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.facade.Postcard;
import com.dorvilin.BaseApp;
import com.dorvilin.base.frame.activity.ActivityBindFragment;
import com.dorvilin.base.frame.easyrouter.EasyRouter;
import com.frame.photo.gallery.GalleryFinal;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void theApplicationStartsEveryModuleAndItsRoutes() {
        Application app = RuntimeEnvironment.getApplication();
        // the modules listed in the manifest ran their onCreate through their proxies (once per process:
        // a later test's application finds them set up already)
        assertTrue(app instanceof SolnovioApp);
        assertTrue(BaseApp.getApp() instanceof SolnovioApp);
        assertNotNull(GalleryFinal.getCoreConfig());
        // ARouter got the app's route tables
        Postcard postcard = EasyRouter.build(EasyRouter.PATH_BIND_FRAGMENT).getPostcard();
        LogisticsCenter.completion(postcard);
        assertEquals(ActivityBindFragment.class, postcard.getDestination());
    }
}
