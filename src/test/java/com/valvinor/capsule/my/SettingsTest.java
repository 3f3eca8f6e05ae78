/*
 * Covers the settings screen reached from the Me tab: changing the password, logging out, the
 * logged-out layout, and restoring the change-password screen after saved state. Tests sign in on
 * the stub server and then call openSettings(). That keeps MainActivity's controller in main and
 * the settings activity in set, so later steps can act on either. Outcomes are checked on three
 * sides: the UI, the app's shared preferences through Ui.prefs(), and the stub's account state,
 * which tells whether a token is still valid.
 */
package com.valvinor.capsule.my;

import static com.valvinor.capsule.StubServerRule.waitFor;
import static com.valvinor.capsule.auth.Ui.answer;
import static com.valvinor.capsule.auth.Ui.click;
import static com.valvinor.capsule.auth.Ui.dialog;
import static com.valvinor.capsule.auth.Ui.logIn;
import static com.valvinor.capsule.auth.Ui.prefs;
import static com.valvinor.capsule.auth.Ui.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.valvinor.capsule.MainActivity;
import com.valvinor.capsule.R;
import com.valvinor.capsule.StubServerRule;
import com.valvinor.capsule.auth.Ui;
import com.valvinor.capsule.view.auth.LoginActivity;
import com.valvinor.capsule.view.my.set.SetActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import stubserver.AccountState;

/** Settings reached from the Me tab: change the password, log out; what a logged-out user sees. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    private static final String PHONE = "13800000001";

    @Rule
    public StubServerRule stub = new StubServerRule();

    /**
     * Kept as a controller so the logout test can pause and resume MainActivity, as when returning
     * to it from settings.
     */
    private ActivityController<MainActivity> main;
    private SetActivity set;

    @Test
    public void afterChangingThePasswordTheUserMustLogInAgainWithTheNewOne() {
        String userId = accounts().createUser(PHONE, "secret1", "小明");
        String token = stub.signIn(userId);
        openSettings();

        click(set, R.id.change_password);
        type(set, R.id.password, "newpass1");
        type(set, R.id.password_confirm, "newpass1");
        click(set, R.id.done);
        Fragment screen = Ui.screen(set);
        // The first dialog asks for confirmation; only after answering it does the change go to
        // the server, and success brings a second dialog.
        assertEquals("修改密码后，您将无法使用原密码登录，只能使用新密码登录。", dialog(screen));
        answer(screen, true);
        waitFor(() -> "密码修改成功，请使用新密码登录".equals(dialog(screen)));
        answer(screen, true);

        // Confirming the success dialog closes settings and signs the user out, both locally and
        // on the server.
        assertTrue(set.isFinishing());
        assertFalse(prefs().contains("UserInfoToken"));
        assertFalse(accounts().isTokenValid(token));
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Logging in again with the new password must store a token that the server maps back to
        // the same user.
        logIn(login, PHONE, "newpass1", true);
        waitFor(login::isFinishing);
        assertEquals(userId, accounts().userIdForToken(prefs().getString("UserInfoToken", "")));
    }

    @Test
    public void loggingOutClearsTheTokenAndTheMeTabShowsTheLoginPanel() {
        String token = stub.signIn(accounts().createUser(PHONE, "secret1", "小明"));
        openSettings();
        // Checked before logging out so the later absence shows logout removed it.
        assertTrue(prefs().contains("UserInfoEMail"));

        click(set, R.id.logout);
        Fragment screen = Ui.screen(set);
        assertEquals("确定退出登录吗？退出后将无法享受与时间舱有关的服务", dialog(screen));
        answer(screen, true);
        waitFor(set::isFinishing);

        assertFalse(prefs().contains("UserInfoToken"));
        assertFalse(prefs().contains("UserInfoEMail"));
        assertFalse(accounts().isTokenValid(token));
        // The Me tab is checked after a pause and resume, which is when it shows the login panel
        // instead of the profile.
        main.pause().resume();
        Ui.idle();
        assertTrue(main.get().findViewById(R.id.login).isShown());
        assertFalse(main.get().findViewById(R.id.my_profile).isShown());
    }

    @Test
    public void loggedOutTheAccountEntriesAreHidden() {
        // No sign-in here, so the account entries are hidden while personalisation stays
        // available.
        openSettings();

        assertFalse(set.findViewById(R.id.change_password).isShown());
        assertFalse(set.findViewById(R.id.delete_account).isShown());
        assertFalse(set.findViewById(R.id.logout).isShown());
        assertTrue(set.findViewById(R.id.personalize).isShown());
    }

    @Test
    public void theChangePasswordScreenComesBackAfterTheProcessIsKilled() {
        stub.signIn(accounts().createUser(PHONE, "secret1", "小明"));
        ActivityController<SetActivity> before = Robolectric.buildActivity(SetActivity.class).setup();
        click(before.get(), R.id.change_password);
        Bundle saved = new Bundle();
        // Saving and rebuilding from the bundle stands for the process being killed; the password
        // field being shown proves the change-password screen was restored.
        before.saveInstanceState(saved);

        SetActivity after = Robolectric.buildActivity(SetActivity.class).setup(saved).get();
        assertTrue(after.findViewById(R.id.password).isShown());
    }

    /** Opens the Me tab, then the settings from its entry. */
    private void openSettings() {
        main = Robolectric.buildActivity(MainActivity.class).setup();
        click(main.get(), R.id.myFragment);
        Ui.idle();
        click(main.get(), R.id.set);
        // The settings activity is built from the intent MainActivity recorded, after checking it
        // targets SetActivity.
        Intent intent = Ui.nextStarted();
        assertEquals(SetActivity.class.getName(), intent.getComponent().getClassName());
        set = Robolectric.buildActivity(SetActivity.class, intent).setup().get();
        Ui.idle();
    }

    private AccountState accounts() {
        return stub.server().accounts();
    }
}
