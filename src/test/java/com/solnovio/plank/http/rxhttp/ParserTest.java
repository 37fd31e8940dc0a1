/*
 * Feeds responses in the app's envelope to SimpleParser and SoonParser. One response comes from a
 * real call through RxHttp and HttpSender to the local ApiServer; the others are OkHttp responses
 * built by answer. The tests cover reading the data, turning a refusal into SoonResponseException
 * with the server's code and message, and two effects of SoonParser on success. Those effects are
 * setting the ServerTime offset and posting an update event, which Events receives while it is
 * registered on the event bus.
 */
package com.solnovio.plank.http.rxhttp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.dorvilin.base.frame.event.EventCenter;
import com.dorvilin.base.frame.event.EventUtils;
import com.dorvilin.base.rxhttp.HttpSender;
import com.dorvilin.base.rxhttp.RxHttp;
import com.dorvilin.base.utils.ServerTime;
import com.solnovio.plank.bean.OrgNoticeBean;
import com.solnovio.plank.model.MainViewModel;

import org.greenrobot.eventbus.Subscribe;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import stubs.apiserver.ApiServer;

/** The app's envelope {code, msg, now, opercode, data} as SimpleParser and SoonParser read it. */
@RunWith(RobolectricTestRunner.class)
public class ParserTest {

    @BeforeClass
    public static void backEnd() throws Exception {
        System.setProperty("api.server", "http://127.0.0.1:" + ApiServer.start(0));
    }

    @AfterClass
    public static void stopBackEnd() {
        ApiServer.stop();
    }

    private static Response answer(String json) {
        // A 200 response around the given JSON; its URL is never contacted and only fills the
        // request the builder requires.
        return new Response.Builder()
                .request(new Request.Builder().url("http://app.example/x.json").build())
                .protocol(Protocol.HTTP_1_1).code(200).message("OK")
                .body(ResponseBody.create(json, MediaType.get("application/json")))
                .build();
    }

    public static class Events {
        final List<String> types = new ArrayList<>();

        @Subscribe
        public void on(EventCenter<Object> event) {
            types.add(event.type);
        }
    }

    @Test
    public void theAppsRxHttpRequestReachesTheBackEndAndSimpleParserGivesTheData() throws Exception {
        // the page "2" notice of data/notices.json, asked for as the app's RxHttp (set up by AppPlank) sends it
        Request request = RxHttp.INSTANCE.post(MainViewModel.GET_ORG_NOTICE).addParam("recordId", 2, false).buildRequest();
        // The anonymous subclass keeps the type argument in its generic superclass, where the
        // parser can read it at runtime.
        OrgNoticeBean notice = new SimpleParser<OrgNoticeBean>() {}.onParse(HttpSender.INSTANCE.newCall(request).execute());
        assertEquals("1", notice.getNoticeId());
        assertTrue(notice.getNoticeContent().startsWith("小区公告"));
    }

    @Test
    public void aRefusalBecomesTheServersCodeAndMessage() throws Exception {
        try {
            // Code 0 is a refusal, so onParse throws rather than returning the null data.
            new SimpleParser<String>() {}.onParse(answer("{\"code\":0,\"msg\":\"公告不存在\",\"now\":0,\"data\":null}"));
            fail("a refusal must throw");
        } catch (SoonResponseException e) {
            assertEquals(0, e.mErrorCode);
            assertEquals("公告不存在", e.mErrorMsg);
        }
    }

    @Test
    public void successSetsTheServerClockAndTheUpdateFlagAsksForTheUpdateDialog() throws Exception {
        Events events = new Events();
        EventUtils.registerEventBus(events);
        try {
            // The server's clock is put one hour, 3 600 000 ms, ahead of the device so that the
            // stored offset is large and easy to check.
            long serverNow = System.currentTimeMillis() + 3_600_000L;
            SoonParser<String> parser = new SoonParser<String>() {
                @Override
                public String dataKey() {
                    return "list";
                }

                @Override
                public String onParseData() {
                    return getData();
                }
            };
            String data = parser.onParse(answer("{\"code\":100,\"msg\":\"success\",\"now\":" + serverNow
                    + ",\"opercode\":1,\"list\":\"[1,2]\"}"));
            assertEquals("[1,2]", data);
            assertEquals(Collections.singletonList("SHOW_APP_UPDATE_DIALOG"), events.types);
            // The offset is private and is read by reflection. It should be about 3 600 000 ms,
            // less the time between building the response and parsing it. For example, parsing 2 s
            // later gives 3 598 000, a drift of -2 000, which falls within the allowed minute.
            Field offset = ServerTime.class.getDeclaredField("offset");
            offset.setAccessible(true);
            long drift = offset.getLong(ServerTime.getInstance()) - 3_600_000L;
            assertTrue("offset off by " + drift, drift > -60_000L && drift <= 0L);
        } finally {
            // Unregistering in finally keeps this subscriber from collecting other events even
            // when an assertion fails.
            EventUtils.unRegisterEventBus(events);
        }
    }
}
