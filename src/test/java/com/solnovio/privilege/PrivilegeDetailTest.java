package com.solnovio.privilege;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.os.Parcelable;
import android.view.View;

import com.dorvilin.router.RouterPrivilege;
import com.solnovio.commune.CommuneScreens;
import com.solnovio.usercenter.UserCenterScreens;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.apiserver.ApiServer;
import stubs.apiserver.Store;

/** A right's detail: it shows the right, the user receives it, and the record of received rights lists it. */
@RunWith(RobolectricTestRunner.class)
public class PrivilegeDetailTest {

    @BeforeClass
    public static void backEnd() throws Exception {
        System.setProperty("api.server", "http://127.0.0.1:" + ApiServer.start(0));
    }

    @AfterClass
    public static void stopBackEnd() {
        ApiServer.stop();
    }

    @Test
    public void aRightIsShownReceivedAndListedInTheRecord() throws Exception {
        String userId = String.valueOf(UserCenterScreens.signIn("13711110004").userId);
        Parcelable right = (Parcelable) RouterPrivilege.getPrivilegeBuilder().fromOther("3001");
        Activity detail = CommuneScreens.open(RouterPrivilege.privilegeDetail().withParcelable("Item", right));
        View page = detail.getWindow().getDecorView();
        CommuneScreens.waitUntil("the right shown", () -> CommuneScreens.find(page, "免费洗车一次") != null);

        detail.findViewById(R.id.privilegedetail_btncont).performClick();
        CommuneScreens.waitUntil("the right received", () ->
                ApiServer.get().store().first("receivedRights", Store.eq("userId", userId)) != null);
        assertEquals("免费洗车一次", ApiServer.get().store().first("receivedRights", Store.eq("userId", userId))
                .get("resName").getAsString());

        detail.findViewById(R.id.ll_lingyongjilu).performClick();
        Activity record = CommuneScreens.start(CommuneScreens.next(detail));
        View list = record.getWindow().getDecorView();
        CommuneScreens.waitUntil("the record listed", () -> {
            CommuneScreens.layOut(list);
            return CommuneScreens.find(list, "免费洗车一次") != null;
        });
        assertNotNull(list);
    }
}
