/*
 * Tests the explore screen against the stub server. Capsules are created in the stub, the screen
 * is opened, and the test waits for the tag cloud and copywriting list to fill. Clicks on items
 * are checked by reading the next started intent, which must target the details screen and carry
 * the capsule key. A second test stops the server first, so the screen shows its error prompt,
 * then restarts the server and checks that reconnecting loads the data.
 */
package com.valvinor.capsule.explore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valvinor.capsule.R;
import com.valvinor.capsule.StubServerRule;
import com.valvinor.capsule.view.capsule.CapsuleDetailsActivity;
import com.valvinor.capsule.view.capsule.CapsuleExploreActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.URI;
import java.time.LocalDate;

@RunWith(RobolectricTestRunner.class)
public class CapsuleExploreActivityTest {
    @Rule
    public StubServerRule stub = new StubServerRule();

    @Test
    public void tagCloudAndCopywritingOpenTheirCapsules() {
        String owner = stub.server().accounts().createUser("13800000001", "secret123", "小明");
        // Creates two capsules in order. The cloud lists them newest first, so `second` is child 0
        // and `first` is child 1.
        String first = publicCapsule(owner, "阿青");
        String second = publicCapsule(owner, "阿白");
        // Attaches one copywriting entry to `second`, so the list below has one row that opens
        // that capsule.
        stub.server().capsules().addCopywriting("写给十年后的自己", "那年夏天……", second);

        // Reaches explore through the main screen's find tab, as a user would.
        CapsuleExploreActivity activity = FindTab.open(R.id.explore, CapsuleExploreActivity.class);
        ViewGroup cloud = activity.findViewById(R.id.tag_cloud);
        StubServerRule.waitFor(() -> cloud.isShown() && cloud.getChildCount() == 2);
        assertEquals("阿白", ((TextView) cloud.getChildAt(0)).getText().toString());
        assertEquals("阿青", ((TextView) cloud.getChildAt(1)).getText().toString());
        cloud.getChildAt(1).performClick();
        // Clicking child 1 must start the details screen with `first`'s key.
        assertEquals(first, openedCapsule(activity));

        RecyclerView copywriting = activity.findViewById(R.id.recycler_view);
        StubServerRule.waitFor(() -> copywriting.getChildCount() == 1);
        assertEquals("写给十年后的自己", ((TextView) copywriting.getChildAt(0).findViewById(R.id.subject)).getText().toString());
        copywriting.getChildAt(0).performClick();
        assertEquals(second, openedCapsule(activity));
    }

    @Test
    public void withTheServerDownReconnectRetries() throws Exception {
        String owner = stub.server().accounts().createUser("13800000001", "secret123", "小明");
        publicCapsule(owner, "阿青");
        // Stops the server after the data is stored, so the capsule is still there once the server
        // restarts.
        stub.server().stop();

        CapsuleExploreActivity activity = Robolectric.buildActivity(CapsuleExploreActivity.class).setup().get();
        StubServerRule.waitFor(() -> activity.findViewById(R.id.prompt).isShown());
        // While the prompt is up, the scrollable content stays hidden.
        assertFalse(activity.findViewById(R.id.nested_scroll_view).isShown());

        // Restarts on the port taken from the app's `app_url` string, so the app's configured
        // address reaches the server again.
        stub.server().start(URI.create(RuntimeEnvironment.getApplication().getString(R.string.app_url)).getPort());
        activity.findViewById(R.id.reconnect).performClick();
        ViewGroup cloud = activity.findViewById(R.id.tag_cloud);
        // After the retry, the cloud holds the single capsule and the prompt is gone.
        StubServerRule.waitFor(() -> cloud.isShown() && cloud.getChildCount() == 1);
        assertFalse(activity.findViewById(R.id.prompt).isShown());
        assertEquals("阿青", ((TextView) cloud.getChildAt(0)).getText().toString());
    }

    private String publicCapsule(String owner, String fromName) {
        // Creates a capsule under `owner` showing `fromName` in the cloud. Its date is a year from
        // today and its visibility is "All"; the other arguments are left empty.
        return stub.server().capsules().create(owner, fromName, "", "", "你", "", "", "你好", "",
                LocalDate.now().plusYears(1), "All");
    }

    private static String openedCapsule(CapsuleExploreActivity activity) {
        // `getNextStartedActivity` takes the intent off Robolectric's queue, so each call checks
        // one new click.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(CapsuleDetailsActivity.class.getName(), intent.getComponent().getClassName());
        return intent.getStringExtra("KEY");
    }
}
