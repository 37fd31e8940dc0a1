package com.solnovio.service.community;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import com.dorvilin.base.frame.easyrouter.EasyRouter;
import com.solnovio.commune.CommuneScreens;
import com.solnovio.service.R;
import com.solnovio.usercenter.UserCenterScreens;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import stubs.apiserver.ApiServer;

/**
 * An event's comment made with a picture is listed with it. Its own class (not EventCommentPictureTest's): the gallery
 * keeps the application it was set up with for the JVM.
 */
@RunWith(RobolectricTestRunner.class)
public class EventCommentPictureListedTest {

    @BeforeClass
    public static void backEnd() throws Exception {
        System.setProperty("api.server", "http://127.0.0.1:" + ApiServer.start(0));
    }

    @AfterClass
    public static void stopBackEnd() {
        ApiServer.stop();
    }

    @Test
    public void aCommentWithAPictureIsListedWithIt() throws Exception {
        UserCenterScreens.signIn("13800000195");
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA,
                android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity comments = CommuneScreens.open(EasyRouter.build("/service/activity_eventcomment").withString("activityId", "31"));
        CommuneScreens.tap(comments.findViewById(R.id.bt_photo));
        CommuneScreens.tap(comments.findViewById(R.id.single_img));
        ShadowLooper.idleMainLooper();
        CommuneScreens.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "从手机相册选择");
        Community.fromGallery(comments, Community.picture("moon.jpg", Color.YELLOW));
        CommuneScreens.waitUntil("the picture", () -> comments.findViewById(R.id.display_img).isShown());
        ((EditText) comments.findViewById(R.id.et_comment)).setText("今晚的灯笼");
        CommuneScreens.tap(comments.findViewById(R.id.btn_publish));

        CommuneScreens.waitUntil("the comment with its picture", () -> {
            View row = Community.row(comments, "今晚的灯笼");
            GridView pictures = row == null ? null : row.findViewById(R.id.gv_image);
            return pictures != null && pictures.isShown() && pictures.getAdapter().getCount() == 1;
        });
    }
}
