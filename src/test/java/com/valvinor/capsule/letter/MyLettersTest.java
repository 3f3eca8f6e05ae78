/*
 * Robolectric tests of the user's letters screen, MyFuturemailActivity, and of the gift pages, run
 * against the stub server. Letters are created and marked paid directly in the server's letter
 * state, and each check opens a new activity. The helpers navigate inside the activity's
 * NavHostFragment: they find the letters page of the pager, tap into details, edit and save, and
 * wait for reloads. After UI actions the server's stored letters are checked to prove the requests
 * were sent and accepted or refused. Dialogs and toasts are read through Robolectric shadows.
 */
package com.valvinor.capsule.letter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.valvinor.capsule.MainActivity;
import com.valvinor.capsule.R;
import com.valvinor.capsule.StubServerRule;
import com.valvinor.capsule.view.common.CheckoutActivity;
import com.valvinor.capsule.view.futuremail.FuturemailGiftActivity;
import com.valvinor.capsule.view.futuremail.LetterDetailsFragment;
import com.valvinor.capsule.view.my.futuremail.MyFuturemailActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.time.LocalDate;

import stubserver.LetterState;

/** My letters (MyFuturemailActivity): list, details, edits, delete; and the gift pages. */
@RunWith(RobolectricTestRunner.class)
public class MyLettersTest {
    @Rule
    public StubServerRule stub = new StubServerRule();

    /**
     * Set by login(); stays null in tests that never call it.
     */
    private String userId;

