package com.solnovio.commune.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvilin.router.RouterCommune;
import com.solnovio.commune.CommuneScreens;
import com.solnovio.commune.R;
import com.solnovio.plank.bean.SoonCityBean;
import com.solnovio.usercenter.UserCenterScreens;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.stream.Collectors;

import stubs.apiserver.ApiServer;

/** Searching my rights: the signed-in user's rights whose names hold the words, and using one. */
@RunWith(RobolectricTestRunner.class)
public class FragmentSearchMyRightsTest {

    @BeforeClass
    public static void backEnd() throws Exception {
        System.setProperty("api.server", "http://127.0.0.1:" + ApiServer.start(0));
    }

    @AfterClass
    public static void stopBackEnd() {
        ApiServer.stop();
    }

    private static List<String> shown(Activity screen) {
        View root = screen.getWindow().getDecorView();
        CommuneScreens.layOut(root);
        return CommuneScreens.texts(root);
    }

    private static boolean dialogSays(FragmentActivity screen, String text) {
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (f instanceof DialogFragment && ((DialogFragment) f).getDialog() != null
                    && CommuneScreens.texts(((DialogFragment) f).getDialog().getWindow().getDecorView()).contains(text)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void myRightsMatchingTheWordsShowAndOneUsedUpIsRefusedAndLeftOutUnderUsable() throws Exception {
        // the user holds the package with 亲子乐园畅玩 and 亲子乐园双人票
        com.google.gson.JsonObject held = new com.google.gson.JsonObject();
        held.addProperty("userId", String.valueOf(UserCenterScreens.signIn("13800138001").userId));
        held.addProperty("packageId", "6002");
        ApiServer.get().store().add("userPackages", held);
        Activity search = CommuneScreens.open(RouterCommune.jumpSearchMyRights());
        ((EditText) search.findViewById(R.id.et_title_bar_search)).setText("乐园");
        CommuneScreens.tap(search.findViewById(R.id.tv_title_bar_right));
        Activity found = CommuneScreens.start(CommuneScreens.next(search));
        CommuneScreens.waitUntil("my park right", () -> shown(found).contains("亲子乐园畅玩"));
        // the row shows the right and nothing else (no refresh library's text)
        View row = CommuneScreens.find(found.getWindow().getDecorView(), "亲子乐园畅玩");
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        assertEquals(List.of("亲子乐园畅玩", "次数：1", "期限：剩余90天", "立即使用"), CommuneScreens.texts(row));
        assertTrue(shown(found).contains("亲子乐园双人票"));

        // the privilege part keeps what is received (the use opens the resource's page): a second use of the same right is refused
        View use = CommuneScreens.find(found.getWindow().getDecorView(), "立即使用");
        CommuneScreens.tap(use);
        assertNotNull("the resource's page", CommuneScreens.next(found));
        CommuneScreens.tap(use);
        CommuneScreens.waitUntil("the server's refusal", () -> dialogSays((FragmentActivity) found, "您已领取过该权益"));

        // used up, the right is left out under 可使用
        CommuneScreens.tap(found.findViewById(R.id.useTv));
        CommuneScreens.waitUntil("my usable rights", () -> !shown(found).contains("亲子乐园畅玩"));
    }

    /** On a phone at lat, lng, my rights holding 一 show, top to bottom, the names and distances rows once sort is taken. */
    private static void sortShows(double lat, double lng, int sort, String... rows) throws Exception {
        SoonCityBean.getCityInfo().setLatitude(lat).setLongitude(lng).save();
        Activity search = CommuneScreens.open(RouterCommune.jumpSearchMyRights());
        ((EditText) search.findViewById(R.id.et_title_bar_search)).setText("一");
        CommuneScreens.tap(search.findViewById(R.id.tv_title_bar_right));
        Activity found = CommuneScreens.start(CommuneScreens.next(search));
        // a sort takes no tap while a page loads: the list's end (没有内容了) comes with the last one
        CommuneScreens.waitUntil("my rights with 一", () -> shown(found).contains("没有内容了"));
        CommuneScreens.tap(found.findViewById(sort));
        CommuneScreens.waitUntil("sorted", () -> List.of(rows).equals(
                shown(found).stream().filter(t -> t.matches(".+一.*|距您.*")).collect(Collectors.toList())));
    }

    @Test
    public void mySortedRightsAreAsFarAsThePhoneNearestFirst() throws Exception {
        String userId = String.valueOf(UserCenterScreens.signIn("13800138002").userId);
        for (String id : new String[] {"3002", "3001"}) { // 咖啡买一送一, then 免费洗车一次
            com.google.gson.JsonObject received = new com.google.gson.JsonObject();
            received.addProperty("userId", userId);
            received.addProperty("rightsVersionId", id);
            received.addProperty("urId", "");
            ApiServer.get().store().add("receivedRights", received);
        }
        try {
            sortShows(38.4712, 106.2405, R.id.distanceTv, "免费洗车一次", "距您0.8km", "咖啡买一送一", "距您1.2km");
            sortShows(38.50, 106.20, R.id.multipleTv, "咖啡买一送一", "距您4.3km", "免费洗车一次", "距您4.8km");
        } finally {
            new SoonCityBean().save();
        }
    }
}
