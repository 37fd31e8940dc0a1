/*
 * Walks the My rights screens against a local ApiServer. Store records give a signed-in user a
 * package or a red bag right, each screen is opened by its route, and the tests wait for texts to
 * appear before tapping. The tests cover a held package's rights and their detail with collecting,
 * using a right until its count reads zero, and receiving a right from its detail. They also cover
 * the empty page with its search entry, and a three-use red bag right that is taken three times
 * and then refused. Each test signs in its own number, so records in the shared store stay apart.
 */
package com.solnovio.privilege;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.view.View;

import com.dorvilin.router.RouterPrivilege;
import com.google.gson.JsonObject;
import com.solnovio.commune.CommuneScreens;
import com.solnovio.usercenter.UserCenterScreens;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.apiserver.ApiServer;
import stubs.apiserver.Store;

/** "My rights": the rights of the packages the user holds (new, chosen, by class, collected), their detail, and the red bag rights. */
@RunWith(RobolectricTestRunner.class)
public class MyRightsTest {

    @BeforeClass
    public static void backEnd() throws Exception {
        System.setProperty("api.server", "http://127.0.0.1:" + ApiServer.start(0));
    }

    @AfterClass
    public static void stopBackEnd() {
        ApiServer.stop();
    }

    static void give(String collection, String userId, String field, String value) {
        // Adds a record linking the user id to a single field, such as packageId 6002 in
        // userPackages.
        JsonObject record = new JsonObject();
        record.addProperty("userId", userId);
        record.addProperty(field, value);
        ApiServer.get().store().add(collection, record);
    }

    static View shown(Activity screen, String text) throws InterruptedException {
        View page = screen.getWindow().getDecorView();
        try {
            // Lays the window out on each poll so that newly bound list rows become findable; on
            // timeout the error lists every text on the page.
            CommuneScreens.waitUntil(text + " shown", () -> {
                CommuneScreens.layOut(page);
                return CommuneScreens.find(page, text) != null;
            });
        } catch (AssertionError e) {
            throw new AssertionError(text + " not among " + CommuneScreens.texts(page), e);
        }
        return page;
    }

    @Test
    public void theRightsOfAHeldPackageAreShownAndOpenTheirDetailWhereOneIsCollected() throws Exception {
        // The id is turned into a string because give stores every value as text.
        String userId = String.valueOf(UserCenterScreens.signIn("13711110021").userId);
        give("userPackages", userId, "packageId", "6002");
        Activity screen = CommuneScreens.open(RouterPrivilege.myRights());
        View page = shown(screen, "亲子乐园畅玩");
        assertNotNull("its class is a tab", CommuneScreens.find(page, "亲子游乐"));
        assertNotNull("it is a chosen one", CommuneScreens.find(page, "剩余1次"));

        ((View) CommuneScreens.find(page, "新增").getParent()).performClick();
        // next gives the intent the screen started, and start builds that activity so its content
        // can be waited on.
        Activity detail = CommuneScreens.start(CommuneScreens.next(screen));
        shown(detail, "亲子乐园畅玩");
        assertEquals("立即使用", ((android.widget.TextView) detail.findViewById(R.id.privilegedetail_btncont)).getText().toString());

        CommuneScreens.tap(detail.findViewById(R.id.ll_shouchang));
        // The collection is confirmed in the store first, and then a freshly opened My rights page
        // should show the recently followed section.
        CommuneScreens.waitUntil("collected", () -> ApiServer.get().store().first("collections", Store.eq("userId", userId)) != null);
        shown(CommuneScreens.open(RouterPrivilege.myRights()), "最近关注");
    }

    @Test
    public void aRightUsedOnItsClassTabReadsUsedUpThereAndAmongTheChosenOnes() throws Exception {
        give("userPackages", String.valueOf(UserCenterScreens.signIn("13711110027").userId), "packageId", "6002");
        Activity screen = CommuneScreens.open(RouterPrivilege.myRights());
        // shown returns the page once the use button appears, and find then picks that button out
        // to be tapped.
        CommuneScreens.tap(CommuneScreens.find(shown(screen, "立即使用"), "立即使用"));
        assertNotNull("the resource's page", CommuneScreens.next(screen));
        shown(screen, "已用完");

        // A newly opened screen has to show the used-up state on both the class tab and the chosen
        // list, not only on the row updated in place.
        View page = shown(CommuneScreens.open(RouterPrivilege.myRights()), "已用完");
        assertNotNull("no use left on its class tab", CommuneScreens.find(page, "次数：0"));
        assertNotNull("nor among the chosen ones", CommuneScreens.find(page, "剩余0次"));
    }

