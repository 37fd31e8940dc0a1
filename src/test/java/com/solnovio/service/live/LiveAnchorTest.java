/*
 * Exercises the anchor's on-air screen; goOnAir signs in the anchor and starts a live by title,
 * and a stub back end is restarted for each test. The first test stands in for a viewer's phone
 * with its own IM client: the client joins the live's group, and send posts JSON messages whose
 * userAction selects entry (2), chat (1) or heart (4). It then waits for each message to show on
 * the anchor's screen. The other tests close a live and check the end page and the server's state,
 * answer a goods request through LiveApiCup from a handler registered on the stub, and open the
 * ranking dialog. IM errors go through fail, in failOnError and in send's callback.
 */
package com.solnovio.service.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.solnovio.commune.CommuneScreens;
import com.solnovio.plank.bean.UserBean;
import com.solnovio.plank.bean.XmppPushExtra;
import com.solnovio.plank.http.OnLoadListener;
import com.solnovio.service.activity.live.publisher.LiveApiCup;
import com.solnovio.service.community.Community;
import com.solnovio.service.R;
import com.solnovio.usercenter.UserCenterScreens;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMGroupManager;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMSdkConfig;
import com.tencent.imsdk.TIMTextElem;
import com.tencent.imsdk.TIMValueCallBack;

import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import stubs.apiserver.ApiServer;

/** The anchor's screen while on air: viewers' messages reach it, and closing the live ends it. */
@RunWith(RobolectricTestRunner.class)
public class LiveAnchorTest {

