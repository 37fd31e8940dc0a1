/*
 * Drives the post screens under Robolectric against a stub server started once for the class. The
 * tests cover sending a post through the upload service, a post's detail with its likes, comments
 * and replies, and the more menu's delete and report. They also cover the retry shown when a post
 * can't load, the send screen's topic markup and text counter, and the nickname screen before a
 * first forward. Other neighbours' posts and comments are made through the API with
 * Community.call, and the app's user is whoever signed in last, so each test signs in its viewer
 * last. Results of screens started for a result are handed back by hand, and the main looper is
 * idled so that dialogs show before they are looked up.
 */
package com.solnovio.service.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.test.platform.app.InstrumentationRegistry;

import com.dorvilin.base.frame.easyrouter.EasyRouter;
import com.solnovio.commune.CommuneScreens;
import com.solnovio.plank.bean.UserBean;
import com.solnovio.login.helper.UserHelper;
import com.solnovio.service.R;
import com.solnovio.service.activity.community.SendDongTaiActivity;
import com.solnovio.service.dialog.FootMenuDialog;
import com.solnovio.service.oldservice.NewUploadService;
import com.solnovio.usercenter.UserCenterScreens;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import stubs.apiserver.ApiServer;

/** Posts: one sent with a topic and text is kept by the server and shows in my posts; a neighbour's post is liked and commented; a comment is liked and answered by a neighbour, deleted by its writer; my post is deleted; a removed post shows the retry; a new post counts all its text; a post opened offline is loaded by its retry once online; a neighbour's post is reported; a new neighbour is asked for a nickname before his first forward, and stays signed in, and is not asked again on a new phone. */
@RunWith(RobolectricTestRunner.class)
public class PostsTest {

    @BeforeClass
    public static void backEnd() throws Exception {
        System.setProperty("api.server", "http://127.0.0.1:" + ApiServer.start(0));
    }

    @AfterClass
    public static void stopBackEnd() {
        ApiServer.stop();
    }

    @Test
    public void aSentPostShowsInMyPosts() throws Exception {
        UserCenterScreens.signIn("13800000061");
        Activity send = CommuneScreens.open(EasyRouter.build("/service/activity_send_dong_tai")
                .withAction(SendDongTaiActivity.SEND_NEW_ACTION));
        // an empty post can't be sent
        assertFalse(send.findViewById(R.id.tv_send).isEnabled());

        // a topic is picked from the topics' list
        send.findViewById(R.id.iv_topic).performClick();
        // The intent the topic button started is kept, because the topics screen's result is later
        // delivered against it.
        Intent pick = CommuneScreens.next(send);
        Activity topics = CommuneScreens.start(pick);
        CommuneScreens.waitUntil("the topics", () -> Community.shows(topics, "#周末去哪儿#"));
        CommuneScreens.tap(topics.getWindow().getDecorView(), "#周末去哪儿#");
        // Robolectric does not deliver the topics screen's result by itself, so its code and data
        // are handed to the send screen here; the picked topic then shows in tv_huati.
        Shadows.shadowOf(send).receiveResult(pick, Shadows.shadowOf(topics).getResultCode(), Shadows.shadowOf(topics).getResultIntent());
        assertEquals("#周末去哪儿#", ((TextView) send.findViewById(R.id.tv_huati)).getText().toString());

        ((EditText) send.findViewById(R.id.et_send_content)).setText("楼下的桂花开了");
        CommuneScreens.tap(send.findViewById(R.id.tv_send));

        // the screen hands the post to the upload service, which the system starts
        Intent upload;
        // Other services may start before the upload. Each call takes the next started service,
        // and the assert ends the loop with a clear message if the queue runs out first.
        do {
            upload = Shadows.shadowOf(send).getNextStartedService();
            assertNotNull("no upload started", upload);
        } while (!NewUploadService.class.getName().equals(upload.getComponent().getClassName()));
        // The upload service is created and given one start command, with flags 0 and start id 1,
        // because Robolectric does not run started services on its own. The success toast waited
        // for next comes from this run.
        Robolectric.buildService(NewUploadService.class, upload).create().startCommand(0, 1);
        CommuneScreens.waitUntil("the post is kept", () -> "已成功发布!".equals(ShadowToast.getTextOfLatestToast()));

        // My posts are read back from the server, so the post showing here means it was kept.
        Activity mine = CommuneScreens.open(EasyRouter.build("/service/service_act_my_dongtai_new"));
        CommuneScreens.waitUntil("my post", () -> Community.shows(mine, "楼下的桂花开了"));
    }

