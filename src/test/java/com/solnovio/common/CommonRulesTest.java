/*
 * Checks the red-point bookkeeping for service entries and the one-at-a-time queue of global
 * dialogs. Points are built through RedPointManager's builder with a group id and a custom key,
 * and watchers registered for that group are told of changes. The store outlives a single test, so
 * each red-point test taps its service again before it ends.
 */
package com.solnovio.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.FragmentActivity;

import com.solnovio.common.globaldialog.GlobalDialogDataWrapper;
import com.solnovio.common.globaldialog.GlobalDialogFragment;
import com.solnovio.common.globaldialog.GlobalDialogManager;
import com.solnovio.common.redpoint.RedGroupWatcher;
import com.solnovio.common.redpoint.RedPointKey;
import com.solnovio.common.redpoint.RedPointManager;
import com.solnovio.common.redpoint.RedPointOptional;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** The red points of new services and the queue of global dialogs. */
@RunWith(RobolectricTestRunner.class)
public class CommonRulesTest {

    /**
     * Builds the point for one service in group 3, with the service id as custom key. query(false)
     * on it gives the value when the point is set and an empty string when it is not.
     */
    private static RedPointOptional servicePoint(String serviceId, String value) {
        return RedPointManager.build(RedPointKey.AllService).bindOrg().setGroupId(3)
                .setCustomKey(serviceId).setValue(value).create();
    }

    @Test
    public void aNewServiceShowsItsRedPointUntilItIsTapped() {
        // A one-element array, so the anonymous watcher can count its calls.
        int[] told = {0};
        RedGroupWatcher services = new RedGroupWatcher() {
            @Override
            public int watchGroupId() {
                return 3;
            }

            @Override
            public void onRedPointChanged() {
                told[0]++;
            }
        };
        RedPointManager.register(services);
        try {
            // malformed entries are skipped; the watchers hear of the batch once
            RedPointOptional.saveServiceIds("42_1,bad,_5");
            // A group count of 1 shows that only the first entry was kept: service 42 with value
            // 1.
            assertEquals(1, told[0]);
            assertEquals(1, RedPointManager.build(3).bindOrg().create().queryGroup());
            assertEquals("1", servicePoint("42", "1").query(false));

            // Tapping clears that service's point and brings the group's count down to 0.
            RedPointOptional.clickService("42", "1");
            assertEquals("", servicePoint("42", "1").query(false));
            assertEquals(0, RedPointManager.build(3).bindOrg().create().queryGroup());
        } finally {
            // Unregistering in finally stops this watcher from hearing about later tests' changes,
            // even when an assertion fails.
            RedPointManager.unRegister(services);
        }
    }

    @Test
    public void aTappedServiceShowsItsRedPointAgainOnItsNextPush() {
        // A push and then a tap leave the point cleared; a second push must set it again.
        RedPointOptional.showServiceId("43");
        RedPointOptional.clickService("43", "1");
        assertEquals("", servicePoint("43", "1").query(false));

        RedPointOptional.showServiceId("43");
        assertEquals("1", servicePoint("43", "1").query(false));
        // tapped again, so the group's count is as it was
        RedPointOptional.clickService("43", "1");
    }

    @Test
    public void globalDialogsShowOneAtATimeInTheOrderAsked() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        GlobalDialogFragment first = new GlobalDialogFragment();
        GlobalDialogFragment second = new GlobalDialogFragment();
        // Both requests go to one manager, which shows the first and holds the second until the
        // first is dismissed.
        GlobalDialogManager manager = GlobalDialogManager.newInstance();
        manager.requestShow(new GlobalDialogDataWrapper(first, host.getSupportFragmentManager(), "first"));
        manager.requestShow(new GlobalDialogDataWrapper(second, host.getSupportFragmentManager(), "second"));
        ShadowLooper.idleMainLooper();
        assertTrue(first.isAdded());
        assertFalse(second.isAdded());

        // Dismissing and idling lets the manager show the next queued dialog. The second is
        // dismissed too, so no dialog stays open.
        first.dismiss();
        ShadowLooper.idleMainLooper();
        assertTrue(second.isAdded());
        second.dismiss();
        ShadowLooper.idleMainLooper();
    }
}
