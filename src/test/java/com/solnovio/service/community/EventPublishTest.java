/*
 * Walks the event publishing screen through its three steps and checks what the API server stores
 * and what the lists and the sign-up form show afterwards. The first step (theme, times, place,
 * phone) is done by toTheIntroduction, which is package-visible for other tests. The second step
 * takes a picture and a text, and the third a kind, a sub-kind, a capacity and the sign-up fields.
 * The location and the map's places come from system properties, which are set before the steps
 * and cleared in a finally block. Steps that reach the server are followed by waits on the store
 * or on the laid-out screen.
 */
package com.solnovio.service.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.dorvilin.base.frame.easyrouter.EasyRouter;
import com.frame.location.LocationService;
import com.solnovio.commune.CommuneScreens;
import com.solnovio.service.R;
import com.solnovio.service.activity.community.ReleaseSuccessActivity;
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
 * Publishing an event through its three steps. Its own class: the gallery keeps the application
 * it was set up with for the JVM.
 */
@RunWith(RobolectricTestRunner.class)
public class EventPublishTest {

    @BeforeClass
    public static void backEnd() throws Exception {
        // The port the server answers goes into api.server before any screen is opened.
        System.setProperty("api.server", "http://127.0.0.1:" + ApiServer.start(0));
    }

    @AfterClass
    public static void stopBackEnd() {
        ApiServer.stop();
    }

