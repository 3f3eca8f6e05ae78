/*
 * Tests profile editing in MyInfoActivity against the stub server. Each field is opened from the
 * profile list, edited in its own editor screen and saved. The list's subtitle and the server
 * profile are then compared. open signs in a new user and waits until the nickname has loaded;
 * saveAndReturn presses done and waits until the nav host is back on MyInfoFragment. Other tests
 * check that the client's rules raise a dialog without changing the profile version, that a server
 * refusal shows in a dialog, and that a rejected token closes the screen.
 */
package com.valvinor.capsule.my;

import static com.valvinor.capsule.StubServerRule.waitFor;
import static com.valvinor.capsule.auth.Ui.answer;
import static com.valvinor.capsule.auth.Ui.click;
import static com.valvinor.capsule.auth.Ui.dialog;
import static com.valvinor.capsule.auth.Ui.prefs;
import static com.valvinor.capsule.auth.Ui.subTitle;
import static com.valvinor.capsule.auth.Ui.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.DatePicker;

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
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import stubserver.AccountState;

@RunWith(RobolectricTestRunner.class)
public class MyInfoTest {
    @Rule
    public StubServerRule stub = new StubServerRule();

    private MyInfoActivity info;
    private String userId;

    @Test
    public void eachDetailIsSavedByTheServerAndShownOnTheProfile() {
        open();

        click(info, R.id.nickname);
        type(info, R.id.nick_name, "小红");
        saveAndReturn();
        assertEquals("小红", subTitle(info, R.id.nickname));

        click(info, R.id.user_name);
        type(info, R.id.user_name, "xiaohong");
        saveAndReturn();
        assertEquals("xiaohong", subTitle(info, R.id.user_name));

        click(info, R.id.sex);
        // Choosing a sex saves without a done press, so the test waits for the return to the list
        // itself.
        info.findViewById(R.id.female).performClick();
        waitFor(() -> Ui.screen(info) instanceof MyInfoFragment);
        Ui.idle();
        assertEquals("女", subTitle(info, R.id.sex));

        click(info, R.id.birthday);
        ((DatePicker) info.findViewById(R.id.birthday)).updateDate(2000, 2, 5);
        saveAndReturn();
        assertEquals("2000-03-05", subTitle(info, R.id.birthday));

        AccountState.Profile saved = accounts().profile(userId);
        assertEquals(List.of("小红", "xiaohong", "女", "2000-03-05"),
                List.of(saved.nickName(), saved.userName(), saved.sex(), saved.birthday()));
    }

    @Test
    public void theFormCatchesBadInputWithoutARequestAndShowsTheServersRefusal() {
        accounts().createUser("13800000009", "secret1", "别人");
        open();
        // The profile version is captured so an unchanged version later shows that no save request
        // reached the server.
        String version = accounts().profile(userId).version();

        click(info, R.id.nickname);
        // A single half-width character, below the two-character minimum for half-width names.
        type(info, R.id.nick_name, "a");
        click(info, R.id.done);
        assertEquals("昵称只能是1-12个全角字符、2-24个半角字符组成", dialog(Ui.screen(info)));
        // Leaves the nickname editor so the next click opens the user name editor from the list.
        info.getOnBackPressedDispatcher().onBackPressed();
        Ui.idle();

        click(info, R.id.user_name);
        type(info, R.id.user_name, "ab");
        click(info, R.id.done);
        assertEquals("用户名长度必须为4-32字符之间", dialog(Ui.screen(info)));
        assertEquals(version, accounts().profile(userId).version());

        // The other account's user name is already taken, so the server must refuse it while the
        // editor stays open.
        String other = accounts().profile(accounts().userIdByPhone("13800000009")).userName();
        type(info, R.id.user_name, other);
        click(info, R.id.done);
        Fragment screen = Ui.screen(info);
        waitFor(() -> "该用户名已被使用".equals(dialog(screen)));
        // After the refusal, the stored user name is still the default "u" plus the user id.
        assertEquals("u" + userId, prefs().getString("UserInfoUserName", null));
    }

    @Test
    public void deletingTheBirthdayShowsItAsNotSet() {
        open();
        click(info, R.id.birthday);
        ((DatePicker) info.findViewById(R.id.birthday)).updateDate(2000, 2, 5);
        saveAndReturn();

        click(info, R.id.birthday);
        // Deleting asks for confirmation; answering true confirms it.
        click(info, R.id.delete);
        answer(Ui.screen(info), true);
        waitFor(() -> Ui.screen(info) instanceof MyInfoFragment);
        Ui.idle();

        assertEquals("未设置", subTitle(info, R.id.birthday));
        // The server stores NO_BIRTHDAY, which the list shows as not set.
        assertEquals(AccountState.NO_BIRTHDAY, accounts().profile(userId).birthday());
    }

    @Test
    public void aSessionTheServerNoLongerKnowsClosesTheScreen() {
        // A token the server does not know: the screen must finish, show the expiry toast and
        // remove the token.
        prefs().edit().putString("UserInfoToken", "expired").commit();
        MyInfoActivity expired = Robolectric.buildActivity(MyInfoActivity.class).setup().get();

        waitFor(expired::isFinishing);
        assertEquals("登录已过期，请重新登录", ShadowToast.getTextOfLatestToast());
        assertFalse(prefs().contains("UserInfoToken"));
    }

    private void open() {
        userId = accounts().createUser("13800000001", "secret1", "小明");
        stub.signIn(userId);
        info = Robolectric.buildActivity(MyInfoActivity.class).setup().get();
        // The nickname subtitle appears only after the profile has loaded, so edits start from the
        // server's data.
        waitFor(() -> "小明".equals(subTitle(info, R.id.nickname)));
    }

    /** Presses the editor's save button and waits until the stand-in's answer has taken it back. */
    private void saveAndReturn() {
        // Done sends the edit, and the editor closes only after the server's answer.
        click(info, R.id.done);
        waitFor(() -> Ui.screen(info) instanceof MyInfoFragment);
        Ui.idle();
    }

    private AccountState accounts() {
        return stub.server().accounts();
    }
}
