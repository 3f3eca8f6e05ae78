/*
 * Robolectric tests of logging in against the stub server held by StubServerRule. The first test
 * logs in from the Me tab, checks the stored token and nickname, and checks the refreshed profile.
 * The other three cover a wrong password whose server message appears in a dialog, client-side
 * form checks that send no request, and rebuilding the login screen from saved instance state.
 */
package com.valvinor.capsule.auth;

import static com.valvinor.capsule.StubServerRule.waitFor;
import static com.valvinor.capsule.auth.Ui.click;
import static com.valvinor.capsule.auth.Ui.dialog;
import static com.valvinor.capsule.auth.Ui.logIn;
import static com.valvinor.capsule.auth.Ui.prefs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.valvinor.capsule.MainActivity;
import com.valvinor.capsule.R;
import com.valvinor.capsule.StubServerRule;
import com.valvinor.capsule.view.auth.LoginActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import stubserver.AccountState;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    @Rule
    public StubServerRule stub = new StubServerRule();

    @Test
    public void registeredUserLogsInFromTheMeTab() {
        // The returned id is later matched against the stored token's owner and against the
        // displayed user name.
        String userId = accounts().createUser("13800000001", "secret1", "小明");
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        click(main.get(), R.id.myFragment);

        click(main.get(), R.id.login);
        // Robolectric does not launch the next activity by itself, so the intent MainActivity
        // started is taken and LoginActivity is built from it by hand.
        Intent intent = Ui.nextStarted();
        assertEquals(LoginActivity.class.getName(), intent.getComponent().getClassName());
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        // The last argument ticks the agreement box; passing false yields the agreement message in
        // the form test below.
        logIn(login, "13800000001", "secret1", true);
        // Login finishes asynchronously, so the test waits until the activity finishes itself.
        waitFor(login::isFinishing);

        // The token saved under UserInfoToken must resolve on the server to the same user that was
        // created.
        assertEquals(userId, accounts().userIdForToken(prefs().getString("UserInfoToken", "")));
        assertEquals("小明", prefs().getString("UserInfoNickName", null));
        // Pausing and resuming MainActivity is what lets the Me tab show the new login in this
        // test.
        main.pause().resume();
        waitFor(() -> main.get().findViewById(R.id.my_profile).isShown());
        assertFalse(main.get().findViewById(R.id.login).isShown());
        assertEquals("小明", ((TextView) main.get().findViewById(R.id.nickName)).getText().toString());
        // The user name line is the label followed by "u" and the server's user id.
        assertEquals("用户名：u" + userId, ((TextView) main.get().findViewById(R.id.userName)).getText().toString());
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() {
        accounts().createUser("13800000001", "secret1", "小明");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();

        logIn(login, "13800000001", "wrong-one", true);
        Fragment screen = Ui.screen(login);
        waitFor(() -> dialog(screen) != null);

        assertEquals("用户名或密码错误", dialog(screen));
        assertFalse(login.isFinishing());
        assertTrue(login.findViewById(R.id.login).isClickable());
        // A failed login leaves no token in the preferences.
        assertNull(prefs().getString("UserInfoToken", null));
    }

    @Test
    public void formCatchesEmptyFieldsShortPasswordAndUntickedAgreementWithoutARequest() {
        String userId = accounts().createUser("13800000001", "secret1", "小明");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Fragment screen = Ui.screen(login);

        // A login name made only of spaces counts as empty.
        logIn(login, "  ", "secret1", true);
        assertEquals("请输入登录名", dialog(screen));
        logIn(login, "13800000001", "", true);
        assertEquals("请输入登录密码", dialog(screen));
        // Three characters is below the four-character minimum.
        logIn(login, "13800000001", "abc", true);
        assertEquals("密码长度不能小于4位", dialog(screen));
        logIn(login, "13800000001", "secret1", false);
        assertEquals("您必须勾选用户协议和隐私政策才能登录!", dialog(screen));

        // Zero sessions shows that none of the four submissions reached the server.
        assertEquals(0, accounts().sessionCount(userId));
        assertFalse(login.isFinishing());
    }

    @Test
    public void theLoginScreenComesBackAfterTheProcessIsKilled() {
        ActivityController<LoginActivity> before = Robolectric.buildActivity(LoginActivity.class).setup();
        Bundle saved = new Bundle();
        // Saving into a Bundle and passing it to setup on a new controller mimics recreating the
        // activity after its process died.
        before.saveInstanceState(saved);

        LoginActivity after = Robolectric.buildActivity(LoginActivity.class).setup(saved).get();
        assertTrue(after.findViewById(R.id.login).isShown());
    }

    private AccountState accounts() {
        return stub.server().accounts();
    }
}
