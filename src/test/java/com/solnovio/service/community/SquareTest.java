package com.solnovio.service.community;

import android.app.Activity;

import com.dorvilin.base.frame.easyrouter.EasyRouter;
import com.solnovio.commune.CommuneScreens;
import com.solnovio.plank.bean.UserBean;
import com.solnovio.usercenter.UserCenterScreens;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.apiserver.ApiServer;

/** The neighbours' square: the games, the hot topics and the neighbours' posts, newest first, with their comments. */
@RunWith(RobolectricTestRunner.class)
public class SquareTest {

    @BeforeClass
    public static void backEnd() throws Exception {
        System.setProperty("api.server", "http://127.0.0.1:" + ApiServer.start(0));
    }

    @AfterClass
    public static void stopBackEnd() {
        ApiServer.stop();
    }

    @Test
    public void theSquareShowsTheNeighboursPosts() throws Exception {
        UserBean other = UserCenterScreens.signIn("13800000071");
        String cat = Community.call(other, "jyo2o_web/app/auth/forum/createPost.json", "content", "谁家的猫跑丢了").get("postId").getAsString();
        Community.call(other, "jyo2o_web/app/auth/forum/createPost.json", "content", "小区门口新开了面包店");
        // a post with a comment shows it under the post, by the commenter's mobile when he has no nickname
        Community.call(other, "jyo2o_web/app/auth/forum/comment.json", "postId", cat, "content", "是只橘猫");
        UserCenterScreens.signIn("13800000072");
        Activity square = CommuneScreens.open(EasyRouter.buildByFragment("/service/fragment_linLi"));
        CommuneScreens.waitUntil("the posts", () -> Community.shows(square, "小区门口新开了面包店")
                && Community.shows(square, "谁家的猫跑丢了") && Community.shows(square, "@13800000071: ")
                && Community.shows(square, "是只橘猫"));
        CommuneScreens.waitUntil("the games and hot topics", () -> Community.shows(square, "小区集福")
                && Community.shows(square, "36 人在玩") && Community.shows(square, "#周末去哪儿#"));
    }
}
