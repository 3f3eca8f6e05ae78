/*
 * Robolectric tests of app start. The first goes from LauncherActivity to MainActivity and checks
 * that clicking each navigation item shows the matching fragment. The second replaces the rule's
 * server with one that answers every request with an empty 200 and checks the launcher still moves
 * on to MainActivity. currentTab finds the fragment on screen through the navigation host.
 */
package com.valvinor.capsule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.sun.net.httpserver.HttpServer;

import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;

import com.valvinor.capsule.view.home.CapsuleFragment;
import com.valvinor.capsule.view.home.FindFragment;
import com.valvinor.capsule.view.home.FuturemailFragment;
import com.valvinor.capsule.view.home.MyFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Rule
    public StubServerRule stub = new StubServerRule();

    @Test
    public void launcherOpensMainAndEachTabShows() {
        // Built without an intent here, unlike StartRun.
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        // Waits for the launcher to finish, so the test does not depend on how long its start work
        // takes.
        StubServerRule.waitFor(launcher::isFinishing);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // The capsule tab shows before any click.
        assertTrue(currentTab(main) instanceof CapsuleFragment);
        // The order ends on the capsule tab, so switching back to the first tab is covered too.
        int[] items = {R.id.findFragment, R.id.futuremailFragment, R.id.myFragment, R.id.capsuleFragment};
        Class<?>[] tabs = {FindFragment.class, FuturemailFragment.class, MyFragment.class, CapsuleFragment.class};
        for (int i = 0; i < items.length; i++) {
            main.findViewById(items[i]).performClick();
            shadowOf(main.getMainLooper()).idle();
            Fragment tab = currentTab(main);
            // The fragment type alone is not enough; its view must also be shown, and the class
            // name is the failure message.
            assertTrue(tabs[i].getSimpleName(), tabs[i].isInstance(tab) && tab.getView().isShown());
        }
    }

    @Test
    public void launcherOpensMainWhenTheServerAnswersWithEmptyBodies() throws IOException {
        // The rule's server is stopped to free the port the app uses.
        stub.server().stop();
        // The port comes from app_url, so the app's requests reach this server unchanged.
        int port = URI.create(RuntimeEnvironment.getApplication().getString(R.string.app_url)).getPort();
        // Bound to the loopback address only.
        HttpServer empty = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        empty.createContext("/", exchange -> {
            // A length of -1 means no body at all, so every path gets status 200 with nothing to
            // parse.
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        empty.start();
        try {
            LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
            StubServerRule.waitFor(launcher::isFinishing);
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        } finally {
            // Runs in finally, so the port is freed even when an assertion fails.
            empty.stop(0);
        }
    }

    static Fragment currentTab(MainActivity main) {
        // The nav host's primary navigation fragment is the destination on screen; the cast fails
        // if nav_host_fragment is not a NavHostFragment.
        NavHostFragment host = (NavHostFragment) main.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        return host.getChildFragmentManager().getPrimaryNavigationFragment();
    }
}
