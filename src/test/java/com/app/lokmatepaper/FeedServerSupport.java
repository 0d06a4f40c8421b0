package com.app.lokmatepaper;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.mockwebserver.SocketPolicy;

import org.junit.After;
import org.junit.Before;

/**
 * Serves feed JSON from a MockWebServer at the base URLs the app reads from its system properties:
 * each request path (with its query) answers with the body put in routes, drops the connection
 * when it is in failing, and is 404 otherwise.
 */
public abstract class FeedServerSupport {
    protected final MockWebServer server = new MockWebServer();
    protected final Map<String, String> routes = new HashMap<>();
    protected final Set<String> failing = new HashSet<>();
    protected final List<String> requests = new CopyOnWriteArrayList<>();

    @Before
    public void startServer() throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getPath();
                requests.add(path);
                if (failing.contains(path)) {
                    return new MockResponse().setSocketPolicy(SocketPolicy.DISCONNECT_AT_START);
                }
                String body = routes.get(path);
                return body == null ? new MockResponse().setResponseCode(404) : new MockResponse().setBody(body);
            }
        });
        server.start();
        System.setProperty("api.baseurl", server.url("/apps/marathi/").toString());
        System.setProperty("newsfeed.baseurl", server.url("/apps/").toString());
    }

    @After
    public void stopServer() throws Exception {
        System.clearProperty("api.baseurl");
        System.clearProperty("newsfeed.baseurl");
        server.shutdown();
    }

    /** Runs the main looper until the condition holds, failing after five seconds. */
    public static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
        assertTrue("condition not reached", condition.getAsBoolean());
    }

    /** Runs the main looper for half a second, for what should not happen. */
    public static void settle() throws InterruptedException {
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
    }

    /** {"news":[..]} with count items titled "prefix n", n counting from first. */
    protected static String news(String prefix, int first, int count) {
        StringBuilder json = new StringBuilder("{\"news\":[");
        for (int i = first; i < first + count; i++) {
            json.append(i > first ? "," : "").append("{\"feed_post_title\":\"").append(prefix).append(' ').append(i)
                    .append("\",\"feed_post_long_description\":\"Story ").append(i).append("\",\"feed_post_image_path\":\"\"}");
        }
        return json.append("]}").toString();
    }

    /** The texts of the shown TextViews below root, in layout order. */
    public static List<String> shownTexts(View root) {
        List<String> texts = new ArrayList<>();
        if (root.isShown() && root instanceof TextView && ((TextView) root).getText().length() > 0) {
            texts.add(((TextView) root).getText().toString());
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                texts.addAll(shownTexts(((ViewGroup) root).getChildAt(i)));
            }
        }
        return texts;
    }
}