    @Test
    public void aNeighboursPostIsLikedAndCommented() throws Exception {
        UserBean other = UserCenterScreens.signIn("13800000062");
        // The poster gets a nickname first, and the detail must show that nickname beside the
        // post.
        Community.call(other, "jyo2o_web/app/auth/user/info/updatenickname.json", "nickname", "羽毛球阿姨");
        // createPost answers the new post's id, which is used to open the detail.
        int postId = Community.call(other, "jyo2o_web/app/auth/forum/createPost.json", "content", "周六一起打羽毛球").get("postId").getAsInt();
        // Signing in another user last makes the viewer someone other than the poster.
        UserCenterScreens.signIn("13800000063");
        Activity detail = CommuneScreens.open(EasyRouter.build("/service/activity_dongtai_details").withInt("postid", postId));
        CommuneScreens.waitUntil("the post by its poster's nickname", () -> Community.shows(detail, "周六一起打羽毛球")
                && Community.shows(detail, "羽毛球阿姨"));

        CommuneScreens.tap(detail.findViewById(R.id.ll_praise_num));
        // This counts every stored post like, not only this post's.
        CommuneScreens.waitUntil("the like is kept", () -> ApiServer.get().store().find("postPraises", p -> true).size() == 1);
        CommuneScreens.waitUntil("one like", () -> "1".contentEquals(((TextView) detail.findViewById(R.id.tv_praise_num)).getText()));

        CommuneScreens.tap(detail.findViewById(R.id.et_send_input));
        Intent asked = Shadows.shadowOf(detail).getNextStartedActivityForResult().intent;
        Activity input = CommuneScreens.start(asked);
        input.findViewById(R.id.tv_send).performClick();
        // An empty send is met with the empty-comment toast; the text is set and sent again after
        // it.
        assertEquals("请输入评论内容哦~", ShadowToast.getTextOfLatestToast());
        ((EditText) input.findViewById(R.id.et_send_content)).setText("算我一个");
        input.findViewById(R.id.tv_send).performClick();
        // The comment reaches the detail only through the input screen's result, which is handed
        // over here by hand.
        Shadows.shadowOf(detail).receiveResult(asked, Shadows.shadowOf(input).getResultCode(), Shadows.shadowOf(input).getResultIntent());
        CommuneScreens.waitUntil("the comment", () -> Community.shows(detail, "算我一个"));
        assertEquals(1, ApiServer.get().store().find("postComments", c -> true).size());
    }