    @Test
    public void aReceivedRightIsAmongMyRights() throws Exception {
        String userId = String.valueOf(UserCenterScreens.signIn("13711110024").userId);
        Activity detail = CommuneScreens.open(RouterPrivilege.privilegeDetail()
                .withParcelable("Item", (android.os.Parcelable) RouterPrivilege.getPrivilegeBuilder().fromOther("3001")));
        shown(detail, "免费洗车一次");
        detail.findViewById(R.id.privilegedetail_btncont).performClick();
        CommuneScreens.waitUntil("received", () -> ApiServer.get().store().first("receivedRights", Store.eq("userId", userId)) != null);
        CommuneScreens.next(detail); // the page where it is used
        shown(CommuneScreens.open(RouterPrivilege.myRights()), "免费洗车一次");
    }

    @Test
    public void aUserWithoutRightsSeesTheEmptyPage() throws Exception {
        UserCenterScreens.signIn("13711110022");
        Activity screen = CommuneScreens.open(RouterPrivilege.myRights());
        // The new-rights strip turning GONE marks the load as finished; only after that does the
        // empty layout's visibility mean anything.
        CommuneScreens.waitUntil("loaded", () -> screen.findViewById(R.id.thsv_new_rights).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ll_empty).getVisibility());
        // the search bar opens the search of the user's rights
        CommuneScreens.tap(screen.findViewById(R.id.ll_input));
        // The search page is started with searchSourceType 2, carried as a string extra.
        assertEquals("2", CommuneScreens.next(screen).getStringExtra("searchSourceType"));
    }

    @Test
    public void theRedBagListsTheRightsGivenToTheUserAndOneOfThreeUsesIsTakenThriceThenRefused() throws Exception {
        String userId = String.valueOf(UserCenterScreens.signIn("13711110023").userId);
        give("redBagRights", userId, "rightsId", "3003");
        Activity screen = CommuneScreens.open(RouterPrivilege.myRights());
        screen.findViewById(R.id.ll_hongbao).performClick();
        // Two red bag pages are started from one screen; the second is left untouched so that it
        // still offers the right after the first page uses it up.
        Activity redBag = CommuneScreens.start(CommuneScreens.next(screen));
        screen.findViewById(R.id.ll_hongbao).performClick();
        Activity openedBefore = CommuneScreens.start(CommuneScreens.next(screen));
        // Each round takes one of the three uses, so the count reads 2, then 1, then 0, and every
        // use opens the resource's page.
        for (String left : new String[] {"次数：2", "次数：1", "次数：0"}) {
            CommuneScreens.tap(CommuneScreens.find(shown(redBag, "健身房体验周卡"), "立即使用"));
            assertNotNull("the resource's page", CommuneScreens.next(redBag));
            shown(redBag, left);
        }
        // its row reads used up on the spot, and a fourth use, from the red bag opened before, is refused
        assertNotNull(CommuneScreens.find(shown(redBag, "已用完"), "次数：0"));
        CommuneScreens.tap(CommuneScreens.find(shown(openedBefore, "立即使用"), "立即使用"));
        assertNotNull(CommuneScreens.find(shown(openedBefore, "已用完"), "次数：0"));
        // Three uses leave three received records; the refused fourth use adds none.
        assertEquals(3, ApiServer.get().store().find("receivedRights", Store.eq("userId", userId)).size());

        // and on reopening the red bag
        screen.findViewById(R.id.ll_hongbao).performClick();
        // A newly opened red bag page shows the used-up state too, not just the row that was
        // updated in place.
        assertNotNull(CommuneScreens.find(shown(CommuneScreens.start(CommuneScreens.next(screen)), "已用完"), "次数：0"));
    }
}
