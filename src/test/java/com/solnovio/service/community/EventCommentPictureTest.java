/*
 * Drives an event's comment page through adding a picture, taking it off, and publishing a comment
 * with a picture, against an API server started once for the class. The test signs in, grants the
 * camera and storage permissions, and opens the comment page of event 31. Community.fromGallery
 * answers the gallery's requests along the way. Checks read first the page's own views, then the
 * store that ApiServer keeps, and last the listed row's picture grid.
 */
package com.solnovio.service.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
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
import org.robolectric.shadows.ShadowToast;

import stubs.apiserver.ApiServer;
import stubs.apiserver.Store;

/**
 * The pictures of an event's comment: the picture button opens their panel, one picked is taken off again, and a comment
 * published with one, after one refused, is stored and listed with it once. Its own
 * class: the gallery keeps the application it was set up with for the JVM.
 */
@RunWith(RobolectricTestRunner.class)
public class EventCommentPictureTest {

    @BeforeClass
    public static void backEnd() throws Exception {
        // ApiServer.start(0) answers the port it listens on; the address built from it goes into
        // api.server, where Community.call reads it.
        System.setProperty("api.server", "http://127.0.0.1:" + ApiServer.start(0));
    }

    @AfterClass
    public static void stopBackEnd() {
        // The server is stopped once, after all of the class's tests have run.
        ApiServer.stop();
    }

    @Test
    public void aPictureAddedToACommentIsTakenOffAndACommentPublishedWithOneIsListedWithIt() throws Exception {
        UserCenterScreens.signIn("13800000194");
        // Granted before any button that reaches the camera or the gallery is tapped, in the same
        // way Community.pick grants them.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA,
                android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity comments = CommuneScreens.open(EasyRouter.build("/service/activity_eventcomment").withString("activityId", "31"));
        // the picture button opens the panel that adds pictures
        assertFalse(comments.findViewById(R.id.fl_photo).isShown());
        // bt_photo opens the pictures' panel, and single_img, inside it, is the button that adds a
        // picture.
        CommuneScreens.tap(comments.findViewById(R.id.bt_photo));
        CommuneScreens.tap(comments.findViewById(R.id.single_img));
        // The choice dialog is posted to the main looper, so the looper runs before
        // getLatestDialog is read.
        ShadowLooper.idleMainLooper();
        CommuneScreens.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "从手机相册选择");
        // fromGallery starts the intent the page sent, answers the system picker with the file's
        // Uri, confirms the cropper and hands both results back to the gallery activity.
        Community.fromGallery(comments, Community.picture("lantern.jpg", Color.RED));
        ViewGroup pictures = comments.findViewById(R.id.display_img);
        // The first child of display_img is the row that holds the pictures.
        ViewGroup row = (ViewGroup) pictures.getChildAt(0);
        // Both children must be there before the picked picture's delete button is read from the
        // second of them.
        CommuneScreens.waitUntil("the picture", () -> pictures.isShown() && row.getChildCount() == 2);

        CommuneScreens.tap(row.getChildAt(1).findViewById(R.id.delete));
        // With its only picture taken off, the page shows the add button again and hides the
        // pictures' row.
        assertTrue(comments.findViewById(R.id.single_img).isShown());
        assertFalse(pictures.isShown());

        // a comment published with a picture, after one refused as too long, is stored and listed with it once
        CommuneScreens.tap(comments.findViewById(R.id.single_img));
        // The choice dialog is again posted; running the looper makes it the latest dialog.
        ShadowLooper.idleMainLooper();
        CommuneScreens.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "从手机相册选择");
        Community.fromGallery(comments, Community.picture("moon.jpg", Color.YELLOW));
        CommuneScreens.waitUntil("the picture", pictures::isShown);
        ((EditText) comments.findViewById(R.id.et_comment)).setText(new String(new char[250]).replace('\0', '灯'));
        // The text set just above is 250 copies of one character, and this tap is refused with a
        // toast naming a 250-character limit, so the picture has to stay in place through the
        // refusal.
        CommuneScreens.tap(comments.findViewById(R.id.btn_publish));
        CommuneScreens.waitUntil("refused", () -> "评论内容不能超过250个字符".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) comments.findViewById(R.id.et_comment)).setText("今晚的灯笼");
        CommuneScreens.tap(comments.findViewById(R.id.btn_publish));
        // The store is polled until a comment with this text exists; first answers the first
        // match, or null while none is there.
        CommuneScreens.waitUntil("the comment is kept", () -> ApiServer.get().store().first("eventComments", Store.eq("commentText", "今晚的灯笼")) != null);
        // One entry in replyImage means the picture went with the comment once, and was not sent
        // again after the refused tap.
        assertEquals(1, ApiServer.get().store().first("eventComments", Store.eq("commentText", "今晚的灯笼")).getAsJsonArray("replyImage").size());
        // Community.row climbs from the text up to the list's row, or answers null while the list
        // has not drawn it yet; the row's gv_image adapter must then hold the one picture.
        CommuneScreens.waitUntil("the comment with its picture", () -> {
            View listed = Community.row(comments, "今晚的灯笼");
            GridView grid = listed == null ? null : listed.findViewById(R.id.gv_image);
            return grid != null && grid.isShown() && grid.getAdapter().getCount() == 1;
        });
    }
}
