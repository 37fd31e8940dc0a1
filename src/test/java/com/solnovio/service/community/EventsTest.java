/*
 * Exercises the community's event screens against an API server started once for the class. The
 * tests cover the list and its likes, the recommended cards, signing up and taking sign-ups back,
 * the group-buy pickup, and comments with their replies, likes, mask and emoji panels. Each test
 * signs in with its own phone number, while all of them share the store that ApiServer keeps.
 * Comments and sign-ups a test needs beforehand are sent straight to the server with
 * Community.call. Checks then read either the store through ApiServer.get().store() or the
 * laid-out screens through Community.shows and Community.row.
 */
package com.solnovio.service.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.dorvilin.base.frame.easyrouter.EasyRouter;
import com.dorvilin.router.RouterService;
import com.google.gson.JsonObject;
import com.solnovio.plank.bean.UserBean;
import com.solnovio.service.R;
import com.solnovio.commune.CommuneScreens;
import com.solnovio.login.helper.UserHelper;
import com.solnovio.usercenter.UserCenterScreens;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import stubs.apiserver.ApiServer;
import stubs.apiserver.Store;

/** The community's events: their list and recommended cards, signing up and who applied, their comments (liked, deleted by their writer) and a comment's replies. */
@RunWith(RobolectricTestRunner.class)
public class EventsTest {

    @BeforeClass
    public static void backEnd() throws Exception {
        // The port answered by start goes into api.server, the address Community.call posts to.
        System.setProperty("api.server", "http://127.0.0.1:" + ApiServer.start(0));
    }

    @AfterClass
    public static void stopBackEnd() {
        ApiServer.stop();
    }

    @Test
    public void theEventListShowsTheCommunitysEvents() throws Exception {
        UserCenterScreens.signIn("13800000091");
        Activity events = CommuneScreens.open(EasyRouter.buildByFragment("/service/fragment_huodong"));
        // Event 31 is 中秋邻里游园会 and event 32 is 周末旧物交换市集, data the server already holds and the ids
        // the other tests open.
        CommuneScreens.waitUntil("the events", () -> Community.shows(events, "[节日]中秋邻里游园会")
                && Community.shows(events, "[公益]周末旧物交换市集"));
        // each row shows how many signed up
        CommuneScreens.waitUntil("who signed up", () -> Community.shows(events, signUps("32").size() + "人"));

        // and an event is liked
        View likes = ((View) CommuneScreens.find(events.getWindow().getDecorView(), "[公益]周末旧物交换市集").getParent()).findViewById(R.id.iv_action_list_item_prise1);
        // The like button is looked up from the title's parent row; the toast and a count of 1 on
        // the button show that the like was taken.
        likes.performClick();
        CommuneScreens.waitUntil("the like", () -> "点赞成功".equals(ShadowToast.getTextOfLatestToast()) && "1".contentEquals(((TextView) likes).getText()));
    }

    @Test
    public void signingUpPutsMeAmongTheApplicants() throws Exception {
        UserCenterScreens.signIn("13800000092");
        Activity event = CommuneScreens.open(RouterService.jumpTopicEventHome("32"));
        CommuneScreens.waitUntil("the event", () -> Community.shows(event, "周末旧物交换市集"));

        // tv_replay signs the user up for event 32, and the store's sign-ups for that event must
        // then number exactly one.
        event.findViewById(R.id.tv_replay).performClick();
        CommuneScreens.waitUntil("the sign-up is kept", () -> signUps("32").size() == 1);
        // the app shows my events next
        Activity mine = CommuneScreens.start(CommuneScreens.next(event));
        CommuneScreens.waitUntil("my events", () -> Community.shows(mine, "[公益]周末旧物交换市集"));
        // Once signed up, the same button reads 取消报名.
        CommuneScreens.waitUntil("signed up", () -> Community.shows(event, "取消报名"));
        event.findViewById(R.id.tv_replay).performClick();
        // The second tap is checked at once, without waiting: it answers with a toast instead of a
        // take-back.
        assertEquals("暂不可取消", ShadowToast.getTextOfLatestToast());

        // The applicants list of event 32 must show the signed-in user's phone number.
        Activity applicants = CommuneScreens.open(EasyRouter.build("/service/activity_applaypersonlist").withString("activityId", "32"));
        CommuneScreens.waitUntil("me among the applicants", () -> Community.shows(applicants, "13800000092"));
    }

