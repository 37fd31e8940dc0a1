package com.solnovio.service.steward;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import androidx.fragment.app.FragmentActivity;

import com.google.gson.JsonObject;
import com.solnovio.commune.CommuneScreens;
import com.solnovio.plank.bean.UserBean;
import com.solnovio.service.R;
import com.solnovio.service.activity.GameCenterWebViewActivity;
import com.solnovio.service.oldView.oldhtml5.HTML5SoonWebView;
import com.solnovio.service.oldservice.step.StepService;
import com.solnovio.service.oldservice.step.StepSystemStepCounter;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

import java.util.List;

import stubs.apiserver.ApiServer;
import stubs.apiserver.Store;

/** The step game in the game centre: the page starts step counting, and the phone's count is sent to the server and the page told. */
@RunWith(RobolectricTestRunner.class)
public class StepSyncTest {

    @BeforeClass
    public static void backEnd() throws Exception {
        System.setProperty("api.server", "http://127.0.0.1:" + ApiServer.start(0));
    }

    @AfterClass
    public static void stopBackEnd() {
        ApiServer.stop();
    }

    @Test
    public void theStepGameSendsTheCountAndTellsThePage() throws Exception {
        UserBean user = Owner.signIn("13900003434");
        // the phone has a step counter, which the step service reads
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        // The sensor is added before the counter is built and the service starts, so
        // getDefaultSensor finds a step counter for both.
        Shadows.shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_STEP_COUNTER));
        StepService.initCounterType(new StepSystemStepCounter(RuntimeEnvironment.getApplication()));
        // A bare FragmentActivity is set up only to launch the game screen from.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        GameCenterWebViewActivity.gameEntrance(host, "https://example.invalid/game?hiddenbar=1");
        Activity game = CommuneScreens.start(CommuneScreens.next(host));
        HTML5SoonWebView page = game.findViewById(R.id.wv_common);
        // The URL is loaded as given, hiddenbar parameter included.
        assertEquals("https://example.invalid/game?hiddenbar=1", Shadows.shadowOf(page.getView()).getLastLoadedUrl());

        // the page's script asks the app to play on the phone's own counter
        page.getWebViewClient().shouldInterceptRequest(page, "nativeapi://notSupportSystemStepsUserPlay?method=onSteps");
        // The nativeapi request above goes through the web client's intercept hook. Started
        // services are then drained until one carries NOW_GET_COUNT_ACTION, and count ends null if
        // none does.
        Intent count = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        while (count != null && !StepService.NOW_GET_COUNT_ACTION.equals(count.getAction())) {
            count = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        }
        assertNotNull("the count asked of the step service", count);
        // The captured intent is delivered with flags 0 and start id 1, so the service handles the
        // count action as if the system had started it.
        Robolectric.buildService(StepService.class, count).create().startCommand(0, 1);
        // One reading of 1523 steps is sent to every listener registered for the step counter.
        Shadows.shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(sensors.getDefaultSensor(Sensor.TYPE_STEP_COUNTER)).setValues(new float[] {1523f}).build());

        // The page is told by loading a javascript: URL, so the last loaded URL shows the call
        // once syncing ends.
        CommuneScreens.waitUntil("the page told", () -> "javascript:nativeapi.WalkNumberSyncFinished()"
                .equals(Shadows.shadowOf(page.getView()).getLastLoadedUrl()));
        List<JsonObject> sent = ApiServer.get().store().find("steps", Store.eq("owner", String.valueOf(user.userId)));
        // The newest record for the user is checked, so earlier records under the same owner id do
        // not affect the result.
        assertEquals(sent.toString(), 1523, sent.get(sent.size() - 1).get("steps").getAsInt());
        assertTrue(sent.get(sent.size() - 1).get("time").getAsLong() > 0);
    }
}
