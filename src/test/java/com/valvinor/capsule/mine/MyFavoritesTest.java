/*
 * Drives the favourites screen end to end against the stub server, and checks both the UI and the
 * server's stored state. Each test calls login() first, which sets userId, then seeds favourites
 * through favorite(). It then opens MyFavoriteActivity, either directly or from MainActivity's Me
 * tab, and waits on the list adapter's count, because loading is asynchronous. The private helpers
 * run the same UI sequences as a user: opening a row's options dialog, reaching the tag screen,
 * searching and pulling to load more. current() reads the navigation host to tell which screen is
 * showing.
 */
package com.valvinor.capsule.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.valvinor.capsule.MainActivity;
import com.valvinor.capsule.R;
import com.valvinor.capsule.StubServerRule;
import com.valvinor.capsule.view.capsule.CapsuleDetailsActivity;
import com.valvinor.capsule.view.my.favorite.MyFavoriteActivity;
import com.valvinor.capsule.view.my.favorite.MyFavoriteFragment;
import com.valvinor.capsule.view.my.favorite.MyFavoriteTagFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.List;

/** My favourites (MyFavoriteActivity): list, search, tag, remove, open. */
@RunWith(RobolectricTestRunner.class)
public class MyFavoritesTest {
    @Rule
    public StubServerRule stub = new StubServerRule();

    /**
     * Set by login() and read by favorite() and the server lookups, so favorite() must be called
     * after login(); it stays null in the logged-out test.
     */
    private String userId;

    @Test
    public void theMeTabOpensTheFavoritesPageByPageAndAnItemOpensItsCapsule() {
        login();
        // Six fillers plus the one below make seven favourites, so the first page (five rows)
        // cannot hold them all and loading more is needed.
        for (int i = 0; i < 6; i++) {
            favorite("小红", LocalDate.now().plusDays(5));
        }
        String newest = stub.server().capsules().create("owner", "阿明", "", "", "自己", "", "", "你好", "",
                LocalDate.now().plusDays(3), "All");
        // An explicit favourite time gives a fixed date to check in the row's text: 2024-05-20
        // 09:30 is shown as "收藏于2024.05.20".
        stub.server().favorites().add(userId, newest, LocalDateTime.of(2024, 5, 20, 9, 30));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.myFragment).performClick();
        // Runs the pending main-looper work so the Me tab's fragment is laid out before its
        // favourite entry is checked and clicked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.findViewById(R.id.favorite).isShown());
        main.findViewById(R.id.favorite).performClick();
        // Robolectric does not launch started activities itself, so the activity is built from the
        // intent MainActivity recorded.
        AppCompatActivity a = Robolectric.buildActivity(MyFavoriteActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();

        RecyclerView list = a.findViewById(R.id.recycler_view);
        StubServerRule.waitFor(() -> list.getAdapter().getItemCount() == 5);
        // The test expects the newest capsule (阿明's, revealed in 3 days) in row 0, which gives
        // "距离开启还有3天".
        View item = list.getChildAt(0);
        assertEquals("阿明埋的时间种子", text(item, R.id.title));
        assertEquals("距离开启还有3天", text(item, R.id.status));
        assertEquals("收藏于2024.05.20", text(item, R.id.favorite_time));
        loadMore(a.findViewById(R.id.swipe_refresh_layout));
        StubServerRule.waitFor(() -> list.getAdapter().getItemCount() == 7);

        // The row was captured before loading more, so this checks that appending the second page
        // left row 0 bound to the same capsule.
        item.performClick();
        Intent opened = shadowOf(a).getNextStartedActivity();
        assertEquals(CapsuleDetailsActivity.class.getName(), opened.getComponent().getClassName());
        // The details screen receives the capsule key under the "KEY" extra.
        assertEquals(newest, opened.getStringExtra("KEY"));
    }

