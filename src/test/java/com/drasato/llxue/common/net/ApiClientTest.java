/*
 * Tests ApiClient's request path against two servers. The first posts to a loopback port the test
 * expects to refuse, and passes once the listener's onResponseFailure gets a message. The second
 * starts a JDK HttpServer on a free port that answers 200 with an HTML page. It checks that the
 * raw body reaches onResponseSuccess unchanged and that running the main looper afterwards does
 * not throw.
 */
package com.drasato.llxue.common.net;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.a.a.d.f;
import com.drasato.llxue.common.Await;
import com.drasato.llxue.search.callback.SearchResponseHandler;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** ApiClient reporting a failed request to its listener, and taking a reply body that is not JSON. */
@RunWith(RobolectricTestRunner.class)
public class ApiClientTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void unreachableServerReportsTheFailureToTheListener() throws Exception {
        // A one-element array lets the callback store a value that the Await lambda, which needs
        // effectively final captures, can read.
        String[] error = new String[1];
        new SearchResponseHandler().postRequest("http://127.0.0.1:1/school/search", new f(), 2, new Listener() {
            @Override
            public void onResponseFailure(int code, String msg) {
                error[0] = msg;
            }
        }, context);

        // Any failure message passes. Await asserts after at most 1000 rounds of 10 ms.
        Await.until(() -> error[0] != null);
    }

    /** A body that is not JSON, served with status 200, reaches onResponseSuccess without crashing the app. */
    @Test
    public void bodyThatIsNotJsonReachesOnResponseSuccessWithoutCrashing() throws Exception {
        byte[] page = "<html>error</html>".getBytes(StandardCharsets.UTF_8);
        // Port 0 makes the system pick a free port, read back below with getAddress().getPort(). A
        // backlog of 0 means the system default.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // The length is the byte count of the UTF-8 encoding, matching what is written next.
            exchange.sendResponseHeaders(200, page.length);
            exchange.getResponseBody().write(page);
            exchange.close();
        });
        server.start();
        try {
            String[] body = new String[1];
            // As UpdateManager does: the overload without isNeedSid, no listener, the body kept in onResponseSuccess.
            new ApiClient<BaseResponse>() {
                @Override
                public void onResponseSuccess(int code, String content, ResponseListener<BaseResponse> l) {
                    body[0] = content;
                }
            }.postRequest("http://127.0.0.1:" + server.getAddress().getPort() + "/app/version", new f(), 0, null,
                    context);

            Await.until(() -> body[0] != null);
            // Runs anything still posted to the main thread, so a failure there surfaces inside
            // this test before the body is compared.
            ShadowLooper.idleMainLooper();
            assertEquals("<html>error</html>", body[0]);
        } finally {
            // In finally, so the server stops even when a wait or an assertion fails. A delay of 0
            // stops it without waiting for exchanges.
            server.stop(0);
        }
    }

    /**
     * Empty callbacks, so each test overrides only the one it observes.
     */
    private static class Listener implements ResponseListener<BaseResponse> {
        public void onResponseStart(int code) {
        }

        public void onResponseLoading(int code, long total, long current, boolean uploading) {
        }

        public void onResponseSuccess(int code, BaseResponse response, String body) {
        }

        public void onResponseFailure(int code, String error) {
        }
    }
}
