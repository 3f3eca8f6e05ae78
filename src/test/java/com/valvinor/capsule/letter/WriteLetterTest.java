/*
 * Drives the letter writer through Robolectric against the stub server that StubServerRule runs,
 * and checks what the screens show, what lands in the "ConfigInfo" draft preferences and what
 * orders reach the server. Each test builds WriteLetterActivity (directly or through MainActivity)
 * and moves between its sub-screens with the open/save helpers. Those helpers tap a row or a save
 * button, then idle the main looper so the navigation finishes before the next lookup. Fees are
 * read from the price popup, which only exists once the total is tapped. Server replies arrive
 * asynchronously, so results are polled with StubServerRule.waitFor.
 */
package com.valvinor.capsule.letter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.valvinor.capsule.MainActivity;
import com.valvinor.capsule.R;
import com.valvinor.capsule.StubServerRule;
import com.valvinor.capsule.view.common.CheckoutActivity;
import com.valvinor.capsule.view.futuremail.WriteLetterActivity;
import com.valvinor.capsule.view.futuremail.WriteLetterFragment;
import com.valvinor.capsule.view.my.futuremail.MyFuturemailActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;

import stubserver.LetterState;

/** Writing a letter (WriteLetterActivity and its sub-screens) up to its order. */
@RunWith(RobolectricTestRunner.class)
public class WriteLetterTest {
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
    public void theLetterButtonWritesALetterPricedFromTheStandInAndOrdersIt() {
        // Login comes first because the order at the end needs a signed-in user.
        login();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.futuremailFragment).performClick();
        // Idling lets the bottom navigation swap in the futuremail screen before letter_button is
        // looked up.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.findViewById(R.id.letter_button).isShown());
        main.findViewById(R.id.letter_button).performClick();
        // The writer is built from the intent MainActivity actually started, so the test also
        // covers the button's launch.
        AppCompatActivity a = Robolectric.buildActivity(WriteLetterActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        // Tapping the total opens the price popup that fee() reads; before any choice it shows
        // 8.00 postage and the 5.00 storage minimum.
        a.findViewById(R.id.total_amount).performClick();
        StubServerRule.waitFor(() -> "8.00".equals(fee(a, R.id.postage)));
        assertEquals("5.00", fee(a, R.id.storageFee));

        // The fee lines below are worked out from every choice: 8.00 postage + 10.00 envelope +
        // 8.00 stationery + 15.00 storage for 30 days = 41.00.
        fillTo(a, "张三", "13900000000", "北京市朝阳区");
        View from = open(a, R.id.from);
        ((TextView) from.findViewById(R.id.name)).setText("李四");
        save(from);
        View content = open(a, R.id.content);
        ((TextView) content.findViewById(R.id.input_content)).setText("你好，\n未来");
        // The counter updates as text is set, before save, so it is checked on the open
        // sub-screen.
        assertEquals("5/2000", text(content, R.id.content_count));
        save(content);
        pickDate(a, LocalDate.now().plusDays(30));
        choose(a, R.id.envelope, 0);
        choose(a, R.id.stationery, 1);

        assertEquals("张三", subTitle(a, R.id.to));
        assertEquals("李四", subTitle(a, R.id.from));
        assertEquals("5 字", subTitle(a, R.id.content));
        assertEquals(LocalDate.now().plusDays(30).toString(), subTitle(a, R.id.date));
        assertEquals("牛皮纸信封", subTitle(a, R.id.envelope));
        assertEquals("花笺信纸", subTitle(a, R.id.stationery));
        assertEquals("10.00", fee(a, R.id.envelope));
        assertEquals("8.00", fee(a, R.id.stationery));
        // Storage rises from the 5.00 minimum to 15.00 once the date is 30 days away.
        assertEquals("15.00", fee(a, R.id.storageFee));
        assertEquals("41.00", text(a.findViewById(R.id.bottomAppBar), R.id.total_amount));

        a.findViewById(R.id.checkout).performClick();
        // Checkout finishes the writer only after the order call returns, so the wait doubles as a
        // wait for the server.
        StubServerRule.waitFor(a::isFinishing);
        Intent checkout = shadowOf(a).getNextStartedActivity();
        assertEquals(CheckoutActivity.class.getName(), checkout.getComponent().getClassName());
        assertEquals("Letter", checkout.getStringExtra("orderType"));
        // The order number passed to checkout is looked up on the server to prove the shown total
        // and text were sent unchanged.
        LetterState.Details order = stub.server().letters().details(checkout.getStringExtra("orderNo"));
        assertEquals("41.00", order.totalAmount());
        assertEquals("张三", order.toName());
        assertEquals("你好，\n未来", order.textContent());
        // After a successful order the draft keys are cleared, so the next letter starts empty.
        assertFalse(draft().contains("LetterToName"));
    }

