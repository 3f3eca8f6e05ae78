/*
 * Drives the notification list against the stub server under Robolectric. Each test seeds notices
 * on the server: a comment posted over HTTP by a second account, and a staff reply to a support
 * ticket. It then opens MainActivity or MessageActivity and checks the rows, the bell's unread
 * count and the intents that clicks start. The Screens helpers idle the main looper and find the
 * nav host's current fragment. They also wait until the list holds an exact number of rows before
 * cells are read. Rows are expected newest first, so the ticket reply, made last, heads the list.
 */
package com.valvinor.capsule.help;

import static com.valvinor.capsule.help.Screens.cell;
import static com.valvinor.capsule.help.Screens.current;
import static com.valvinor.capsule.help.Screens.idle;
import static com.valvinor.capsule.help.Screens.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.valvinor.capsule.MainActivity;
import com.valvinor.capsule.R;
import com.valvinor.capsule.StubServerRule;
import com.valvinor.capsule.view.capsule.CapsuleDetailsActivity;
import com.valvinor.capsule.view.message.MessageActivity;
import com.valvinor.capsule.view.support.SupportActivity;
import com.valvinor.capsule.view.widget.PromptView;
import com.valvinor.capsule.viewmodel.NotificationViewModel;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.time.LocalDate;

import stubserver.NotificationState;

@RunWith(RobolectricTestRunner.class)
public class NotificationTest {
    /**
     * Container of the NavHostFragment in MessageActivity; Screens.current reads its primary
     * navigation fragment to reach the list screen.
     */
    private static final int HOST = R.id.fragment_message_container;

    @Rule
    public StubServerRule stub = new StubServerRule();

    @Test
    public void bellListsWhatHappenedOpensItMarksReadAndDeletes() throws IOException {
        // Seeds two unread notices for this user, one from a comment and one from a ticket reply,
        // so the bell must reach 2.
        String me = Screens.login(stub, "13800000001", "小明");
        String key = stub.server().capsules().create(me, "写给一年后的自己", LocalDate.now().minusDays(1), "Key");
        // The comment goes through the server's HTTP route, so the server creates the comment
        // notice itself.
        commentAs("13800000002", "小红", key, "写得真好");
        String ticket = stub.server().support().create(me, "小明", "订单问题", "还没发货", "", "", 0, "");
        stub.server().support().staffReply(ticket, "已经安排发货");

        // The controller is kept so the activity can be paused and resumed at the end, which
        // reloads the bell count.
        ActivityController<MainActivity> mainController = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = mainController.get();
        // Switches to the Me tab, whose fragment carries the bell and the NotificationViewModel
        // that unreadOnBell reads.
        main.findViewById(R.id.myFragment).performClick();
        StubServerRule.waitFor(() -> unreadOnBell(main) == 2);
        main.findViewById(R.id.action_notification).performClick();
        // Under Robolectric a click only records the started intent, so the test reads it and
        // launches MessageActivity with it by hand.
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(MessageActivity.class.getName(), started.getComponent().getClassName());

        MessageActivity messages = Robolectric.buildActivity(MessageActivity.class, started).setup().get();
        View screen = current(messages, HOST).requireView();
        RecyclerView list = rows(screen, 2);
        assertEquals("系统通知|客服回复了你的工单：订单问题|已经安排发货", row(list, 0));
        assertEquals("评论通知|小红 评论了你的时间胶囊|写得真好", row(list, 1));

        // Clicking the comment row opens the capsule with its key as the KEY extra and marks the
        // notice read. The wait fetches the rows again because the dot only hides once the list is
        // rebuilt.
        list.getChildAt(1).performClick();
        Intent opened = shadowOf(messages).getNextStartedActivity();
        assertEquals(CapsuleDetailsActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(key, opened.getStringExtra("KEY"));
        StubServerRule.waitFor(() -> rows(screen, 2).getChildAt(1).findViewById(R.id.dot).getVisibility() == View.GONE);
        // Index 1 of the server's list is the comment notice, the same order as on screen.
        assertTrue(stub.server().notifications().list(me).get(1).isRead());

        // Deletes the ticket notice through its more menu and the dialog's delete button, leaving
        // one row of type comment.
        list.getChildAt(0).findViewById(R.id.more).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.delete).performClick();
        assertEquals("评论通知", cell(rows(screen, 1), 0, R.id.type));
        assertEquals(1, stub.server().notifications().list(me).size());

        // Resuming makes the bell reload from the server. With the ticket notice deleted and the
        // comment read, the count falls to 0.
        mainController.pause().resume();
        StubServerRule.waitFor(() -> unreadOnBell(main) == 0);
    }

