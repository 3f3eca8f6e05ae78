/*
 * Exercises CapsuleCreateActivity: filling in the form, picking a gallery photo, the validation
 * dialogs, saving a draft on back, and the success screen after the upload to the stub server. The
 * screen reads and writes draft fields in the preferences returned by CapsuleScreens.prefs, under
 * keys such as CapsuleTextContent, CapsuleImageUrl and CapsuleRevealDate. Tests therefore seed
 * fields before building the activity and read them back after it finishes. The local type, click
 * and done helpers act on views or the toolbar menu and then idle the main looper, so dialogs and
 * view updates are in place before the next assertion. Results are checked on screen and in the
 * server's capsule and file state.
 */
package com.valvinor.capsule.capsule;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.material.appbar.MaterialToolbar;
import com.valvinor.capsule.MainActivity;
import com.valvinor.capsule.R;
import com.valvinor.capsule.StubServerRule;
import com.valvinor.capsule.view.capsule.CapsuleCreateActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.URI;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDate;

import stubserver.CapsuleState;

/** Creating a capsule from the capsule tab's add button; the success screen keeps its key. */
@RunWith(RobolectricTestRunner.class)
public class CapsuleCreateTest {
    @Rule
    public StubServerRule stub = new StubServerRule();

    @Test
    public void capsuleWithPhotoIsUploadedAndTheSuccessScreenKeepsItsKey() throws Exception {
        // login returns the user id, which is later compared with the owner of the stored capsule.
        String me = CapsuleScreens.login(stub, "13800000001");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.addnew).performClick();
        // The add button only starts CapsuleCreateActivity; the test builds the activity from the
        // recorded intent so that any extras it carries are kept.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CapsuleCreateActivity.class.getName(), next.getComponent().getClassName());
        CapsuleCreateActivity create = Robolectric.buildActivity(CapsuleCreateActivity.class, next).setup().get();

        type(create, R.id.text_content, "写给十年后的我们");
        Uri photo = CapsuleScreens.photo();
        // After a successful pick the photo preview is visible and the add-photo label is hidden.
        pickPhoto(create, photo);
        assertTrue(create.findViewById(R.id.photo).isShown());
        assertFalse(create.findViewById(R.id.photo_label).isShown());

        // Each field row opens an editor and done commits it; the recipient is set to "him" before
        // the name and phone number are typed.
        click(create, R.id.from);
        type(create, R.id.name, "小明");
        click(create, R.id.done);
        click(create, R.id.to);
        click(create, R.id.radio_button_him);
        type(create, R.id.name, "小红");
        type(create, R.id.phone_number, "13800000002");
        click(create, R.id.done);
        LocalDate revealDate = LocalDate.now().plusYears(1);
        // A date one year ahead passes the future-date check; DatePicker months start at zero, so
        // June is passed as 5.
        click(create, R.id.reveal_date);
        ((DatePicker) create.findViewById(R.id.picker_reveal_date))
                .updateDate(revealDate.getYear(), revealDate.getMonthValue() - 1, revealDate.getDayOfMonth());
        click(create, R.id.done);
        click(create, R.id.access_permission);
        click(create, R.id.radio_button_all);
        assertEquals("写给十年后的我们", ((EditText) create.findViewById(R.id.text_content)).getText().toString());

        done(create);
        // Done first asks for confirmation, and the upload starts on the positive answer; the key
        // view exists only once the server has answered.
        CapsuleScreens.clickInDialog(R.id.button_dialog_standard_positive);
        StubServerRule.waitFor(() -> create.findViewById(R.id.capsule_key) != null);
        String key = ((TextView) create.findViewById(R.id.capsule_key)).getText().toString();

        CapsuleState.Capsule capsule = stub.server().capsules().capsule(key);
        assertEquals(me, capsule.ownerId());
        assertEquals("写给十年后的我们", capsule.textContent());
        assertEquals("小明", capsule.fromName());
        assertEquals("小红", capsule.toName());
        assertEquals("13800000002", capsule.toPhoneNumber());
        assertEquals(revealDate, capsule.revealDate());
        assertEquals("All", capsule.accessPermission());
        // The served file name is whatever follows the last slash of imageUrl, and the file stored
        // under it must hold exactly the bytes of the picked photo.
        String served = capsule.imageUrl().substring(capsule.imageUrl().lastIndexOf('/') + 1);
        assertArrayEquals(Files.readAllBytes(Paths.get(URI.create(photo.toString()))),
                stub.server().files().get(served).data());

        // Tapping the key copies it to the clipboard and shows a toast; save writes a poster image
        // named after the key.
        click(create, R.id.key_layout);
        ClipboardManager clipboard = (ClipboardManager) create.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(key, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("时光密钥(KEY)已复制", ShadowToast.getTextOfLatestToast());
        click(create, R.id.save);
        assertEquals("图片已保存至Pictures/Capsules/" + key + ".jpg", CapsuleScreens.snackbar(create));
    }

