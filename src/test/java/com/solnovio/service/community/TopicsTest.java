/*
 * Checks the topic list, a topic's page and the square's hot topics against a stub back end
 * started once for the class. Posts are created through back-end calls as one user, and the
 * screens are then opened by their routes as another. All checks poll with waitUntil, because the
 * screens load asynchronously. One test adds a hotTopicSteps entry to the server's store and
 * removes it again in a finally block, so the other tests see the store without it.
 */
package com.solnovio.service.community;

import android.app.Activity;

import com.dorvilin.base.frame.easyrouter.EasyRouter;
import com.solnovio.commune.CommuneScreens;
import com.solnovio.plank.bean.UserBean;
import com.solnovio.service.R;
import com.solnovio.usercenter.UserCenterScreens;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.apiserver.ApiServer;

/** The topics: their list, a topic's detail with the posts that name it, and the square's hot topics that count its readers. */
@RunWith(RobolectricTestRunner.class)
public class TopicsTest {

    /**
     * The back end is shared by the class, so stored posts and read counts stay in place from one
     * test to the next.
     */
    @BeforeClass
    public static void backEnd() throws Exception {
        System.setProperty("api.server", "http://127.0.0.1:" + ApiServer.start(0));
    }

    @AfterClass
    public static void stopBackEnd() {
        ApiServer.stop();
    }

    @Test
    public void aTopicShowsThePostsThatNameIt() throws Exception {
        UserBean other = UserCenterScreens.signIn("13800000081");
        // Only this post carries the topic tag; the second post is a control that must not appear
        // on the topic's page.
        Community.call(other, "jyo2o_web/app/auth/forum/createPost.json", "content", "#周末去哪儿# 湿地公园的荷花开了");
        Community.call(other, "jyo2o_web/app/auth/forum/createPost.json", "content", "电梯又坏了");
        UserCenterScreens.signIn("13800000082");
        Activity topics = CommuneScreens.open(EasyRouter.build("/service/activity_topiclist"));
        CommuneScreens.waitUntil("the topics", () -> Community.shows(topics, "#周末去哪儿#"));
        // one post names it; 56 reads are seeded
        org.junit.Assert.assertTrue(Community.shows(topics, "讨论数: 1") && Community.shows(topics, "浏览量: 56"));

        // Tapping the tag's text opens the topic; next returns the intent the tap started.
        CommuneScreens.tap(topics.getWindow().getDecorView(), "#周末去哪儿#");
        Activity topic = CommuneScreens.start(CommuneScreens.next(topics));
        CommuneScreens.waitUntil("the topic's post", () -> Community.shows(topic, "#周末去哪儿# 湿地公园的荷花开了"));
        org.junit.Assert.assertFalse(Community.shows(topic, "电梯又坏了"));
        // Opening the page adds a read to the 56 seeded, giving 57; this label uses a full-width
        // colon, while the list uses ": ".
        org.junit.Assert.assertTrue(Community.shows(topic, "浏览量：57"));

        // the square's hot topics count him in
        Activity square = CommuneScreens.open(EasyRouter.buildByFragment("/service/fragment_linLi"));
        // The square's hot topic shows the same 57 as its count of people.
        CommuneScreens.waitUntil("the hot topic's people", () -> Community.shows(square, "57 人参与"));
    }

    @Test
    public void theHotTopicsMarkedBigShowInTheBigRow() throws Exception {
        UserCenterScreens.signIn("13800000084");
        com.google.gson.JsonObject step = new com.google.gson.JsonObject();
        step.addProperty("step", "2");
        // The step value of 2 stored here decides which hot topics take the big row, as the
        // comment below traces.
        ApiServer.get().store().add("hotTopicSteps", step);
        try {
            Activity topics = CommuneScreens.open(EasyRouter.build("/service/activity_topiclist"));
            // the first hot topic, and every second one after it, shows its reads as the big row does
            CommuneScreens.waitUntil("a big topic", () -> Community.shows(topics, "热门话题")
                    && CommuneScreens.texts(topics.getWindow().getDecorView()).stream().anyMatch(t -> t.endsWith(" 次浏览")));
        } finally {
            // The predicate matches every entry, so all hotTopicSteps entries are removed even if
            // the test failed.
            ApiServer.get().store().remove("hotTopicSteps", s -> true);
        }
    }

    @Test
    public void aTopicWithNoShareDataOffersNoShare() throws Exception {
        UserCenterScreens.signIn("13800000083");
        // The topic is opened directly by its route with TOPIC_ID 11, without going through the
        // list.
        Activity topic = CommuneScreens.open(EasyRouter.build("/service/activity_topicdetail").withInt("TOPIC_ID", 11));
        CommuneScreens.waitUntil("the topic", () -> Community.shows(topic, "#小区停车怎么办#"));
        // the seed's topics carry no share title, text, link or picture
        org.junit.Assert.assertFalse(CommuneScreens.shows(topic.findViewById(R.id.iv_share)));
    }
}
