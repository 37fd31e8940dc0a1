/*
 * Runs OkGet requests against a local HTTP server whose reply body echoes the request URI. A first
 * success is delivered and written through SpHttpCacheManager. With the status then set to 500, a
 * request with the same params is answered from that cache, while one with other params reaches
 * onError. run() drives each task to its listener by polling and idling the Robolectric main
 * looper.
 */
package com.dorvilin.base.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dorvilin.base.net.cache.SpHttpCacheManager;
import com.dorvilin.base.net.listener.SimpleLoadListener;
import com.dorvilin.base.net.request.OkGet;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

/** A request's way: success is delivered and cached; a failure falls back on the cache, else errors. */
@RunWith(RobolectricTestRunner.class)
public class HttpTaskTest {

    private HttpServer server;
    /**
     * Volatile because the server's handler thread reads it while the test thread sets it to 500
     * between requests.
     */
    private volatile int status = 200;

    @Before
    public void serve() throws Exception {
        // Port 0 lets the system pick a free port; url() reads it back from getAddress, so no
        // fixed port is needed.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // The body names the request URI with its query, so the test can see which params were
            // sent; a 500 reply carries the same kind of body.
            byte[] body = ("{\"path\":\"" + exchange.getRequestURI() + "\"}").getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(status, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
    }

    @After
    public void stop() {
        server.stop(0);
    }

    private String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    private static final class Outcome extends SimpleLoadListener {
        /**
         * Set last by either callback and polled from the test thread in run, hence volatile.
         */
        volatile boolean done;
        String result;
        HttpResponse response;
        int errorCode;

        @Override
        public void onError(int code, String message) {
            errorCode = code;
            done = true;
        }

        @Override
        public void onSuccess(HttpResponse response, String result) {
            this.response = response;
            this.result = result;
            done = true;
        }
    }

    private static Outcome run(OkGet task) throws InterruptedException {
        Outcome outcome = new Outcome();
        task.setOnLoadListener(outcome);
        task.start();
        // At most 3000 rounds of 10 ms, about 30 seconds. Each round idles the main looper so
        // answers posted there are delivered; the assertion below fails with "no answer" if
        // neither callback fired.
        for (int i = 0; i < 3000 && !outcome.done; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        assertTrue("no answer", outcome.done);
        return outcome;
    }

    @Test
    public void aFailedRequestIsAnsweredFromTheCacheOfItsLastSuccess() throws Exception {
        SpHttpCacheManager cache = SpHttpCacheManager.create("http_task_test");
        OkGet first = OkGet.create(null, url("/news"));
        first.setCacheManager(cache).putParams("page", 1);
        Outcome fresh = run(first);
        // the app's default request adds its common params beside the task's own
        assertTrue(fresh.result, fresh.result.contains("page=1"));
        assertFalse(fresh.response.isFromCache());
        // the task writes its cache on its own thread after posting the answer
        for (int i = 0; i < 3000 && com.dorvilin.base.utils.StringUtils.isEmpty(cache.readCache(first)); i++) {
            Thread.sleep(10);
        }

        status = 500;
        OkGet again = OkGet.create(null, url("/news"));
        again.setCacheManager(cache).putParams("page", 1);
        Outcome cached = run(again);
        // The cached text matches the fresh one word for word although the server now answers 500,
        // and isFromCache marks where it came from.
        assertEquals(fresh.result, cached.result);
        assertTrue(cached.response.isFromCache());

        // other params are another cache entry: nothing cached, so the error comes through
        OkGet other = OkGet.create(null, url("/news"));
        other.setCacheManager(cache).putParams("page", 2);
        assertEquals(500, run(other).errorCode);
    }
}
