package com.valvinor.capsule.help;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.valvinor.capsule.R;
import com.valvinor.capsule.StubServerRule;


import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** Small helpers for the help-centre and notification tests. */
final class Screens {
    /**
     * Static helpers only; never instantiated.
     */
    private Screens() {
    }

    /** A user logged in as the app stores it: the token in the ConfigInfo prefs. Returns the user id. */
    static String login(StubServerRule stub, String phone, String nickName) {
        String userId = stub.server().accounts().createUser(phone, "secret123", nickName);
        stub.signIn(userId);
        return userId;
    }

    /**
     * Robolectric's main looper is paused, so posted work such as fragment transactions,
     * navigation and toasts waits until this runs everything queued.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The screen shown in the activity's navigation host. */
    static Fragment current(FragmentActivity activity, int hostId) {
        // Idle first so a pending navigation has committed; otherwise the previous screen would
        // still be the primary one.
        idle();
        NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager().findFragmentById(hostId);
        return host.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    /** All text shown under a view, joined by newlines. */
    static String text(View view) {
        StringBuilder sb = new StringBuilder();
        collect(view, sb);
        return sb.toString();
    }

    /**
     * A hidden view (INVISIBLE or GONE) is skipped with its whole subtree. Every text is followed
     * by '\n', so a non-empty result ends with one, and nothing visible gives "".
     */
    private static void collect(View view, StringBuilder sb) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            sb.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), sb);
            }
        }
    }

    /** The list's rows once it shows that many, laid out. */
    static RecyclerView rows(View root, int count) {
        RecyclerView list = root.findViewById(R.id.recycler_view);
        StubServerRule.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == count);
        // Laid out by hand, 1080 px wide and at most 20000 px tall, so rows within that height get
        // child views and can be reached with getChildAt.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        return list;
    }

    /** The text of one view in a row of a laid-out list. */
    static String cell(RecyclerView list, int row, int viewId) {
        // Row counts laid-out children from the top, which matches adapter position only while the
        // list is unscrolled.
        return ((TextView) list.getChildAt(row).findViewById(viewId)).getText().toString();
    }

    /** The message of the screen's standard dialog once one shows, or null. */
    static String dialogMessage(Fragment screen) {
        idle();
        // The tag must match the one the screen shows its dialog under.
        DialogFragment dialog = (DialogFragment) screen.getChildFragmentManager().findFragmentByTag("StandardDialog");
        if (dialog == null || dialog.getDialog() == null || !dialog.getDialog().isShowing()) {
            return null;
        }
        return ((TextView) dialog.getDialog().findViewById(R.id.text_dialog_standard_message)).getText().toString();
    }

    /**
     * Does not wait: the dialog must already be showing, or this throws. The idle afterwards runs
     * what the click posts.
     */
    static void clickDialogButton(Fragment screen, int buttonId) {
        DialogFragment dialog = (DialogFragment) screen.getChildFragmentManager().findFragmentByTag("StandardDialog");
        dialog.getDialog().findViewById(buttonId).performClick();
        idle();
    }

    /** A call to the stand-in by another client (e.g. another user commenting). */
    static int post(StubServerRule stub, String path, String token, String json) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(stub.server().baseUrl() + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Authorization", "Bearer " + token);
        c.setRequestProperty("Content-Type", "application/json; charset=utf-8");
        try (OutputStream out = c.getOutputStream()) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        }
        // Sends the request. An error status is returned here rather than thrown, so callers can
        // assert on it.
        int status = c.getResponseCode();
        c.disconnect();
        return status;
    }
}