    @Test
    public void aGroupBuyCodeHandsOverItsGoods() throws Exception {
        UserCenterScreens.signIn("13800000093");
        Activity qr = CommuneScreens.open(EasyRouter.build("/service/activity_groupbuyqr"));
        // With the order number empty, the tap is refused with a toast that is checked at once,
        // without waiting.
        qr.findViewById(R.id.tv_get_group_buy).performClick();
        assertEquals("订单号不能为空", ShadowToast.getTextOfLatestToast());

        ((EditText) qr.findViewById(R.id.et_danhao)).setText("TG10001");
        qr.findViewById(R.id.tv_get_group_buy).performClick();
        // A known order number, TG10001, brings up a dialog that lists its goods once the server
        // answers.
        CommuneScreens.waitUntil("the goods", () -> ShadowDialog.getLatestDialog() != null
                && CommuneScreens.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "赣南脐橙 5斤") != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        CommuneScreens.waitUntil("picked up", () -> "提货成功".equals(ShadowToast.getTextOfLatestToast()));
        // One entry in pickedGroupBuy means the pickup was recorded once.
        assertEquals(1, ApiServer.get().store().find("pickedGroupBuy", p -> true).size());
    }

    @Test
    public void anEventsCommentIsRepliedTo() throws Exception {
        UserBean me = UserCenterScreens.signIn("13800000094");
        Activity comments = CommuneScreens.open(EasyRouter.build("/service/activity_eventcomment").withString("activityId", "31"));
        // An empty comment is refused with a toast, checked at once.
        CommuneScreens.tap(comments.findViewById(R.id.btn_publish));
        assertEquals("请输入评论内容！", ShadowToast.getTextOfLatestToast());
        ((EditText) comments.findViewById(R.id.et_comment)).setText("灯谜我来出几个");
        CommuneScreens.tap(comments.findViewById(R.id.btn_publish));
        // The store is polled for exactly one comment with this text; the list must then show it,
        // with the box emptied.
        CommuneScreens.waitUntil("the comment is kept", () -> ApiServer.get().store().find("eventComments", Store.eq("commentText", "灯谜我来出几个")).size() == 1);
        CommuneScreens.waitUntil("the comment", () -> Community.shows(comments, "灯谜我来出几个")
                && ((EditText) comments.findViewById(R.id.et_comment)).getText().length() == 0);
        // its reply button opens its thread
        CommuneScreens.tap(Community.row(comments, "灯谜我来出几个").findViewById(R.id.iv_comment_btn));
        Activity thread = CommuneScreens.start(CommuneScreens.next(comments));
        CommuneScreens.waitUntil("the comment's thread", () -> Community.shows(thread, "灯谜我来出几个"));

        // a neighbour answers it; the comment's replies, tapped, open its thread
        String commentId = ApiServer.get().store().first("eventComments", Store.eq("commentText", "灯谜我来出几个")).get("commentId").getAsString();
        // Signing in as a second number switches the app's user. That user's reply is posted with
        // parentcommentId instead of activityId, so it goes under the comment.
        Community.call(UserCenterScreens.signIn("13800000191"), "jyo2o_web/app/auth/active/comment.json", "parentcommentId", commentId, "content", "我出一个");
        // The first user is saved back, so the page reopened next belongs to them.
        UserHelper.saveUserInfo(me);
        // A new comment page is opened, and its row for the comment must list the neighbour's
        // reply among its texts.
        Activity again = CommuneScreens.open(EasyRouter.build("/service/activity_eventcomment").withString("activityId", "31"));
        CommuneScreens.waitUntil("the neighbour's reply", () -> Community.row(again, "灯谜我来出几个") != null
                && String.join("|", CommuneScreens.texts(Community.row(again, "灯谜我来出几个"))).contains("我出一个"));
        CommuneScreens.tap(Community.row(again, "灯谜我来出几个").findViewById(R.id.rl_replay_content));
        Activity replies = CommuneScreens.start(CommuneScreens.next(again));
        CommuneScreens.waitUntil("the comment replied to", () -> Community.shows(replies, "灯谜我来出几个"));
        ((EditText) replies.findViewById(R.id.et_comment)).setText("我来猜");
        CommuneScreens.tap(replies.findViewById(R.id.btn_publish));
        // Replies are kept in eventReplies, apart from the eventComments collection.
        CommuneScreens.waitUntil("the reply is kept", () -> ApiServer.get().store().find("eventReplies", Store.eq("replyText", "我来猜")).size() == 1);
        CommuneScreens.waitUntil("the reply", () -> Community.shows(replies, "我来猜")
                && ((EditText) replies.findViewById(R.id.et_comment)).getText().length() == 0);
        // and the comment is liked
        CommuneScreens.tap(replies.findViewById(R.id.rl_praise));
        // Only the toast is checked for this like, not the store.
        CommuneScreens.waitUntil("the like", () -> "点赞成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aSignedOutUsersCommentOrReplyOpensSignIn() throws Exception {
        // The comment is made as one user, and that user is signed out before any page opens.
        Community.call(UserCenterScreens.signIn("13800000199"), "jyo2o_web/app/auth/active/comment.json", "activityId", "31", "entityId", "31", "content", "几点集合");
        String commentId = ApiServer.get().store().first("eventComments", Store.eq("commentText", "几点集合")).get("commentId").getAsString();
        UserHelper.loginOut();
        Activity comments = CommuneScreens.open(EasyRouter.build("/service/activity_eventcomment").withString("activityId", "31"));
        ((EditText) comments.findViewById(R.id.et_comment)).setText("我也去");
        CommuneScreens.tap(comments.findViewById(R.id.btn_publish));
        // With no user signed in, publishing starts the login fragment, which is read from the
        // KEY_FRAGMENT extra.
        assertEquals("/login/fragment_login", CommuneScreens.next(comments).getStringExtra("KEY_FRAGMENT"));
        // The thread is opened straight from the comment's id, with isActivity true for an event's
        // comment.
        Activity thread = CommuneScreens.open(EasyRouter.build("/service/activity_checkallreplay").withString("commentId", commentId).withBoolean("isActivity", true));
        ((EditText) thread.findViewById(R.id.et_comment)).setText("我也去");
        CommuneScreens.tap(thread.findViewById(R.id.btn_publish));
        assertEquals("/login/fragment_login", CommuneScreens.next(thread).getStringExtra("KEY_FRAGMENT"));
    }

    @Test
    public void anEventsCommentWithMoreRepliesOpensThemAll() throws Exception {
        UserBean other = UserCenterScreens.signIn("13800000192");
        // One comment and then three replies to it, all from the same user, go straight to the
        // server.
        Community.call(other, "jyo2o_web/app/auth/active/comment.json", "activityId", "31", "entityId", "31", "content", "要带灯笼吗");
        String commentId = ApiServer.get().store().first("eventComments", Store.eq("commentText", "要带灯笼吗")).get("commentId").getAsString();
        // Each reply is posted with parentcommentId, so it hangs under the comment.
        for (String reply : new String[]{"带上吧", "现场有卖", "我家多一个"}) {
            Community.call(other, "jyo2o_web/app/auth/active/comment.json", "parentcommentId", commentId, "content", reply);
        }
        UserCenterScreens.signIn("13800000193");
        Activity comments = CommuneScreens.open(EasyRouter.build("/service/activity_eventcomment").withString("activityId", "31"));
        // The row must show a 更多回复 link among its texts.
        CommuneScreens.waitUntil("two replies and more", () -> Community.row(comments, "要带灯笼吗") != null
                && CommuneScreens.texts(Community.row(comments, "要带灯笼吗")).contains("更多回复"));
        // The third reply must not appear in the list's row; the thread opened below has to show
        // it.
        assertFalse(String.join("|", CommuneScreens.texts(Community.row(comments, "要带灯笼吗"))).contains("我家多一个"));
        // the comment is liked in the list
        CommuneScreens.tap(Community.row(comments, "要带灯笼吗").findViewById(R.id.tv_fordian));
        // The like is checked in commentPraises, keyed by the comment's id.
        CommuneScreens.waitUntil("the like is kept", () -> ApiServer.get().store().first("commentPraises", Store.eq("eventCommentId", commentId)) != null);
        // rl_more_unknow_comment is the more-replies link, and the thread it opens must list
        // 我家多一个.
        CommuneScreens.tap(Community.row(comments, "要带灯笼吗").findViewById(R.id.rl_more_unknow_comment));
        Activity replies = CommuneScreens.start(CommuneScreens.next(comments));
        CommuneScreens.waitUntil("all the replies", () -> Community.shows(replies, "要带灯笼吗") && String.join("|", CommuneScreens.texts(replies.getWindow().getDecorView())).contains("我家多一个"));
    }

    @Test
    public void theCommentBoxsMaskCoversThePageAndATapOnItClosesThePanels() throws Exception {
        UserBean me = UserCenterScreens.signIn("13800000195");
        Community.call(me, "jyo2o_web/app/auth/active/comment.json", "activityId", "31", "entityId", "31", "content", "几点开始");
        Activity comments = CommuneScreens.open(EasyRouter.build("/service/activity_eventcomment").withString("activityId", "31"));
        CommuneScreens.waitUntil("the comment", () -> Community.row(comments, "几点开始") != null);
        View mask = comments.findViewById(R.id.iv_zhezhao);
        // The mask stays hidden until the comment box is used.
        assertFalse(mask.isShown());
        // the box opened, and the pictures' panel
        CommuneScreens.tap(comments.findViewById(R.id.et_comment));
        // The box is tapped first, then the picture button, so both the mask and the pictures'
        // panel are up.
        CommuneScreens.tap(comments.findViewById(R.id.bt_photo));
        // covers needs the mask's visible rectangle to hold the whole of swipe_action_layout's,
        // and the pictures' panel must be shown too.
        assertTrue(covers(mask, comments.findViewById(R.id.swipe_action_layout)) && comments.findViewById(R.id.fl_photo).isShown());
        // One tap on the mask hides both the mask and the pictures' panel.
        CommuneScreens.tap(mask);
        assertFalse(mask.isShown() || comments.findViewById(R.id.fl_photo).isShown());

        // the same on the comment's thread
        CommuneScreens.tap(Community.row(comments, "几点开始").findViewById(R.id.iv_comment_btn));
        // The thread is started from the intent the reply button sent.
        Activity thread = CommuneScreens.start(CommuneScreens.next(comments));
        CommuneScreens.waitUntil("the comment's thread", () -> Community.shows(thread, "几点开始"));
        View threadMask = thread.findViewById(R.id.iv_zhezhao);
        // The thread's own mask also starts hidden.
        assertFalse(threadMask.isShown());
        CommuneScreens.tap(thread.findViewById(R.id.et_comment));
        // Here only the box is tapped, and the thread's mask must cover its own
        // swipe_action_layout.
        assertTrue(covers(threadMask, thread.findViewById(R.id.swipe_action_layout)));
        CommuneScreens.tap(threadMask);
        assertFalse(threadMask.isShown());
    }

    @Test
    public void theThreadsEmojiButtonShowsItsPanelUnderTheReplyBar() throws Exception {
        UserBean me = UserCenterScreens.signIn("13800000196");
        Community.call(me, "jyo2o_web/app/auth/active/comment.json", "activityId", "31", "entityId", "31", "content", "有猜灯谜吗");
        String commentId = ApiServer.get().store().first("eventComments", Store.eq("commentText", "有猜灯谜吗")).get("commentId").getAsString();
        Activity thread = CommuneScreens.open(EasyRouter.build("/service/activity_checkallreplay").withString("commentId", commentId).withBoolean("isActivity", true));
        CommuneScreens.waitUntil("the comment's thread", () -> Community.shows(thread, "有猜灯谜吗"));
        // The comment is made through the API and its thread opened straight by id, so the list
        // page is not needed.
        CommuneScreens.tap(thread.findViewById(R.id.bt_emoji));
        // The emoji fragment is added through posted work, so the looper runs before panel looks
        // for it.
        ShadowLooper.idleMainLooper();
        View panel = panel(thread);
        View bar = thread.findViewById(R.id.et_comment);
        // Layout is redone so that getLocationOnScreen reads current positions.
        CommuneScreens.layOut(thread.getWindow().getDecorView());
        int[] at = new int[2];
        int[] barAt = new int[2];
        panel.getLocationOnScreen(at);
        bar.getLocationOnScreen(barAt);
        // The panel's top must be at or below the box's bottom: with the box at y 1700 and 120
        // high, the panel must start at y 1820 or lower.
        assertTrue(panel.isShown() && panel.getHeight() > 0 && at[1] >= barAt[1] + bar.getHeight());
    }

    @Test
    public void theCommentPagesEmojiButtonShowsItsPictureAndItsPanel() throws Exception {
        UserCenterScreens.signIn("13800000197");
        Activity comments = CommuneScreens.open(EasyRouter.build("/service/activity_eventcomment").withString("activityId", "31"));
        // its picture shows before the box is touched, so it can be tapped
        CommuneScreens.tap(comments.findViewById(R.id.iv_emoji));
        // The clock is advanced 300 ms, so delayed work posted by the tap runs before the panel is
        // checked.
        ShadowLooper.idleMainLooper(300, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertTrue(panel(comments).isShown());
    }

    /** The emoji panel the screen put up. */
    private static View panel(Activity screen) {
        // The activity's support fragments are searched for an ExpressionShowFragment, and its
        // view is answered.
        for (androidx.fragment.app.Fragment shown : ((androidx.fragment.app.FragmentActivity) screen).getSupportFragmentManager().getFragments()) {
            if (shown instanceof com.galdavo.jianxiexpression.ExpressionShowFragment) {
                return shown.getView();
            }
        }
        // A screen without that fragment fails the test here instead of answering null.
        throw new AssertionError("no emoji panel");
    }

    /** Whether the mask is shown over the whole of the page. */
    private static boolean covers(View mask, View page) {
        // Layout starts from the root so that both rectangles are current.
        CommuneScreens.layOut(mask.getRootView());
        android.graphics.Rect shown = new android.graphics.Rect();
        android.graphics.Rect under = new android.graphics.Rect();
        // getGlobalVisibleRect answers false for a view with no visible part. A mask at
        // (0,0)-(1080,1920) covers a page at (0,200)-(1080,1700), but not one at
        // (0,200)-(1080,2000).
        return mask.isShown() && mask.getGlobalVisibleRect(shown) && page.getGlobalVisibleRect(under) && shown.contains(under);
    }

    @Test
    public void myEventCommentIsDeleted() throws Exception {
        UserBean me = UserCenterScreens.signIn("13800000098");
        Community.call(me, "jyo2o_web/app/auth/active/comment.json", "activityId", "31", "entityId", "31", "content", "临时有事去不了");
        Activity comments = CommuneScreens.open(EasyRouter.build("/service/activity_eventcomment").withString("activityId", "31"));
        CommuneScreens.waitUntil("my comment", () -> Community.row(comments, "临时有事去不了") != null);
        // The list row of the user's own comment has item_delete. The wait ends only when both the
        // store and the list are without the comment.
        CommuneScreens.tap(Community.row(comments, "临时有事去不了").findViewById(R.id.item_delete));
        CommuneScreens.waitUntil("the comment is gone", () -> ApiServer.get().store().find("eventComments", Store.eq("commentText", "临时有事去不了")).isEmpty()
                && Community.row(comments, "临时有事去不了") == null);
    }

    @Test
    public void theRecommendedEventsCardsOpenOneAndChangeToTheNext() throws Exception {
        UserCenterScreens.signIn("13800000099");
        // Two recommended events, 201 and 202, are added to the store for this test.
        for (String id : new String[]{"201", "202"}) {
            JsonObject event = com.google.gson.JsonParser.parseString("{isRecommend:'1', title:'推荐活动" + id + "', endTimeShow:'12-31 18:00'}").getAsJsonObject();
            // activityId is added as a number, parsed from the id string used in the title.
            event.addProperty("activityId", Integer.parseInt(id));
            ApiServer.get().store().add("events", event);
        }
        // The finally block removes every event whose isRecommend is 1, which is these two, even
        // when a check fails.
        try {
            Activity events = CommuneScreens.open(EasyRouter.buildByFragment("/service/fragment_huodong"));
            androidx.viewpager.widget.ViewPager cards = events.findViewById(R.id.example_vp);
            CommuneScreens.waitUntil("the cards", () -> Community.shows(events, "推荐活动202"));
            View card = card(cards, "推荐活动202");
            // tv_change moves the pager from card 0 to card 1.
            CommuneScreens.tap(card.findViewById(R.id.tv_change));
            assertEquals(1, cards.getCurrentItem());
            CommuneScreens.tap(card.findViewById(R.id.tv_go));
            // tv_go on the card that shows 推荐活动202 opens the event with activityId 202.
            assertEquals("202", CommuneScreens.next(events).getStringExtra("activityId"));
        } finally {
            ApiServer.get().store().remove("events", Store.eq("isRecommend", "1"));
        }
    }

    /** The card of the pager that shows the title. */
    private static View card(ViewGroup cards, String title) {
        // Only the pages the pager currently holds as children are searched, and the first one
        // showing the title is answered.
        for (int i = 0; i < cards.getChildCount(); i++) {
            if (CommuneScreens.find(cards.getChildAt(i), title) != null) {
                return cards.getChildAt(i);
            }
        }
        // When no held page shows the title, null is answered.
        return null;
    }

    @Test
    public void anEventToPublishNeedsItsThemeAndTimes() throws Exception {
        UserCenterScreens.signIn("13800000095");
        Activity publish = CommuneScreens.open(EasyRouter.build("/service/activity_actionfabu"));
        // The theme is checked first, then the start time, each with its own toast.
        CommuneScreens.tap(publish.findViewById(R.id.tv_send_release));
        assertEquals("活动主题不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) publish.findViewById(R.id.release_theme_title)).setText("楼道清洁日");
        CommuneScreens.tap(publish.findViewById(R.id.tv_send_release));
        assertEquals("请设置活动开始时间", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void signingUpFillsTheEventsForm() throws Exception {
        UserCenterScreens.signIn("13800000096");
        Activity event = CommuneScreens.open(RouterService.jumpTopicEventHome("31"));
        CommuneScreens.waitUntil("the event", () -> Community.shows(event, "中秋邻里游园会"));
        event.findViewById(R.id.tv_replay).performClick();
        // The sign-up form is started for a result, so its intent is read from the event's pending
        // startActivityForResult.
        Activity form = CommuneScreens.start(Shadows.shadowOf(event).getNextStartedActivityForResult().intent);
        CommuneScreens.waitUntil("the form", () -> Community.shows(form, "*姓名") && Community.shows(form, "*电话"));

        // Posting with the fields empty is refused with a toast, checked at once.
        form.findViewById(R.id.tv_signup_post).performClick();
        assertEquals("请补全报名人信息", ShadowToast.getTextOfLatestToast());
        ViewGroup fields = form.findViewById(R.id.mli_apply_infor);
        ((EditText) fields.getChildAt(0).findViewById(R.id.tv_signup_value)).setText("张三");
        ((EditText) fields.getChildAt(1).findViewById(R.id.tv_signup_value)).setText("13800000096");
        form.findViewById(R.id.tv_signup_post).performClick();
        CommuneScreens.waitUntil("the sign-up is kept", () -> signUps("31").size() == 1);
        // The field values are joined in field order with a bar: the name and then the phone give
        // 张三|13800000096.
        assertEquals("张三|13800000096", signUps("31").get(0).get("signupConfValue").getAsString());
    }

    @Test
    public void anEventsFormShowsItsFieldsAndItsTickets() throws Exception {
        UserCenterScreens.signIn("13800000198");
        // Event 46 goes into the store with published false, one sign-up field and one ticket.
        ApiServer.get().store().add("events", com.google.gson.JsonParser.parseString("{activityId:46, title:'亲子手工课', published:false,"
                + " signupConf:[{confName:'姓名', confCode:2}], charges:[{goodsId:7, chargeName:'亲子票', chargeMoney:'20'}]}").getAsJsonObject());
        // The form is started straight with the event's id as an int extra, not through the event
        // page.
        Activity form = CommuneScreens.start(new android.content.Intent(org.robolectric.RuntimeEnvironment.getApplication(),
                com.solnovio.service.activity.community.SignupInfoSubmmitActivity.class).putExtra("activityId", 46));
        CommuneScreens.waitUntil("the form", () -> Community.shows(form, "*姓名"));
        // The form's texts are the failure message, so a failing run shows what the form holds.
        assertTrue(CommuneScreens.texts(form.getWindow().getDecorView()).toString(),
                Community.shows(form, "报名信息") && Community.shows(form, "亲子票"));
    }

    @Test
    public void aSignUpIsTakenBackFromMyEvents() throws Exception {
        UserBean me = UserCenterScreens.signIn("13800000097");
        // The sign-up is posted through the API first, so my events list already holds event 31
        // when it opens.
        Community.call(me, "jyo2o_web/app/auth/active/signup.json", "activityId", "31");
        Activity mine = CommuneScreens.open(EasyRouter.build("/service/activity_action"));
        CommuneScreens.waitUntil("my event", () -> Community.shows(mine, "[节日]中秋邻里游园会"));

        // 取消报名 puts up a confirmation dialog once the looper runs, and dialog_right_card confirms
        // it.
        CommuneScreens.find(mine.getWindow().getDecorView(), "取消报名").performClick();
        ShadowLooper.idleMainLooper();
        CommuneScreens.tap(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_right_card));
        // The wait ends when the toast has appeared and the row is gone from the list.
        CommuneScreens.waitUntil("taken back", () -> "取消报名成功".equals(ShadowToast.getTextOfLatestToast())
                && !Community.shows(mine, "[节日]中秋邻里游园会"));
        // No sign-up for event 31 may be left in the store, whoever made it.
        assertEquals(0, signUps("31").size());
    }

    @Test
    public void theSecondSignUpIsTakenBackAfterTheFirst() throws Exception {
        UserBean me = UserCenterScreens.signIn("13800000190");
        // The user signs up for both events through the API, one call each.
        Community.call(me, "jyo2o_web/app/auth/active/signup.json", "activityId", "31");
        Community.call(me, "jyo2o_web/app/auth/active/signup.json", "activityId", "32");
        Activity mine = CommuneScreens.open(EasyRouter.build("/service/activity_action"));
        CommuneScreens.waitUntil("my events", () -> Community.shows(mine, "[节日]中秋邻里游园会")
                && Community.shows(mine, "[公益]周末旧物交换市集"));

        CommuneScreens.find(mine.getWindow().getDecorView(), "取消报名").performClick();
        ShadowLooper.idleMainLooper();
        CommuneScreens.tap(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_right_card));
        // After one take-back, mySignUps counts 1 and exactly one of the two events is still
        // shown, whichever of them went first.
        CommuneScreens.waitUntil("the first taken back", () -> mySignUps(me) == 1
                && Community.shows(mine, "[节日]中秋邻里游园会") != Community.shows(mine, "[公益]周末旧物交换市集"));

        // the row left takes back its own sign-up
        CommuneScreens.find(mine.getWindow().getDecorView(), "取消报名").performClick();
        ShadowLooper.idleMainLooper();
        CommuneScreens.tap(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_right_card));
        // 取消报名 on the row that is left must take back that row's own sign-up, leaving this user
        // none.
        CommuneScreens.waitUntil("the second taken back", () -> mySignUps(me) == 0);
    }

    private static int mySignUps(UserBean me) {
        // userId is compared as a string, so the user's id is turned into one with String.valueOf.
        return ApiServer.get().store().find("eventSignups", Store.eq("userId", String.valueOf(me.userId))).size();
    }

    private static List<JsonObject> signUps(String eventId) {
        // Answers every stored sign-up for the event, from any user.
        return ApiServer.get().store().find("eventSignups", Store.eq("activityId", eventId));
    }
}
