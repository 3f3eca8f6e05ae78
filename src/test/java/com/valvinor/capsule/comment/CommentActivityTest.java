/*
 * Drives the comment screen through a stub server and checks each result twice: on the screen and
 * in the stub's stored state. Each test starts from the same setup: two accounts, a signed-in
 * user, and a capsule owned by the other account. Most tests open the screen with `open`, then
 * wait with `StubServerRule.waitFor` until rows or prompts appear, because requests complete off
 * the main thread. Row views are read through small helpers that pull text, like-icon resources or
 * the current dialog's message.
 */
package com.valvinor.capsule.comment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.valvinor.capsule.R;
import com.valvinor.capsule.StubServerRule;
import com.valvinor.capsule.view.capsule.CapsuleDetailsActivity;
import com.valvinor.capsule.view.comment.CommentActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.List;

import stubserver.SupportState;

@RunWith(RobolectricTestRunner.class)
public class CommentActivityTest {
    @Rule
    public StubServerRule stub = new StubServerRule();

    /**
     * User id of the signed-in account, so comments added with it count as the viewer's own.
     */
    private String me;
    /**
     * User id of a second account that owns the capsule and writes the comments the viewer did not
     * write.
     */
    private String other;
    /**
     * Capsule key that every test except the unknown-capsule one comments on.
     */
    private String key;

    /**
     * Runs before each test. It signs in as `me` only after creating both accounts, then gives
     * `other` a capsule dated the day before today.
     */
    @Before
    public void logIn() {
        me = stub.server().accounts().createUser("13800000001", "secret123", "小明");
        other = stub.server().accounts().createUser("13800000002", "secret123", "小红");
        stub.signIn(me);
        key = stub.server().capsules().create(other, "给未来", LocalDate.now().minusDays(1), "All");
    }

    @Test
    public void commentFromCapsuleDetailsIsPostedAndShown() {
        // Starts from the details screen so that the comment screen is built from the intent that
        // screen really sends, extras included.
        CapsuleDetailsActivity details = Robolectric.buildActivity(CapsuleDetailsActivity.class,
                new Intent().putExtra("KEY", key)).setup().get();
        details.findViewById(R.id.comment).performClick();
        Intent intent = shadowOf(details).getNextStartedActivity();
        assertEquals(CommentActivity.class.getName(), intent.getComponent().getClassName());

        CommentActivity activity = Robolectric.buildActivity(CommentActivity.class, intent).setup().get();
        // The prompt view nests its own `message` text, so the empty-state text is read one level
        // down.
        TextView prompt = activity.findViewById(R.id.prompt).findViewById(R.id.message);
        StubServerRule.waitFor(prompt::isShown);
        assertEquals("还没有评论，快来抢沙发吧", prompt.getText().toString());

        // The padded input checks trimming: the row, the cleared input box and the server all end
        // up with the text without its spaces.
        send(activity, "  十年后见  ");
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        StubServerRule.waitFor(() -> list.isShown() && list.getChildCount() == 1);
        assertEquals("十年后见", text(list.getChildAt(0), R.id.text_content));
        assertEquals("小明", text(list.getChildAt(0), R.id.nick_name));
        assertEquals("", ((EditText) activity.findViewById(R.id.input_comment)).getText().toString());
        // Checks that the stub stored the comment under business type "capsule" and this key.
        assertEquals("十年后见", stub.server().comments().list("capsule", key).get(0).textContent());
    }

    @Test
    public void commentsLoadPageByPage() {
        // Twelve comments are two more than the first page holds, so exactly one extra page is
        // needed.
        for (int i = 1; i <= 12; i++) {
            stub.server().comments().add(other, "capsule", key, "评论" + i);
        }
        CommentActivity activity = open(key);
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // The first page stops at 10 items. Row 0 is comment 12, so the newest comment comes
        // first.
        StubServerRule.waitFor(() -> list.getAdapter().getItemCount() == 10 && list.getChildCount() > 0);
        assertEquals("评论12", text(list.getChildAt(0), R.id.text_content));

        ((SmartRefreshLayout) activity.findViewById(R.id.swipe_refresh_layout)).autoLoadMore();
        StubServerRule.waitFor(() -> list.getAdapter().getItemCount() == 12);
        // A RecyclerView only binds rows near the screen, so position 11 is scrolled to before its
        // view holder is read. It holds comment 1, the oldest.
        list.scrollToPosition(11);
        StubServerRule.waitFor(() -> list.findViewHolderForAdapterPosition(11) != null);
        assertEquals("评论1", text(list.findViewHolderForAdapterPosition(11).itemView, R.id.text_content));
    }

    @Test
    public void emptyCommentIsCaughtWithoutRequest() {
        stub.server().stop(); // a request would end in the network error's message
        CommentActivity activity = open(key);
        // The input is only spaces and a newline, so it counts as empty after trimming.
        send(activity, " \n ");
        assertEquals("评论内容不能为空", dialogMessage(activity));
    }