    @Test
    public void createIsRefusedWithoutTextOrAFutureDateOrALogin() {
        // The text is left empty and yesterday is seeded as the reveal date, so the checks fire in
        // order: text first, then the date once text is typed.
        CapsuleScreens.prefs().edit().putString("CapsuleFromName", "小明")
                .putString("CapsuleRevealDate", LocalDate.now().minusDays(1).toString()).commit();
        CapsuleCreateActivity create = Robolectric.buildActivity(CapsuleCreateActivity.class).setup().get();

        done(create);
        assertEquals("请输入文本内容", CapsuleScreens.dialogMessage());
        CapsuleScreens.clickInDialog(R.id.button_dialog_standard_positive);
        type(create, R.id.text_content, "写给未来");
        done(create);
        assertEquals("请为它设定一个未来的开启日期", CapsuleScreens.dialogMessage());
        assertEquals(1, stub.server().capsules().all().size()); // the stand-in's test capsule alone

        // Nobody is logged in: the stand-in refuses and the app asks to log in
        CapsuleScreens.clickInDialog(R.id.button_dialog_standard_negative);
        // A fresh activity is built so that it reads the new seeded date; the form is then valid
        // and the request reaches the server.
        CapsuleScreens.prefs().edit().putString("CapsuleRevealDate", LocalDate.now().plusDays(1).toString()).commit();
        create = Robolectric.buildActivity(CapsuleCreateActivity.class).setup().get();
        type(create, R.id.text_content, "写给未来");
        done(create);
        CapsuleScreens.clickInDialog(R.id.button_dialog_standard_positive);
        StubServerRule.waitFor(() -> "宝藏需要钥匙！先登录才能开启时光隧道鸭～".equals(CapsuleScreens.dialogMessage()));
        // The refused upload leaves the server's capsule count unchanged.
        assertEquals(1, stub.server().capsules().all().size());
    }

    @Test
    public void draftIsKeptWhenTheScreenIsLeft() {
        CapsuleCreateActivity create = Robolectric.buildActivity(CapsuleCreateActivity.class).setup().get();
        type(create, R.id.text_content, "还没写完");
        // Back with unsaved text asks whether to keep it; the positive answer stores the text and
        // finishes, and a new activity shows it again.
        create.getOnBackPressedDispatcher().onBackPressed();
        assertEquals("内容已更改，是否保存当前内容？", CapsuleScreens.dialogMessage());
        CapsuleScreens.clickInDialog(R.id.button_dialog_standard_positive);
        assertTrue(create.isFinishing());
        assertEquals("还没写完", CapsuleScreens.prefs().getString("CapsuleTextContent", null));

        CapsuleCreateActivity again = Robolectric.buildActivity(CapsuleCreateActivity.class).setup().get();
        assertEquals("还没写完", ((EditText) again.findViewById(R.id.text_content)).getText().toString());
    }

    @Test
    public void pickedPhotoIsCopiedPreviewedAndRemovable() throws Exception {
        CapsuleCreateActivity create = Robolectric.buildActivity(CapsuleCreateActivity.class).setup().get();
        pickPhoto(create, CapsuleScreens.photo());
        // The picked image is copied into the app's files/images directory and its path is stored;
        // deleting it from the full-screen view removes both the copy and the stored path.
        File copy = new File(CapsuleScreens.prefs().getString("CapsuleImageUrl", ""));
        assertEquals(new File(create.getFilesDir(), "images"), copy.getParentFile());
        assertTrue(copy.exists());

        click(create, R.id.photo);
        assertTrue(create.findViewById(R.id.photo_view).isShown());
        ((MaterialToolbar) create.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.action_delete, 0);
        assertEquals("确定放弃上传这张照片吗?", CapsuleScreens.dialogMessage());
        CapsuleScreens.clickInDialog(R.id.button_dialog_standard_positive);
        assertFalse(copy.exists());
        assertEquals("", CapsuleScreens.prefs().getString("CapsuleImageUrl", ""));
        assertTrue(create.findViewById(R.id.photo_label).isShown());
        assertFalse(create.findViewById(R.id.photo).isShown());
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        CapsuleScreens.idle();
    }

    private static void done(Activity activity) {
        ((MaterialToolbar) activity.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.action_done, 0);
        CapsuleScreens.idle();
    }

    /** Picks the image from the gallery as the photo of the capsule. */
    private static void pickPhoto(Activity activity, Uri image) {
        click(activity, R.id.photo_label);
        // The photo label starts a pick-for-result; the test answers it with RESULT_OK and the
        // image URI as data, the way a gallery app would.
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(image));
        CapsuleScreens.idle();
    }
}
