/*
 * Checks the steward screens against the local API server, each opened through the router. On the
 * steward home fragment the tabs change one text view's caption. The find-steward screen stores
 * the server's phone number in the config and, after a confirming dialog, starts a dial intent for
 * it. The steward message list shows the seeded messages and routes a tap to the
 * owner-certification page. shown lays out the window before reading, so freshly bound views are
 * included.
 */
package com.solnovio.service.steward;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.dorvilin.base.frame.easyrouter.EasyRouter;
import com.dorvilin.router.RouterService;
import com.solnovio.commune.CommuneScreens;
import com.solnovio.plank.sharedprefer.SpHelper;
import com.solnovio.service.R;
import com.solnovio.service.constant.SpConstant;
import com.solnovio.usercenter.UserCenterScreens;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import stubs.apiserver.ApiServer;

/** The steward: the service tab's steward home, finding the steward and calling, and the steward's messages. */
@RunWith(RobolectricTestRunner.class)
public class StewardTest {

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

    @Test
    public void theStewardHomeSwitchesBetweenActivitiesAndTheSquare() throws Exception {
        // The route names a fragment, so CommuneScreens opens it inside a host activity.
        Activity home = CommuneScreens.open(EasyRouter.buildByFragment("/service/fragment_home_steward"));
        TextView mine = home.findViewById(R.id.tv_my_dynamic);
        // The two tabs share the caption view, so each click is checked against that same view.
        home.findViewById(R.id.tab_hd).performClick();
        assertEquals("我的活动", mine.getText().toString());
        home.findViewById(R.id.tab_gc).performClick();
        assertEquals("我的动态", mine.getText().toString());
        assertEquals(View.INVISIBLE, home.findViewById(R.id.tab_llq).getVisibility());
    }

    @Test
    public void findingTheStewardDialsTheNumberTheServerGives() throws Exception {
        UserCenterScreens.signIn("13900002222");
        Activity find = CommuneScreens.open(RouterService.findSteward());
        // The greeting is built from the signed-in number's last four digits: 13900002222 gives
        // 2222.
        assertTrue(shown(find).toString(), shown(find).contains("Hi,用户2222"));
        // Waiting until the number is in the config under CUSTOM_PUHONE means the server's answer
        // has arrived before the call button is tapped.
        CommuneScreens.waitUntil("the steward's number", () -> "4008001234".equals(
                SpHelper.getConfig().readString(SpConstant.CUSTOM_PUHONE, "")));
        CommuneScreens.tap(find.findViewById(R.id.findsteward_call));
        CommuneScreens.waitUntil("the dialog", () -> ShadowDialog.getLatestDialog() != null);
        assertTrue(CommuneScreens.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("4008001234"));
        // The dialog's right button confirms, and the screen then starts a dial intent for the
        // number rather than placing the call.
        CommuneScreens.tap(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_right_card));
        Intent dial = CommuneScreens.next(find);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4008001234", dial.getDataString());
    }

    @Test
    public void theStewardsMessagesListAndOneOpensTheOwnersCertification() throws Exception {
        UserCenterScreens.signIn("13900003333");
        Activity messages = CommuneScreens.open(RouterService.stewardMsg());
        CommuneScreens.waitUntil("the messages", () -> shown(messages).contains("请完成业主认证"));
        // the seed's own message; parcels leave theirs
        assertTrue(shown(messages).toString(), shown(messages).contains("认证提醒") && !shown(messages).contains("快递通知"));
        // Taps the row by its text inside the message list.
        CommuneScreens.tap(messages.findViewById(R.id.stewardMsg_recy), "请完成业主认证");
        Intent next = CommuneScreens.next(messages);
        // The certification page is reached by a route path carried in the KEY_FRAGMENT extra, not
        // by a class in the intent's component.
        assertEquals("/usercenter/mine/ower/certification", next.getStringExtra("KEY_FRAGMENT"));
    }
}