    @Test
    public void likeAndUnlike() {
        String commentId = stub.server().comments().add(other, "capsule", key, "好");
        RecyclerView list = open(key).findViewById(R.id.recycler_view);
        StubServerRule.waitFor(() -> list.getChildCount() == 1);

        // The first click likes the comment. The icon switches to the filled thumb, and the stub
        // records the viewer as the only liker.
        list.getChildAt(0).findViewById(R.id.like).performClick();
        StubServerRule.waitFor(() -> likeIcon(list.getChildAt(0)) == R.drawable.icon_thumb_up);
        assertEquals(List.of(me), stub.server().comments().comment(commentId).likedBy());

        // A second click on the same row undoes the like, leaving the icon off and the liker list
        // empty.
        list.getChildAt(0).findViewById(R.id.like).performClick();
        StubServerRule.waitFor(() -> likeIcon(list.getChildAt(0)) == R.drawable.icon_thumb_up_off);
        assertEquals(List.of(), stub.server().comments().comment(commentId).likedBy());
    }

    @Test
    public void someoneElsesCommentCanBeCopiedAndReportedButNotDeleted() {
        String commentId = stub.server().comments().add(other, "capsule", key, "广告内容");
        RecyclerView list = open(key).findViewById(R.id.recycler_view);
        StubServerRule.waitFor(() -> list.getChildCount() == 1);

        Dialog options = longPress(list.getChildAt(0));
        // The delete entry is hidden because the comment belongs to `other`.
        assertEquals(View.GONE, options.findViewById(R.id.del).getVisibility());
        options.findViewById(R.id.copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("广告内容", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // Long-presses again to open the options for the report entry.
        longPress(list.getChildAt(0)).findViewById(R.id.report).performClick();
        Dialog report = ShadowDialog.getLatestDialog();
        report.findViewById(R.id.button_submit).performClick(); // no reason chosen: the sheet stays, nothing is sent
        assertTrue(report.isShowing());
        assertTrue(stub.server().support().byBusinessId(commentId).isEmpty());

        ((RadioButton) report.findViewById(R.id.radio_spam)).setChecked(true);
        report.findViewById(R.id.button_submit).performClick();
        StubServerRule.waitFor(() -> "举报成功".equals(ShadowToast.getTextOfLatestToast()));
        SupportState.Ticket ticket = stub.server().support().byBusinessId(commentId).get(0);
        assertEquals("垃圾广告", ticket.title());
        assertEquals(me, ticket.userId());
    }

    @Test
    public void ownCommentIsDeleted() {
        stub.server().comments().add(other, "capsule", key, "别人的");
        // Added second, so with newest first this comment is row 0, the one long-pressed below.
        String mine = stub.server().comments().add(me, "capsule", key, "我的");
        RecyclerView list = open(key).findViewById(R.id.recycler_view);
        StubServerRule.waitFor(() -> list.getChildCount() == 2);

        Dialog options = longPress(list.getChildAt(0));
        assertEquals(View.VISIBLE, options.findViewById(R.id.del).getVisibility());
        options.findViewById(R.id.del).performClick();
        // After deletion only `other`'s comment is left, both in the list and on the server, where
        // looking up the deleted id gives null.
        StubServerRule.waitFor(() -> list.getChildCount() == 1);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertEquals("别人的", text(list.getChildAt(0), R.id.text_content));
        assertNull(stub.server().comments().comment(mine));
    }

    @Test
    public void unknownCapsuleShowsErrorPromptAndTheServersMessageOnPosting() {
        // The key was never created, so loading fails and the prompt shows the load error. Posting
        // then surfaces the server's own message in the standard dialog.
        CommentActivity activity = open("0000-0000-0000-0000");
        View prompt = activity.findViewById(R.id.prompt);
        StubServerRule.waitFor(prompt::isShown);
        assertEquals("加载失败", text(prompt, R.id.message));

        send(activity, "有人吗");
        StubServerRule.waitFor(() -> "时间胶囊不存在".equals(dialogMessage(activity)));
    }

    /**
     * Builds the screen directly with the two extras it reads, business type "capsule" and
     * business id, as the details screen supplies them.
     */
    private CommentActivity open(String capsuleKey) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommentActivity.class)
                .putExtra("BusinessType", "capsule").putExtra("BusinessId", capsuleKey);
        return Robolectric.buildActivity(CommentActivity.class, intent).setup().get();
    }

    /**
     * Sets the input and clicks send. It does not wait, so callers wait for the outcome they
     * expect.
     */
    private static void send(CommentActivity activity, String comment) {
        ((EditText) activity.findViewById(R.id.input_comment)).setText(comment);
        activity.findViewById(R.id.button_comment_send).performClick();
    }

    /**
     * Performs a long click and returns whatever dialog Robolectric saw shown last, which is the
     * row's options sheet.
     */
    private static Dialog longPress(View row) {
        row.performLongClick();
        return ShadowDialog.getLatestDialog();
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /**
     * Reads the resource id the like icon's drawable was created from, so the filled and off
     * states can be compared by id.
     */
    private static int likeIcon(View row) {
        return shadowOf(((ImageView) row.findViewById(R.id.like)).getDrawable()).getCreatedFromResId();
    }

    /** The message of the StandardDialog the activity shows, or null while none is shown. */
    private static String dialogMessage(CommentActivity activity) {
        // Idles the main looper so that pending fragment transactions and dialog setup finish
        // before the fragment is looked up. The dialog is a DialogFragment, so it is found by its
        // fragment tag rather than through ShadowDialog.
        shadowOf(activity.getMainLooper()).idle();
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("StandardDialog");
        return dialog == null || dialog.getView() == null ? null : text(dialog.getView(), R.id.text_dialog_standard_message);
    }
}
