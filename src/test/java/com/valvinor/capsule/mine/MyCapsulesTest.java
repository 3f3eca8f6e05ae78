/*
 * Drives the "my capsules" screen through Robolectric against the stub server that StubServerRule
 * runs: the opened/sealed/all tabs, keyword search, the tag editor, copying a key and deleting
 * through a step dialog. Each test seeds capsules on the server, builds MyCapsuleActivity and
 * reaches the pager's pages through the nav host's current fragment and the "f" + position
 * fragment tags. Lists load asynchronously and in pages of ten, so counts are polled with
 * StubServerRule.waitFor. Load-more and the step dialog run on the main looper's clock, which the
 * helpers advance explicitly.
 */
package com.valvinor.capsule.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.tabs.TabLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.valvinor.capsule.MainActivity;
import com.valvinor.capsule.R;
import com.valvinor.capsule.StubServerRule;
import com.valvinor.capsule.view.capsule.CapsuleDetailsActivity;
import com.valvinor.capsule.view.my.capsule.MyCapsuleActivity;
import com.valvinor.capsule.view.my.capsule.MyCapsuleSearchFragment;
import com.valvinor.capsule.view.my.capsule.MyCapsuleTagFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.time.LocalDate;
import java.util.List;

/** My capsules (MyCapsuleActivity): the three tabs, search, tags, copy and delete. */
@RunWith(RobolectricTestRunner.class)
public class MyCapsulesTest {
    /**
     * Tab indices, which are also the pager positions used to find each page's fragment.
     */
    private static final int OPENED = 0, SEALED = 1, ALL = 2;

    /**
     * Gives every test a fresh stub server; login() creates accounts on it and signs them in.
     */
    @Rule
    public StubServerRule stub = new StubServerRule();

    /**
     * Set only by login(); tests that never log in leave it null.
     */
    private String userId;

