/*
 * Robolectric tests of the capsule archive screen against the stub server. The first test loads
 * twelve opened capsules ten at a time and pulls a newer one to the top with a refresh. It then
 * taps the top row, which opens CapsuleDetailsActivity with that capsule's key. The second test
 * stops the server: it walks the prompt from the network error through the empty archive to a
 * shown list. makeOwner creates the account that owns every capsule made here.
 */
package com.valvinor.capsule.explore;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.valvinor.capsule.R;
import com.valvinor.capsule.StubServerRule;
import com.valvinor.capsule.view.capsule.CapsuleArchiveActivity;
import com.valvinor.capsule.view.capsule.CapsuleDetailsActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.URI;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

@RunWith(RobolectricTestRunner.class)
public class CapsuleArchiveActivityTest {
    @Rule
    public StubServerRule stub = new StubServerRule();

    private String owner;

    @Before
    public void makeOwner() {
        owner = stub.server().accounts().createUser("13800000001", "secret123", "小明");
    }

    @Test
    public void archiveLoadsPageByPageAndAnItemOpensItsCapsule() {
        // Capsules opened 12 down to 1 days ago; the one from a day ago is expected first, so the
        // archive is listed newest first.
        for (int daysAgo = 12; daysAgo >= 1; daysAgo--) {
            opened(daysAgo);
        }
        CapsuleArchiveActivity activity = FindTab.open(R.id.archive, CapsuleArchiveActivity.class);
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // Ten of twelve come on the first page. The wait also needs a laid-out child because the
        // adapter count can change before rows exist.
        StubServerRule.waitFor(() -> list.getAdapter().getItemCount() == 10 && list.getChildCount() > 0);
        assertEquals(date(1), text(list.getChildAt(0), R.id.date));
        assertEquals("未来的自己", text(list.getChildAt(0), R.id.to_name));

        SmartRefreshLayout refresh = activity.findViewById(R.id.swipe_refresh_layout);
        refresh.autoLoadMore();
        // Load-more adds the remaining two, 10 + 2 = 12.
        StubServerRule.waitFor(() -> list.getAdapter().getItemCount() == 12);

        String newest = opened(0);
        refresh.autoRefresh();
        // With a thirteenth capsule, a refresh reloads only the first page, so the count drops
        // back to 10.
        StubServerRule.waitFor(() -> list.getAdapter().getItemCount() == 10);
        // The list keeps the row it showed in place, so the new first row may sit above it.
        list.scrollToPosition(0);
        // Idling the main looper runs the pending scroll and layout, so child 0 is the row at
        // position 0.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(date(0), text(list.getChildAt(0), R.id.date));

        list.getChildAt(0).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(CapsuleDetailsActivity.class.getName(), intent.getComponent().getClassName());
        // The KEY extra carries the key returned when the newest capsule was created.
        assertEquals(newest, intent.getStringExtra("KEY"));
    }

    @Test
    public void serverDownShowsErrorAndEmptyArchiveShowsEmptyPrompt() throws Exception {
        // The server is stopped before the activity is built, so the first load fails as a network
        // error.
        stub.server().stop();
        CapsuleArchiveActivity activity = Robolectric.buildActivity(CapsuleArchiveActivity.class).setup().get();
        View prompt = activity.findViewById(R.id.prompt);
        StubServerRule.waitFor(prompt::isShown);
        assertEquals("网络开小差啦！检查下你的次元连接吧！", text(prompt, R.id.message));
        assertEquals("重试", text(prompt, R.id.button));

        // The server restarts on the port from app_url so the app's base URL reaches it again.
        stub.server().start(URI.create(RuntimeEnvironment.getApplication().getString(R.string.app_url)).getPort());
        prompt.findViewById(R.id.button).performClick();
        // The button turns from retry to refresh once an empty, successful answer arrives.
        StubServerRule.waitFor(() -> "刷新".equals(text(prompt, R.id.button)));
        assertEquals("暂无归档的时间胶囊", text(prompt, R.id.message));

        opened(1);
        prompt.findViewById(R.id.button).performClick();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        StubServerRule.waitFor(() -> list.isShown() && list.getChildCount() == 1);
        // Once a capsule exists, the prompt is hidden and the list is shown.
        assertEquals(View.GONE, prompt.getVisibility());
    }

    /** A public capsule opened that many days ago. */
    private String opened(int daysAgo) {
        return stub.server().capsules().create(owner, "打开了", LocalDate.now().minusDays(daysAgo), "All");
    }

    private static String date(int daysAgo) {
        // Matches the yyyy.MM.dd form the date field shows.
        return LocalDate.now().minusDays(daysAgo).format(DateTimeFormatter.ofPattern("yyyy.MM.dd"));
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }
}
