/*
 * Each test method gets a fresh server and reply map, since JUnit makes a new instance per test.
 * startServer runs before any activity is built, which matters because the fragments read the
 * property when they build their client.
 */
package com.caldedex.currencyexchanger;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.caldedex.currencyexchanger.room.DataBase;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * Launches MainActivity against a MockWebServer on this machine, reached through the
 * "currency.api.url" setting. Replies are looked up by request path; an unknown path gets 404.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    final MockWebServer server = new MockWebServer();
    /**
     * Concurrent because the dispatcher reads it on the server's thread while tests write to it,
     * even after launch, as when ExchangeTest replaces a reply mid-test.
     */
    final Map<String, MockResponse> replies = new ConcurrentHashMap<>();

    @Before
    public void startServer() throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                MockResponse reply = replies.get(request.getPath());
                // The same MockResponse answers every request to its path; a path never
                // registered, such as the opening /convert?from=EUR&to=USD in a test that only
                // sets latest, gets 404.
                return reply != null ? reply : new MockResponse().setResponseCode(404);
            }
        });
        server.start();
        // server.url("/") ends in a slash, as Retrofit requires of a base URL.
        System.setProperty("currency.api.url", server.url("/").toString());
    }

    @After
    public void stopServer() throws Exception {
        server.shutdown();
        // DataBase keeps one instance per process; each test gets a fresh database file.
        Field instance = DataBase.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    void reply(String path, String json) {
        replies.put(path, new MockResponse().setBody(json));
    }

    void convertReply(String from, String to, double rate) {
        // For EUR, USD, 1.1 the path is /convert?from=EUR&to=USD and info.rate is 1.1; codes go in
        // unencoded, so they must be plain letters.
        reply("/convert?from=" + from + "&to=" + to, "{\"success\":true,\"query\":{\"from\":\"" + from
                + "\",\"to\":\"" + to + "\"},\"info\":{\"rate\":" + rate + "}}");
    }

    void latestReply(String base, String rates) {
        // rates is the inside of the JSON object, such as "EUR":0.92, and the caller puts the
        // commas between entries.
        reply("/latest?base=" + base, "{\"success\":true,\"base\":\"" + base + "\",\"rates\":{" + rates + "}}");
    }

    MainActivity launch() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    static <T extends Fragment> T fragment(MainActivity activity, Class<T> type) {
        // Returns the first fragment of the class; MainActivity hosts one of each.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    static void waitUntil(BooleanSupplier condition) {
        // Up to 2000 rounds of idling the main looper and sleeping 5 ms, about ten seconds, so
        // OkHttp and database threads have time to post their results.
        for (int i = 0; i < 2000 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // One last idle and check, so a condition met on the final round still passes and a miss
        // ends as an AssertionError.
        shadowOf(Looper.getMainLooper()).idle();
        if (!condition.getAsBoolean()) {
            throw new AssertionError("condition not met in time");
        }
    }

    static boolean shown(View view) {
        return view.getVisibility() == View.VISIBLE;
    }
}
