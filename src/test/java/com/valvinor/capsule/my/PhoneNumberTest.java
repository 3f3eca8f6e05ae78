/*
 * Robolectric tests of changing the bound phone number from MyInfoActivity against the stub
 * server. open() signs in a user holding OLD, waits until the info row shows OLD and then opens
 * the change screen. One test binds NEW with the SMS code that the stub recorded. The other checks
 * that a malformed number, a number another user holds and a wrong code each get a refusal dialog,
 * and that the account keeps OLD.
 */
package com.valvinor.capsule.my;

import static com.valvinor.capsule.StubServerRule.waitFor;
import static com.valvinor.capsule.auth.Ui.click;
import static com.valvinor.capsule.auth.Ui.dialog;
import static com.valvinor.capsule.auth.Ui.subTitle;
import static com.valvinor.capsule.auth.Ui.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.valvinor.capsule.R;
import com.valvinor.capsule.StubServerRule;
import com.valvinor.capsule.auth.Ui;
import com.valvinor.capsule.view.my.info.MyInfoActivity;
import com.valvinor.capsule.view.my.info.MyInfoFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.AccountState;

@RunWith(RobolectricTestRunner.class)
public class PhoneNumberTest {
    private static final String OLD = "13800000001";
    private static final String NEW = "13700000007";

    @Rule
    public StubServerRule stub = new StubServerRule();

    private MyInfoActivity info;
    private String userId;

    @Test
    public void theNewNumberIsBoundWithItsSmsCode() {
        open();
        assertEquals("当前绑定的手机号：" + OLD, ((TextView) info.findViewById(R.id.phone_number)).getText().toString());

        type(info, R.id.input_phone_number, NEW);
        click(info, R.id.get_code);
        waitFor(() -> accounts().lastSmsCode(NEW) != null);
        // The get-code button counting down from 60 seconds shows that the app accepted the
        // request and started its resend wait.
        waitFor(() -> "60秒后重新获取".equals(((TextView) info.findViewById(R.id.get_code)).getText().toString()));
        type(info, R.id.input_code, accounts().lastSmsCode(NEW));
        click(info, R.id.done);
        // Success is seen as the change screen giving way to MyInfoFragment; Ui.idle() runs before
        // the checks that follow.
        waitFor(() -> Ui.screen(info) instanceof MyInfoFragment);
        Ui.idle();

        assertEquals(NEW, accounts().profile(userId).phoneNumber());
        assertEquals(NEW, subTitle(info, R.id.phone_number));
    }

    @Test
    public void aBadOrTakenNumberGetsNoCodeAndAWrongCodeIsRefused() {
        // Created before open(), so NEW already belongs to another account when the second step
        // asks for its code.
        accounts().createUser(NEW, "secret2", "别人");
        open();
        Fragment screen = Ui.screen(info);

        // Ten digits starting with 2. The dialog is checked right after the click with no waitFor,
        // and no code may be recorded for this number.
        type(info, R.id.input_phone_number, "2380000000");
        click(info, R.id.get_code);
        assertEquals("手机号格式错误，中国大陆手机号为11位数字", dialog(screen));
        assertNull(accounts().lastSmsCode("2380000000"));

        type(info, R.id.input_phone_number, NEW);
        click(info, R.id.get_code);
        waitFor(() -> "该手机号已被其他账号绑定".equals(dialog(screen)));
        assertNull(accounts().lastSmsCode(NEW));
        // Still clickable, so the refusal started no countdown.
        assertTrue(info.findViewById(R.id.get_code).isClickable());

        type(info, R.id.input_phone_number, "13600000006");
        // No code was ever requested for 13600000006, so 123456 cannot match and the change must
        // be refused.
        type(info, R.id.input_code, "123456");
        click(info, R.id.done);
        waitFor(() -> "验证码错误或已过期".equals(dialog(screen)));
        assertEquals(OLD, accounts().profile(userId).phoneNumber());
    }

    private void open() {
        userId = accounts().createUser(OLD, "secret1", "小明");
        stub.signIn(userId);
        info = Robolectric.buildActivity(MyInfoActivity.class).setup().get();
        waitFor(() -> OLD.equals(subTitle(info, R.id.phone_number)));
        click(info, R.id.phone_number);
    }

    private AccountState accounts() {
        return stub.server().accounts();
    }
}
