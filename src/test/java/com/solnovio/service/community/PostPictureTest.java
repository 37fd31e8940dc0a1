package com.solnovio.service.community;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.GridView;

import com.dorvilin.base.frame.easyrouter.EasyRouter;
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

import stubs.apiserver.ApiServer;

/**
 * A post with a picture picked from the gallery. Its own class: the gallery keeps the application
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
    public void aPostWithAPictureKeepsIt() throws Exception {
        UserCenterScreens.signIn("13800000064");
        Activity send = CommuneScreens.open(EasyRouter.build("/service/activity_send_dong_tai")
                .withAction(SendDongTaiActivity.SEND_NEW_ACTION));
        // the user has let the app use the camera and the pictures
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA,
                android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        CommuneScreens.layOut(send.getWindow().getDecorView());
        ((ViewGroup) ((ViewGroup) send.findViewById(R.id.gv_send_pic)).getChildAt(0)).findViewById(R.id.iv_add_image).performClick();
        ShadowLooper.idleMainLooper();
        CommuneScreens.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "从相册中选取");

        // the gallery asks the system's picker for a picture
        Activity gallery = CommuneScreens.start(CommuneScreens.next(send));
        ShadowActivity.IntentForResult pick = Shadows.shadowOf(gallery).getNextStartedActivityForResult();
        Shadows.shadowOf(gallery).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture())));

        // then the picture is cut to shape
        ShadowActivity.IntentForResult crop = Shadows.shadowOf(gallery).getNextStartedActivityForResult();
        Activity cropper = CommuneScreens.start(crop.intent);
        CommuneScreens.layOut(cropper.getWindow().getDecorView());
        cropper.findViewById(com.frame.photo.R.id.ucrop_confirm).performClick();
        Shadows.shadowOf(gallery).receiveResult(crop.intent, Shadows.shadowOf(cropper).getResultCode(), Shadows.shadowOf(cropper).getResultIntent());
        CommuneScreens.waitUntil("the picture in the post", () -> ((GridView) send.findViewById(R.id.gv_send_pic)).getAdapter().getCount() == 2);

        // a picture alone makes a post
        send.findViewById(R.id.tv_send).performClick();
        Intent upload;
        do {
            upload = Shadows.shadowOf(send).getNextStartedService();
        } while (!NewUploadService.class.getName().equals(upload.getComponent().getClassName()));
        Robolectric.buildService(NewUploadService.class, upload).create().startCommand(0, 1);
        CommuneScreens.waitUntil("the post is kept", () -> "已成功发布!".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, ApiServer.get().store().find("posts", p -> true).get(0).getAsJsonArray("attachment").size());
    }

    private static File picture() throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.GREEN);
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "garden.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }
}