    @Test
    public void theMeTabOpensTheCapsulesListedByStatePageByPage() {
        login();
        // One opened capsule and eleven sealed ones: eleven is one more than a page, so load-more
        // has something to fetch.
        String opened = stub.server().capsules().create(userId, "已开启", LocalDate.now().minusDays(1), "Self");
        for (int i = 0; i < 11; i++) {
            stub.server().capsules().create(userId, "封存" + i, LocalDate.now().plusDays(10), "All");
        }
        // A capsule owned by another user must appear in no tab; the ALL total of 12 below counts
        // only this user's.
        stub.server().capsules().create("someone-else", "别人的", LocalDate.now().plusDays(3), "All");

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.myFragment).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.findViewById(R.id.capsule).isShown());
        main.findViewById(R.id.capsule).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        AppCompatActivity a = Robolectric.buildActivity(MyCapsuleActivity.class, intent).setup().get();

        // count() is -1 until the page and its adapter exist, so the wait cannot pass on a page
        // that isn't built yet.
        StubServerRule.waitFor(() -> count(a, OPENED) == 1);
        View item = item(a, OPENED, 0);
        assertEquals("给未来的自己", text(item, R.id.text_title));
        // The "Self" visibility is shown on the item as 私密.
        assertEquals("私密", text(item, R.id.text_group));
        assertEquals(View.VISIBLE, item.findViewById(R.id.unsealed).getVisibility());
        item.performClick();
        Intent details = shadowOf(a).getNextStartedActivity();
        assertEquals(CapsuleDetailsActivity.class.getName(), details.getComponent().getClassName());
        // The details screen is given the capsule's key under "KEY".
        assertEquals(opened, details.getStringExtra("KEY"));

        tab(a, SEALED);
        StubServerRule.waitFor(() -> count(a, SEALED) == 10);
        // A capsule ten days away shows 10 in its days field.
        assertEquals("10", text(item(a, SEALED, 0), R.id.text_days));
        loadMore(a, SEALED);
        // The second page holds the eleventh sealed capsule: 10 + 1.
        StubServerRule.waitFor(() -> count(a, SEALED) == 11);

        tab(a, ALL);
        StubServerRule.waitFor(() -> count(a, ALL) == 10);
        loadMore(a, ALL);
        // All holds 1 opened + 11 sealed = 12, so it too needs a second page.
        StubServerRule.waitFor(() -> count(a, ALL) == 12);
    }

    @Test
    public void searchFindsByKeywordPageByPageAndShowsTheEmptyPromptForNothing() {
        login();
        for (int i = 0; i < 11; i++) {
            // Eleven matches for one keyword again make a full page plus one.
            stub.server().capsules().create(userId, "阿明", "", "", "小红", "", "", "你好", "",
                    LocalDate.now().plusDays(5), "All");
        }
        stub.server().capsules().create(userId, "别的", LocalDate.now().plusDays(5), "All");
        AppCompatActivity a = open();

        Toolbar toolbar = a.findViewById(R.id.toolbar);
        // The search screen is reached from the toolbar menu, so the menu action is fired
        // directly.
        toolbar.getMenu().performIdentifierAction(R.id.action_search, 0);
        shadowOf(Looper.getMainLooper()).idle();
        View search = current(a).requireView();
        assertTrue(current(a) instanceof MyCapsuleSearchFragment);

        ((TextView) search.findViewById(R.id.input_search)).setText("阿明");
        search.findViewById(R.id.image_search).performClick();
        RecyclerView list = search.findViewById(R.id.recycler_view);
        // Counts come from the adapter, since rows past the screen are not laid out as children.
        StubServerRule.waitFor(() -> list.getAdapter().getItemCount() == 10);
        assertEquals("小红", text(list.getChildAt(0), R.id.text_title));
        loadMore(search.findViewById(R.id.swipe_refresh_layout));
        StubServerRule.waitFor(() -> list.getAdapter().getItemCount() == 11);

        ((TextView) search.findViewById(R.id.input_search)).setText("没有这个");
        search.findViewById(R.id.image_search).performClick();
        // No match swaps the list for the empty prompt; the list view is hidden rather than shown
        // empty.
        StubServerRule.waitFor(() -> search.findViewById(R.id.prompt).isShown());
        assertEquals("还没有时间胶囊", text(search.findViewById(R.id.prompt), R.id.message));
        assertFalse(list.isShown());
    }

    @Test
    public void aKeywordWithAnAmpersandIsSearchedWhole() {
        login();
        // One capsule holds "阿明" and another the full "阿明&小红", so a search split at the ampersand
        // would match both.
        for (String fromName : List.of("阿明", "阿明&小红")) {
            stub.server().capsules().create(userId, fromName, "", "", "小红", "", "", "你好", "",
                    LocalDate.now().plusDays(5), "All");
        }
        AppCompatActivity a = open();
        ((Toolbar) a.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.action_search, 0);
        shadowOf(Looper.getMainLooper()).idle();
        View search = current(a).requireView();

        ((TextView) search.findViewById(R.id.input_search)).setText("阿明&小红");
        search.findViewById(R.id.image_search).performClick();
        RecyclerView list = search.findViewById(R.id.recycler_view);
        // Exactly one result means the keyword was sent whole, ampersand included.
        StubServerRule.waitFor(() -> list.getAdapter().getItemCount() == 1);
    }

    @Test
    public void tagsChosenFromGroupsMyTagsAndInputAreSavedAndShownOnTheItem() {
        login();
        String key = stub.server().capsules().create(userId, "内容", LocalDate.now().plusDays(5), "All");
        // One saved tag gives the "my tags" group its single chip.
        stub.server().accounts().addTags(userId, List.of("旅行"));
        AppCompatActivity a = open();
        tab(a, SEALED);
        StubServerRule.waitFor(() -> count(a, SEALED) == 1);

        options(a, SEALED, 0).findViewById(R.id.tag).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(current(a) instanceof MyCapsuleTagFragment);
        View tag = current(a).requireView();
        ChipGroup myTags = tag.findViewById(R.id.chip_group_my_tags);
        RecyclerView groups = tag.findViewById(R.id.recycler_view);
        // The tag groups and "my tags" load separately, so both are awaited; the first group is
        // shown as checked.
        StubServerRule.waitFor(() -> myTags.getChildCount() == 1 && groups.getChildCount() == 3);
        assertEquals(View.VISIBLE, groups.getChildAt(0).findViewById(R.id.image_check).getVisibility());

        myTags.getChildAt(0).performClick();
        // Choosing the third group fills the recommended chips; 家人 is expected first.
        groups.getChildAt(2).performClick();
        ChipGroup recommended = tag.findViewById(R.id.chip_group_recommend);
        assertEquals("家人", ((Chip) recommended.getChildAt(0)).getText().toString());
        recommended.getChildAt(0).performClick();
        ((TextView) tag.findViewById(R.id.input_tags)).setText("毕业");
        tag.findViewById(R.id.button_add).performClick();
        // One tag from each source, my tags, recommended and typed input, makes three selected
        // chips.
        assertEquals(3, ((ChipGroup) tag.findViewById(R.id.chip_group_selected)).getChildCount());

        ((Toolbar) tag.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.action_done, 0);
        // Done saves to the server and returns to the list, which reloads; the wait covers both.
        StubServerRule.waitFor(() -> current(a) != null && !(current(a) instanceof MyCapsuleTagFragment)
                && count(a, SEALED) == 1);
        // Tags are stored in the order they were selected.
        assertEquals(List.of("旅行", "家人", "毕业"), stub.server().capsules().capsule(key).tags());
        assertEquals("成功更新标签", ShadowToast.getTextOfLatestToast());
        // Reselecting the tab makes the reloaded item the one read below.
        tab(a, SEALED);
        ChipGroup shown = item(a, SEALED, 0).findViewById(R.id.chip_group_tags);
        // The item is expected to show two chips even though three tags were saved, with the first
        // saved tag leading.
        StubServerRule.waitFor(() -> shown.getChildCount() == 2);
        assertEquals("旅行", ((Chip) shown.getChildAt(0)).getText().toString());
    }

    @Test
    public void copyPutsTheKeyOnTheClipboard() {
        login();
        // A capsule two days in the past is in the opened tab, which is why OPENED is awaited.
        String key = stub.server().capsules().create(userId, "内容", LocalDate.now().minusDays(2), "Key");
        AppCompatActivity a = open();
        StubServerRule.waitFor(() -> count(a, OPENED) == 1);

        options(a, OPENED, 0).findViewById(R.id.copy).performClick();

        ClipboardManager clipboard = (ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copied text is the capsule's key, read back from the clipboard service.
        assertEquals(key, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("时光密钥已复制", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void deleteRunsTheStepDialogAndTheCapsuleIsGone() {
        login();
        String key = stub.server().capsules().create(userId, "内容", LocalDate.now().plusDays(5), "All");
        AppCompatActivity a = open();
        tab(a, ALL);
        StubServerRule.waitFor(() -> count(a, ALL) == 1);

        // Goes through the options sheet, the confirmation and into the step dialog.
        TextView step = delete(a, ALL);

        // The list drops the capsule and the server no longer has it.
        StubServerRule.waitFor(() -> count(a, ALL) == 0);
        assertNull(stub.server().capsules().capsule(key));
        // The success text appears only after the dialog's timed steps, so the looper clock is
        // advanced until it shows.
        runStepsUntil(() -> "删除成功".equals(step.getText().toString()));
    }

    @Test
    public void aCapsuleAlreadyGoneShowsTheServersMessageInTheStepDialogAndStaysListed() {
        login();
        String key = stub.server().capsules().create(userId, "内容", LocalDate.now().plusDays(5), "All");
        AppCompatActivity a = open();
        tab(a, SEALED);
        StubServerRule.waitFor(() -> count(a, SEALED) == 1);
        // Deleting on the server after the list has loaded leaves a row on screen whose capsule is
        // already gone.
        stub.server().capsules().delete(key);

        TextView step = delete(a, SEALED);

        // The server's not-found message is shown in the step dialog instead of a success.
        StubServerRule.waitFor(() -> "时间胶囊不存在".equals(step.getText().toString()));
        // A failed delete leaves the row in place.
        assertEquals(1, count(a, SEALED));
    }

    @Test
    public void anEleventhTagIsRefusedAndNothingIsSaved() {
        login();
        String key = stub.server().capsules().create(userId, "内容", LocalDate.now().plusDays(5), "All");
        AppCompatActivity a = open();
        tab(a, SEALED);
        StubServerRule.waitFor(() -> count(a, SEALED) == 1);
        options(a, SEALED, 0).findViewById(R.id.tag).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View tag = current(a).requireView();

        // The loop runs i = 0..10, eleven additions, one more than the limit of ten.
        for (int i = 0; i <= 10; i++) {
            ((TextView) tag.findViewById(R.id.input_tags)).setText("标签" + i);
            tag.findViewById(R.id.button_add).performClick();
        }
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("最多只能添加10个标签", ShadowToast.getTextOfLatestToast());
        assertEquals(10, ((ChipGroup) tag.findViewById(R.id.chip_group_selected)).getChildCount());
        // The refused tag stays in the input instead of being cleared.
        assertEquals("标签10", text(tag, R.id.input_tags));
        // Done is never pressed, so the server has no tags for the capsule.
        assertTrue(stub.server().capsules().capsule(key).tags().isEmpty());
    }

    @Test
    public void withoutLoginTheListsAskToLogIn() {
        // The capsule belongs to another account and nobody is signed in, so the lists must not
        // load it.
        stub.server().capsules().create("u", "内容", LocalDate.now().plusDays(5), "All");
        AppCompatActivity a = open();

        View prompt = page(a, OPENED).findViewById(R.id.prompt);
        // The login prompt replaces the opened tab's list.
        StubServerRule.waitFor(prompt::isShown);
        assertEquals("登录后才能查看哦", text(prompt, R.id.message));
    }

    // ---- helpers ----

    private void login() {
        // Creates a fresh account on the stub server and signs it in; the returned id owns the
        // seeded capsules.
        userId = stub.server().accounts().createUser("13800000000", "pass1234", "小明");
        stub.signIn(userId);
    }

    private static AppCompatActivity open() {
        // Builds the screen without an intent, as a direct launch.
        return Robolectric.buildActivity(MyCapsuleActivity.class).setup().get();
    }

    private static void tab(AppCompatActivity a, int position) {
        ((TabLayout) a.findViewById(R.id.tabLayout)).getTabAt(position).select();
        // Idling lets the pager switch pages and start the new tab's load.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The pager's page (the FragmentStateAdapter tags its fragments "f" + position among the list screen's children). */
    private static View page(AppCompatActivity a, int position) {
        // The page fragments are children of the list screen, not of the activity's fragment
        // manager.
        Fragment f = current(a).getChildFragmentManager().findFragmentByTag("f" + position);
        // A page the pager has not created yet yields null, which count() turns into -1.
        return f == null ? null : f.getView();
    }

    private static int count(AppCompatActivity a, int position) {
        View page = page(a, position);
        RecyclerView list = page == null ? null : page.findViewById(R.id.recycler_view);
        // -1 marks "not built yet", which no test waits for, so the waits keep polling.
        return list == null || list.getAdapter() == null ? -1 : list.getAdapter().getItemCount();
    }

    private static View item(AppCompatActivity a, int position, int index) {
        RecyclerView list = page(a, position).findViewById(R.id.recycler_view);
        // Only laid-out rows are children, so index counts from the first visible row.
        return list.getChildAt(index);
    }

    /** Taps the item's "more" button; returns the options sheet. */
    private static android.app.Dialog options(AppCompatActivity a, int position, int index) {
        item(a, position, index).findViewById(R.id.image_more).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The sheet is the latest dialog once the looper has run the click.
        return ShadowDialog.getLatestDialog();
    }

    /** Deletes the first capsule of the page through its sheet and the confirmation; returns the step dialog's text. */
    private static TextView delete(AppCompatActivity a, int position) {
        options(a, position, 0).findViewById(R.id.delete).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The positive button confirms the deletion in the confirmation dialog that the delete
        // option opened.
        ShadowDialog.getLatestDialog().findViewById(R.id.button_dialog_standard_positive).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The step dialog replaces the confirmation as the latest dialog; its message text is
        // polled for the outcome.
        return ShadowDialog.getLatestDialog().findViewById(R.id.text_step_progress_message);
    }

    private static void loadMore(AppCompatActivity a, int position) {
        // Uses the tab's own refresh layout, so the tab must already have been shown.
        loadMore(page(a, position).findViewById(R.id.swipe_refresh_layout));
    }

    /** Pulls the list up as the user does; the footer's animation runs on the looper's clock. */
    private static void loadMore(SmartRefreshLayout layout) {
        // autoLoadMore runs the same load the pull-up gesture starts.
        layout.autoLoadMore();
        // Two seconds of looper time let the footer animation end and the request start.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    /** Runs the step dialog's timed steps (1.5 s each on the looper's clock) until the condition holds. */
    private static void runStepsUntil(java.util.function.BooleanSupplier condition) {
        // 200 steps of 100 ms cover up to 20 s of looper time, enough for several 1.5 s steps.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        // Fails if the condition never held within those 20 s.
        assertTrue(condition.getAsBoolean());
    }

    private static Fragment current(AppCompatActivity a) {
        // The capsule screens live in a NavHostFragment; its primary navigation fragment is the
        // one currently shown.
        NavHostFragment host = (NavHostFragment) a.getSupportFragmentManager().findFragmentById(R.id.fragment_container_view);
        return host.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    private static String text(View root, int id) {
        // Fails with a ClassCastException or NullPointerException if the id is missing or not a
        // TextView under root.
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
