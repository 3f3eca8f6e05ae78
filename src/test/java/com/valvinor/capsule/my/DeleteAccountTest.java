/*
 * Covers account deletion on SetActivity. The screen shows one of three status views, confirm, in
 * review or rejected, depending on the request the server holds. Tests press buttons inside these
 * views, wait until the expected view is shown and check the server's deletion record.
 * openDeleteAccount fills the set and userId fields that the other helpers use, so it must run
 * first in each test.
 */
package com.valvinor.capsule.my;

import static com.valvinor.capsule.StubServerRule.waitFor;
import static com.valvinor.capsule.auth.Ui.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.widget.TextView;

import com.valvinor.capsule.R;
import com.valvinor.capsule.StubServerRule;
import com.valvinor.capsule.auth.Ui;
import com.valvinor.capsule.view.my.set.SetActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.AccountState;

@RunWith(RobolectricTestRunner.class)
public class DeleteAccountTest {
    @Rule
    public StubServerRule stub = new StubServerRule();

    /**
     * Set by openDeleteAccount; press and shown look up views in this activity.
     */
    private SetActivity set;
    private String userId;

    @Test
    public void applyingShowsTheReviewInProgressAndRevokingUndoesIt() {
        openDeleteAccount();

        press(R.id.confirm_view, R.id.apply);
        waitFor(() -> shown(R.id.progress_view));
        // Applying creates a request on the server with review status Reviewing.
        assertEquals("Reviewing", accounts().deletion(userId).reviewStatus());

        press(R.id.progress_view, R.id.revoke);
        waitFor(() -> shown(R.id.confirm_view));
        // Revoking removes the request, so the server returns null for it.
        assertNull(accounts().deletion(userId));
    }

    @Test
    public void aRejectedRequestShowsTheReviewersCommentAndCanBeMadeAgain() {
        openRejectedRequest();
        // The rejected view shows the reviewer's comment exactly as passed to reviewDeletion.
        assertEquals("账号还有未送达的时光信",
                ((TextView) set.findViewById(R.id.failed_view).findViewById(R.id.message)).getText().toString());

        press(R.id.failed_view, R.id.apply);
        waitFor(() -> shown(R.id.progress_view));
        assertEquals("Reviewing", accounts().deletion(userId).reviewStatus());
    }

    @Test
    public void aRejectedRequestCanBeRevoked() {
        openRejectedRequest();

        press(R.id.failed_view, R.id.revoke);
        waitFor(() -> shown(R.id.confirm_view));
        assertNull(accounts().deletion(userId));
    }

    /** Applies, has the stand-in reject the request, and opens the screen again on the failed view. */
    private void openRejectedRequest() {
        openDeleteAccount();
        press(R.id.confirm_view, R.id.apply);
        waitFor(() -> shown(R.id.progress_view));
        // The rejection happens only on the server; the open screen does not see it until it is
        // opened again.
        accounts().reviewDeletion(userId, false, "账号还有未送达的时光信");

        // Going back and opening delete_account again makes the screen fetch the request anew,
        // which then shows the failed view.
        set.getOnBackPressedDispatcher().onBackPressed();
        Ui.idle();
        click(set, R.id.delete_account);
        waitFor(() -> shown(R.id.failed_view));
    }

    private void openDeleteAccount() {
        userId = accounts().createUser("13800000001", "secret1", "小明");
        stub.signIn(userId);
        set = Robolectric.buildActivity(SetActivity.class).setup().get();
        click(set, R.id.delete_account);
        waitFor(() -> shown(R.id.confirm_view));
    }

    /** Presses a button of one of the three status views (they share their button ids). */
    private void press(int statusView, int button) {
        // The button is looked up inside the status view. With shared ids, a lookup on the
        // activity would return the first match in any view.
        set.findViewById(statusView).findViewById(button).performClick();
        Ui.idle();
    }

    private boolean shown(int statusView) {
        View view = set.findViewById(statusView);
        // isShown is true only when the view and all its ancestors are visible; the null check
        // covers a layout without that view.
        return view != null && view.isShown();
    }

    private AccountState accounts() {
        return stub.server().accounts();
    }
}
