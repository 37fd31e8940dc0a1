/*
 * Robolectric tests for the system-message screen and the message-count broadcast receiver, run
 * against a stub API server that the class starts once before its tests and stops after them. The
 * first test signs a user in and opens the message route. It waits until three known texts are
 * listed, then long-presses the first row twice and checks the server store after each dialog
 * button. It ends by tapping the title bar's right action and checking every stored message turned
 * read. The second test counts deliveries through an overridden onReceive.
 */
package com.solnovio.usercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.solnovio.commune.CommuneScreens;
import com.solnovio.plank.bean.UserBean;
import com.solnovio.service.receiver.SendDongTai2GoHomeReceiver;
import com.solnovio.usercenter.service.UpdataMsgCountReceiver;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.List;

import stubs.apiserver.ApiServer;

/** The system messages: listed from the server, one deleted by a long press, all marked read. */
@RunWith(RobolectricTestRunner.class)
public class MessagesTest {

    @BeforeClass
    public static void server() throws Exception {
        UserCenterScreens.startServer();
    }

    @AfterClass
    public static void stopServer() {
        ApiServer.stop();
    }

    /**
     * Reads the user's messages straight from the stub server's store, matched on the numeric
     * userId field, so the assertions check what the server kept rather than what the list shows.
     */
    private static List<JsonObject> messagesOf(UserBean user) {
        return ApiServer.get().store().find("messages", r -> r.get("userId").getAsInt() == user.userId);
    }

    @Test
    public void aLongPressedMessageIsDeletedOnlyAfterConfirmingAndAllCanBeMarkedRead() throws Exception {
        UserBean user = UserCenterScreens.signIn("13900003333");
        Activity screen = UserCenterScreens.open("/usercenter/mine/message");
        RecyclerView list = screen.findViewById(R.id.rv_items);
        // Layout is forced on every poll so rows bound after the data arrives are measured before
        // their texts are compared; the wait passes only once all three texts are present
        // together.
        CommuneScreens.waitUntil("the messages", () -> {
            CommuneScreens.layOut(screen.getWindow().getDecorView());
            return CommuneScreens.texts(list).containsAll(Arrays.asList("欢迎使用，完善资料可享受更多服务。",
                    "本周六上午小区将进行消防演练，请提前做好准备。", "您的房屋认证申请已提交，请耐心等待审核。"));
        });

        list.getChildAt(0).performLongClick();
        UserCenterScreens.idle();
        UserCenterScreens.tapInDialog(screen, R.id.rb_left);
        // Checked right after the left button with no wait: all three records are still stored, so
        // the left button deletes nothing.
        assertEquals(3, messagesOf(user).size());
        list.getChildAt(0).performLongClick();
        UserCenterScreens.idle();
        UserCenterScreens.tapInDialog(screen, R.id.rb_right);
        // The right button on the same first row removes a record; the count is polled because the
        // deletion reaches the store only through a request.
        CommuneScreens.waitUntil("the message deleted", () -> messagesOf(user).size() == 2);
        // The removed record is the one whose title starts like the first listed text, tying the
        // first row to that message.
        assertTrue(messagesOf(user).stream().noneMatch(m -> m.get("messageTitle").getAsString().startsWith("欢迎使用")));
        // The list is polled on its own because the screen can refresh after the store has already
        // changed.
        CommuneScreens.waitUntil("the list without it", () -> {
            CommuneScreens.layOut(screen.getWindow().getDecorView());
            return !CommuneScreens.texts(list).contains("欢迎使用，完善资料可享受更多服务。");
        });

        screen.findViewById(R.id.tv_frame_right_title).performClick();
        // Passes only when every remaining record of this user has isRead equal to 1.
        CommuneScreens.waitUntil("all read", () -> messagesOf(user).stream().allMatch(m -> m.get("isRead").getAsInt() == 1));
    }

    @Test
    public void aMessageCountReceiverGetsTheCountBroadcast() {
        // A one-element array gives the anonymous receiver a counter it can change, since it can
        // only capture effectively final locals.
        int[] got = {0};
        UpdataMsgCountReceiver receiver = new UpdataMsgCountReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                got[0]++;
            }
        };
        // Registration goes through the receiver's own method, so the test checks which action it
        // listens for, the constant from SendDongTai2GoHomeReceiver.
        receiver.registerUpdataMsgCountReceiver(RuntimeEnvironment.getApplication());
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(SendDongTai2GoHomeReceiver.SEND_MESSAGE_NUM_UPDATE_REFRESH_VIEW));
        // Broadcasts are delivered on the main looper, so it is idled before counting; expecting
        // exactly 1 also shows the receiver got the intent just once.
        ShadowLooper.idleMainLooper();
        assertEquals(1, got[0]);
    }
}
