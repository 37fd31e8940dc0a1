/*
 * Robolectric tests of the map search screen, the event map screen and an event's location link.
 * The first two tests feed the phone's position and the known places through system properties.
 * noPlaces clears those properties after every test. The last test instead reads the event from a
 * local ApiServer and checks the coordinates handed to the map screen.
 */
package com.solnovio.service.steward;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.dorvilin.router.RouterService;
import com.frame.location.LocationService;
import com.solnovio.commune.CommuneScreens;
import com.solnovio.service.R;
import com.solnovio.service.activity.search.MapSearchActivity;
import com.solnovio.service.activity.search.MapSearchEventDetail;
import com.solnovio.service.activity.search.MapSearchToLocation;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.List;

import stubs.apiserver.ApiServer;

/** Searching the map for a place in the city the phone is in, and picking one of the places found; an event's place on the map, and its back. */
@RunWith(RobolectricTestRunner.class)
public class MapSearchTest {

    /**
     * System properties belong to the whole JVM, so without this clearing one test's position or
     * places would carry into the next test run in the same process.
     */
    @After
    public void noPlaces() {
        System.clearProperty("location.latitude");
        System.clearProperty("location.longitude");
        System.clearProperty("location.city");
        System.clearProperty("map.places");
    }

    @Test
    public void aWordFindsThePlacesOfTheCityAndOneIsPicked() throws Exception {
        // The phone is placed in 银川市, and the city is what filters the places below.
        System.setProperty("location.latitude", "38.48");
        System.setProperty("location.longitude", "106.23");
        System.setProperty("location.city", "银川市");
        // Places are separated by ';' and their fields by '|'; the fourth field is the latitude
        // checked below. Of the three, only 阅海万家超市 both contains the word 超市 and lies in 银川市: 西湖超市
        // matches the word but is in 杭州市, and 阅海公园 is in the city but lacks the word.
        System.setProperty("map.places", "阅海万家超市|阅海万家A区|银川市|38.50|106.21;"
                + "西湖超市|西湖路8号|杭州市|30.25|120.15;阅海公园|阅海湾|银川市|38.52|106.20");
        LocationService.getInstance(); // the home page's city lookup, which agrees to the map SDK's privacy terms
        // SEARCH_TEXT is empty, so the screen opens with no query and the search starts only when
        // the text is typed below.
        Activity search = Robolectric.buildActivity(MapSearchActivity.class,
                new Intent().putExtra("SEARCH_TEXT", "")).setup().get();
        ((EditText) search.findViewById(R.id.search)).setText("超市");
        ListView places = search.findViewById(R.id.address);
        // Results arrive asynchronously, and the adapter stays null until the first answer, so
        // both checks are needed before counting.
        CommuneScreens.waitUntil("the places", () -> places.getAdapter() != null && places.getAdapter().getCount() > 0);
        // Laying out the window makes the list build its row views, which both texts and
        // getChildAt(0) read.
        CommuneScreens.layOut(search.getWindow().getDecorView());
        List<String> found = CommuneScreens.texts(places);
        assertTrue(found.toString(), found.contains("阅海万家超市") && !found.contains("西湖超市") && !found.contains("阅海公园"));

        // Row 0 is the only match left after the filter, so this picks 阅海万家超市.
        places.performItemClick(places.getChildAt(0), 0, 0);
        Intent map = Shadows.shadowOf(search).getNextStartedActivity();
        assertEquals(MapSearchToLocation.class.getName(), map.getComponent().getClassName());
        assertEquals("阅海万家超市", map.getStringExtra("addressName"));
        // 38.50 is that place's fourth field, compared within 1e-6.
        assertEquals(38.50, map.getDoubleExtra("latitude", 0), 1e-6);
    }

    @Test
    public void aTapOnTheMapBeforeThePhoneIsLocatedMarksThePlaceThere() throws Exception {
        // No location properties are set here, so the phone has no fix when the map is tapped; the
        // only known place is 小区中心广场.
        System.setProperty("map.places", "小区中心广场|中心路1号|银川市|0.001|0.001");
        LocationService.getInstance(); // the home page's city lookup, which agrees to the map SDK's privacy terms
        Activity detail = Robolectric.buildActivity(MapSearchEventDetail.class, new Intent()).setup().get();
        View map = detail.findViewById(R.id.bmapView);
        CommuneScreens.layOut(detail.getWindow().getDecorView());
        // The map has a size only after the layout above; the tap lands at its centre.
        float x = map.getWidth() / 2f, y = map.getHeight() / 2f;
        // A down and an up at the same point, 10 ms apart, make a single tap for the map's touch
        // handling.
        map.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        map.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0));
        EditText search = detail.findViewById(R.id.search);
        // The name of the place found at the tap is expected to fill the search box, and it may
        // arrive later, hence the wait.
        CommuneScreens.waitUntil("the place at the tap", () -> "小区中心广场".equals(search.getText().toString()));
    }

    @Test
    public void anEventsPlaceOpensOnTheMap() throws Exception {
        // The local server listens on the port that start(0) returns, and the app reaches it
        // through api.server.
        System.setProperty("api.server", "http://127.0.0.1:" + ApiServer.start(0));
        try {
            // Event 31 is opened through the router's topic-event route.
            Activity event = CommuneScreens.open(RouterService.jumpTopicEventHome("31"));
            CommuneScreens.waitUntil("the event's place", () -> {
                // The layout is repeated on each check because the place's text appears only after
                // the event's details load.
                CommuneScreens.layOut(event.getWindow().getDecorView());
                return CommuneScreens.texts(event.getWindow().getDecorView()).contains("小区中心广场");
            });
            event.findViewById(R.id.tv_location).performClick();
            Intent map = Shadows.shadowOf(event).getNextStartedActivity();
            assertEquals(MapSearchEventDetail.class.getName(), map.getComponent().getClassName());
            // 38.4872 is the event's latitude as the local server answers it, passed on to the map
            // screen as an extra.
            assertEquals(38.4872, map.getDoubleExtra("latitude", 0), 1e-6);
            // the map page's back closes it
            Activity detail = Robolectric.buildActivity(MapSearchEventDetail.class, map).setup().get();
            CommuneScreens.tap(detail.findViewById(R.id.finish));
            assertTrue(detail.isFinishing());
        } finally {
            // The server is stopped even when an assertion above fails, so the next test class can
            // start its own.
            ApiServer.stop();
        }
    }
}
