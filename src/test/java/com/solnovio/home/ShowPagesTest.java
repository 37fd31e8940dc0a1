/*
 * Robolectric tests of two pages shown to a signed-in user, run against a local API server started
 * once for the class. The first is the level-up page, which reads the level kept on the device.
 * The second is the red packet web page, which adds the user's token to its URL. Kept preferences
 * are wiped before each test, so a test without a sign-in has no user and no level.
 */
package com.solnovio.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.solnovio.home.activity.newlevel.NewLevelShowActivity;
import com.solnovio.home.activity.redpacket.RedPacketShowActivity;
import com.solnovio.plank.bean.UserBean;
import com.solnovio.plank.bean.UserLevelInfoBean;
import com.solnovio.plank.sharedprefer.SpHelper;
import com.solnovio.usercenter.UserCenterScreens;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import stubs.apiserver.ApiServer;

/** The level-up page (the signed-in user's cached level) and the red packet page (a web page with the user's token). */
@RunWith(RobolectricTestRunner.class)
public class ShowPagesTest {

    @BeforeClass
    public static void backEnd() throws Exception {
        // The server's URL is built from the port that start returns and set before any test signs
        // in.
        System.setProperty("api.server", "http://127.0.0.1:" + ApiServer.start(0));
    }

    @AfterClass
    public static void stopBackEnd() {
        ApiServer.stop();
    }

    @Before
    public void signedOut() {
        SpHelper.removeAllFiles();
    }

    @Test
    public void levelShowTellsTheNewLevelAndItsTips() throws Exception {
        // This sign-in helper returns the signed-in UserBean, whose token the red packet tests
        // read.
        UserCenterScreens.signIn("13900000051");
        UserLevelInfoBean level = new UserLevelInfoBean();
        level.userlevel = 3;
        level.tipList = java.util.Arrays.asList("积分+20", "专属客服");
        // Saving keeps the level where the page reads it when it opens.
        level.save();
        NewLevelShowActivity screen = Robolectric.buildActivity(NewLevelShowActivity.class).setup().get();
        // The title is built from the kept level number, here 3.
        assertEquals("升级到Lv3", ((TextView) screen.findViewById(R.id.tv_new_level_show)).getText().toString());
        assertEquals("专属客服", ((TextView) screen.findViewById(R.id.tv_tip2)).getText().toString());
        // Only two tips are kept, so the third tip view is hidden.
        assertEquals(View.GONE, screen.findViewById(R.id.tv_tip3).getVisibility());
        // A tap anywhere on the root closes the page.
        screen.findViewById(R.id.fl_root).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void levelShowWithNoLevelKeptJustCloses() {
        NewLevelShowActivity screen = Robolectric.buildActivity(NewLevelShowActivity.class).setup().get();
        // With no level kept, the page finishes during setup without showing anything.
        assertTrue(screen.isFinishing());
    }

    @Test
    public void redPacketPageCarriesTheUsersToken() throws Exception {
        UserBean user = UserCenterScreens.signIn("13900000052");
        // The page takes the URL to load from this extra.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), RedPacketShowActivity.class)
                .putExtra(RedPacketShowActivity.URLKEY, "https://h5.example/hongbao?id=1");
        RedPacketShowActivity screen = Robolectric.buildActivity(RedPacketShowActivity.class, open).setup().get();
        WebView page = screen.findViewById(R.id.mywebview);
        String loaded = Shadows.shadowOf(page).getLastLoadedUrl();
        // The URL already has a query, so the token is appended with an ampersand as access_token.
        assertTrue(loaded, loaded.startsWith("https://h5.example/hongbao?id=1&access_token=" + user.access_token));
    }

    @Test
    public void redPacketPageSendsNoTokenToOtherHosts() throws Exception {
        UserBean user = UserCenterScreens.signIn("13900000053");
        Intent open = new Intent(RuntimeEnvironment.getApplication(), RedPacketShowActivity.class)
                .putExtra(RedPacketShowActivity.URLKEY, "https://h5.example/hongbao?id=1");
        RedPacketShowActivity screen = Robolectric.buildActivity(RedPacketShowActivity.class, open).setup().get();
        WebView page = screen.findViewById(R.id.mywebview);
        // every host sees the user agent; a link to another host is left to WebView without the token
        String agent = page.getSettings().getUserAgentString();
        // The token is not put into the user agent, which is sent to every host.
        assertFalse(agent, agent.contains(user.access_token));
        // The client is called directly as if the page had followed a link to another host.
        Shadows.shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "https://other.example/shop");
        String loaded = Shadows.shadowOf(page).getLastLoadedUrl();
        // The last loaded URL must not be that other host's link with the token added.
        assertFalse(loaded, loaded.startsWith("https://other.example/shop") && loaded.contains(user.access_token));
    }
}