    @Test
    public void searchNarrowsTheListAnEmptyKeywordListsAllAndNothingFoundShowsTheEmptyPrompt() {
        login();
        favorite("阿明", LocalDate.now().plusDays(3));
        // A reveal date three days in the past makes this one already open, so its status reads
        // "已开启" once the search isolates it.
        favorite("小红", LocalDate.now().minusDays(3));
        AppCompatActivity a = open();
        RecyclerView list = a.findViewById(R.id.recycler_view);
        StubServerRule.waitFor(() -> list.getAdapter().getItemCount() == 2);

        search(a, "小红");
        StubServerRule.waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("已开启", text(list.getChildAt(0), R.id.status));

        // An empty keyword is not a search for nothing: the full list of two comes back.
        search(a, "");
        StubServerRule.waitFor(() -> list.getAdapter().getItemCount() == 2);

        search(a, "没有这个");
        View prompt = a.findViewById(R.id.prompt);
        StubServerRule.waitFor(prompt::isShown);
        assertEquals("没有找到相关的收藏", text(prompt, R.id.message));
        // With no match, the prompt replaces the list instead of showing an empty list.
        assertFalse(list.isShown());
    }

    @Test
    public void aKeywordWithAnAmpersandIsSearchedWhole() {
        login();
        favorite("阿明", LocalDate.now().plusDays(3));
        // Both names contain "阿明", so a keyword cut at the '&' would still match two rows; only
        // the whole keyword narrows the list to one.
        favorite("阿明&小红", LocalDate.now().plusDays(3));
        AppCompatActivity a = open();
        RecyclerView list = a.findViewById(R.id.recycler_view);
        StubServerRule.waitFor(() -> list.getAdapter().getItemCount() == 2);

        search(a, "阿明&小红");
        StubServerRule.waitFor(() -> list.getAdapter().getItemCount() == 1);
    }

    @Test
    public void tagsFromMyTagsAndInputAreSavedAndShownOnTheItem() {
        login();
        favorite("阿明", LocalDate.now().plusDays(3));
        stub.server().accounts().addTags(userId, List.of("旅行"));
        AppCompatActivity a = open();
        RecyclerView list = a.findViewById(R.id.recycler_view);
        StubServerRule.waitFor(() -> list.getAdapter().getItemCount() == 1);

        View tag = openTagScreen(a);
        ChipGroup myTags = tag.findViewById(R.id.chip_group_my_tags);
        StubServerRule.waitFor(() -> myTags.getChildCount() == 1);
        // Picking the saved tag first, then typing and adding "毕业", fixes the order expected on
        // the server: the chip tag comes before the typed one.
        myTags.getChildAt(0).performClick();
        ((TextView) tag.findViewById(R.id.input_tags)).setText("毕业");
        tag.findViewById(R.id.button_add).performClick();
        ((Toolbar) tag.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.action_done, 0);

        // After Done the navigation pops back to the list; waiting for that ensures the save has
        // finished before the server is checked.
        StubServerRule.waitFor(() -> current(a) instanceof MyFavoriteFragment);
        assertEquals(List.of("旅行", "毕业"), stub.server().favorites().list(userId).get(0).tags());
        assertEquals("成功更新标签", ShadowToast.getTextOfLatestToast());
        // Looked up again because the list screen's views are recreated after returning from the
        // tag screen.
        RecyclerView shown = a.findViewById(R.id.recycler_view);
        StubServerRule.waitFor(() -> shown.getChildCount() == 1);
        ChipGroup chips = shown.getChildAt(0).findViewById(R.id.chip_group);
        assertEquals(2, chips.getChildCount());
        assertEquals("毕业", ((Chip) chips.getChildAt(1)).getText().toString());
    }