    @Test
    public void aPublishedEventIsListedWithTheOthers() throws Exception {
        // the phone is at the community's square
        System.setProperty("location.latitude", "38.48");
        System.setProperty("location.longitude", "106.23");
        System.setProperty("location.address", "幸福里社区中心广场");
        System.setProperty("location.building", "中心广场");
        // One pipe-separated place; its first two parts come back on the publish screen as
        // 中心广场(幸福里社区中心广场), and the map lists it as its first row, 1.中心广场.
        System.setProperty("map.places", "中心广场|幸福里社区中心广场|银川市|38.48|106.23");
        LocationService.getInstance(); // the home page's city lookup, which agrees to the map SDK's privacy terms
        // The finally block clears every property set above, even when a check fails, so later
        // tests in the same JVM find no location.
        try {
            Activity publish = toTheIntroduction("13800000097", "楼道清洁日");
            // ll_js is the introduction step's layout, and it shows only once the first step has
            // been sent.
            assertTrue(publish.findViewById(R.id.ll_js).isShown());

            // then its picture and what it is about
            Community.pick(publish, Community.picture("hall.jpg", Color.GRAY));
            // a picture picked wrongly is taken off for another
            ViewGroup picture = publish.findViewById(R.id.gv_send_pic);
            // Layout is redone before and after the tap, so the grid's children are current each
            // time they are read.
            CommuneScreens.layOut(publish.getWindow().getDecorView());
            CommuneScreens.tap(picture.getChildAt(0).findViewById(R.id.iv_delete));
            CommuneScreens.layOut(publish.getWindow().getDecorView());
            // After the delete, the grid's first cell shows no delete button, so the picked
            // picture is gone from it.
            assertFalse(picture.getChildAt(0).findViewById(R.id.iv_delete).isShown());
            Community.pick(publish, Community.picture("stairs.jpg", Color.YELLOW));
            ((EditText) ((ViewGroup) ((ViewGroup) publish.findViewById(R.id.richEditor)).getChildAt(0)).getChildAt(0)).setText("大家一起打扫楼道");
            // The same send button moves on to the next step; ll_sz is the settings step's layout.
            CommuneScreens.tap(publish.findViewById(R.id.tv_send_release));
            assertTrue(publish.findViewById(R.id.ll_sz).isShown());

            // then its kind and how many may come
            publish.findViewById(R.id.release_setting_type).performClick();
            // The kinds dialog fills in after the server answers, so its first kind is waited for
            // instead of tapped at once.
            CommuneScreens.waitUntil("the kinds", () -> ShadowDialog.getLatestDialog() != null
                    && CommuneScreens.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "社区活动") != null);
            View kinds = ShadowDialog.getLatestDialog().getWindow().getDecorView();
            CommuneScreens.tap(kinds, "社区活动");
            // Tapping a kind loads its sub-kinds into the same dialog, so the dialog is laid out
            // again on each poll.
            CommuneScreens.waitUntil("its sub-kinds", () -> {
                CommuneScreens.layOut(kinds);
                return CommuneScreens.find(kinds, "公益") != null;
            });
            CommuneScreens.tap(kinds, "公益");
            ((EditText) publish.findViewById(R.id.release_apply_content)).setText("20");
            // a sign-up asks for a name and a phone
            CommuneScreens.tap(publish.findViewById(R.id.ll_name));
            // The choices made on these two rows are what the event's sign-up form shows further
            // down, as *姓名 and *电话.
            CommuneScreens.tap(publish.findViewById(R.id.ll_phone));
            CommuneScreens.tap(publish.findViewById(R.id.tv_send_release));
            // The predicate matches every event, so this wait needs the store's events collection
            // to hold exactly one entry.
            CommuneScreens.waitUntil("the event is kept", () -> ApiServer.get().store().find("events", e -> true).size() == 1);
            // nobody priced it: free, as the lists show it
            assertEquals("免费", ApiServer.get().store().find("events", e -> true).get(0).get("isChargeShow").getAsString());
            // Started intents are read in order and skipped until one names
            // ReleaseSuccessActivity; intents without a component are passed over as well.
            Intent shown;
            do {
                shown = CommuneScreens.next(publish);
            } while (shown.getComponent() == null || !ReleaseSuccessActivity.class.getName().equals(shown.getComponent().getClassName()));
            Activity published = CommuneScreens.start(shown);
            assertTrue(Community.shows(published, "发布成功"));

            // The application's record of started activities is emptied, so none of the gallery's
            // or the cropper's intents is read later in place of a list screen's.
            while (Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
                // the gallery and the cutter are done with
            }
            Activity events = CommuneScreens.open(EasyRouter.buildByFragment("/service/fragment_huodong"));
            // The new event must show with its sub-kind in brackets, next to an event the server
            // already had.
            CommuneScreens.waitUntil("my event among the others", () -> Community.shows(events, "[公益]楼道清洁日")
                    && Community.shows(events, "[节日]中秋邻里游园会"));

            // its sign-up form takes a name as text and a phone as a number
            CommuneScreens.tap(events.getWindow().getDecorView(), "[公益]楼道清洁日");
            Activity event = CommuneScreens.start(CommuneScreens.next(events));
            CommuneScreens.waitUntil("the event", () -> Community.shows(event, "我要报名"));
            CommuneScreens.tap(event.findViewById(R.id.tv_replay));
            // The sign-up form is started for a result, so its intent is taken from the event
            // activity's pending startActivityForResult.
            Activity form = CommuneScreens.start(Shadows.shadowOf(event).getNextStartedActivityForResult().intent);
            CommuneScreens.waitUntil("the form", () -> Community.shows(form, "*姓名") && Community.shows(form, "*电话"));
            // keyboard keeps only the class bits of the input type, so a flag set on top of the
            // class does not change the comparison.
            assertEquals(InputType.TYPE_CLASS_TEXT, keyboard(form, "*姓名"));
            assertEquals(InputType.TYPE_CLASS_NUMBER, keyboard(form, "*电话"));
        } finally {
            // The four location properties are cleared by joining each suffix to the shared
            // prefix.
            for (String name : new String[]{"latitude", "longitude", "address", "building"}) {
                System.clearProperty("location." + name);
            }
            System.clearProperty("map.places");
        }
    }

    /** The kind of keyboard the sign-up form's field under the label opens. */
    private static int keyboard(Activity form, String label) {
        // The label's parent is the form row, and tv_signup_value inside it is the field for that
        // label.
        View row = (View) CommuneScreens.find(form.getWindow().getDecorView(), label).getParent();
        // For example, an input type of TYPE_CLASS_NUMBER (0x2) with TYPE_NUMBER_FLAG_SIGNED
        // (0x1000) is 0x1002, and masking it with 0xF leaves 0x2.
        return ((EditText) row.findViewById(R.id.tv_signup_value)).getInputType() & InputType.TYPE_MASK_CLASS;
    }

    /** Signs in and fills an event's first step (its theme, times, place and phone), on to its introduction. */
    static Activity toTheIntroduction(String mobile, String theme) throws Exception {
        // The user is signed in first, before the publish page is opened.
        UserCenterScreens.signIn(mobile);
        Activity publish = CommuneScreens.open(EasyRouter.build("/service/activity_actionfabu"));
        ((EditText) publish.findViewById(R.id.release_theme_title)).setText(theme);
        // Both time pickers are answered with their dialog's positive button, which keeps whatever
        // time the dialog opens with.
        for (int time : new int[]{R.id.release_time_start, R.id.release_time_end}) {
            publish.findViewById(time).performClick();
            // The picker dialog is posted, so the looper runs before the dialog is read.
            ShadowLooper.idleMainLooper();
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        }
        publish.findViewById(R.id.release_address_content).performClick();
        // The place comes from a map screen that is started for a result.
        Activity map = CommuneScreens.start(Shadows.shadowOf(publish).getNextStartedActivityForResult().intent);
        CommuneScreens.waitUntil("the places around", () -> Community.shows(map, "1.中心广场"));
        ListView places = map.findViewById(R.id.li_map_poi_list);
        // The first row is clicked through the ListView itself, so the list's item listener gets
        // position 0.
        places.performItemClick(places.getChildAt(0), 0, 0);
        ShadowLooper.idleMainLooper();
        // 确定 hands the place back, and the publish screen then shows it as name(address).
        CommuneScreens.tap(map.getWindow().getDecorView(), "确定");
        CommuneScreens.waitUntil("the place", () -> Community.shows(publish, "中心广场(幸福里社区中心广场)"));
        ((EditText) publish.findViewById(R.id.release_phone_content)).setText(mobile);
        CommuneScreens.tap(publish.findViewById(R.id.tv_send_release));
        // Both the activity's and the application's queues of started activities are emptied; the
        // loop ends only when both of them answer null.
        while (Shadows.shadowOf(publish).getNextStartedActivity() != null
                || Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // the map is done with
        }
        // The returned screen is on its introduction step, ready for the caller's own checks.
        return publish;
    }
}
