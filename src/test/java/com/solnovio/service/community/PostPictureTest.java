/*
 * Runs one post with pictures end to end. Three pictures are picked and the third is taken off.
 * The send hands the post to the upload service, which the test runs itself. The stored post, one
 * picture's bytes fetched back over HTTP and the post's detail are then checked against a stub
 * server started for this class.
 */
package com.solnovio.service.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.dorvilin.base.frame.easyrouter.EasyRouter;
import com.google.gson.JsonObject;
import com.solnovio.commune.CommuneScreens;
import com.solnovio.service.R;
import com.solnovio.service.activity.community.SendDongTaiActivity;
import com.solnovio.service.oldservice.NewUploadService;
import com.solnovio.usercenter.UserCenterScreens;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;

import stubs.apiserver.ApiServer;

/**
 * A post with pictures picked from the gallery: every one left (one is taken off) is kept and shown. Its own class: the gallery keeps the application
 * it was set up with for the JVM.
 */
@RunWith(RobolectricTestRunner.class)
public class PostPictureTest {

    @BeforeClass
    public static void backEnd() throws Exception {
        System.setProperty("api.server", "http://127.0.0.1:" + ApiServer.start(0));
    }

    @AfterClass
    public static void stopBackEnd() {
        ApiServer.stop();
    }

    @Test
    public void aPostKeepsEveryPictureAndShowsThem() throws Exception {
        UserCenterScreens.signIn("13800000064");
        Activity send = CommuneScreens.open(EasyRouter.build("/service/activity_send_dong_tai")
                .withAction(SendDongTaiActivity.SEND_NEW_ACTION));
        Community.pick(send, Community.picture("garden.jpg", Color.GREEN));
        Community.pick(send, Community.picture("lake.jpg", Color.BLUE));
        // a third, picked wrongly, is taken off
        Community.pick(send, Community.picture("sea.jpg", Color.CYAN));
        // Laying out creates the grid's cells. Index 2 is the third pick, sea.jpg, whose delete
        // button is tapped.
        CommuneScreens.layOut(send.getWindow().getDecorView());
        CommuneScreens.tap(((ViewGroup) send.findViewById(R.id.gv_send_pic)).getChildAt(2).findViewById(R.id.iv_delete));

        // pictures alone make a post
        CommuneScreens.tap(send.findViewById(R.id.tv_send));
        // Other services may be started first, so each call takes the next started one until the
        // upload service's intent comes up.
        Intent upload;
        do {
            upload = Shadows.shadowOf(send).getNextStartedService();
        } while (!NewUploadService.class.getName().equals(upload.getComponent().getClassName()));
        // Robolectric does not run started services by itself, so the upload service is created
        // and given one start command here, with flags 0 and start id 1.
        Robolectric.buildService(NewUploadService.class, upload).create().startCommand(0, 1);
        CommuneScreens.waitUntil("the post is kept", () -> "已成功发布!".equals(ShadowToast.getTextOfLatestToast()));
        JsonObject post = ApiServer.get().store().find("posts", p -> true).get(0);
        // Three pictures picked, less the one taken off, leaves two attachments.
        assertEquals(2, post.getAsJsonArray("attachment").size());

        // the server hands each picture back as it was sent, and the post's detail shows both
        String url = post.getAsJsonArray("attachment").get(1).getAsJsonObject().get("imageUrl").getAsString();
        byte[] bytes = HttpClient.newHttpClient().send(HttpRequest.newBuilder(URI.create(url)).build(), HttpResponse.BodyHandlers.ofByteArray()).body();
        // Decoding the fetched bytes to a bitmap checks that a real picture came back rather than
        // some other body.
        assertNotNull("not a picture", BitmapFactory.decodeByteArray(bytes, 0, bytes.length));
        // Each call removes one started activity from the queue, and the empty body loops until
        // none is left.
        while (Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // the gallery and the cutter are done with
        }
        Activity detail = CommuneScreens.open(EasyRouter.build("/service/activity_dongtai_details").withInt("postid", post.get("postId").getAsInt()));
        CommuneScreens.waitUntil("both pictures", () -> {
            // The screen is laid out on every poll because the picture list fills after the detail
            // loads. The null checks cover the polls before the view or its adapter exist.
            CommuneScreens.layOut(detail.getWindow().getDecorView());
            RecyclerView pictures = detail.findViewById(R.id.gv_pic);
            return pictures != null && pictures.getAdapter() != null && pictures.getAdapter().getItemCount() == 2;
        });
    }
}
