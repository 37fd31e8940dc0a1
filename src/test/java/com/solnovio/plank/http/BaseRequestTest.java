/*
 * Sends the app's requests to a local ApiServer and reads each result through Outcome, a listener
 * that records the success data, the error message and the completion. One test loads the main
 * page notice, dismisses it and loads it again to find it gone. The other posts to the cancel
 * endpoint without naming a notice and expects the server's refusal both as the error and as a
 * toast.
 */
package com.solnovio.plank.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.dorvilin.base.net.request.OkPost;
import com.solnovio.plank.bean.OrgNoticeBean;
import com.solnovio.plank.model.MainViewModel;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import stubs.apiserver.ApiServer;

/** Requests made with the app's BaseRequest (set up by AppPlank) to the back end, read by the load listeners. */
@RunWith(RobolectricTestRunner.class)
public class BaseRequestTest {

    @BeforeClass
    public static void backEnd() throws Exception {
        System.setProperty("api.server", "http://127.0.0.1:" + ApiServer.start(0));
    }

    @AfterClass
    public static void stopBackEnd() {
        ApiServer.stop();
    }

    private static final class Outcome<T> extends OnLoadListener<T> {
        /**
         * Only done is volatile, so a write to it from another thread is seen by await's loop.
         */
        volatile boolean done;
        T data;
        String error;

        @Override
        public void onSuccess(T t) {
            data = t;
        }

        @Override
        public void onError(int code, String msg) {
            error = msg;
        }

        @Override
        public void onFinish() {
            done = true;
        }

        Outcome<T> await() throws InterruptedException {
            // Polls up to 3000 times at 10 ms each, about 30 s, idling the main looper every round
            // so that callbacks posted there can run; fails if onFinish never arrived.
            for (int i = 0; i < 3000 && !done; i++) {
                Thread.sleep(10);
                ShadowLooper.idleMainLooper();
            }
            assertTrue("no answer", done);
            return this;
        }
    }

    @Test
    public void theMainPageNoticeIsShownUntilTheUserClosesIt() throws Exception {
        MainViewModel model = new MainViewModel();
        Outcome<OrgNoticeBean> first = new Outcome<>();
        model.getOrgNotice(5, first);
        OrgNoticeBean notice = first.await().data;
        assertEquals("2", notice.getNoticeId());
        assertTrue(notice.getNoticeContent().startsWith("管家提醒"));

        model.cancleOrgNotice(notice);
        // The cancel call takes no listener, so a short sleep plus an idle gives it time to reach
        // the server before the notice is asked for again.
        Thread.sleep(300);
        ShadowLooper.idleMainLooper();
        Outcome<OrgNoticeBean> again = new Outcome<>();
        model.getOrgNotice(5, again);
        // Once the notice is cancelled, the answer is an empty notice whose id is null, not an
        // error.
        assertNull(again.await().data.getNoticeId());
    }

    @Test
    public void aRefusedRequestToastsTheServersMessage() throws Exception {
        Outcome<String> outcome = new Outcome<>();
        new OkPost(MainViewModel.CANCLE_ORG_NOTICE)
                .setOnLoadListener(SimpleModelLoadListener.create(String.class, outcome))
                .start();
        assertEquals("公告不存在", outcome.await().error);
        assertEquals("公告不存在", ShadowToast.getTextOfLatestToast());
    }
}
