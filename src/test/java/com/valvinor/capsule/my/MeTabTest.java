/*
 * Tests the Me tab of MainActivity against the stub server. The cases are a logged-in profile
 * card, a resume after logging in, a token the server rejects, and the screen each entry opens.
 * openMeTab builds MainActivity and switches to the tab, and myFragment reaches the tab's fragment
 * through the nav host. The unread badge is checked through NotificationViewModel's count and by
 * drawing the bell into a bitmap and looking for red pixels. The pixel check needs native graphics
 * mode.
 */
package com.valvinor.capsule.my;

import static com.valvinor.capsule.StubServerRule.waitFor;
import static com.valvinor.capsule.auth.Ui.click;
import static com.valvinor.capsule.auth.Ui.prefs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import com.valvinor.capsule.MainActivity;
import com.valvinor.capsule.R;
import com.valvinor.capsule.StubServerRule;
import com.valvinor.capsule.auth.Ui;
import com.valvinor.capsule.view.home.MyFragment;
import com.valvinor.capsule.view.message.MessageActivity;
import com.valvinor.capsule.view.my.capsule.MyCapsuleActivity;
import com.valvinor.capsule.view.my.favorite.MyFavoriteActivity;
import com.valvinor.capsule.view.my.futuremail.MyFuturemailActivity;
import com.valvinor.capsule.view.my.info.MyInfoActivity;
import com.valvinor.capsule.view.my.set.SetActivity;
import com.valvinor.capsule.view.support.SupportActivity;
import com.valvinor.capsule.viewmodel.NotificationViewModel;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import stubserver.AccountState;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MeTabTest {
    @Rule
    public StubServerRule stub = new StubServerRule();

    /**
     * Kept so a test can pause and resume MainActivity, as happens when LoginActivity returns.
     */
    private ActivityController<MainActivity> mainController;
    private MainActivity main;

    @Test
    public void loggedInTheTabShowsTheProfileCardAndTheUnreadCountOnTheBell() {
        String userId = accounts().createUser("13800000001", "secret1", "小明");
        // Three unread notices for this user, so the bell's count must reach 3.
        for (int i = 0; i < 3; i++) {
            stub.server().notifications().add(userId, "Comment", "Capsule", "k" + i, "新评论", "有人评论了你的胶囊");
        }
        stub.signIn(userId);

        openMeTab();
        waitFor(() -> "小明".equals(text(R.id.nickName)));
        assertTrue(main.findViewById(R.id.my_profile).isShown());
        assertFalse(main.findViewById(R.id.login).isShown());
        // The default user name shown is "u" followed by the user id, behind the label prefix.
        assertEquals("用户名：u" + userId, text(R.id.userName));

        waitForUnreadCount(3);
        assertTrue(badgeDrawn());
    }

    @Test
    public void backFromLoggingInTheTabShowsTheUserAndTheUnreadCount() {
        String userId = accounts().createUser("13800000001", "secret1", "小明");
        stub.server().notifications().add(userId, "Like", "Capsule", "k1", "新的点赞", "有人赞了你的胶囊");
        openMeTab();
        assertTrue(main.findViewById(R.id.login).isShown());

        // As LoginActivity leaves it: the token and the profile stored; then the tab is resumed.
        stub.signIn(userId);
        // The nickname pref is stored by hand, as LoginActivity would store it alongside the
        // token.
        prefs().edit().putString("UserInfoNickName", "小明").commit();
        // Pausing and resuming makes the tab read the token again and load the profile and count.
        mainController.pause().resume();

        waitFor(() -> "小明".equals(text(R.id.nickName)));
        waitForUnreadCount(1);
        assertTrue(badgeDrawn());
    }

    @Test
    public void aTokenTheServerNoLongerKnowsIsDroppedAndTheLoginPanelShows() {
        // A token the server does not know, plus a stored nickname, to check that both are
        // cleared.
        prefs().edit().putString("UserInfoToken", "expired").putString("UserInfoNickName", "小明").commit();

        openMeTab();
        // Waits until the tab drops the token; idling then lets the layout switch to the login
        // panel.
        waitFor(() -> !prefs().contains("UserInfoToken"));
        Ui.idle();

        assertTrue(main.findViewById(R.id.login).isShown());
        assertFalse(main.findViewById(R.id.my_profile).isShown());
        assertNull(prefs().getString("UserInfoNickName", null));
        assertFalse(badgeDrawn());
    }

    @Test
    public void eachEntryOpensItsScreen() {
        stub.signIn(accounts().createUser("13800000001", "secret1", "小明"));
        openMeTab();
        waitFor(() -> main.findViewById(R.id.my_profile).isShown());

        // Entries and screens are parallel arrays: clicking entries[i] must start screens[i], so
        // both must keep the same length and order.
        int[] entries = {R.id.my_profile, R.id.favorite, R.id.capsule, R.id.futuremail, R.id.support, R.id.set,
                R.id.action_notification};
        Class<?>[] screens = {MyInfoActivity.class, MyFavoriteActivity.class, MyCapsuleActivity.class,
                MyFuturemailActivity.class, SupportActivity.class, SetActivity.class, MessageActivity.class};
        for (int i = 0; i < entries.length; i++) {
            click(main, entries[i]);
            // Ui.nextStarted takes the next recorded intent, so each click's intent is consumed
            // before the next click.
            assertEquals(screens[i].getName(), Ui.nextStarted().getComponent().getClassName());
        }
    }

    private void openMeTab() {
        mainController = Robolectric.buildActivity(MainActivity.class).setup();
        main = mainController.get();
        click(main, R.id.myFragment);
    }

    private MyFragment myFragment() {
        // The cast holds only while the Me tab is the nav host's current screen.
        return (MyFragment) main.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment)
                .getChildFragmentManager().getPrimaryNavigationFragment();
    }

    private void waitForUnreadCount(int count) {
        NotificationViewModel notifications = new ViewModelProvider(myFragment()).get(NotificationViewModel.class);
        // Comparing through Integer.valueOf(count).equals also copes with the null value before
        // the first load.
        waitFor(() -> Integer.valueOf(count).equals(notifications.notificationCount().getValue()));
    }

    private String text(int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    /** Whether the bell, as drawn on screen, carries the red badge. */
    private boolean badgeDrawn() {
        View bell = main.findViewById(R.id.action_notification);
        // Uses the bell's laid-out size; a bell not yet laid out has zero width, and createBitmap
        // throws on that. One pixel exactly equal to Color.RED is enough.
        Bitmap bitmap = Bitmap.createBitmap(bell.getWidth(), bell.getHeight(), Bitmap.Config.ARGB_8888);
        bell.draw(new Canvas(bitmap));
        for (int x = 0; x < bitmap.getWidth(); x++) {
            for (int y = 0; y < bitmap.getHeight(); y++) {
                if (bitmap.getPixel(x, y) == Color.RED) {
                    return true;
                }
            }
        }
        return false;
    }

    private AccountState accounts() {
        return stub.server().accounts();
    }
}
