package com.valvinor.capsule;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.net.URI;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/**
 * Runs the server stand-in (stubs/server) for one test, with fresh state, on the port of the app's
 * app_url setting.
 */
public class StubServerRule extends ExternalResource {
    private final StubServer server = new StubServer();

    public StubServer server() {
        return server;
    }

    @Override
    protected void before() throws Throwable {
        // Each test has a new application and preferences: drop the repositories made in an earlier test.
        for (String name : new String[]{"Auth", "Capsule", "Favorite", "Launcher", "Letter", "Support", "UserAccount"}) {
            // This uses reflection on each repository's static field named instance. Renaming a
            // repository class or that field makes before() throw.
            Field instance = Class.forName("com.valvinor.capsule.repository." + name + "Repository").getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
        String appUrl = RuntimeEnvironment.getApplication().getString(R.string.app_url);
        server.start(URI.create(appUrl).getPort());
    }

    @Override
    protected void after() {
        server.stop();
    }

    /** Logs the user in as the app would have: a token from the stand-in, stored in ConfigInfo under UserInfoToken. */
    public String signIn(String userId) {
        String token = server.accounts().issueToken(userId);
        // commit is used rather than apply so that the token is stored before the caller goes on.
        RuntimeEnvironment.getApplication().getSharedPreferences("ConfigInfo", Context.MODE_PRIVATE).edit()
                .putString("UserInfoToken", token).commit();
        return token;
    }

    /** Runs the main looper until the condition holds: the app's network calls answer on other threads. */
    public static void waitFor(BooleanSupplier condition) {
        // After ten seconds the test fails with "timed out".
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                // The short sleep gives network threads time to post their results before the next
                // idle.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
