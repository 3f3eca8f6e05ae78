package com.valvinor.capsule.auth;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.valvinor.capsule.R;

import org.robolectric.RuntimeEnvironment;


/** What the auth and my tests do on the screens: type, click, read dialogs, find the current screen. */
public final class Ui {
    private Ui() {
    }

    public static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("ConfigInfo", 0);
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The fragment the activity's nav host (R.id.fragment_container_view) shows. */
    public static Fragment screen(FragmentActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container_view)
                .getChildFragmentManager().getPrimaryNavigationFragment();
    }

    public static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    public static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    /** The message of the standard dialog the fragment shows, or null when none is open. */
    public static String dialog(Fragment fragment) {
        Fragment dialog = fragment.getChildFragmentManager().findFragmentByTag("StandardDialog");
        if (dialog == null || dialog.getView() == null) {
            return null;
        }
        return ((TextView) dialog.getView().findViewById(R.id.text_dialog_standard_message)).getText().toString();
    }

    /** Presses the dialog's positive (or negative) button. */
    public static void answer(Fragment fragment, boolean positive) {
        View view = fragment.getChildFragmentManager().findFragmentByTag("StandardDialog").getView();
        view.findViewById(positive ? R.id.button_dialog_standard_positive : R.id.button_dialog_standard_negative)
                .performClick();
        idle();
    }


    /** Fills the login form (ticking the agreement or not) and presses the login button. */
    public static void logIn(Activity login, String account, String password, boolean agree) {
        type(login, R.id.input_user_name, account);
        type(login, R.id.input_password, password);
        ((CheckBox) login.findViewById(R.id.checkbox)).setChecked(agree);
        click(login, R.id.login);
    }

    /** The sub-title a MenuView row shows. */
    public static String subTitle(Activity activity, int menuViewId) {
        return ((TextView) activity.findViewById(menuViewId).findViewById(R.id.sub_title)).getText().toString();
    }

    /** The intent of the next activity the app started (and that the test has not looked at yet). */
    public static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}
