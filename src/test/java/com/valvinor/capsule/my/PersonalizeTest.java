/*
 * Robolectric tests of the personalize switches in SetActivity against the stub server.
 * openPersonalize must run first, because it signs in a new user and sets set and userId. One test
 * turns off promotion and then, through a confirmation dialog, the splash ad, and checks the
 * server, the preferences and the next launch. The other test cancels the dialog and checks that
 * nothing changed.
 */
package com.valvinor.capsule.my;

import static com.valvinor.capsule.StubServerRule.waitFor;
import static com.valvinor.capsule.auth.Ui.answer;
import static com.valvinor.capsule.auth.Ui.click;
import static com.valvinor.capsule.auth.Ui.dialog;
import static com.valvinor.capsule.auth.Ui.prefs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.CompoundButton;

import androidx.fragment.app.Fragment;

import com.valvinor.capsule.LauncherActivity;
import com.valvinor.capsule.MainActivity;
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
public class PersonalizeTest {
    /**
     * Compared with assertEquals, so it must match the dialog text exactly.
     */
    private static final String CONFIRM_AD_OFF = "广告是我们提供免费服务的重要支持。您确定要关闭这个广告吗？感谢您的理解与支持！";

    @Rule
    public StubServerRule stub = new StubServerRule();

    private SetActivity set;
    private String userId;

    @Test
    public void bothSwitchesAreSavedAndWithoutTheSplashAdTheLauncherShowsNoSloganImage() {
        openPersonalize();

        click(set, R.id.promotion);
        waitFor(() -> !accounts().profile(userId).isPromotion());
        click(set, R.id.splash_ad);
        Fragment screen = Ui.screen(set);
        assertEquals(CONFIRM_AD_OFF, dialog(screen));
        answer(screen, true);
        waitFor(() -> !accounts().profile(userId).isSplashAd());
        // The default of true means a missing key fails, so these lines prove that both switches
        // were stored as false.
        assertFalse(prefs().getBoolean("UserInfoIsPromotion", true));
        assertFalse(prefs().getBoolean("UserInfoIsSplashAd", true));

        // A slogan is set before the launch, so the hidden image below shows the splash-ad setting
        // at work rather than a missing slogan.
        stub.server().launcher().setSlogan("s1", stub.server().baseUrl() + "/files/slogan.png", 3);
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        waitFor(launcher::isFinishing);
        assertFalse(launcher.findViewById(R.id.splash_ad).isShown());
        assertEquals(MainActivity.class.getName(), Ui.nextStarted().getComponent().getClassName());
    }

    @Test
    public void cancellingTheConfirmationKeepsTheSplashAdOnWithoutARequest() {
        openPersonalize();
        String version = accounts().profile(userId).version();

        click(set, R.id.splash_ad);
        answer(Ui.screen(set), false);

        assertTrue(((CompoundButton) set.findViewById(R.id.splash_ad)).isChecked());
        // The default is false here, the reverse of the first test, so only a stored true passes.
        assertTrue(prefs().getBoolean("UserInfoIsSplashAd", false));
        // An unchanged profile version is taken as proof that cancelling sent no update to the
        // server.
        assertEquals(version, accounts().profile(userId).version());
    }

    private void openPersonalize() {
        userId = accounts().createUser("13800000001", "secret1", "小明");
        stub.signIn(userId);
        set = Robolectric.buildActivity(SetActivity.class).setup().get();
        // Waits until the fetched profile is in preferences, marked by the UserInfoVersion key,
        // before opening the personalize screen.
        waitFor(() -> prefs().contains("UserInfoVersion"));
        click(set, R.id.personalize);
        assertTrue(((CompoundButton) set.findViewById(R.id.splash_ad)).isChecked());
    }

    private AccountState accounts() {
        return stub.server().accounts();
    }
}
