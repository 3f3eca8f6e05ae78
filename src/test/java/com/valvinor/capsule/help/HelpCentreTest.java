/*
 * Drives the help centre from start to finish against the stub server. `SupportActivity` swaps its
 * screens in one fragment container, and the `Screens` helpers read the fragment currently in it.
 * Tests move through the FAQ, ticket lookup by number, the new-ticket form, the my-tickets list
 * and the ticket thread. They check what each screen shows and what the stub's support state
 * holds. Tickets are numbered by the stub from "1" upward, so the first ticket a test files or
 * creates can be fetched as "1". Several tests run without signing in to cover guest use.
 */
package com.valvinor.capsule.help;

import static com.valvinor.capsule.help.Screens.current;
import static com.valvinor.capsule.help.Screens.idle;
import static com.valvinor.capsule.help.Screens.rows;
import static com.valvinor.capsule.help.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.valvinor.capsule.MainActivity;
import com.valvinor.capsule.R;
import com.valvinor.capsule.StubServerRule;
import com.valvinor.capsule.view.auth.LoginActivity;
import com.valvinor.capsule.view.common.ContactSupportActivity;
import com.valvinor.capsule.view.support.SupportActivity;
import com.valvinor.capsule.view.support.SupportDetailsFragment;
import com.valvinor.capsule.view.widget.PromptView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import stubserver.SupportState;

@RunWith(RobolectricTestRunner.class)
public class HelpCentreTest {
    /**
     * The container hosting the activity's current screen, where `current` looks up the fragment
     * being shown.
     */
    private static final int HOST = R.id.fragment_container_view;

    @Rule
    public StubServerRule stub = new StubServerRule();

    @Test
    public void helpCentreOpensPinnedQuestionAndLooksUpTicketByNumber() {
        String me = Screens.login(stub, "13800000001", "小明");
        SupportState support = stub.server().support();
        String staff = stub.server().accounts().createUser("13800000002", "secret123", "运营");
        // Staff create a ticket and pin it, which makes it the FAQ's first row. The user's own
        // ticket is created unpinned.
        support.pin(support.create(staff, "运营", "如何修改密码", "在设置里修改", "", "", 0, ""), true);
        String mine = support.create(me, "小明", "问题反馈", "打不开胶囊", "微信", "wx1", 0, "");

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Reaches the help centre as a user would: the "my" tab, then its support button, and the
        // started intent is checked before the activity is built from it.
        main.findViewById(R.id.myFragment).performClick();
        idle();
        main.findViewById(R.id.support).performClick();
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(SupportActivity.class.getName(), started.getComponent().getClassName());
        SupportActivity activity = Robolectric.buildActivity(SupportActivity.class, started).setup().get();

        Fragment faq = current(activity, HOST);
        rows(faq.requireView(), 1).getChildAt(0).performClick();
        assertEquals("如何修改密码", detailsTitle(activity));

        // Going back returns to the FAQ screen, so `current` is looked up again before searching.
        activity.getOnBackPressedDispatcher().onBackPressed();
        faq = current(activity, HOST);
        ((EditText) faq.requireView().findViewById(R.id.input_search)).setText(" " + mine + " ");
        faq.requireView().findViewById(R.id.search).performClick();
        assertEquals("问题反馈", detailsTitle(activity));
        // The thread's first row is the opening message, shown as sender name, a colon, then the
        // text.
        assertEquals("小明: 打不开胶囊", message(rows(current(activity, HOST).requireView(), 1), 0));
    }

