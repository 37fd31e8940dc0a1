package com.solnovio.privilege;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.dorvilin.router.RouterDiscover;
import com.solnovio.commune.CommuneScreens;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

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
}
