/*
 * Tests SEHttpManager against a local HTTP server started before each test. The test sets the
 * `reply` body and `delayMs` delay fields, then sends a POST through `send` or `post`. While
 * waiting, the test idles the main looper until `Listener` records a callback, and then asserts
 * that exactly one callback arrived and checks what it carried. The download test follows the same
 * pattern but waits on its own `OnDownloadFileListener` instead of `Listener`.
 */
package com.aldemex.lib.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.aldemex.engineer.net.SEHttpManager;
import com.aldemex.lib.base.BaseModel;
import com.aldemex.lib.bean.Parameter;
import com.aldemex.lib.interfaces.OnDownloadFileListener;
import com.aldemex.lib.interfaces.OnHttpResponseListener;
import com.lzy.okgo.OkGo;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executors;

/**
 * SEHttpManager over HttpManager against a local HTTP server: a body that is no JSON, a read
 * time-out, cancel by request code and a download with progress.
 */
@RunWith(RobolectricTestRunner.class)
public class HttpManagerTest {

    /** The reply model of these requests. */
    public static class Reply extends BaseModel {
        /**
         * `isCorrect` is true only when a `name` value was set. None of the replies served in
         * these tests has a `name` field.
         */
        String name;

        @Override
        public boolean isCorrect() {
            return name != null;
        }
    }

    /** Records the one callback a request gets. */
    static class Listener implements OnHttpResponseListener {
        /**
         * `calls` counts success and error callbacks alike, so a test can assert that exactly one
         * callback came; `await` stops at the first one.
         */
        int calls;
        BaseModel model;
        String error;

        @Override
        public void onHttpRequestSuccess(int requestCode, BaseModel responseModel, String resultData) {
            calls++;
            model = responseModel;
        }

        @Override
        public void onHttpRequestError(int requestCode, String errorMsg) {
            calls++;
            error = errorMsg;
        }
    }

    private HttpServer server;
    /**
     * These two fields are volatile because the test thread writes them while the server's handler
     * threads read them.
     */
    private volatile String reply;
    private volatile long delayMs;
    private String url;

    @Before
    public void startServer() throws IOException {
        // Port 0 lets the system choose a free port; the URL is built afterwards from the port the
        // server actually got.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/api", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                // The sleep comes before the response headers are sent, so the client receives no
                // bytes at all until `delayMs` has passed.
                if (delayMs > 0) {
                    try {
                        Thread.sleep(delayMs);
                    } catch (InterruptedException ignored) {
                    }
                }
                byte[] body = reply.getBytes("UTF-8");
                // The declared length is the UTF-8 byte count. All replies here are ASCII, so it
                // equals `reply.length()`, which the download test compares against.
                exchange.sendResponseHeaders(200, body.length);
                OutputStream out = exchange.getResponseBody();
                out.write(body);
                out.close();
            }
        });
        // A cached pool keeps a sleeping handler from holding up any other exchange.
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
        url = "http://127.0.0.1:" + server.getAddress().getPort() + "/api";
    }

    @After
    public void stopServer() {
        // `stop(0)` returns without waiting for exchanges still open, such as a handler that is
        // still sleeping.
        server.stop(0);
    }

    private Listener send(int requestCode) {
        Listener listener = new Listener();
        List<Parameter> params = Collections.singletonList(new Parameter("info", " {\"head\":{},\"body\":{\"id\":\"7\"}} "));
        SEHttpManager.getInstance().executePostMothed(null, params, url, requestCode, Reply.class, listener);
        return listener;
    }

    /**
     * Polls every 20 ms and idles the main looper each time, so that callbacks queued there can
     * run. At the deadline it returns silently, and the caller's `assertEquals(1, calls)` then
     * reports the missing callback.
     */
    private static void await(Listener listener, long waitMs) throws InterruptedException {
        long deadline = System.currentTimeMillis() + waitMs;
        while (listener.calls == 0 && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private Listener post(int requestCode, long waitMs) throws InterruptedException {
        Listener listener = send(requestCode);
        await(listener, waitMs);
        return listener;
    }

    @Test
    public void bodyThatIsNoJsonIsADataError() throws Exception {
        // The server still answers with status 200, so only the body marks this reply as unusable.
        reply = "<html>502 Bad Gateway</html>";
        Listener listener = post(44, 5000);

        assertEquals(1, listener.calls);
        assertEquals("数据异常", listener.error);

        // The same non-JSON body, sent through the synchronous call, must come back as an error
        // `HttpResult`.
        HttpResult result = SEHttpManager.getInstance().executeSynchrPostMothed(null,
                Collections.singletonList(new Parameter("info", "{}")), url, 45, Reply.class);
        assertTrue(result.isError());
    }

    @Test
    public void slowServerEndsInATimeOut() throws Exception {
        reply = "{\"state\":{\"code\":\"10000\",\"msg\":\"ok\"},\"info\":{}}";
        delayMs = 12000; // past BaseConfig.NET_READ_TIME_OUT (10 s)
        // The reply would arrive after 12 s, but the 10 s time-out fires first. The 15 s wait
        // leaves room for that error callback to arrive.
        Listener listener = post(46, 15000);

        assertEquals(1, listener.calls);
        assertEquals("请求超时", listener.error);
    }

    @Test
    public void cancelTagWithTheRequestCodeEndsTheRequest() throws Exception {
        reply = "{\"state\":{\"code\":\"10000\",\"msg\":\"ok\"},\"info\":{}}";
        // Trace: the request is sent at 0 ms, cancelled at about 300 ms, and the wait ends by
        // about 2300 ms. All of that is before the 3000 ms reply could arrive, so the one callback
        // seen must come from the cancel.
        delayMs = 3000;
        Listener listener = send(47);
        Thread.sleep(300);
        // The test relies on the request carrying its request code, 47, as its OkGo tag.
        OkGo.getInstance().cancelTag(47);
        await(listener, 2000);

        assertEquals(1, listener.calls);
        assertNull(listener.model);
        assertTrue(listener.error != null);
    }

    @Test
    public void downloadWritesTheFileWithProgress() throws Exception {
        // Builds 20000 ASCII letters cycling a to z, which gives 20000 bytes for both the file
        // length check and the last progress value.
        StringBuilder apk = new StringBuilder();
        for (int i = 0; i < 20000; i++) {
            apk.append((char) ('a' + i % 26));
        }
        reply = apk.toString();
        final String path = new File(RuntimeEnvironment.getApplication().getFilesDir(), "download/app.apk").getPath();
        // One-element arrays let the anonymous listener store results that the test method reads
        // after the loop.
        final long[] done = {0};
        final String[] saved = {null};
        SEHttpManager.getInstance().downLoadFile(url, path, new OnDownloadFileListener() {
            @Override
            public void onDownloadComplete(boolean success, String savePath) {
                saved[0] = success + " " + savePath;
            }

            @Override
            public void readWriteProgress(long bytes, long total) {
                done[0] = bytes;
            }
        });
        // Same polling as `await`, but it ends when the completion callback has filled `saved`.
        long deadline = System.currentTimeMillis() + 5000;
        while (saved[0] == null && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        // Success flag and path are joined into one string, so a single assertion checks both.
        assertEquals("true " + path, saved[0]);
        assertEquals(reply.length(), new File(path).length());
        assertEquals(reply.length(), done[0]);
    }
}
