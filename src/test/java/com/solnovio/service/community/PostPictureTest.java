package com.solnovio.service.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.GridView;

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
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;

import stubs.apiserver.ApiServer;

/**
 * A post with pictures picked from the gallery: every one is kept and shown. Its own class: the gallery keeps the application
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
        // the user has let the app use the camera and the pictures
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA,
                android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        pick(send, picture("garden.jpg", Color.GREEN));
        pick(send, picture("lake.jpg", Color.BLUE));

        // pictures alone make a post
        send.findViewById(R.id.tv_send).performClick();
        Intent upload;
        do {
            upload = Shadows.shadowOf(send).getNextStartedService();
        } while (!NewUploadService.class.getName().equals(upload.getComponent().getClassName()));
        Robolectric.buildService(NewUploadService.class, upload).create().startCommand(0, 1);
        CommuneScreens.waitUntil("the post is kept", () -> "已成功发布!".equals(ShadowToast.getTextOfLatestToast()));
        JsonObject post = ApiServer.get().store().find("posts", p -> true).get(0);
        assertEquals(2, post.getAsJsonArray("attachment").size());

        // the server hands each picture back as it was sent, and the post's detail shows both
        String url = post.getAsJsonArray("attachment").get(1).getAsJsonObject().get("imageUrl").getAsString();
        byte[] bytes = HttpClient.newHttpClient().send(HttpRequest.newBuilder(URI.create(url)).build(), HttpResponse.BodyHandlers.ofByteArray()).body();
        assertNotNull("not a picture", BitmapFactory.decodeByteArray(bytes, 0, bytes.length));
        while (Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // the gallery and the cutter are done with
        }
        Activity detail = CommuneScreens.open(EasyRouter.build("/service/activity_dongtai_details").withInt("postid", post.get("postId").getAsInt()));
        CommuneScreens.waitUntil("both pictures", () -> {
            CommuneScreens.layOut(detail.getWindow().getDecorView());
            RecyclerView pictures = detail.findViewById(R.id.gv_pic);
            return pictures != null && pictures.getAdapter() != null && pictures.getAdapter().getItemCount() == 2;
        });
    }

    /** Picks a picture from the gallery and cuts it to shape, as the post's add button asks. */
    private static void pick(Activity send, File picture) throws Exception {
        CommuneScreens.layOut(send.getWindow().getDecorView());
        ViewGroup grid = send.findViewById(R.id.gv_send_pic);
        int before = ((GridView) grid).getAdapter().getCount();
        ((ViewGroup) grid.getChildAt(grid.getChildCount() - 1)).findViewById(R.id.iv_add_image).performClick();
        ShadowLooper.idleMainLooper();
        CommuneScreens.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "从相册中选取");

        // the gallery asks the system's picker for a picture
        Activity gallery = CommuneScreens.start(CommuneScreens.next(send));
        ShadowActivity.IntentForResult asked = Shadows.shadowOf(gallery).getNextStartedActivityForResult();
        Shadows.shadowOf(gallery).receiveResult(asked.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));

        // then the picture is cut to shape
        ShadowActivity.IntentForResult crop = Shadows.shadowOf(gallery).getNextStartedActivityForResult();
        Activity cropper = CommuneScreens.start(crop.intent);
        CommuneScreens.layOut(cropper.getWindow().getDecorView());
        cropper.findViewById(com.frame.photo.R.id.ucrop_confirm).performClick();
        Shadows.shadowOf(gallery).receiveResult(crop.intent, Shadows.shadowOf(cropper).getResultCode(), Shadows.shadowOf(cropper).getResultIntent());
        CommuneScreens.waitUntil("the picture in the post", () -> ((GridView) send.findViewById(R.id.gv_send_pic)).getAdapter().getCount() == before + 1);
    }

    private static File picture(String name, int color) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }
}
