/*
 * Drives the registration screen of LoginActivity against the stub server that StubServerRule
 * starts: asking for an SMS code, the resend countdown, registering, and the form checks that run
 * before any request. requestCode reads the code the server recorded for the number, so tests can
 * type either the real code or one that is certain to be wrong. Each test checks both the screen
 * (dialog text, button state, whether the activity finishes) and the server's account state. Tests
 * that expect no request check afterwards that no user or code exists.
 */
package com.valvinor.capsule.auth;

import static com.valvinor.capsule.StubServerRule.waitFor;
import static com.valvinor.capsule.auth.Ui.click;
import static com.valvinor.capsule.auth.Ui.dialog;
import static com.valvinor.capsule.auth.Ui.prefs;
import static com.valvinor.capsule.auth.Ui.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.valvinor.capsule.R;
import com.valvinor.capsule.StubServerRule;
import com.valvinor.capsule.view.auth.LoginActivity;
import com.valvinor.capsule.view.auth.RegisterFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import stubserver.AccountState;

@RunWith(RobolectricTestRunner.class)
public class RegisterTest {
    private static final String PHONE = "13900000002";

    @Rule
    public StubServerRule stub = new StubServerRule();

    private LoginActivity login;
    private Fragment screen;

    @Test
    public void newUserRegistersWithTheSmsCodeAndIsLoggedIn() {
        openRegister();
        String code = requestCode();
        // The countdown starts only after the server answers, so the test first waits for the full
        // 60 seconds and only then advances the clock.
        waitFor(() -> getCodeText().equals("60秒后重新获取"));
        // Advancing the paused main looper by one second fires one tick, so 60 becomes 59, and the
        // button stays unclickable while it counts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("59秒后重新获取", getCodeText());
        assertFalse(login.findViewById(R.id.get_code).isClickable());

        fillForm("星辰", "secret1", code);
        click(login, R.id.register);
        waitFor(login::isFinishing);

        // Once the activity finishes, the account must exist with the typed nickname, and the
        // token saved in ConfigInfo must map to that user.
        String userId = accounts().userIdByPhone(PHONE);
        assertEquals("星辰", accounts().profile(userId).nickName());
        assertEquals(userId, accounts().userIdForToken(prefs().getString("UserInfoToken", "")));
        assertEquals("星辰", prefs().getString("UserInfoNickName", null));
    }

    @Test
    public void wrongCodeShowsTheServersMessage() {
        openRegister();
        // Makes sure the typed code differs from the issued one: if the server issued 000000 the
        // test types 111111, otherwise it types 000000.
        String wrong = requestCode().equals("000000") ? "111111" : "000000";
        fillForm("星辰", "secret1", wrong);
        click(login, R.id.register);
        waitFor(() -> dialog(screen) != null);

        assertEquals("验证码错误或已过期", dialog(screen));
        assertNull(accounts().userIdByPhone(PHONE));
        assertFalse(login.isFinishing());
    }

    @Test
    public void codeIsNotSentForABadNumberAndARegisteredNumberIsRefused() {
        accounts().createUser("13800000001", "secret1", "小明");
        openRegister();

        // Ten digits fail the app's own format check, so the dialog is there right after the click
        // and the server records no code.
        type(login, R.id.input_phone_number, "1380000000");
        click(login, R.id.get_code);
        assertEquals("手机号格式错误，中国大陆手机号为11位数字", dialog(screen));
        assertNull(accounts().lastSmsCode("1380000000"));

        type(login, R.id.input_phone_number, "13800000001");
        click(login, R.id.get_code);
        // A registered number does reach the server, which refuses it; afterwards the button is
        // clickable again and shows its original label.
        waitFor(() -> "该手机号已注册".equals(dialog(screen)));
        assertNull(accounts().lastSmsCode("13800000001"));
        assertTrue(login.findViewById(R.id.get_code).isClickable());
        assertEquals("获取验证码", getCodeText());
    }

    @Test
    public void formCatchesBadNicknameAndUntickedAgreementWithoutARequest() {
        openRegister();
        String code = requestCode();

        fillForm("a", "secret1", code);
        click(login, R.id.register);
        // One half-width character is under the two-character minimum, so the form refuses it
        // locally; the valid nickname then runs into the unticked agreement check.
        assertEquals("昵称只能是1-12个全角字符、2-24个半角字符组成", dialog(screen));
        fillForm("星辰", "secret1", code);
        ((CheckBox) login.findViewById(R.id.checkbox)).setChecked(false);
        click(login, R.id.register);
        assertEquals("您必须勾选用户协议和隐私政策才能登录!", dialog(screen));

        assertNull(accounts().userIdByPhone(PHONE));
    }

    private void openRegister() {
        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.register);
        screen = Ui.screen(login);
        assertTrue(screen instanceof RegisterFragment);
    }

    /** Asks for a code for PHONE; returns the code the stand-in kept instead of sending it. */
    private String requestCode() {
        type(login, R.id.input_phone_number, PHONE);
        click(login, R.id.get_code);
        waitFor(() -> accounts().lastSmsCode(PHONE) != null);
        return accounts().lastSmsCode(PHONE);
    }

    private void fillForm(String nickName, String password, String code) {
        type(login, R.id.input_nickname, nickName);
        type(login, R.id.input_password, password);
        type(login, R.id.input_code, code);
        ((CheckBox) login.findViewById(R.id.checkbox)).setChecked(true);
    }

    private String getCodeText() {
        return ((TextView) login.findViewById(R.id.get_code)).getText().toString();
    }

    private AccountState accounts() {
        return stub.server().accounts();
    }
}
