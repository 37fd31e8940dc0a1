/*
 * Checks the neighbours' square against a stub back end that runs once for the whole class and
 * whose address every screen reads from the api.server property. Each test first signs in a poster
 * and creates posts or comments through direct back-end calls, then signs in a different number
 * and opens the square fragment by its route. Because the lists load asynchronously, every check
 * polls with waitUntil rather than asserting once. The second test goes further: it walks from the
 * post's text up to its row, opens the post's page, likes it there, and polls the square until
 * that row's like label changes.
 */
package com.solnovio.service.community;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.dorvilin.base.frame.easyrouter.EasyRouter;
import com.solnovio.commune.CommuneScreens;
import com.solnovio.login.helper.UserHelper;
import com.solnovio.plank.bean.UserBean;
import com.solnovio.service.R;
import com.solnovio.usercenter.UserCenterScreens;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.apiserver.ApiServer;

/** The neighbours' square: the games, the hot topics and the neighbours' posts, newest first, with their comments and the likes given on their pages. */
@RunWith(RobolectricTestRunner.class)
public class SquareTest {

    /**
     * The back end starts once for the class, so both tests share its stored posts; the tests sign
     * in under different numbers and post different texts.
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
    public void theSquareShowsTheNeighboursPosts() throws Exception {
        UserBean other = UserCenterScreens.signIn("13800000071");
        // The postId from the create response is kept because the comment call below must name the
        // post it belongs to.
        String cat = Community.call(other, "jyo2o_web/app/auth/forum/createPost.json", "content", "谁家的猫跑丢了").get("postId").getAsString();
        Community.call(other, "jyo2o_web/app/auth/forum/createPost.json", "content", "小区门口新开了面包店");
        // a post with a comment shows it under the post, by the commenter's mobile when he has no nickname
        Community.call(other, "jyo2o_web/app/auth/forum/comment.json", "postId", cat, "content", "是只橘猫");
        // Signing in a second number means the square is viewed by someone other than the poster.
        UserCenterScreens.signIn("13800000072");
        Activity square = CommuneScreens.open(EasyRouter.buildByFragment("/service/fragment_linLi"));
        // "@13800000071: " is the prefix that names the commenter by his mobile, so this only
        // passes while he has no nickname.
        CommuneScreens.waitUntil("the posts", () -> Community.shows(square, "小区门口新开了面包店")
                && Community.shows(square, "谁家的猫跑丢了") && Community.shows(square, "@13800000071: ")
                && Community.shows(square, "是只橘猫"));
        // None of these texts is created by this test, so they must come from what the back end
        // already holds.
        CommuneScreens.waitUntil("the games and hot topics", () -> Community.shows(square, "小区集福")
                && Community.shows(square, "36 人在玩") && Community.shows(square, "#周末去哪儿#"));
    }

    @Test
    public void aPostLikedOnItsPageShowsTheLikeInTheSquare() throws Exception {
        UserBean other = UserCenterScreens.signIn("13800000073");
        Community.call(other, "jyo2o_web/app/auth/forum/createPost.json", "content", "快递柜修好了");
        // a user who has set a nickname, so the post's page opens
        UserBean me = UserCenterScreens.signIn("13800000074");
        // The flag is saved through UserHelper, not only set on the bean, so the app reads it when
        // the post's page is opened.
        me.issetnickname = 1;
        UserHelper.saveUserInfo(me);
        Activity square = CommuneScreens.open(EasyRouter.buildByFragment("/service/fragment_linLi"));
        CommuneScreens.waitUntil("the post", () -> Community.shows(square, "快递柜修好了"));
        // find returns the view that shows the text; climbing its parents until the ll_item id is
        // reached gives the row whose tap opens the post's page.
        View post = CommuneScreens.find(square.getWindow().getDecorView(), "快递柜修好了");
        while (post.getId() != R.id.ll_item) {
            post = (View) post.getParent();
        }
        CommuneScreens.tap(post);
        // next returns the intent the tap started, and start launches that activity.
        Activity detail = CommuneScreens.start(CommuneScreens.next(square));
        CommuneScreens.waitUntil("the post's page", () -> Community.shows(detail, "快递柜修好了"));
        CommuneScreens.tap(detail.findViewById(R.id.ll_praise_num));
        CommuneScreens.waitUntil("the like in the square", () -> {
            // The square is laid out again on every poll so that rows bound while the post's page
            // was in front have their text.
            CommuneScreens.layOut(square.getWindow().getDecorView());
            View row = CommuneScreens.find(square.getWindow().getDecorView(), "快递柜修好了");
            // The row may not be found yet on an early poll, so the climb also stops at null.
            while (row != null && row.getId() != R.id.ll_item) {
                row = (View) row.getParent();
            }
            // The like label is looked up in the row's parent, not in the row, and "1" is this
            // user's single like.
            return row != null && "1".contentEquals(((TextView) ((View) row.getParent()).findViewById(R.id.tv_praise_label)).getText());
        });
    }
}
