/*
 * Drives the password reset screen of LoginActivity against the stub server: it asks for a code,
 * sets a new password, then logs in through the login screen to show that the old password fails
 * and the new one works. Users are created directly in the server's account state. Codes are read
 * from that state, so the tests never wait for a real message.
 */
package com.valvinor.capsule.auth;

import static com.valvinor.capsule.StubServerRule.waitFor;
import static com.valvinor.capsule.auth.Ui.answer;
import static com.valvinor.capsule.auth.Ui.click;
import static com.valvinor.capsule.auth.Ui.dialog;
import static com.valvinor.capsule.auth.Ui.logIn;
import static com.valvinor.capsule.auth.Ui.prefs;
import static com.valvinor.capsule.auth.Ui.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.Fragment;

import com.valvinor.capsule.R;
import com.valvinor.capsule.StubServerRule;
import com.valvinor.capsule.view.auth.LoginActivity;
import com.valvinor.capsule.view.auth.LoginFragment;
import com.valvinor.capsule.view.auth.ResetPasswordFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.AccountState;

@RunWith(RobolectricTestRunner.class)
public class ResetPasswordTest {
    private static final String PHONE = "13800000001";
    private static final String RESET_DONE = "密码重置成功，请使用新密码登录";

    @Rule
    public StubServerRule stub = new StubServerRule();

    private LoginActivity login;
    private Fragment screen;

    @Test
    public void afterTheResetTheNewPasswordLogsInAndTheOldOneDoesNot() {
        String userId = accounts().createUser(PHONE, "oldpass", "小明");
        openReset();
        String code = requestCode(PHONE);

        fillForm(code, "newpass1", "newpass1");
        click(login, R.id.reset);
        // The success dialog must be answered positively to get back to the login screen;
        // loginScreen is looked up after that so its dialogs can be read.
        waitFor(() -> RESET_DONE.equals(dialog(screen)));
        answer(screen, true);
        Fragment loginScreen = Ui.screen(login);
        assertTrue(loginScreen instanceof LoginFragment);

        // The old password goes first; the server refuses it and the activity stays open, so the
        // new password can be tried in the same activity.
        logIn(login, PHONE, "oldpass", true);
        waitFor(() -> "用户名或密码错误".equals(dialog(loginScreen)));
        logIn(login, PHONE, "newpass1", true);
        waitFor(login::isFinishing);
        assertEquals(userId, accounts().userIdForToken(prefs().getString("UserInfoToken", "")));
    }

    @Test
    public void mismatchedPasswordsSendNothingSoTheCodeStillWorks() {
        accounts().createUser(PHONE, "oldpass", "小明");
        openReset();
        String code = requestCode(PHONE);

        // The form itself catches the mismatched confirmation, so no request is sent and the same
        // code is still unused for the second attempt.
        fillForm(code, "newpass1", "newpass2");
        click(login, R.id.reset);
        assertEquals("两次输入的密码不一致", dialog(screen));

        fillForm(code, "newpass1", "newpass1");
        click(login, R.id.reset);
        waitFor(() -> RESET_DONE.equals(dialog(screen)));
    }

    @Test
    public void anUnregisteredNumberGetsNoCodeAndTheServersMessage() {
        openReset();
        type(login, R.id.phone_number, PHONE);
        click(login, R.id.get_code);

        // The server refuses to send a code to an unregistered number, so no code is recorded and
        // the get-code button is clickable again.
        waitFor(() -> "该手机号未注册".equals(dialog(screen)));
        assertNull(accounts().lastSmsCode(PHONE));
        assertTrue(login.findViewById(R.id.get_code).isClickable());
    }

    private void openReset() {
        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.resetPassword);
        screen = Ui.screen(login);
        assertTrue(screen instanceof ResetPasswordFragment);
    }

    private String requestCode(String phone) {
        type(login, R.id.phone_number, phone);
        click(login, R.id.get_code);
        waitFor(() -> accounts().lastSmsCode(phone) != null);
        return accounts().lastSmsCode(phone);
    }

    private void fillForm(String code, String password, String confirm) {
        type(login, R.id.code, code);
        type(login, R.id.password, password);
        type(login, R.id.password_confirm, confirm);
    }

    private AccountState accounts() {
        return stub.server().accounts();
    }
}