    @Test
    public void theDraftIsKeptWhenTheWriterIsOpenedAgainAfterViewingALetter() {
        login();
        // One existing letter gives the "my futuremail" list a row to open.
        stub.server().letters().create(userId, "王五", "你好", LocalDate.now().plusDays(30));
        AppCompatActivity a = Robolectric.buildActivity(WriteLetterActivity.class).setup().get();
        fillTo(a, "张三", "13900000000", "北京市朝阳区");
        // Only the recipient is filled; finishing the writer must leave it in the draft rather
        // than discard it.
        a.finish();

        AppCompatActivity mine = Robolectric.buildActivity(MyFuturemailActivity.class).setup().get();
        // Both the list view and its single row have to exist before the click, so the wait checks
        // for null first.
        StubServerRule.waitFor(() -> mine.findViewById(R.id.recycler_view) != null
                && ((RecyclerView) mine.findViewById(R.id.recycler_view)).getChildCount() == 1);
        ((RecyclerView) mine.findViewById(R.id.recycler_view)).getChildAt(0).performClick();
        // The details screen reuses the row ids of the writer, so this shows the viewed letter's
        // recipient while the draft is still on disk.
        StubServerRule.waitFor(() -> mine.findViewById(R.id.to) != null && "王五".equals(subTitle(mine, R.id.to)));

        // A new writer reads the draft back; phone and address are only visible on the recipient
        // sub-screen.
        AppCompatActivity again = Robolectric.buildActivity(WriteLetterActivity.class).setup().get();
        assertEquals("张三", subTitle(again, R.id.to));
        View to = open(again, R.id.to);
        assertEquals("13900000000", text(to, R.id.phone_number));
        assertEquals("北京市朝阳区", text(to, R.id.address));
    }

    @Test
    public void theSendersNotesShowAgainWhenTheSenderPageIsReopened() {
        // No login is needed: notes are kept locally until an order is placed.
        AppCompatActivity a = Robolectric.buildActivity(WriteLetterActivity.class).setup().get();
        View from = open(a, R.id.from);
        ((TextView) from.findViewById(R.id.name)).setText("李四");
        ((TextView) from.findViewById(R.id.notes)).setText("请在生日当天送达");
        save(from);

        from = open(a, R.id.from);
        assertEquals("请在生日当天送达", text(from, R.id.notes));
        save(from);
        // The notes are stored under their own draft key, not merged into the sender's name.
        assertEquals("请在生日当天送达", draft().getString("LetterNotes", null));
    }

