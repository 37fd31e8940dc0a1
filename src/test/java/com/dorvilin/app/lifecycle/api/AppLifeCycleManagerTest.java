/*
 * Checks that AppLifeCycleManager.AppLikeComparator sorts IAppLike modules by descending
 * getPriority(). Three modules with priorities 0, 100 and 50 go in unsorted and must come out as
 * 100, 50, 0. The list comparison matches by identity, since the anonymous modules don't override
 * equals.
 */
package com.dorvilin.app.lifecycle.api;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class AppLifeCycleManagerTest {

    /**
     * The callbacks are empty, so only the priority can affect the order.
     */
    private static IAppLike module(final int priority) {
        return new IAppLike() {
            @Override
            public void onCreate(Application application) {
            }

            @Override
            public void onTerminate() {
            }

            @Override
            public void onLowMemory() {
            }

            @Override
            public int getPriority() {
                return priority;
            }
        };
    }

    @Test
    public void modulesOfHigherPriorityComeFirst() {
        IAppLike low = module(0);
        IAppLike high = module(100);
        IAppLike middle = module(50);
        List<IAppLike> modules = new ArrayList<>(Arrays.asList(low, high, middle));
        Collections.sort(modules, new AppLifeCycleManager.AppLikeComparator());
        assertEquals(Arrays.asList(high, middle, low), modules);
    }
}
