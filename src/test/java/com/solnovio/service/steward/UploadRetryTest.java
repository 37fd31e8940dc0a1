/*
 * Sends a post from the send screen into the upload service, makes its first upload fail, then
 * resends it through the router and checks the post stored on the stub server. The class starts
 * one stub server and keeps its address so the api.server property can be pointed away and back
 * again. The service lives in one ServiceController, so the resend intent reaches the same service
 * object. The failed task is looked up in the service's static task map by the post's uuid.
 */
package com.solnovio.service.steward;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.dorvilin.base.frame.easyrouter.EasyRouter;
import com.solnovio.commune.CommuneScreens;
import com.solnovio.service.R;
import com.solnovio.service.activity.community.SendDongTaiActivity;
import com.solnovio.service.oldBean.YiJiaSendBean;
import com.solnovio.service.oldservice.NewUploadService;
import com.solnovio.service.router.InnerServiceRouter;
import com.solnovio.usercenter.UserCenterScreens;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToast;

import stubs.apiserver.ApiServer;
import stubs.apiserver.Store;

/** The upload service keeps a post whose upload failed for want of a connection, and a resend delivers it. */
@RunWith(RobolectricTestRunner.class)
public class UploadRetryTest {
    /**
     * Address of the stub server, with the port it reported; restored after the simulated drop.
     */
    private static String server;

    @BeforeClass
    public static void backEnd() throws Exception {
        // The value ApiServer.start returns is taken as the port and appended to the loopback
        // address.
        server = "http://127.0.0.1:" + ApiServer.start(0);
        System.setProperty("api.server", server);
    }

    @AfterClass
    public static void stopBackEnd() {
        ApiServer.stop();
    }

    /** The next start of the upload service the system was asked for. */
    private static Intent upload() {
        // Pops started-service intents in order and skips any whose component is not
        // NewUploadService, so other services started by the same tap don't satisfy the lookup; it
        // fails once the queue runs dry.
        Intent started;
        do {
            started = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
            assertNotNull("no upload started", started);
        } while (!NewUploadService.class.getName().equals(started.getComponent().getClassName()));
        return started;
    }

    @Test
    public void aPostThatFailedToUploadIsSentAgainOnResend() throws Exception {
        UserCenterScreens.signIn("13900005151");
        Activity send = CommuneScreens.open(EasyRouter.build("/service/activity_send_dong_tai")
                .withAction(SendDongTaiActivity.SEND_NEW_ACTION));
        ((EditText) send.findViewById(R.id.et_send_content)).setText("电梯明天上午保养");
        CommuneScreens.tap(send.findViewById(R.id.tv_send));
        Intent first = upload();

        // the connection drops before the upload goes out
        System.setProperty("api.server", "http://127.0.0.1:1");
        // Builds the service from the intent the send screen produced; start ids 1 here and 2 for
        // the resend are successive starts of one service.
        ServiceController<NewUploadService> service = Robolectric.buildService(NewUploadService.class, first).create().startCommand(0, 1);
        CommuneScreens.waitUntil("the failure told", () -> "帖子发布失败!".equals(ShadowToast.getTextOfLatestToast()));
        // The uuid is read from the serialized YiJiaSendBean the screen put on the intent. It is
        // the key both of the retry map and of the post stored on the server.
        String uuid = ((YiJiaSendBean) first.getSerializableExtra(NewUploadService.PARAM_PARAMETERS)).uuid;
        assertNotNull("the post kept for a resend", NewUploadService.mSendDongTaiUploadTaskMap.get(uuid));

        // back online, the failed post's resend button asks the service again
        System.setProperty("api.server", server);
        // The resend goes through the router, not the service directly, so the test also checks
        // which intent the router produces.
        InnerServiceRouter.dongTaiUploadRetry(uuid);
        Intent again = upload();
        assertEquals(NewUploadService.getSendDongTaiActionUploadRetry(), again.getAction());
        // The retry intent is delivered to the existing controller rather than a new service, so
        // the task kept in the map is still there to resend.
        service.withIntent(again).startCommand(0, 2);
        CommuneScreens.waitUntil("the post is kept", () -> "已成功发布!".equals(ShadowToast.getTextOfLatestToast()));
        // The stored post, found by the same uuid, must carry the text typed on the send screen.
        assertEquals("电梯明天上午保养", ApiServer.get().store().find("posts", Store.eq("uuid", uuid)).get(0).get("content").getAsString());
    }
}