    @Test
    public void checkoutCatchesAMissingPartAndSendsNothing() {
        login();
        // With nothing filled, the first check to fail is the recipient's name.
        AppCompatActivity empty = Robolectric.buildActivity(WriteLetterActivity.class).setup().get();
        empty.findViewById(R.id.checkout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("姓名不能为空", dialogMessage());

        // Removing one key from an otherwise full draft isolates the stationery check; the editor
        // is committed only here.
        fullDraft().remove("LetterStationeryId").commit();
        AppCompatActivity noStationery = Robolectric.buildActivity(WriteLetterActivity.class).setup().get();
        noStationery.findViewById(R.id.checkout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请选择信纸", dialogMessage());

        // Neither failing checkout starts an activity or creates a letter on the server.
        assertNull(shadowOf(noStationery).getNextStartedActivity());
        assertTrue(stub.server().letters().mine(userId).isEmpty());
    }

    @Test
    public void theStorageFeeFollowsTheDateWithinTheCategorysMinimumAndMaximum() {
        AppCompatActivity a = Robolectric.buildActivity(WriteLetterActivity.class).setup().get();
        a.findViewById(R.id.total_amount).performClick();
        // Waiting for the postage line means the pricing has loaded, so later storage fees are
        // computed, not blank.
        StubServerRule.waitFor(() -> "8.00".equals(fee(a, R.id.postage)));

        pickDate(a, LocalDate.now().plusDays(3));
        // The expected fees fit 0.50 per day kept within 5.00 and 20.00: 3 days gives 1.50, raised
        // to 5.00; 31 days gives 15.50.
        assertEquals("5.00", fee(a, R.id.storageFee));
        pickDate(a, LocalDate.now().plusDays(31));
        assertEquals("15.50", fee(a, R.id.storageFee));
        pickDate(a, LocalDate.now().plusYears(10));
        // Ten years would far exceed the cap, so the fee is held at 20.00.
        assertEquals("20.00", fee(a, R.id.storageFee));
        // With no envelope or stationery chosen, the total is postage plus capped storage: 8.00 +
        // 20.00 = 28.00.
        assertEquals("28.00", text(a.findViewById(R.id.bottomAppBar), R.id.total_amount));
    }

    @Test
    public void theTextStopsAt2000CharactersAndBlankTextIsNotSaved() {
        AppCompatActivity a = Robolectric.buildActivity(WriteLetterActivity.class).setup().get();
        View content = open(a, R.id.content);
        TextView input = content.findViewById(R.id.input_content);

        input.setText("字".repeat(2100));
        // The input drops everything past 2000 chars instead of refusing the whole string.
        assertEquals(2000, input.length());
        assertEquals("2000/2000", text(content, R.id.content_count));

        // Whitespace-only text counts as empty, so save shows a message and writes no draft key.
        input.setText("   ");
        save(content);
        assertEquals("请输入内容", dialogMessage());
        assertFalse(draft().contains("LetterTextContent"));
    }

    @Test
    public void aRecipientWithAWrongPhoneNumberIsNotSaved() {
        AppCompatActivity a = Robolectric.buildActivity(WriteLetterActivity.class).setup().get();
        View to = open(a, R.id.to);
        ((TextView) to.findViewById(R.id.name)).setText("张三");
        ((TextView) to.findViewById(R.id.phone_number)).setText("1390000");
        ((TextView) to.findViewById(R.id.address)).setText("北京市朝阳区");
        // A seven-digit number fails the 11-digit mainland format check.
        save(to);

        assertEquals("手机号格式错误，中国大陆手机号为11位数字", dialogMessage());
        // The recipient screen stays current with the same view, so the typed values aren't lost.
        assertSame(to, current(a).requireView());
        assertFalse(draft().contains("LetterToName"));
    }

    @Test
    public void withoutLoginTheOrderIsRefusedWithTheLoginMessageAndTheDraftStays() {
        // A committed full draft passes every local check, so only the server's login requirement
        // can refuse the order.
        fullDraft().commit();
        AppCompatActivity a = Robolectric.buildActivity(WriteLetterActivity.class).setup().get();

        a.findViewById(R.id.checkout).performClick();
        // The refusal comes back from the server asynchronously, so the dialog is awaited rather
        // than read at once.
        StubServerRule.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());

        assertEquals("宝藏需要钥匙！先登录才能开启时光隧道鸭～", dialogMessage());
        // The writer stays open and the draft is intact, so the user can log in and retry.
        assertFalse(a.isFinishing());
        assertEquals("张三", draft().getString("LetterToName", ""));
    }

    // ---- helpers ----

    private void login() {
        // Creates a fresh account on the stub server and signs it in; the returned id is what
        // letters are looked up by.
        userId = stub.server().accounts().createUser("13800000000", "pass1234", "小明");
        stub.signIn(userId);
    }

    private static SharedPreferences draft() {
        // The draft lives in the app's "ConfigInfo" preferences, which Robolectric resets between
        // tests.
        return RuntimeEnvironment.getApplication().getSharedPreferences("ConfigInfo", Context.MODE_PRIVATE);
    }

    /** A complete draft in the keys LetterLocalDataSource keeps it under (not yet committed). */
    private static SharedPreferences.Editor fullDraft() {
        // Returns an uncommitted editor so a test can remove a key before committing.
        return draft().edit()
                .putString("LetterToName", "张三").putString("LetterToPhoneNumber", "13900000000")
                .putString("LetterToAddress", "北京市朝阳区").putString("LetterFromName", "李四")
                .putString("LetterTextContent", "你好").putString("LetterDeliveryDate", LocalDate.now().plusDays(30).toString())
                .putString("LetterEnvelopeId", "1").putString("LetterEnvelopeName", "牛皮纸信封").putString("LetterEnvelopePrice", "10.00")
                .putString("LetterStationeryId", "1").putString("LetterStationeryName", "横线信纸").putString("LetterStationeryPrice", "5.00");
    }

    private static Fragment current(AppCompatActivity a) {
        // The writer's screens live in a NavHostFragment; its primary navigation fragment is the
        // one currently shown.
        NavHostFragment host = (NavHostFragment) a.getSupportFragmentManager().findFragmentById(R.id.fragment_container_view);
        return host.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    /** Taps a row of the writer; returns the sub-screen's view. */
    private static View open(AppCompatActivity a, int row) {
        a.findViewById(row).performClick();
        // Navigation is posted to the main looper, so without idling current() would still return
        // the previous screen.
        shadowOf(Looper.getMainLooper()).idle();
        return current(a).requireView();
    }

    /** Taps the sub-screen's save button and lets it go back to the writer if it accepts. */
    private static void save(View screen) {
        screen.findViewById(R.id.save).performClick();
        // Validation and the navigation back both complete during this idle; on failure the
        // sub-screen stays and a dialog shows.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void fillTo(AppCompatActivity a, String name, String phone, String address) {
        View to = open(a, R.id.to);
        ((TextView) to.findViewById(R.id.name)).setText(name);
        ((TextView) to.findViewById(R.id.phone_number)).setText(phone);
        ((TextView) to.findViewById(R.id.address)).setText(address);
        save(to);
        // Failing here means the recipient was refused, which points at the input rather than at a
        // later assertion.
        assertTrue(current(a) instanceof WriteLetterFragment);
    }

    private static void pickDate(AppCompatActivity a, LocalDate date) {
        View screen = open(a, R.id.date);
        ((DatePicker) screen.findViewById(R.id.picker_date)).updateDate(date.getYear(), date.getMonthValue() - 1,
                date.getDayOfMonth());
        save(screen);
        assertTrue(current(a) instanceof WriteLetterFragment);
    }

    /** Opens the envelope or stationery list and taps the item at index once the stand-in's list is there. */
    private static void choose(AppCompatActivity a, int row, int index) {
        RecyclerView list = open(a, row).findViewById(R.id.recycler_view);
        // The list is filled from the server asynchronously; two rows are expected before an index
        // is tapped.
        StubServerRule.waitFor(() -> list.getChildCount() == 2);
        list.getChildAt(index).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(current(a) instanceof WriteLetterFragment);
    }

    private static String subTitle(AppCompatActivity a, int row) {
        // Each writer row shows its current value in sub_title.
        return text(a.findViewById(row), R.id.sub_title);
    }

    /** A line of the price popup. */
    private static String fee(AppCompatActivity a, int id) {
        // Looks inside popup_amount_detail, so the popup must have been opened by tapping the
        // total first.
        return text(a.findViewById(R.id.popup_amount_detail), id);
    }

    private static String dialogMessage() {
        // Reads the most recently shown dialog, so a check made too early returns the text of an
        // earlier dialog.
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.text_dialog_standard_message)).getText().toString();
    }

    private static String text(View root, int id) {
        // Fails with a ClassCastException or NullPointerException if the id is missing or not a
        // TextView under root.
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
