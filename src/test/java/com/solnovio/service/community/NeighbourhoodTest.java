/*
 * Drives the neighbourhood article list, an article's web page with its comments, likes and
 * replies, and the shops screen under Robolectric, against a stub server started once for the
 * whole class. Other neighbours' comments are posted through the API first. The app's user is
 * whoever signed in last, so each test signs in its viewer after them. An article is reached by
 * tapping its title. Its page is built step by step so that the web view can be told to finish its
 * loads before the activity starts.
 */
package com.solnovio.service.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.dorvilin.base.frame.easyrouter.EasyRouter;
import com.solnovio.commune.CommuneScreens;
import com.solnovio.login.helper.UserHelper;
import com.solnovio.plank.bean.UserBean;
import com.solnovio.service.R;
import com.solnovio.service.activity.WebViewHaveShareActivity;
import com.solnovio.usercenter.UserCenterScreens;
import com.solnovio.web.SoonWebBuilder;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import stubs.apiserver.ApiServer;
import stubs.apiserver.Store;

/** The articles of the neighbourhood (their pages; commenting, liking a comment, replying and a comment's replies) and the shops around the community (their pages). */
@RunWith(RobolectricTestRunner.class)
public class NeighbourhoodTest {

    @BeforeClass
    public static void backEnd() throws Exception {
        // start(0) returns the port the server listens on. The URL built from it goes into the
        // api.server property before any test runs, and every test in the class shares that one
        // server.
        System.setProperty("api.server", "http://127.0.0.1:" + ApiServer.start(0));
    }

    @AfterClass
    public static void stopBackEnd() {
        ApiServer.stop();
    }

    /** A user who has set a nickname: the article's page asks for one before a comment, a like or a reply. */
    private static UserBean neighbour(String mobile) throws Exception {
        UserBean user = UserCenterScreens.signIn(mobile);
        // The flag is set before saving, so the stored user the app reads back already has a
        // nickname and the article page goes straight to the comment, like or reply.
        user.issetnickname = 1;
        UserHelper.saveUserInfo(user);
        return user;
    }

    private static Activity articles() throws Exception {
        return CommuneScreens.open(EasyRouter.buildByFragment("/service/fragment_article_list"));
    }

    /** Taps the article in the neighbourhood's articles; answers its page once the page is loaded. */
    private static Activity article(Activity articles, String title) throws Exception {
        // The list fills from the server after it opens, so a tap before the title shows would
        // find nothing to tap.
        CommuneScreens.waitUntil("the articles", () -> Community.shows(articles, title));
        CommuneScreens.tap(articles.getWindow().getDecorView(), title);
        // Only create() runs here. The web view must exist, but the rest of the lifecycle has to
        // wait until its loads are set to succeed.
        ActivityController<WebViewHaveShareActivity> shown = Robolectric.buildActivity(WebViewHaveShareActivity.class, CommuneScreens.next(articles)).create();
        // getView() unwraps the page view held in iv_goods_details to the android WebView
        // underneath, which Robolectric can shadow.
        WebView page = ((com.tencent.smtt.sdk.WebView) shown.get().findViewById(R.id.iv_goods_details)).getView();
        Shadows.shadowOf(page).performSuccessfulPageLoadClientCallbacks(); // the web engine finishes the pages it loads
        Activity article = shown.start().postCreate(null).resume().visible().get();
        CommuneScreens.waitUntil("the article's page", () -> Shadows.shadowOf(page).getLastLoadedUrl() != null);
        return article;
    }

    /** Another neighbour's comment on the article; answers its id. */
    private static String comment(String mobile, String noticeId, String text) throws Exception {
        // Posts as the other neighbour through the API rather than the screens, sending the notice
        // id as both noticeId and entityId. That neighbour is left signed in, so callers sign in
        // the viewer afterwards.
        Community.call(UserCenterScreens.signIn(mobile), "jyo2o_web/app/auth/notice/comment.json", "noticeId", noticeId, "entityId", noticeId, "content", text);
        // The new comment is found by its text, so each test gives its comments texts no other
        // comment has; otherwise first() could answer another comment's id.
        return ApiServer.get().store().first("noticeComments", Store.eq("commentText", text)).get("commentId").getAsString();
    }

    @Test
    public void theArticlesShowWithTheirReadsAndLikes() throws Exception {
        // Notice 41 must be the article opened below by its title, since this comment is then
        // looked for on that article's page.
        comment("13800000105", "41", "终于要种树了");
        Activity articles = articles();
        CommuneScreens.waitUntil("the reads and likes", () -> Community.shows(articles, "浏览518    赞30    11-24"));

        // an article opens its page
        Activity article = article(articles, "小区二期绿化改造下月开工");
        WebView page = ((com.tencent.smtt.sdk.WebView) article.findViewById(R.id.iv_goods_details)).getView();
        assertTrue(Community.page(Shadows.shadowOf(page).getLastLoadedUrl()).contains("二期绿化改造将于下月开工，施工期间请绕行。"));
        CommuneScreens.waitUntil("the comment", () -> Community.row(article, "终于要种树了") != null);
    }

