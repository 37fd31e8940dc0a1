package com.solnovio.privilege;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.dorvilin.router.RouterDiscover;
import com.solnovio.commune.CommuneScreens;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubs.apiserver.ApiServer;

/** A package page the back end no longer knows (taken off sale): its back and its way to the other packages. */
@RunWith(RobolectricTestRunner.class)
public class PurchaseComboErrorTest {

    @BeforeClass
    public static void backEnd() throws Exception {
        System.setProperty("api.server", "http://127.0.0.1:" + ApiServer.start(0));
    }

    @AfterClass
    public static void stopBackEnd() {
        ApiServer.stop();
    }

    /** Taps discover's 家庭水果月卡, a package the stand-in has not on sale (its answer is {}), and waits for the sold-out page. */
    private static Activity soldOut(Activity discover) throws Exception {
        View root = discover.getWindow().getDecorView();
        CommuneScreens.waitUntil("the packages", () -> {
            CommuneScreens.layOut(root);
            return CommuneScreens.find(root, "家庭水果月卡") != null;
        });
        // a finger on the name touches its card
        View card = CommuneScreens.find(root, "家庭水果月卡");
        while (!card.hasOnClickListeners()) {
            card = (View) card.getParent();
        }
        CommuneScreens.tap(card);
        Activity combo = CommuneScreens.start(CommuneScreens.next(discover));
        View page = combo.getWindow().getDecorView();
        CommuneScreens.waitUntil("the sold-out page", () -> {
            CommuneScreens.layOut(page);
            return combo.findViewById(R.id.rl_error).isShown() && CommuneScreens.find(page, "去看看其他套餐") != null;
        });
        return combo;
    }

    @Test
    public void aSoldOutPackageShowsItsBackAndTheOtherPackages() throws Exception {
        Activity discover = CommuneScreens.open(RouterDiscover.discoverMain());
        Activity combo = soldOut(discover);
        CommuneScreens.tap(combo.findViewById(R.id.iv_error_back));
        assertTrue(combo.isFinishing());

        combo = soldOut(discover);
        CommuneScreens.tap(combo.getWindow().getDecorView(), "去看看其他套餐");
        assertEquals("/privilege/fragment_combo_package_list", CommuneScreens.next(combo).getStringExtra("KEY_FRAGMENT"));
        assertTrue(combo.isFinishing());
    }

    @Test
    // a 1080x1920 phone's window: the page sizes the overlay from the window's height
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void aTouchOnTheSoldOutPagesBlankSpaceOpensNothing() throws Exception {
        Activity combo = soldOut(CommuneScreens.open(RouterDiscover.discoverMain()));
        // a finger on the blank bottom strip, where the hidden page's 会员协议 (purchase_rules) lies under the overlay
        View rules = combo.findViewById(R.id.purchase_rules);
        int[] at = new int[2];
        rules.getLocationInWindow(at);
        float x = at[0] + rules.getWidth() / 2f;
        float y = at[1] + rules.getHeight() / 2f;
        View window = combo.getWindow().getDecorView();
        long now = SystemClock.uptimeMillis();
        window.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        assertNull(CommuneScreens.next(combo, 1000));
        assertFalse(combo.isFinishing());
    }
}