    @Test
    public void theMeTabListsMyLettersPageByPage() {
        login();
        // Eleven letters make one full page of ten plus one more.
        for (int i = 0; i < 11; i++) {
            stub.server().letters().create(userId, "张三", "你好", LocalDate.now().plusDays(30));
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.myFragment).performClick();
        // Idling runs the pending fragment work for the Me tab so the letters entry becomes
        // visible.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.findViewById(R.id.futuremail).isShown());
        main.findViewById(R.id.futuremail).performClick();
        // Built from the intent MainActivity started, since Robolectric does not start it.
        AppCompatActivity a = Robolectric.buildActivity(MyFuturemailActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();

        StubServerRule.waitFor(() -> count(a) == 10);
        View item = list(a).getChildAt(0);
        // No phone number is passed to create, so the number shown comes from what the stub server
        // stores for a new letter.
        assertEquals("张三 收 13900000000", text(item, R.id.to_name));
        assertEquals("待付款", text(item, R.id.status));
        SmartRefreshLayout refresh = page(a).findViewById(R.id.swipe_refresh_layout);
        refresh.autoLoadMore();
        // Advances the main looper's clock two seconds so work the refresh layout posted with a
        // delay can run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        StubServerRule.waitFor(() -> count(a) == 11);
    }

    @Test
    public void theDetailsShowPricesAndStatusWithThePayBarOnlyWhilePaymentIsPending() {
        login();
        String orderNo = stub.server().letters().create(userId, "张三", "你好", LocalDate.now().plusDays(30));
        AppCompatActivity a = open();
        View details = details(a, 0);

        assertEquals("待付款", text(details, R.id.status));
        assertEquals("牛皮纸信封", subTitle(details, R.id.envelope));
        assertEquals("横线信纸", subTitle(details, R.id.stationery));
        // The four charges 10.00 + 5.00 + 8.00 + 15.00 give the 38.00 total below, and nothing is
        // deducted from the payable amount.
        assertEquals("10.00", value(details, R.id.envelope_price));
        assertEquals("5.00", value(details, R.id.stationery_price));
        assertEquals("8.00", value(details, R.id.postage));
        assertEquals("15.00", value(details, R.id.storage_fee));
        assertEquals("38.00", text(details, R.id.total_amount));
        assertEquals("38.00", value(details, R.id.payable_amount));
        assertEquals(orderNo, value(details, R.id.order_no));
        assertEquals(View.VISIBLE, details.findViewById(R.id.bottomAppBar).getVisibility());
        // Checkout is told which order to pay and that it is a Letter order.
        details.findViewById(R.id.checkout).performClick();
        Intent checkout = shadowOf(a).getNextStartedActivity();
        assertEquals(CheckoutActivity.class.getName(), checkout.getComponent().getClassName());
        assertEquals(orderNo, checkout.getStringExtra("orderNo"));
        assertEquals("Letter", checkout.getStringExtra("orderType"));

        // Marking paid changes only the server, so a new activity is opened to see the new state.
        stub.server().letters().markPaid(orderNo);
        View paid = details(open(), 0);
        assertEquals("已付款，待确认", text(paid, R.id.status));
        assertEquals("已付款", value(paid, R.id.payment_status));
        assertEquals(View.GONE, paid.findViewById(R.id.bottomAppBar).getVisibility());
    }

    @Test
    public void recipientSenderTextAndDateAreEditedAndSaved() {
        login();
        String orderNo = stub.server().letters().create(userId, "张三", "你好", LocalDate.now().plusDays(30));
        AppCompatActivity a = open();
        details(a, 0);

        View to = edit(a, R.id.to);
        assertEquals("张三", text(to, R.id.name));
        ((TextView) to.findViewById(R.id.name)).setText("王五");
        ((TextView) to.findViewById(R.id.address)).setText("上海市");
        // Each save returns to the reloaded details before the next row is edited, so the edits
        // are sent one after another.
        saved(a, to);
        View from = edit(a, R.id.from);
        ((TextView) from.findViewById(R.id.name)).setText("赵六");
        ((TextView) from.findViewById(R.id.phone_number)).setText("13700000000");
        saved(a, from);
        View content = edit(a, R.id.content);
        ((TextView) content.findViewById(R.id.text_content)).setText("新的内容");
        saved(a, content);
        View date = edit(a, R.id.date);
        // DatePicker months count from zero, so one is subtracted from the month value.
        LocalDate later = LocalDate.now().plusDays(10);
        ((DatePicker) date.findViewById(R.id.picker_date)).updateDate(later.getYear(), later.getMonthValue() - 1,
                later.getDayOfMonth());
        View shown = saved(a, date);

        LetterState.Details order = stub.server().letters().details(orderNo);
        assertEquals("王五", order.toName());
        assertEquals("上海市", order.toAddress());
        assertEquals("赵六", order.fromName());
        assertEquals("13700000000", order.fromPhoneNumber());
        assertEquals("新的内容", order.textContent());
        // The picked date is stored as the start of that day.
        assertEquals(later.atStartOfDay(), order.deliveryDate());
        // Moving delivery from 30 to 10 days out lowers storage from 15.00 to 5.00. The total
        // becomes 10 + 5 + 8 + 5 = 28.00. The wait covers prices arriving after the details are
        // already shown.
        StubServerRule.waitFor(() -> "5.00".equals(value(shown, R.id.storage_fee)));
        assertEquals("王五", subTitle(shown, R.id.to));
        assertEquals("赵六", subTitle(shown, R.id.from));
        // The new text has four characters, hence the count of 4.
        assertEquals("4 字", subTitle(shown, R.id.content));
        assertEquals("28.00", text(shown, R.id.total_amount));
    }

    @Test
    public void aLetterIsDeletedFromTheListAndTheStandIn() {
        login();
        stub.server().letters().create(userId, "张三", "你好", LocalDate.now().plusDays(30));
        AppCompatActivity a = open();
        StubServerRule.waitFor(() -> count(a) == 1);

        delete(a);

        // The deleted row leaves the list without reopening the activity.
        StubServerRule.waitFor(() -> count(a) == 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        // Empty on the server too, so the delete request was sent.
        assertTrue(stub.server().letters().mine(userId).isEmpty());
    }

    @Test
    public void aPaidLetterCannotBeEditedOrDeletedAndTheStandInsReasonIsShown() {
        login();
        String orderNo = stub.server().letters().create(userId, "张三", "你好", LocalDate.now().plusDays(30));
        stub.server().letters().markPaid(orderNo);
        AppCompatActivity a = open();
        StubServerRule.waitFor(() -> count(a) == 1);

        delete(a);
        // Deleting a paid letter is refused with a dialog message, and the server still holds the
        // letter.
        StubServerRule.waitFor(() -> "信件已支付，不能删除".equals(dialogMessage()));
        assertEquals(1, stub.server().letters().mine(userId).size());

        details(a, 0);
        View to = edit(a, R.id.to);
        ((TextView) to.findViewById(R.id.name)).setText("王五");
        to.findViewById(R.id.save).performClick();
        StubServerRule.waitFor(() -> "信件已支付，不能再修改".equals(dialogMessage()));
        // The refused edit leaves the server's recipient name unchanged.
        assertEquals("张三", stub.server().letters().details(orderNo).toName());

        // A new activity is opened before editing the date.
        AppCompatActivity again = open();
        details(again, 0);
        View date = edit(again, R.id.date);
        // For a paid letter the date screen shows the prompt and hides its scroll view.
        assertEquals(View.VISIBLE, date.findViewById(R.id.prompt).getVisibility());
        assertEquals(View.GONE, date.findViewById(R.id.nested_scroll_view).getVisibility());
    }

    @Test
    public void withoutLoginMyLettersAskToLogIn() {
        AppCompatActivity a = open();

        // page stays null until the pager has built its first page, so both checks are inside the
        // wait.
        StubServerRule.waitFor(() -> page(a) != null && page(a).findViewById(R.id.prompt).isShown());
        assertEquals("登录后才能查看哦", text(page(a).findViewById(R.id.prompt), R.id.message));
    }

    @Test
    public void theGiftPagesShowWhatTheirLayoutsHold() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.futuremailFragment).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.findViewById(R.id.more_gift).isShown());
        main.findViewById(R.id.more_gift).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(FuturemailGiftActivity.class.getName(), intent.getComponent().getClassName());
        AppCompatActivity gift = Robolectric.buildActivity(FuturemailGiftActivity.class, intent).setup().get();
        assertTrue(hasText(gift.findViewById(R.id.main), "更多礼物正在准备中"));
        Toolbar toolbar = gift.findViewById(R.id.toolbar);
        // Every ImageButton in the toolbar is clicked; this is how the navigation arrow is reached
        // without a view id.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick(); // the back arrow
            }
        }
        assertTrue(gift.isFinishing());

        AppCompatActivity mine = open();
        ((TabLayout) mine.findViewById(R.id.tabLayout)).getTabAt(1).select();
        shadowOf(Looper.getMainLooper()).idle();
        // Tag f1 is the second pager page, selected on the line above.
        Fragment gifts = current(mine).getChildFragmentManager().findFragmentByTag("f1");
        assertTrue(hasText(gifts.requireView(), "还没有寄出的礼物"));
        assertTrue(gifts.requireView().isShown());
    }

    // ---- helpers ----

    private void login() {
        userId = stub.server().accounts().createUser("13800000000", "pass1234", "小明");
        // Signing in makes the app's later requests carry this user's session.
        stub.signIn(userId);
    }

    private static AppCompatActivity open() {
        return Robolectric.buildActivity(MyFuturemailActivity.class).setup().get();
    }

    /** The letters page of the pager (the FragmentStateAdapter tags it "f0" among the list screen's children). */
    private static View page(AppCompatActivity a) {
        Fragment f = current(a).getChildFragmentManager().findFragmentByTag("f0");
        // Returns null until the page fragment exists and has a view.
        return f == null ? null : f.getView();
    }

    private static RecyclerView list(AppCompatActivity a) {
        return page(a).findViewById(R.id.recycler_view);
    }

    private static int count(AppCompatActivity a) {
        View page = page(a);
        RecyclerView list = page == null ? null : page.findViewById(R.id.recycler_view);
        // -1 means the list is not built yet, which keeps it apart from a real empty list (0).
        return list == null || list.getAdapter() == null ? -1 : list.getAdapter().getItemCount();
    }

    /** Taps the letter at index; returns the details screen once the stand-in's details are shown. */
    private static View details(AppCompatActivity a, int index) {
        // Waits until the row at index exists before tapping it.
        StubServerRule.waitFor(() -> count(a) > index);
        list(a).getChildAt(index).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(current(a) instanceof LetterDetailsFragment);
        View details = current(a).requireView();
        // Waits for the details to load, marked by the scroll view becoming visible.
        StubServerRule.waitFor(() -> details.findViewById(R.id.nested_scroll_view).isShown());
        return details;
    }

    /** Taps a row of the details; returns the edit screen once it shows the letter. */
    private static View edit(AppCompatActivity a, int row) {
        // Idling runs the navigation, so the primary fragment returned afterwards is the edit
        // screen.
        current(a).requireView().findViewById(row).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return current(a).requireView();
    }

    /** Saves the edit screen; returns the details screen it goes back to once reloaded. */
    private static View saved(AppCompatActivity a, View editScreen) {
        editScreen.findViewById(R.id.save).performClick();
        // Waits both for navigation back to the details and for their reload.
        StubServerRule.waitFor(() -> current(a) instanceof LetterDetailsFragment
                && current(a).requireView().findViewById(R.id.nested_scroll_view).isShown());
        return current(a).requireView();
    }

    /** Deletes the first letter through its options sheet and the confirmation. */
    private static void delete(AppCompatActivity a) {
        // The row's more button opens an options sheet. Its delete entry opens a confirmation
        // dialog, and its positive button confirms.
        list(a).getChildAt(0).findViewById(R.id.more).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.del).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.button_dialog_standard_positive).performClick();
    }

    private static Fragment current(AppCompatActivity a) {
        NavHostFragment host = (NavHostFragment) a.getSupportFragmentManager().findFragmentById(R.id.fragment_container_view);
        // The NavHostFragment's primary navigation fragment is the destination currently shown.
        return host.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    private static String dialogMessage() {
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        // Null when no dialog has been shown or the latest one lacks the standard message view.
        TextView message = dialog == null ? null : dialog.findViewById(R.id.text_dialog_standard_message);
        return message == null ? null : message.getText().toString();
    }

    private static boolean hasText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        // Searches depth first through the view tree and stops at the first exact text match.
        if (view instanceof android.view.ViewGroup group) {
            for (int i = 0; i < group.getChildCount(); i++) {
                if (hasText(group.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static String subTitle(View root, int row) {
        // Reads the sub_title view inside the given row.
        return text(root.findViewById(row), R.id.sub_title);
    }

    private static String value(View root, int item) {
        // Reads the value view inside the given price or info item.
        return text(root.findViewById(item), R.id.value);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
