/*
 * Follows a small video from recording to a post in the neighbourhood square. The signed-in user
 * opens the publish menu, records with the recorder screen, fills in the send screen and
 * publishes. Robolectric only records started services, so the upload service that publishing
 * starts is run by hand, and the test waits for the success toast. The square is then opened
 * again, and tapping the post's video must launch the player with the recorded file's name.
 */
package com.solnovio.service.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;

import com.dorvilin.base.frame.easyrouter.EasyRouter;
import com.galdavo.smallvideorecord2.MediaRecorderActivity;
import com.solnovio.commune.CommuneScreens;
import com.solnovio.login.helper.UserHelper;
import com.solnovio.plank.bean.UserBean;
import com.solnovio.plank.video.SimpleVideoPlayer;
import com.solnovio.service.R;
import com.solnovio.service.oldservice.NewUploadService;
import com.solnovio.usercenter.UserCenterScreens;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import stubs.apiserver.ApiServer;

/** A small video recorded from the square's publish menu is posted with its picture. */
@RunWith(RobolectricTestRunner.class)
public class SmallVideoPostTest {

    @Before
    public void startServer() throws Exception {
        System.setProperty("api.server", "http://127.0.0.1:" + ApiServer.start(0));
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // the phone's card is in and has room for a recording
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Registers the external storage directory with 1 << 20 total blocks (1,048,576) and 1 <<
        // 19 free and available blocks (524,288).
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1 << 20, 1 << 19, 1 << 19);
    }

    @After
    public void stopServer() {
        ApiServer.stop();
    }

    @Test
    public void aVideoRecordedFromTheSquareIsPostedWithItsPicture() throws Exception {
        // a neighbour who has set a nickname
        UserBean user = UserCenterScreens.signIn("13800000065");
        // The user is marked as having a nickname and saved back, so the square treats this user
        // as one who has set it.
        user.issetnickname = 1;
        UserHelper.saveUserInfo(user);
        Activity square = CommuneScreens.open(EasyRouter.buildByFragment("/service/fragment_linLi"));
        ((View) CommuneScreens.find(square.getWindow().getDecorView(), "发动态").getParent()).performClick();
        // The publish menu is a dialog, so the latest dialog is polled until it exists and shows
        // the video option. That option's parent view is clicked next, the same way as the button
        // above.
        CommuneScreens.waitUntil("publish menu", () -> ShadowDialog.getLatestDialog() != null
                && CommuneScreens.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("拍摄视频"));
        ((View) CommuneScreens.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "拍摄视频").getParent()).performClick();

        Activity recorder = LiveScreens.startPortrait(CommuneScreens.next(square));
        recorder.findViewById(com.galdavo.smallvideorecord2.R.id.tv_record).performClick();
        // The main looper is advanced by two seconds of clock time between starting and finishing,
        // so the recording has elapsed time before finish is tapped.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        recorder.findViewById(com.galdavo.smallvideorecord2.R.id.tv_finish).performClick();

        Intent sendIntent = CommuneScreens.next(recorder);
        File video = new File(sendIntent.getStringExtra(MediaRecorderActivity.VIDEO_URI));
        byte[] head = Files.readAllBytes(video.toPath());
        // The file must begin like an MP4: in an ISO base media file, bytes 4 to 7 hold the box
        // type "ftyp".
        assertEquals("ftyp", new String(head, 4, 4, "US-ASCII"));
        // The screenshot passed along with the video must be a non-empty file.
        assertTrue(new File(sendIntent.getStringExtra(MediaRecorderActivity.VIDEO_SCREENSHOT)).length() > 0);

        Activity send = CommuneScreens.start(sendIntent);
        ((EditText) send.findViewById(R.id.et_send_content)).setText("楼下的樱花开了");
        CommuneScreens.tap(send.getWindow().getDecorView(), "发布");
        Intent upload;
        // Started services are taken in order until the upload service's intent comes up, and any
        // earlier ones are skipped.
        do {
            upload = Shadows.shadowOf(send).getNextStartedService();
        } while (!NewUploadService.class.getName().equals(upload.getComponent().getClassName()));
        // The service is only created and given one start command, with flags 0 and start id 1.
        Robolectric.buildService(NewUploadService.class, upload).create().startCommand(0, 1);
        CommuneScreens.waitUntil("the post is kept", () -> "已成功发布!".equals(ShadowToast.getTextOfLatestToast()));

        // the post shows in the square with its video, which a tap plays
        Activity again = CommuneScreens.open(EasyRouter.buildByFragment("/service/fragment_linLi"));
        View root = again.getWindow().getDecorView();
        CommuneScreens.waitUntil("the post shown", () -> {
            CommuneScreens.layOut(root);
            return CommuneScreens.texts(root).contains("楼下的樱花开了");
        });
        // Tapping the video area puts a SimpleVideoPlayer in the next intent. Its address must end
        // with the recorded file's name, which ties the shown post to this recording.
        root.findViewById(R.id.rl_video_root).performClick();
        SimpleVideoPlayer played = CommuneScreens.next(again).getParcelableExtra(SimpleVideoPlayer.KEY);
        assertTrue(played.getVideoUrl(), played.getVideoUrl().endsWith("/" + video.getName()));
    }
}