    @Test
    public void openedTicketShowsInMyTickets() {
        String me = Screens.login(stub, "13800000001", "小明");
        SupportActivity activity = Robolectric.buildActivity(SupportActivity.class).setup().get();
        current(activity, HOST).requireView().findViewById(R.id.create_support).performClick();
        Fragment create = current(activity, HOST);
        View form = create.requireView();
        ((Spinner) form.findViewById(R.id.support_type_spinner)).setSelection(2);
        ((Spinner) form.findViewById(R.id.contact_method)).setSelection(1);
        ((EditText) form.findViewById(R.id.contact_method_value)).setText("wx_xiaoming");
        ((EditText) form.findViewById(R.id.text_content)).setText("上传照片总是失败");
        form.findViewById(R.id.submit).performClick();

        // Filing happens through a request, so the test waits for the result dialog before reading
        // the ticket number from it.
        StubServerRule.waitFor(() -> Screens.dialogMessage(create) != null);
        assertTrue(Screens.dialogMessage(create).contains("工单编号为：1"));
        SupportState.Ticket ticket = stub.server().support().ticket("1");
        assertEquals(me, ticket.userId());
        assertEquals("问题反馈", ticket.title());
        assertEquals("微信", ticket.contactMethod());
        assertEquals("wx_xiaoming", ticket.contactValue());
        assertEquals("上传照片总是失败", stub.server().support().conversations("1").get(0).textContent());

        // Dismissing the result dialog returns to the FAQ screen, where the my-tickets entry is
        // opened.
        Screens.clickDialogButton(create, R.id.button_dialog_standard_positive);
        current(activity, HOST).requireView().findViewById(R.id.my_support).performClick();
        RecyclerView mine = rows(current(activity, HOST).requireView(), 1);
        // Each my-tickets row holds the title followed by the status on the next line.
        assertTrue(text(mine).contains("问题反馈\n新建"));
    }

    @Test
    public void formCatchesEmptyTextWithoutARequestAndFilesUnchosenTypeAsOther() {
        Screens.login(stub, "13800000001", "小明");
        SupportActivity activity = Robolectric.buildActivity(SupportActivity.class).setup().get();
        current(activity, HOST).requireView().findViewById(R.id.create_support).performClick();
        Fragment create = current(activity, HOST);
        EditText text = create.requireView().findViewById(R.id.text_content);
        // The text is only spaces, so the form rejects it. No ticket "1" exists afterwards, so no
        // request was sent.
        text.setText("   ");
        create.requireView().findViewById(R.id.submit).performClick();
        assertEquals("请输入要反馈的内容", Screens.dialogMessage(create));
        assertNull(stub.server().support().ticket("1"));

        Screens.clickDialogButton(create, R.id.button_dialog_standard_positive);
        // The type spinner is left untouched, so the ticket is filed under the default type's
        // title.
        text.setText("希望支持深色模式");
        create.requireView().findViewById(R.id.submit).performClick();
        StubServerRule.waitFor(() -> stub.server().support().ticket("1") != null);
        assertEquals("其它", stub.server().support().ticket("1").title());
    }

    @Test
    public void loggedOutUserFilesATicketAndLooksItUpByItsNumber() {
        // No `Screens.login` here, so the ticket is filed as a guest. The result message tells a
        // guest to keep the ticket number.
        SupportActivity activity = Robolectric.buildActivity(SupportActivity.class).setup().get();
        current(activity, HOST).requireView().findViewById(R.id.create_support).performClick();
        Fragment create = current(activity, HOST);
        ((EditText) create.requireView().findViewById(R.id.text_content)).setText("忘记了绑定的手机号");
        create.requireView().findViewById(R.id.submit).performClick();
        StubServerRule.waitFor(() -> Screens.dialogMessage(create) != null);
        assertEquals("提交成功，本次反馈的工单编号为：1，如果未登录请截图保存以便后续查询", Screens.dialogMessage(create));

        Screens.clickDialogButton(create, R.id.button_dialog_standard_positive);
        View faq = current(activity, HOST).requireView();
        ((EditText) faq.findViewById(R.id.input_search)).setText("1");
        faq.findViewById(R.id.search).performClick();
        assertEquals("其它", detailsTitle(activity));
        // A guest's messages are shown under the guest name rather than a user nickname.
        assertEquals("访客: 忘记了绑定的手机号", message(rows(current(activity, HOST).requireView(), 1), 0));
    }

    @Test
    public void someoneElsesTicketNumberShowsNotFound() {
        String other = stub.server().accounts().createUser("13800000002", "secret123", "小红");
        // The ticket belongs to another account. The signed-in user searching its number must get
        // the not-found prompt.
        String theirs = stub.server().support().create(other, "小红", "账号问题", "私事", "", "", 0, "");
        Screens.login(stub, "13800000001", "小明");
        SupportActivity activity = Robolectric.buildActivity(SupportActivity.class).setup().get();
        View faq = current(activity, HOST).requireView();
        ((EditText) faq.findViewById(R.id.input_search)).setText(theirs);
        faq.findViewById(R.id.search).performClick();

        View details = current(activity, HOST).requireView();
        PromptView prompt = details.findViewById(R.id.prompt);
        StubServerRule.waitFor(() -> prompt.getVisibility() == View.VISIBLE);
        assertTrue(text(prompt).contains("工单不存在"));
        // The ticket info block stays hidden while the prompt is showing.
        assertEquals(View.GONE, details.findViewById(R.id.info_layout).getVisibility());
    }

