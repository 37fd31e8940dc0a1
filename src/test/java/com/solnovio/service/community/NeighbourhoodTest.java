package com.solnovio.service.community;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;

import com.dorvilin.base.frame.easyrouter.EasyRouter;
import com.solnovio.commune.CommuneScreens;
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
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import stubs.apiserver.ApiServer;
import stubs.apiserver.Store;

/** The articles of the neighbourhood (their pages, comments and replies) and the shops around the community (their pages). */
@RunWith(RobolectricTestRunner.class)
public class NeighbourhoodTest {

    @BeforeClass
    public static void backEnd() throws Exception {
        System.setProperty("api.server", "http://127.0.0.1:" + ApiServer.start(0));
    }

    @AfterClass
    public static void stopBackEnd() {
        ApiServer.stop();
    }

    @Test
    public void theArticlesShowWithTheirReadsAndLikes() throws Exception {
        UserBean other = UserCenterScreens.signIn("13800000105");
        Community.call(other, "jyo2o_web/app/auth/notice/comment.json", "noticeId", "41", "entityId", "41", "content", "终于要种树了");
        Activity articles = CommuneScreens.open(EasyRouter.buildByFragment("/service/fragment_article_list"));
        CommuneScreens.waitUntil("the articles", () -> Community.shows(articles, "小区二期绿化改造下月开工")
                && Community.shows(articles, "浏览518    赞30    11-24"));

        // an article opens its page
        CommuneScreens.tap(articles.getWindow().getDecorView(), "小区二期绿化改造下月开工");
        ActivityController<WebViewHaveShareActivity> shown = Robolectric.buildActivity(WebViewHaveShareActivity.class, CommuneScreens.next(articles)).create();
        WebView page = ((com.tencent.smtt.sdk.WebView) shown.get().findViewById(R.id.iv_goods_details)).getView();
        Shadows.shadowOf(page).performSuccessfulPageLoadClientCallbacks(); // the web engine finishes the pages it loads
        Activity article = shown.start().postCreate(null).resume().visible().get();
        CommuneScreens.waitUntil("the article's page", () -> Shadows.shadowOf(page).getLastLoadedUrl() != null);
        assertTrue(Community.page(Shadows.shadowOf(page).getLastLoadedUrl()).contains("二期绿化改造将于下月开工，施工期间请绕行。"));
        ListView comments = article.findViewById(R.id.notice_comment_list);
        CommuneScreens.waitUntil("the comment", () -> comments.getAdapter().getCount() > 0
                && CommuneScreens.texts(comments.getAdapter().getView(0, null, comments)).contains("终于要种树了"));
    }

    @Test
    public void anArticlesCommentIsRepliedTo() throws Exception {
        UserBean other = UserCenterScreens.signIn("13800000102");
        Community.call(other, "jyo2o_web/app/auth/notice/comment.json", "noticeId", "42", "entityId", "42", "content", "暖气片还是凉的");
        String commentId = ApiServer.get().store().first("noticeComments", Store.eq("commentText", "暖气片还是凉的")).get("commentId").getAsString();
        UserCenterScreens.signIn("13800000103");
        Activity replies = CommuneScreens.open(EasyRouter.build("/service/activity_checkallreplay")
                .withString("commentId", commentId).withBoolean("isActivity", false));
        CommuneScreens.waitUntil("the comment replied to", () -> Community.shows(replies, "暖气片还是凉的"));
        ((EditText) replies.findViewById(R.id.et_comment)).setText("我家也是");
        CommuneScreens.tap(replies.findViewById(R.id.btn_publish));
        CommuneScreens.waitUntil("the reply is kept", () -> ApiServer.get().store().find("noticeReplies", c -> true).size() == 1);
        CommuneScreens.waitUntil("the reply", () -> Community.shows(replies, "我家也是"));
    }

    @Test
    public void theCommunityAroundShowsTheShops() throws Exception {
        UserCenterScreens.signIn("13800000101");
        Activity around = CommuneScreens.open(EasyRouter.build("/service/service_act_community_around"));
        CommuneScreens.waitUntil("the shops", () -> Community.shows(around, "24小时营业，满30元送货上门")
                && Community.shows(around, "干洗湿洗，三天取件"));

        // a shop opens its page
        CommuneScreens.tap(around.getWindow().getDecorView(), "24小时营业，满30元送货上门");
        Intent page = CommuneScreens.next(around);
        SoonWebBuilder web = page.getParcelableExtra(SoonWebBuilder.Config);
        assertTrue(Community.page(web.getUrl()).contains("24小时营业，满30元送货上门<br>小区南门东侧 010-80001234"));
    }
}
