package com.solnovio.service.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.frame.location.LocationService;
import com.solnovio.commune.CommuneScreens;
import com.solnovio.service.R;
import com.solnovio.service.oldView.rechEditor.RichEditorDataPartner;
import com.solnovio.service.oldView.rechEditor.RichTextEditor;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import stubs.apiserver.ApiServer;

/**
 * A picture in an event's description (活动描述): a failed upload is retried from under it, and its remove icon takes
 * it off. Its own class: the gallery keeps the application it was set up with for the JVM.
 */
@RunWith(RobolectricTestRunner.class)
public class RichTextEditorTest {
    private static String server;

    @BeforeClass
    public static void backEnd() throws Exception {
        server = "http://127.0.0.1:" + ApiServer.start(0);
        System.setProperty("api.server", server);
    }

    @AfterClass
    public static void stopBackEnd() {
        ApiServer.stop();
    }

    @Test
    public void aPictureWhoseUploadFailedIsRetriedAndRemoved() throws Exception {
        // the phone is at the community's square
        System.setProperty("location.latitude", "38.48");
        System.setProperty("location.longitude", "106.23");
        System.setProperty("map.places", "中心广场|幸福里社区中心广场|银川市|38.48|106.23");
        LocationService.getInstance(); // agrees to the map SDK's privacy terms
        try {
            Activity publish = EventPublishTest.toTheIntroduction("13800000098", "旧物交换");

            // the description's picture button opens its editor, whose album adds a picture while the connection is down
            CommuneScreens.tap(publish.findViewById(R.id.release_infor_img));
            Activity editor = CommuneScreens.start(CommuneScreens.next(publish));
            Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA,
                    android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
            CommuneScreens.tap(editor.findViewById(R.id.button1));
            System.setProperty("api.server", "http://127.0.0.1:1");
            Community.fromGallery(editor, Community.picture("swap.jpg", Color.MAGENTA));
            ViewGroup pictures = (ViewGroup) ((ViewGroup) editor.findViewById(R.id.richEditor)).getChildAt(0);
            CommuneScreens.waitUntil("the upload fails", () -> Community.shows(editor, "上传失败"));
            View box = pictures.getChildAt(0);
            TextView retry = box.findViewById(R.id.image_refresh);
            assertTrue("点击重试 under the picture", retry.getTop() >= box.findViewById(R.id.edit_imageView).getBottom());

            // back online, 点击重试 uploads it
            System.setProperty("api.server", server);
            CommuneScreens.tap(retry);
            CommuneScreens.waitUntil("the upload is retried", () -> Community.shows(editor, "上传成功"));
            String path = ((RichTextEditor) editor.findViewById(R.id.richEditor)).buildEditData().get(0).imagePath;
            assertNotNull("the uploaded picture's address, for the description",
                    RichEditorDataPartner.getInstance().isHaveUpdate(path));

            CommuneScreens.tap(box.findViewById(R.id.image_close));
            assertEquals(-1, pictures.indexOfChild(box));
        } finally {
            System.setProperty("api.server", server);
            System.clearProperty("location.latitude");
            System.clearProperty("location.longitude");
            System.clearProperty("map.places");
        }
    }
}
