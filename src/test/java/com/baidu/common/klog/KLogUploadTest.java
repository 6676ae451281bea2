/*
 * Runs the stat worker against a local HTTP server that serves a rule file and accepts gzipped
 * uploads, answering with a status the test switches from 500 to 200. The first event is posted
 * while the server refuses it. After the switch a second event is logged, and both events must
 * turn up in accepted bodies, the first exactly once. This shows the refused batch was kept and
 * resent rather than lost or duplicated. waitUntil drives the main looper and real time together,
 * because the worker's posts run off the test thread.
 */
package com.baidu.common.klog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.baidu.common.klog.core.KLogManager;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.zip.GZIPInputStream;

/** klog's stat worker: events are buffered to files and posted gzipped; a failed post keeps them. */
@RunWith(RobolectricTestRunner.class)
public class KLogUploadTest {
    private HttpServer server;

    @After
    public void stop() {
        server.stop(0);
    }

    @Test
    public void eventsArePostedGzippedAndAFailedPostKeepsThemForTheNext() throws Exception {
        List<String> accepted = new CopyOnWriteArrayList<>();
        // Read on every upload, so setting it to 200 mid-test changes how later posts are answered
        // without restarting the server.
        AtomicInteger status = new AtomicInteger(500);
        // Counts every upload, refused or not, so the test can wait for the first post even though
        // nothing is accepted from it.
        AtomicInteger posts = new AtomicInteger();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/stat/upload", ex -> {
            // Bodies are decompressed before they are stored, so the asserts below check plain
            // text; a body that is not gzip would make GZIPInputStream throw inside the handler.
            String body = new String(readAll(new GZIPInputStream(ex.getRequestBody())), "UTF-8");
            int code = status.get();
            if (code == 200) {
                accepted.add(body);
            }
            posts.incrementAndGet();
            // A response length of -1 tells HttpServer to send no body, so only the status code
            // carries the answer.
            ex.sendResponseHeaders(code, -1);
            ex.close();
        });
        server.createContext("/stat/rule.json", ex -> {
            byte[] rule = "{\"sessionTimeout\":30}".getBytes("UTF-8");
            ex.sendResponseHeaders(200, rule.length);
            ex.getResponseBody().write(rule);
            ex.close();
        });
        server.start();
        // Both endpoints share this prefix, and the port is read back from the bound server
        // because it was opened on port 0 and the OS picked a free one.
        String base = "http://127.0.0.1:" + server.getAddress().getPort() + "/stat/";

        Application app = RuntimeEnvironment.getApplication();
        KStatWorker.getInstance().init(app, base + "upload", base + "rule.json", "device-1", "channel-1");
        KLogManager.getInstance().register(KStatWorker.getInstance()).build(app, "test-app", true);

        KLog.s(KBaseStatItem.ACT_CLICK, "first", "k", "v 1");
        waitUntil(() -> posts.get() >= 1);
        // Only posts answered 200 add to accepted, so after the refused first post the list must
        // still be empty.
        assertTrue(accepted.isEmpty());

        status.set(200);
        KLog.s(KBaseStatItem.ACT_CLICK, "second");
        // Two accepted posts are awaited; the asserts below then require the joined bodies to hold
        // both events.
        waitUntil(() -> accepted.size() >= 2);

        String all = String.join("\n", accepted);
        // The joined text is the failure message so a failed run shows what arrived; the value "v
        // 1" must arrive as "v_1", so spaces in values are replaced before upload.
        assertTrue(all, all.contains("act=clk") && all.contains("name=first") && all.contains("k=v_1"));
        assertTrue(all, all.contains("name=second"));
        // Exactly one copy of the first event: the kept batch is sent once after the server
        // recovers, not once per retry.
        assertEquals(1, count(all, "name=first"));
    }

    private static int count(String s, String part) {
        // Splitting with limit -1 keeps trailing empty pieces, so pieces minus one is the
        // occurrence count; for example "a,b," split on "," gives three pieces, two matches. The
        // part is read as a regular expression; the strings passed here hold no special
        // characters.
        return s.split(part, -1).length - 1;
    }

    private static void waitUntil(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            // Each round advances the main looper's clock by 500 ms so posted or delayed
            // main-thread work runs, then sleeps 50 ms for background threads; 200 rounds bound
            // the real wait at about 10 seconds.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            Thread.sleep(50);
        }
        // Fails with "timed out" if the condition is still false after the last round.
        assertTrue("timed out", done.getAsBoolean());
    }

    private static byte[] readAll(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) != -1) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