    @Test
    public void aCommentIsRepliedToByANeighbourAndDeletedByItsWriter() throws Exception {
        UserBean owner = UserCenterScreens.signIn("13800000065");
        String postId = Community.call(owner, "jyo2o_web/app/auth/forum/createPost.json", "content", "谁有梯子借用一下").get("postId").getAsString();
        UserBean writer = UserCenterScreens.signIn("13800000066");
        // A second user writes the comment, so a third can view it and the writer can later be put
        // back as the app's user.
        Community.call(writer, "jyo2o_web/app/auth/forum/comment.json", "postId", postId, "content", "我家有，来拿");

        // a neighbour likes the comment and may only answer it
        UserCenterScreens.signIn("13800000067");
        // The third user, signed in last, is the one viewing this detail.
        Activity detail = CommuneScreens.open(EasyRouter.build("/service/activity_dongtai_details").withInt("postid", Integer.parseInt(postId)));
        // Both the comment text and the writer's mobile must be on screen before the row is used.
        CommuneScreens.waitUntil("the comment", () -> Community.shows(detail, "我家有，来拿") && Community.shows(detail, "13800000066"));
        View comment = CommuneScreens.find(detail.getWindow().getDecorView(), "我家有，来拿");
        // The like button sits in the view three parents up from the comment's text, so this
        // lookup depends on how the comment item nests its layouts.
        CommuneScreens.tap(((View) comment.getParent().getParent().getParent()).findViewById(R.id.ll_praise_num));
        // This counts every stored comment like, not only this comment's.
        CommuneScreens.waitUntil("the like is kept", () -> ApiServer.get().store().find("commentPraises", p -> true).size() == 1);
        ((View) comment.getParent()).findViewById(R.id.tv_deletesss).performClick();
        // For a user who did not write the comment, tv_deletesss starts a reply input for a result
        // instead of deleting. The input's hint below addresses the writer by his mobile.
        Activity input = CommuneScreens.start(Shadows.shadowOf(detail).getNextStartedActivityForResult().intent);
        assertEquals("回复 13800000066:", ((EditText) input.findViewById(R.id.et_send_content)).getHint().toString());

        // its writer, signed in again, deletes it
        input.findViewById(R.id.tv_cancel).performClick();
        // Each call removes one started activity from the queue, and the empty body loops until
        // none is left.
        while (Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // the input the app opened is gone
        }
        // Storing the writer's bean again makes him the app's user without a new sign-in.
        UserHelper.saveUserInfo(writer);
        // A fresh detail is opened so that it loads as the writer.
        Activity mine = CommuneScreens.open(EasyRouter.build("/service/activity_dongtai_details").withInt("postid", Integer.parseInt(postId)));
        CommuneScreens.waitUntil("my comment", () -> Community.shows(mine, "我家有，来拿"));
        ((View) CommuneScreens.find(mine.getWindow().getDecorView(), "我家有，来拿").getParent()).findViewById(R.id.tv_deletesss).performClick();
        // Idling runs the posted work, so the delete dialog is showing before ShadowDialog is
        // asked for the latest one.
        ShadowLooper.idleMainLooper();
        CommuneScreens.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "删除");
        // The whole postComments table must be empty and the text gone from the screen before the
        // wait ends.
        CommuneScreens.waitUntil("the comment is gone", () -> ApiServer.get().store().find("postComments", c -> true).isEmpty()
                && !Community.shows(mine, "我家有，来拿"));
    }

    @Test
    public void aPostOpenedOfflineIsLoadedByItsRetryOnceOnline() throws Exception {
        UserBean other = UserCenterScreens.signIn("13800000073");
        int postId = Community.call(other, "jyo2o_web/app/auth/forum/createPost.json", "content", "谁家的猫在楼顶").get("postId").getAsInt();
        UserCenterScreens.signIn("13800000074");
        // The current network info is kept so it can be put back later. Setting it to null makes
        // the app see no active network.
        android.net.ConnectivityManager network = (android.net.ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo online = network.getActiveNetworkInfo();
        Shadows.shadowOf(network).setActiveNetworkInfo(null);
        Activity detail = CommuneScreens.open(EasyRouter.build("/service/activity_dongtai_details").withInt("postid", postId));
        // While offline, the retry image iv_default_two must be showing.
        CommuneScreens.waitUntil("the retry", () -> detail.findViewById(R.id.iv_default_two).isShown());

        Shadows.shadowOf(network).setActiveNetworkInfo(online);
        // With the old network info restored, tapping the retry reloads the post on the same
        // screen.
        CommuneScreens.tap(detail.findViewById(R.id.iv_default_two));
        CommuneScreens.waitUntil("the post", () -> Community.shows(detail, "谁家的猫在楼顶"));
    }

    @Test
    public void aRemovedPostShowsTheRetry() throws Exception {
        UserBean other = UserCenterScreens.signIn("13800000075");
        String postId = Community.call(other, "jyo2o_web/app/auth/forum/createPost.json", "content", "旧沙发免费送").get("postId").getAsString();
        // The post is deleted through the API right after it is made, so the viewer opens the id
        // of a post that no longer exists.
        Community.call(other, "jyo2o_web/app/auth/forum/delete_post.json", "postId", postId);
        UserCenterScreens.signIn("13800000076");
        Activity detail = CommuneScreens.open(EasyRouter.build("/service/activity_dongtai_details").withInt("postid", Integer.parseInt(postId)));
        // A missing post falls back to the same retry image as being offline.
        CommuneScreens.waitUntil("the retry", () -> detail.findViewById(R.id.iv_default_two).isShown());
    }

    @Test
    public void aPostFromATopicKeepsTheTopicWhereItStands() throws Exception {
        UserCenterScreens.signIn("13800000078");
        // a topic's page starts the post with its topic
        com.solnovio.service.oldBean.YiJiaSendBean fromTopic = new com.solnovio.service.oldBean.YiJiaSendBean();
        // Topic 12 with its text stands for what a topic's page passes on. The send screen
        // receives it under _DATA.
        fromTopic.insertTopic(new com.galdavo.jianxiexpression.topic.Topic(12, "#周末去哪儿#"));
        Activity send = CommuneScreens.open(EasyRouter.build("/service/activity_send_dong_tai")
                .withAction(SendDongTaiActivity.SEND_NEW_ACTION)
                .withSerializable(SendDongTaiActivity._DATA, fromTopic));
        EditText content = send.findViewById(R.id.et_send_content);
        // At first, the topic's text alone fills the content box.
        assertEquals("#周末去哪儿#", content.getText().toString());
        // Text typed in front of the topic moves it along, and the topic must still be sent as the
        // one it was.
        content.getText().insert(0, "楼下的桂花开了 ");
        CommuneScreens.tap(send.findViewById(R.id.tv_send));

        Intent upload;
        do {
            upload = Shadows.shadowOf(send).getNextStartedService();
            assertNotNull("no upload started", upload);
        } while (!NewUploadService.class.getName().equals(upload.getComponent().getClassName()));
        // Only the upload intent is checked; the service is not run. Its content keeps the typed
        // text as it is and wraps the topic's text in [t id=12]...[/t] markup, where the topic
        // stood after the typing.
        assertEquals("楼下的桂花开了 [t id=12]#周末去哪儿#[/t]",
                ((com.solnovio.service.oldBean.YiJiaSendBean) upload.getSerializableExtra("jianParameters")).content);
    }

    @Test
    public void theNewPostCountsAllItsText() throws Exception {
        UserCenterScreens.signIn("13800000077");
        Activity send = CommuneScreens.open(EasyRouter.build("/service/activity_send_dong_tai")
                .withAction(SendDongTaiActivity.SEND_NEW_ACTION));
        EditText content = send.findViewById(R.id.et_send_content);
        content.setText("楼下");
        content.append("的桂花开了");
        // The counter must count both the set text and the appended text: 楼下 is 2 characters and
        // 的桂花开了 is 5, so it shows 7/.
        assertEquals("7/", ((TextView) send.findViewById(R.id.tv_content_length)).getText().toString());
    }

    @Test
    public void myPostIsDeleted() throws Exception {
        UserBean me = UserCenterScreens.signIn("13800000068");
        int postId = Community.call(me, "jyo2o_web/app/auth/forum/createPost.json", "content", "闲置婴儿车送人").get("postId").getAsInt();
        Activity detail = CommuneScreens.open(EasyRouter.build("/service/activity_dongtai_details").withInt("postid", postId));
        CommuneScreens.waitUntil("my post", () -> Community.shows(detail, "闲置婴儿车送人"));
        detail.findViewById(R.id.iv_more).performClick();
        // iv_more opens a menu dialog, and idling lets that dialog show.
        ShadowLooper.idleMainLooper();
        CommuneScreens.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "删除");
        ShadowLooper.idleMainLooper();
        // 删除 in the menu opens a confirm dialog, and its dialog_right_card button confirms the
        // delete.
        CommuneScreens.tap(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_right_card));
        // The post is checked gone by its own id, so posts made by other tests don't affect this
        // check.
        CommuneScreens.waitUntil("the post is gone", () -> "删除成功！".equals(ShadowToast.getTextOfLatestToast())
                && ApiServer.get().store().find("posts", p -> p.get("postId").getAsInt() == postId).isEmpty());
    }

    @Test
    public void theMoreMenuOpenWhenTheScreenIsRebuiltIsClosed() throws Exception {
        UserBean me = UserCenterScreens.signIn("13800000079");
        int postId = Community.call(me, "jyo2o_web/app/auth/forum/createPost.json", "content", "多肉分株送邻居").get("postId").getAsInt();
        Activity detail = CommuneScreens.open(EasyRouter.build("/service/activity_dongtai_details").withInt("postid", postId));
        CommuneScreens.waitUntil("my post", () -> Community.shows(detail, "多肉分株送邻居"));
        detail.findViewById(R.id.iv_more).performClick();
        ShadowLooper.idleMainLooper();
        // The menu must really be open and hold its report entry before the screen is rebuilt.
        assertTrue(CommuneScreens.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("举报"));

        // the screen is built again from its saved state (the phone turned, or the app came back)
        Bundle saved = new Bundle();
        // The state is saved the way the system saves it before a rebuild, while the menu is still
        // open.
        InstrumentationRegistry.getInstrumentation().callActivityOnSaveInstanceState(detail, saved);
        // A new instance of the same screen is set up from the saved state with the same intent;
        // the old instance is left as it is.
        FragmentActivity again = (FragmentActivity) Robolectric.buildActivity(detail.getClass(), detail.getIntent()).setup(saved).get();
        ShadowLooper.idleMainLooper();
        // The fragment manager restores saved fragments, so none of the rebuilt screen's fragments
        // may be a FootMenuDialog.
        for (Fragment f : again.getSupportFragmentManager().getFragments()) {
            assertFalse("an empty menu left open", f instanceof FootMenuDialog);
        }
    }

    @Test
    public void aNeighboursPostIsReported() throws Exception {
        UserBean other = UserCenterScreens.signIn("13800000069");
        int postId = Community.call(other, "jyo2o_web/app/auth/forum/createPost.json", "content", "低价出售保健品").get("postId").getAsInt();
        UserCenterScreens.signIn("13800000070");
        Activity detail = CommuneScreens.open(EasyRouter.build("/service/activity_dongtai_details").withInt("postid", postId));
        CommuneScreens.waitUntil("the post", () -> Community.shows(detail, "低价出售保健品"));
        detail.findViewById(R.id.iv_more).performClick();
        ShadowLooper.idleMainLooper();
        // 举报 in the menu leads to a confirm dialog, the same way delete does.
        CommuneScreens.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "举报");
        ShadowLooper.idleMainLooper();
        CommuneScreens.tap(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_right_card));
        // The report must be stored exactly once for this post, and the success toast must show.
        CommuneScreens.waitUntil("the report is kept", () -> "举报成功！".equals(ShadowToast.getTextOfLatestToast())
                && ApiServer.get().store().find("postReports", r -> r.get("postId").getAsInt() == postId).size() == 1);
    }

    @Test
    public void aNewNeighbourNamesHimselfBeforeHisFirstForwardAndStaysSignedIn() throws Exception {
        UserBean other = UserCenterScreens.signIn("13800000071");
        int postId = Community.call(other, "jyo2o_web/app/auth/forum/createPost.json", "content", "小区门口新开了面包店").get("postId").getAsInt();
        // This user signs in through the home module's helper and is given no nickname, so his
        // first forward asks for one.
        com.solnovio.home.Screens.signIn("13800000072");
        Activity detail = CommuneScreens.open(EasyRouter.build("/service/activity_dongtai_details").withInt("postid", postId));
        CommuneScreens.waitUntil("the post", () -> Community.shows(detail, "小区门口新开了面包店"));

        // his first forward asks him for a nickname
        CommuneScreens.tap(detail.findViewById(R.id.tv_reprint_num));
        // The forward tap opens the nickname screen instead of the send screen.
        Activity nick = CommuneScreens.start(CommuneScreens.next(detail));
        ((EditText) nick.findViewById(com.solnovio.login.R.id.fragment_nickhead_edit)).setText("面包控");
        nick.findViewById(com.solnovio.login.R.id.fragment_nickhead_done).performClick();
        // The nickname screen finishing is the sign the nickname was saved, and the stored user
        // then carries it.
        CommuneScreens.waitUntil("the nickname kept", nick::isFinishing);
        assertEquals("面包控", UserHelper.getUser().nickname);

        // still signed in, he forwards it
        CommuneScreens.tap(detail.findViewById(R.id.tv_reprint_num));
        // With the nickname set, the same tap starts the send screen with the forward action.
        assertEquals(SendDongTaiActivity.FORWARD_ACTION, CommuneScreens.next(detail).getAction());

        // signed in on a new phone, he is not asked again
        UserHelper.loginOut();
        // Wiping every shared-preferences file after sign-out plays the part of a new phone, with
        // nothing of his kept locally.
        com.solnovio.plank.sharedprefer.SpHelper.removeAllFiles();
        com.solnovio.home.Screens.signIn("13800000072");
        // Since nothing local remains, skipping the nickname screen here rests on what signing in
        // again brings back.
        CommuneScreens.tap(detail.findViewById(R.id.tv_reprint_num));
        assertEquals(SendDongTaiActivity.FORWARD_ACTION, CommuneScreens.next(detail).getAction());
    }
}