    @Before
    public void startServer() throws Exception {
        System.setProperty("api.server", "http://127.0.0.1:" + ApiServer.start(0));
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @After
    public void stopServer() {
        ApiServer.stop();
    }

    @Test
    public void aViewersEntryChatAndLikeFromTheirOwnDeviceShowOnTheAnchorsScreen() throws Exception {
        // The viewer is signed in first only to get his bean; signing in the anchor afterwards
        // makes the anchor the app's current user.
        UserBean viewer = UserCenterScreens.signIn("13800000081");
        Activity publisher = LiveScreens.goOnAir(UserCenterScreens.signIn("13900000002"), "楼下篮球赛");
        View root = publisher.getWindow().getDecorView();
        // The live is looked up on the back end by its title, for its chat group and stream name.
        JsonObject live = LiveScreens.live("楼下篮球赛");
        String group = live.get("groupid").getAsString();
        String me = String.valueOf(viewer.userId);

        // the viewer's own device: its chat client joins the live's group and sends what the viewer's app sends
        TIMManager device = new TIMManager();
        device.init(RuntimeEnvironment.getApplication(), new TIMSdkConfig(1400000000));
        device.login(me, "viewer-sig", failOnError());
        new TIMGroupManager(device).applyJoinGroup(group, "", failOnError());
        // and the viewer's app opens the live, which the back end counts and tells the group
        Community.call(viewer, "jyo2o_web/app/live/initparam.json", "streamname", live.get("streamname").getAsString());
        CommuneScreens.waitUntil("viewer counted", () -> {
            CommuneScreens.layOut(root);
            return CommuneScreens.texts(root).contains("1人");
        });

        // An entry message carries no text, so its msg is written as JSON null.
        send(device, me, group, 2, null);
        CommuneScreens.waitUntil("entry shown", () -> {
            CommuneScreens.layOut(root);
            // The texts are joined with toString so that "来了" is matched inside a longer line;
            // contains on the list itself needs an exact text, as with "1人" above.
            return CommuneScreens.texts(root).toString().contains("来了");
        });
        send(device, me, group, 1, "主播加油");
        CommuneScreens.waitUntil("chat shown", () -> {
            CommuneScreens.layOut(root);
            return CommuneScreens.texts(root).toString().contains("主播加油");
        });
        // a heart rises (and is gone when its animation ends)
        AtomicInteger hearts = new AtomicInteger();
        ((ViewGroup) publisher.findViewById(R.id.heart_layout)).setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
            @Override
            public void onChildViewAdded(View parent, View child) {
                // Only additions are counted: the heart is removed when its animation ends, so
                // checking the children now could miss it.
                hearts.incrementAndGet();
            }

            @Override
            public void onChildViewRemoved(View parent, View child) {
            }
        });
        send(device, me, group, 4, null);
        // One heart message must add exactly one view.
        CommuneScreens.waitUntil("heart shown", () -> hearts.get() == 1);
    }

    @Test
    public void closingALiveShowsItsTimeLikesAndViewersAndEndsItOnTheServer() throws Exception {
        Activity publisher = LiveScreens.goOnAir(UserCenterScreens.signIn("13900000002"), "傍晚散步");
        publisher.findViewById(R.id.btn_close).performClick();
        // rb_right is the confirming choice in the dialog that closing opens.
        CommuneScreens.waitUntil("asked", () -> LiveScreens.dialogWith(publisher, R.id.rb_right) != null);
        LiveScreens.dialogWith(publisher, R.id.rb_right).findViewById(R.id.rb_right).performClick();

        CommuneScreens.waitUntil("end page shown", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.tv_members) != null);
        Dialog end = ShadowDialog.getLatestDialog();
        // Every digit is replaced by 0, so any duration passes as long as it has the HH:MM:SS
        // shape; for example "00:01:07" becomes "00:00:00".
        assertEquals("00:00:00", ((TextView) end.findViewById(R.id.tv_time)).getText().toString().replaceAll("\\d", "0"));
        assertEquals("0", ((TextView) end.findViewById(R.id.tv_admires)).getText().toString());
        assertEquals("1", ((TextView) end.findViewById(R.id.tv_members)).getText().toString());
        // The server marks the live as ended by setting its type to 1; this is polled because the
        // end call is asynchronous.
        CommuneScreens.waitUntil("live ended", () -> LiveScreens.live("傍晚散步").get("type").getAsInt() == 1);
    }

    @Test
    public void anAnchorsGoodsRequestAnswersTheGoodsOfTheLive() throws Exception {
        Activity publisher = LiveScreens.goOnAir(UserCenterScreens.signIn("13900000002"), "团购专场");
        String stream = LiveScreens.live("团购专场").get("streamname").getAsString();
        // the mall's goods detail answers the goods and live it is sent
        ApiServer.get().register("/mall/app/live/goods/getTuanDetail.json", r -> {
            JsonObject goods = new JsonObject();
            goods.addProperty("goodsId", r.intParam("tuanGoodsId", 0));
            goods.addProperty("liveid", r.param("liveid"));
            return goods;
        });
        java.util.concurrent.atomic.AtomicReference<XmppPushExtra> answer = new java.util.concurrent.atomic.AtomicReference<>();
        // The publisher is cast to LifecycleOwner so the request is tied to the screen's
        // lifecycle.
        LiveApiCup.get().requestGoodsInfo(((androidx.lifecycle.LifecycleOwner) publisher).getLifecycle(), 1, 301, stream, new OnLoadListener<XmppPushExtra>() {
            @Override
            public void onSuccess(XmppPushExtra extra) {
                answer.set(extra);
            }
        });
        CommuneScreens.waitUntil("the goods", () -> answer.get() != null);
        // 301 comes back only if it was sent as tuanGoodsId.
        assertEquals(301, answer.get().goodsId);
        assertEquals(stream, answer.get().liveid);
    }

    @Test
    public void aNewLivesRankingShowsItsEmptyStateAndItsInviteClosesIt() throws Exception {
        Activity publisher = LiveScreens.goOnAir(UserCenterScreens.signIn("13900000002"), "社区义诊");
        publisher.findViewById(R.id.uiv_rank).performClick();
        CommuneScreens.waitUntil("ranking shown", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.tv_rank_invitation_h) != null);
        Dialog ranking = ShadowDialog.getLatestDialog();
        View root = ranking.getWindow().getDecorView();
        assertTrue(CommuneScreens.texts(root).contains("还没有人通过你的邀请来看直播"));
        CommuneScreens.tap(root, "邀请好友来看直播");
        // The invite closes the dialog during the tap itself, so this is checked at once, without
        // waiting.
        assertFalse(ranking.isShowing());
    }

    /** A message from the viewer's device, in the form the viewer's app sends (an action and a text). */
    private static void send(TIMManager device, String me, String group, int action, String text) {
        // The message's fields match what the viewer's app sends; with a null text, msg is stored
        // as JSON null.
        JsonObject entry = new JsonObject();
        entry.addProperty("userId", me);
        entry.addProperty("nickName", "楼下邻居");
        entry.addProperty("msg", text);
        entry.addProperty("userAction", action);
        TIMTextElem elem = new TIMTextElem();
        // The whole JSON object travels as the text of a single text element.
        elem.setText(entry.toString());
        TIMMessage message = new TIMMessage();
        message.addElement(elem);
        device.getConversation(TIMConversationType.Group, group).sendMessage(message, new TIMValueCallBack<TIMMessage>() {
            @Override
            public void onError(int code, String desc) {
                // Any send error fails the test with the IM's description.
                fail(desc);
            }

            @Override
            public void onSuccess(TIMMessage sent) {
            }
        });
    }

    /**
     * Used for both the login and the group join, so either failure fails the test with its
     * description.
     */
    private static TIMCallBack failOnError() {
        return new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                fail(desc);
            }

            @Override
            public void onSuccess() {
            }
        };
    }
}