    @Test
    public void myTicketsAskALoggedOutUserToLogIn() {
        SupportActivity activity = Robolectric.buildActivity(SupportActivity.class).setup().get();
        current(activity, HOST).requireView().findViewById(R.id.my_support).performClick();
        PromptView prompt = current(activity, HOST).requireView().findViewById(R.id.prompt);
        StubServerRule.waitFor(() -> prompt.getVisibility() == View.VISIBLE);
        assertTrue(text(prompt).contains("登录后才能查看哦"));
        // The prompt's button sends a guest to the login screen.
        prompt.findViewById(R.id.button).performClick();
        assertEquals(LoginActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void myTicketsLoadPageByPageAndOneIsDeleted() {
        String me = Screens.login(stub, "13800000001", "小明");
        SupportState support = stub.server().support();
        for (int i = 1; i <= 12; i++) {
            support.create(me, "小明", "反馈" + i, "内容" + i, "", "", 0, "");
        }
        SupportActivity activity = Robolectric.buildActivity(SupportActivity.class).setup().get();
        current(activity, HOST).requireView().findViewById(R.id.my_support).performClick();
        View my = current(activity, HOST).requireView();
        // The first page shows 10 of the 12 tickets, so loading more is needed to reach the rest.
        rows(my, 10);
        ((SmartRefreshLayout) my.findViewById(R.id.swipe_refresh_layout)).autoLoadMore();
        // Advances the main looper's clock by two seconds so that delayed work posted by the
        // load-more can run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        RecyclerView list = rows(my, 12);
        assertTrue(text(list).contains("反馈12"));

        // Row 0 is ticket "1", the first created, so this list runs oldest first. After deletion,
        // ticket 2's title tops the 11 rows.
        list.getChildAt(0).findViewById(R.id.more).performClick();
        // Delete goes through the row's more sheet and then a confirmation dialog. Nothing is sent
        // until the confirmation is clicked.
        ShadowDialog.getLatestDialog().findViewById(R.id.del).performClick();
        Fragment screen = current(activity, HOST);
        Screens.clickDialogButton(screen, R.id.button_dialog_standard_positive);
        StubServerRule.waitFor(() -> support.ticket("1") == null);
        assertEquals("反馈2", Screens.cell(rows(my, 11), 0, R.id.title));
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void deletedToastIsNotShownAgainWhenTheScreenIsRecreated() {
        String me = Screens.login(stub, "13800000001", "小明");
        stub.server().support().create(me, "小明", "反馈1", "内容1", "", "", 0, "");
        stub.server().support().create(me, "小明", "反馈2", "内容2", "", "", 0, "");
        ActivityController<SupportActivity> controller = Robolectric.buildActivity(SupportActivity.class).setup();
        current(controller.get(), HOST).requireView().findViewById(R.id.my_support).performClick();
        rows(current(controller.get(), HOST).requireView(), 2).getChildAt(0).findViewById(R.id.more).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.del).performClick();
        Screens.clickDialogButton(current(controller.get(), HOST), R.id.button_dialog_standard_positive);
        StubServerRule.waitFor(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));

        // Toasts are cleared after the delete result, so any toast shown after recreation would be
        // counted.
        ShadowToast.reset();
        // Recreating the activity reloads the list with one ticket. The delete result must not be
        // shown again.
        controller.recreate();
        rows(current(controller.get(), HOST).requireView(), 1);
        assertEquals(0, ShadowToast.shownToastCount());
    }

    @Test
    public void ticketThreadLoadsTakesAReplyAndCloses() {
        String me = Screens.login(stub, "13800000001", "小明");
        SupportState support = stub.server().support();
        String id = support.create(me, "小明", "账号问题", "收不到验证码", "", "", 0, "");
        support.staffReply(id, "请检查短信拦截");

        SupportActivity activity = Robolectric.buildActivity(SupportActivity.class,
                new Intent().putExtra("SupportId", id)).setup().get();
        assertEquals("账号问题", detailsTitle(activity));
        View details = current(activity, HOST).requireView();
        assertEquals("处理中", ((TextView) details.findViewById(R.id.status)).getText().toString());
        RecyclerView thread = rows(details, 2);
        assertEquals("小明: 收不到验证码", message(thread, 0));
        // Staff replies appear under the support name, after the opening message.
        assertEquals("客服: 请检查短信拦截", message(thread, 1));

        details.findViewById(R.id.reply).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        ((EditText) sheet.findViewById(R.id.text_content)).setText("已经检查过了");
        // The reply shows as the third row and is also stored as the ticket's third conversation
        // entry.
        sheet.findViewById(R.id.submit).performClick();
        assertEquals("小明: 已经检查过了", message(rows(details, 3), 2));
        assertEquals("已经检查过了", support.conversations(id).get(2).textContent());

        // Marking the ticket complete goes through a confirmation dialog. Afterwards the status
        // text updates, the stub stores COMPLETED and the reply bar is hidden.
        details.findViewById(R.id.completed).performClick();
        Screens.clickDialogButton(current(activity, HOST), R.id.button_dialog_standard_positive);
        StubServerRule.waitFor(() -> ((TextView) details.findViewById(R.id.status)).getText().toString().equals("已完成"));
        assertEquals(SupportState.COMPLETED, support.ticket(id).status());
        assertEquals(View.GONE, details.findViewById(R.id.bottomAppBar).getVisibility());
    }

    @Test
    public void emptyReplyIsNotSent() {
        String me = Screens.login(stub, "13800000001", "小明");
        String id = stub.server().support().create(me, "小明", "账号问题", "收不到验证码", "", "", 0, "");
        SupportActivity activity = Robolectric.buildActivity(SupportActivity.class,
                new Intent().putExtra("SupportId", id)).setup().get();
        // Called only to wait until the ticket has loaded before the reply button is used.
        detailsTitle(activity);
        current(activity, HOST).requireView().findViewById(R.id.reply).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        ((EditText) sheet.findViewById(R.id.text_content)).setText("  ");
        // A reply of only spaces keeps the sheet open, and the ticket still holds only its opening
        // message.
        sheet.findViewById(R.id.submit).performClick();
        idle();
        assertTrue(sheet.isShowing());
        assertEquals(1, stub.server().support().conversations(id).size());
    }

    @Test
    public void contactSupportCopiesEachAddress() {
        SupportActivity activity = Robolectric.buildActivity(SupportActivity.class).setup().get();
        current(activity, HOST).requireView().findViewById(R.id.contact_support).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        ContactSupportActivity contact = Robolectric.buildActivity(ContactSupportActivity.class, started).setup().get();
        ClipboardManager clipboard = (ClipboardManager) contact.getSystemService(Context.CLIPBOARD_SERVICE);
        // Three parallel arrays, matched by index: each entry is clicked, then its value is
        // checked on the clipboard and its toast as the latest one shown.
        int[] entries = {R.id.wechat, R.id.email, R.id.qq};
        String[] copied = {"ExampleWechatId", "support@mail.example", "10000000"};
        String[] toasts = {"微信号已复制", "邮箱已复制", "QQ号码已复制"};
        for (int i = 0; i < entries.length; i++) {
            contact.findViewById(entries[i]).performClick();
            assertEquals(copied[i], clipboard.getPrimaryClip().getItemAt(0).getText().toString());
            assertEquals(toasts[i], ShadowToast.getTextOfLatestToast());
        }
    }

    private static String message(RecyclerView thread, int row) {
        // Joins a thread row's sender name and text with ": ", the format the asserts compare
        // against.
        return Screens.cell(thread, row, R.id.created_by_name) + ": " + Screens.cell(thread, row, R.id.text_content);
    }

    /** The title of the ticket the details screen shows, once loaded. */
    private static String detailsTitle(SupportActivity activity) {
        Fragment details = current(activity, HOST);
        assertTrue(details instanceof SupportDetailsFragment);
        Toolbar toolbar = details.requireView().findViewById(R.id.toolbar);
        StubServerRule.waitFor(() -> toolbar.getTitle() != null && toolbar.getTitle().length() > 0
                && !toolbar.getTitle().toString().equals(activity.getString(R.string.title_support_details)));
        return toolbar.getTitle().toString();
    }
}