    @Test
    public void anArticleTakesAComment() throws Exception {
        neighbour("13800000106");
        Activity article = article(articles(), "冬季供暖开始试运行");
        CommuneScreens.tap(article.findViewById(R.id.et_send_input));
        Intent asked = Shadows.shadowOf(article).getNextStartedActivityForResult().intent;
        Activity input = CommuneScreens.start(asked);
        ((EditText) input.findViewById(R.id.et_send_content)).setText("楼道里也有暖气吗");
        CommuneScreens.tap(input.findViewById(R.id.tv_send));
        // Robolectric does not carry the input screen's result back by itself, so its result code
        // and data are handed to the article here, as the system would on the input's finish.
        Shadows.shadowOf(article).receiveResult(asked, Shadows.shadowOf(input).getResultCode(), Shadows.shadowOf(input).getResultIntent());
        CommuneScreens.waitUntil("the comment", () -> Community.row(article, "楼道里也有暖气吗") != null);
        assertEquals(1, ApiServer.get().store().find("noticeComments", Store.eq("commentText", "楼道里也有暖气吗")).size());

        // and its writer deletes it
        CommuneScreens.tap(Community.row(article, "楼道里也有暖气吗").findViewById(R.id.item_delete));
        // The delete control opens a popup window, and its 删除 entry confirms the delete.
        CommuneScreens.tap(Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "删除");
        // The wait ends only when the comment is gone from both the store and the page.
        CommuneScreens.waitUntil("the comment is gone", () -> ApiServer.get().store().find("noticeComments", Store.eq("commentText", "楼道里也有暖气吗")).isEmpty()
                && Community.row(article, "楼道里也有暖气吗") == null);
    }

    @Test
    public void anArticlesCommentIsLiked() throws Exception {
        String commentId = comment("13800000107", "41", "树种什么品种");
        // This user signs in after the comment's writer, so the app's user likes someone else's
        // comment.
        neighbour("13800000108");
        Activity article = article(articles(), "小区二期绿化改造下月开工");
        CommuneScreens.waitUntil("the comment", () -> Community.row(article, "树种什么品种") != null);
        CommuneScreens.tap(Community.row(article, "树种什么品种").findViewById(R.id.rl_praise));
        CommuneScreens.waitUntil("the like is kept", () -> ApiServer.get().store().first("commentPraises", Store.eq("eventCommentId", commentId)) != null);
        CommuneScreens.waitUntil("one like", () -> "1".contentEquals(((TextView) Community.row(article, "树种什么品种").findViewById(R.id.tv_praisenum)).getText()));
    }

    @Test
    public void anArticlesCommentIsRepliedTo() throws Exception {
        comment("13800000102", "42", "暖气片还是凉的");
        neighbour("13800000103");
        Activity article = article(articles(), "冬季供暖开始试运行");
        CommuneScreens.waitUntil("the comment", () -> Community.row(article, "暖气片还是凉的") != null);
        CommuneScreens.tap(Community.row(article, "暖气片还是凉的").findViewById(R.id.rl_item_comment));
        Activity replies = CommuneScreens.start(CommuneScreens.next(article));
        CommuneScreens.waitUntil("the comment replied to", () -> Community.shows(replies, "暖气片还是凉的"));
        ((EditText) replies.findViewById(R.id.et_comment)).setText("我家也是");
        CommuneScreens.tap(replies.findViewById(R.id.btn_publish));
        CommuneScreens.waitUntil("the reply is kept", () -> ApiServer.get().store().find("noticeReplies", Store.eq("replyText", "我家也是")).size() == 1);
        CommuneScreens.waitUntil("the reply", () -> Community.shows(replies, "我家也是"));
    }

    @Test
    public void anArticlesCommentShowsAllItsRepliesWhenExpanded() throws Exception {
        String commentId = comment("13800000109", "42", "几点开始供暖");
        UserBean other = UserCenterScreens.signIn("13800000110");
        // The replies go under the comment through parentcommentId instead of noticeId, in the
        // order the row is expected to list them.
        for (String reply : new String[]{"早上六点", "听说是七点", "物业说六点半"}) {
            Community.call(other, "jyo2o_web/app/auth/notice/comment.json", "parentcommentId", commentId, "content", reply);
        }
        neighbour("13800000111");
        Activity article = article(articles(), "冬季供暖开始试运行");
        // The row shows only its first two replies. The wait ends when the second one is among the
        // row's texts, which are joined with | so that one contains() covers every text view.
        CommuneScreens.waitUntil("two replies", () -> Community.row(article, "几点开始供暖") != null
                && String.join("|", CommuneScreens.texts(Community.row(article, "几点开始供暖"))).contains("听说是七点"));
        // This is checked only after that wait, so the row has loaded and the third reply is truly
        // held back rather than just late.
        assertFalse(String.join("|", CommuneScreens.texts(Community.row(article, "几点开始供暖"))).contains("物业说六点半"));
        CommuneScreens.tap(Community.row(article, "几点开始供暖").findViewById(R.id.rl_more_unknow_comment));
        CommuneScreens.waitUntil("all replies", () -> String.join("|", CommuneScreens.texts(Community.row(article, "几点开始供暖"))).contains("物业说六点半"));
    }

    @Test
    public void theCommunityAroundShowsTheShops() throws Exception {
        UserCenterScreens.signIn("13800000101");
        Activity around = CommuneScreens.open(EasyRouter.build("/service/service_act_community_around"));
        CommuneScreens.waitUntil("the shops", () -> Community.shows(around, "24小时营业，满30元送货上门")
                && Community.shows(around, "干洗湿洗，三天取件"));

        // a shop opens its page
        CommuneScreens.tap(around.getWindow().getDecorView(), "24小时营业，满30元送货上门");
        // The tap starts a web screen whose URL travels in the intent as a SoonWebBuilder under
        // the Config key, so the URL is read from there without opening the screen.
        Intent page = CommuneScreens.next(around);
        SoonWebBuilder web = page.getParcelableExtra(SoonWebBuilder.Config);
        assertTrue(Community.page(web.getUrl()).contains("24小时营业，满30元送货上门<br>小区南门东侧 010-80001234"));
    }
}