    @Test
    public void removingAFavoriteDropsItHereAndOnTheServer() {
        login();
        favorite("阿明", LocalDate.now().plusDays(3));
        favorite("小红", LocalDate.now().plusDays(3));
        AppCompatActivity a = open();
        RecyclerView list = a.findViewById(R.id.recycler_view);
        StubServerRule.waitFor(() -> list.getAdapter().getItemCount() == 2);

        // Row 0 is expected to be 小红's, the later favourite, since 阿明's is the one left
        // afterwards.
        options(list, 0).findViewById(R.id.delete).performClick();
        // Lets the options dialog hand over to the confirmation dialog before the latest dialog is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.button_dialog_standard_positive).performClick();

        StubServerRule.waitFor(() -> list.getAdapter().getItemCount() == 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertEquals(1, stub.server().favorites().list(userId).size());
        assertEquals("阿明埋的时间种子", text(list.getChildAt(0), R.id.title));
    }

    @Test
    public void savingTagsOfAFavoriteRemovedElsewhereFailsAndStaysOnTheTagScreen() {
        login();
        favorite("阿明", LocalDate.now().plusDays(3));
        AppCompatActivity a = open();
        RecyclerView list = a.findViewById(R.id.recycler_view);
        StubServerRule.waitFor(() -> list.getAdapter().getItemCount() == 1);
        View tag = openTagScreen(a);
        // Removing the favourite on the server while the tag screen is open makes the later save
        // fail.
        stub.server().favorites().delete(userId, stub.server().favorites().list(userId).get(0).id());

        ((TextView) tag.findViewById(R.id.input_tags)).setText("毕业");
        tag.findViewById(R.id.button_add).performClick();
        ((Toolbar) tag.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.action_done, 0);

        // The failure message is found by text anywhere in the window, as the view showing it has
        // no known id here.
        StubServerRule.waitFor(() -> hasText(a.getWindow().getDecorView(), "更新标签失败"));
        assertTrue(current(a) instanceof MyFavoriteTagFragment);
    }

    @Test
    public void withoutLoginTheListAsksToLogIn() {
        AppCompatActivity a = open();

        View prompt = a.findViewById(R.id.prompt);
        StubServerRule.waitFor(prompt::isShown);
        assertEquals("登录后才能查看哦", text(prompt, R.id.message));
    }

    // ---- helpers ----

    private void login() {
        userId = stub.server().accounts().createUser("13800000000", "pass1234", "小明");
        stub.signIn(userId);
    }

    /** A capsule from fromName, favourited by the user; returns its key. */
    private String favorite(String fromName, LocalDate revealDate) {
        String key = stub.server().capsules().create("owner", fromName, "", "", "自己", "", "", "你好", "",
                revealDate, "All");
        stub.server().favorites().add(userId, key);
        return key;
    }

    private static AppCompatActivity open() {
        return Robolectric.buildActivity(MyFavoriteActivity.class).setup().get();
    }

    private static void search(AppCompatActivity a, String keyword) {
        ((TextView) a.findViewById(R.id.input_search)).setText(keyword);
        a.findViewById(R.id.image_search).performClick();
    }

    /**
     * Taps a row's "more" button and idles the looper so the options dialog exists, then returns
     * it.
     */
    private static android.app.Dialog options(RecyclerView list, int index) {
        list.getChildAt(index).findViewById(R.id.more).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowDialog.getLatestDialog();
    }

    private static View openTagScreen(AppCompatActivity a) {
        // Options on row 0, then the tag entry, which navigates inside the activity rather than
        // starting another one.
        options(a.findViewById(R.id.recycler_view), 0).findViewById(R.id.tag).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(current(a) instanceof MyFavoriteTagFragment);
        return current(a).requireView();
    }

    /** Pulls the list up as the user does; the footer's animation runs on the looper's clock. */
    private static void loadMore(SmartRefreshLayout layout) {
        layout.autoLoadMore();
        // Two seconds of looper time is enough for the footer animation to complete, so the load
        // request goes out.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    /**
     * The primary navigation fragment of the host's child manager is the destination currently on
     * screen.
     */
    private static Fragment current(AppCompatActivity a) {
        NavHostFragment host = (NavHostFragment) a.getSupportFragmentManager().findFragmentById(R.id.fragment_container_view);
        return host.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    /**
     * Depth-first search of the view tree for a TextView whose whole text equals the given string.
     */
    private static boolean hasText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (hasText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
