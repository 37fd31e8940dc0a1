/*
 * Signs a user in and opens the pay guide from its router entry, with the stub back end running
 * for the whole class. It checks that the guide shows the certification text and that its ok
 * button starts the user centre's certification fragment.
 */
package com.solnovio.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;

import com.dorvilin.router.RouterPay;
import com.solnovio.commune.CommuneScreens;
import com.solnovio.usercenter.UserCenterScreens;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.apiserver.ApiServer;

/** The guide a user without a verified name meets before paying: its button leads to the user centre's certification. */
@RunWith(RobolectricTestRunner.class)
public class PayGuideCertificationTest {

    @BeforeClass
    public static void backEnd() throws Exception {
        System.setProperty("api.server", "http://127.0.0.1:" + ApiServer.start(0));
    }

    @AfterClass
    public static void stopBackEnd() {
        ApiServer.stop();
    }

    @Test
    public void theGuideLeadsToCertification() throws Exception {
        UserCenterScreens.signIn("13711110005");
        Activity guide = CommuneScreens.open(RouterPay.guideCertification());
        assertNotNull(CommuneScreens.find(guide.getWindow().getDecorView(), "实名认证"));
        // rb_ok is clicked directly, and the started intent names its target fragment by the
        // KEY_FRAGMENT route rather than by a class.
        guide.findViewById(R.id.rb_ok).performClick();
        Intent next = CommuneScreens.next(guide);
        assertNotNull("nothing opened", next);
        assertEquals("/usercenter/mine/certification", next.getStringExtra("KEY_FRAGMENT"));
    }
}
