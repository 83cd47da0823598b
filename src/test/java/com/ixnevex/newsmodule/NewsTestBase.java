/*
 * Gives each Robolectric test a running NewsServerStub on the port of the app's news_server URL.
 * It also stores the "config" object from the news.json file, with "{server}" replaced by that
 * URL. The @Before and @After methods start and stop the server around each test. config changes
 * the server's config and the stored one together, and login writes a user to the "UserInfo"
 * preferences. await drives the main looper until a condition holds, and launchHome builds the
 * home activity and waits for its tabs.
 */
package com.ixnevex.newsmodule;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.RadioGroup;

import com.ixnevex.newsmodule.activity.NewsHomeActivity;

import com.ixnevex.reslib.enums.AppFactoryGlobalConfig;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.concurrent.Callable;

import newsserver.NewsServerStub;

/** Shared setup: the news server stand-in, the stored config (the server's), the stored user. */
@RunWith(RobolectricTestRunner.class)
public abstract class NewsTestBase {
    protected Context context;
    protected NewsServerStub server;
    protected String serverUrl;

    @Before
    public void startServer() throws Exception {
        context = RuntimeEnvironment.getApplication();
        serverUrl = context.getString(R.string.news_server);
        // Only the port is taken from news_server; Uri.getPort gives -1 when the URL has none.
        server = NewsServerStub.start(Uri.parse(serverUrl).getPort());
        String data = new String(Files.readAllBytes(Paths.get("stubs/news-server/news.json")), "UTF-8");
        // The config is saved before any activity starts, so screens find a stored config from the
        // first launch.
        AppFactoryGlobalConfig.saveAppServerConfigInfo(context,
                new JSONObject(data.replace("{server}", serverUrl)).getJSONObject("config"));
    }

    @After
    public void stopServer() {
        if (server != null) {
            server.stop();
        }
        server = null;
    }

    /** Changes one value of the server's config and of the stored one. */
    protected void config(String key, Object value) throws Exception {
        server.config().put(key, value);
        // The stored config is re-read from preferences, so keys changed earlier in the same test
        // are kept alongside the new one.
        JSONObject config = new JSONObject(context.getSharedPreferences("AppFactoryGlobalConfig", 0).getString("config", "{}"));
        AppFactoryGlobalConfig.saveAppServerConfigInfo(context, config.put(key, value));
    }

    /** Stores a user as the app's login screen does. */
    protected void login(String userid) {
        context.getSharedPreferences("UserInfo", 0).edit().putString("userid", userid)
                .putString("nickname", "Nick " + userid).putString("avatar", serverUrl + "img/avatar.png").commit();
    }

    /** Runs the main looper until the condition holds (server answers come from other threads). */
    public static void await(Callable<Boolean> condition) throws Exception {
        // Polls every 10 ms for up to 5 seconds and idles the main looper before each check, so
        // posted callbacks run.
        for (long end = System.currentTimeMillis() + 5000; System.currentTimeMillis() < end; Thread.sleep(10)) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
        }
        fail("condition not reached");
    }

    /** Starts the launcher (with the intent, if any) and waits for its tabs. */
    protected NewsHomeActivity launchHome(Intent intent) throws Exception {
        final NewsHomeActivity activity = Robolectric.buildActivity(NewsHomeActivity.class, intent).setup().get();
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                RadioGroup tabs = activity.findViewById(R.id.mCatalogGroupContainer);
                // The tabs count as ready once the RadioGroup has any child.
                return tabs != null && tabs.getChildCount() > 0;
            }
        });
        return activity;
    }

    /** Asks the server directly, as the app does. */
    public JSONObject ask(String path) throws Exception {
        // Reads the whole reply as UTF-8 JSON; an error status makes getInputStream throw.
        java.net.HttpURLConnection conn = (java.net.HttpURLConnection) new java.net.URL(serverUrl + path).openConnection();
        try (java.io.InputStream in = conn.getInputStream()) {
            return new JSONObject(new String(in.readAllBytes(), "UTF-8"));
        } finally {
            conn.disconnect();
        }
    }
}