    @Test
    public void ticketReplyNoticeOpensThatTicket() {
        String me = Screens.login(stub, "13800000001", "小明");
        String ticket = stub.server().support().create(me, "小明", "账号问题", "收不到验证码", "", "", 0, "");
        stub.server().support().staffReply(ticket, "请检查短信拦截");

        // Built without an intent, since the screen loads the logged-in user's notices. The only
        // row is the ticket reply, and clicking it must pass the ticket id as the SupportId extra.
        MessageActivity messages = Robolectric.buildActivity(MessageActivity.class).setup().get();
        rows(current(messages, HOST).requireView(), 1).getChildAt(0).performClick();
        Intent opened = shadowOf(messages).getNextStartedActivity();
        assertEquals(SupportActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(ticket, opened.getStringExtra("SupportId"));
    }

    @Test
    public void emptyListShowsTheStandInsMessageAndAnExpiredLoginAsksToLogIn() {
        Screens.login(stub, "13800000001", "小明");
        // The prompt's title and button are separate TextViews, so Screens.text joins them with a
        // newline.
        assertTrue(prompt(Robolectric.buildActivity(MessageActivity.class).setup().get()).contains("暂无通知\n刷新"));

        // Replaces the token with one the server does not know. commit writes synchronously, so
        // the next activity reads the new value.
        RuntimeEnvironment.getApplication().getSharedPreferences("ConfigInfo", Context.MODE_PRIVATE).edit()
                .putString("UserInfoToken", "expired").commit();
        assertTrue(prompt(Robolectric.buildActivity(MessageActivity.class).setup().get()).contains("登录后才能查看哦"));
    }

    private static String prompt(MessageActivity messages) {
        PromptView prompt = current(messages, HOST).requireView().findViewById(R.id.prompt);
        // Waits until the PromptView is visible, because it only appears after the server's
        // answer; Screens.text skips invisible views.
        StubServerRule.waitFor(() -> prompt.getVisibility() == View.VISIBLE);
        return Screens.text(prompt);
    }

    /** Another user comments on the capsule through the stand-in's comment route. */
    private void commentAs(String phone, String nickName, String key, String text) throws IOException {
        // The text is put into the JSON without escaping, so it must contain no quote or
        // backslash.
        String userId = stub.server().accounts().createUser(phone, "secret123", nickName);
        String token = stub.server().accounts().issueToken(userId);
        assertEquals(200, Screens.post(stub, "/capsule/" + key + "/comment", token, "{\"textContent\":\"" + text + "\"}"));
    }

    /** The unread count the Me tab's bell badge shows (0 hides it). */
    private static int unreadOnBell(MainActivity main) {
        // The view model is taken from the nav host's current fragment, the Me tab. A null value
        // before the first load becomes -1, so waitFor keeps polling.
        NotificationViewModel bell = new ViewModelProvider(current(main, R.id.nav_host_fragment)).get(NotificationViewModel.class);
        Integer count = bell.notificationCount().getValue();
        return count == null ? -1 : count;
    }

    private static String row(RecyclerView list, int i) {
        // Joins type, subject and description with '|' so one assertion checks a whole row.
        return cell(list, i, R.id.type) + "|" + cell(list, i, R.id.subject) + "|" + cell(list, i, R.id.description);
    }
}
