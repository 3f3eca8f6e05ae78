/*
 * Opens CapsuleDetailsActivity with a capsule key in the KEY extra and checks what it shows and
 * does against the capsules, comments, favourites, support tickets and files held by the stub
 * server. Capsules are created directly in the server's state for the owner made in setUp. A
 * reveal date in the past gives an opened capsule and one in the future gives a sealed one. open
 * waits until the text view is shown before any assertion, and sheet opens the toolbar's more menu
 * and clicks one of its entries. Tests that need a user sign in first through
 * CapsuleScreens.login.
 */
package com.valvinor.capsule.capsule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.appbar.MaterialToolbar;
import com.valvinor.capsule.R;
import com.valvinor.capsule.StubServerRule;
import com.valvinor.capsule.view.capsule.CapsuleDetailsActivity;
import com.valvinor.capsule.view.common.ImageViewerActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.List;

import stubserver.SupportState;

/** CapsuleDetailsActivity: view, keep or share the key, favourite, report, photo. */
@RunWith(RobolectricTestRunner.class)
public class CapsuleDetailsTest {
    @Rule
    public StubServerRule stub = new StubServerRule();

    private String owner;

    @Before
    public void setUp() {
        // Each test gets a fresh server, so the owner is created again before every test; its
        // nickname is the expected from name.
        owner = stub.server().accounts().createUser("13800000009", "secret123", "小红");
    }

    @Test
    public void openedCapsuleShowsItsTextPhotoAndCounts() {
        String key = capsuleWithPhoto();
        stub.server().comments().add(owner, "capsule", key, "好");

        CapsuleDetailsActivity details = open(key);
        assertEquals("十年前的信", text(details, R.id.text_content));
        assertEquals("未来的自己", text(details, R.id.to_name));
        assertEquals("小红", text(details, R.id.from_name));
        // The test opens the capsule once and adds one comment, and the two counts show exactly
        // that.
        assertEquals("阅读 1", text(details, R.id.read_count));
        assertEquals("留言 1", text(details, R.id.comment));
        // The reveal date is yesterday, formatted as yyyy.MM.dd and followed by the word for
        // opening.
        assertEquals(LocalDate.now().minusDays(1).format(DateTimeFormatter.ofPattern("yyyy.MM.dd")) + " 开启",
                text(details, R.id.reveal_date));
        assertTrue(details.findViewById(R.id.photo).isShown());
        // A stamp without an image is not shown
        assertFalse(details.findViewById(R.id.stamp).isShown());
        assertFalse(details.findViewById(R.id.unopened).isShown());
    }

    @Test
    public void sealedCapsuleShowsTheCountdownOnly() {
        LocalDate revealDate = LocalDate.now().plusDays(10);
        String key = stub.server().capsules().create(owner, "还不能看", revealDate, "Key");

        CapsuleDetailsActivity details = Robolectric.buildActivity(CapsuleDetailsActivity.class,
                new Intent().putExtra("KEY", key)).setup().get();
        View unopened = details.findViewById(R.id.unopened);
        StubServerRule.waitFor(unopened::isShown);
        assertEquals("将于" + revealDate.format(DateTimeFormatter.ofPattern("yyyy年MM月dd日")) + "开启",
                ((TextView) unopened.findViewById(R.id.title)).getText().toString());
        // A reveal date ten days ahead shows 9 in the day field, and the content scroll view stays
        // hidden while the capsule is sealed.
        assertEquals("9", ((TextView) unopened.findViewById(R.id.day)).getText().toString());
        assertFalse(details.findViewById(R.id.nested_scroll_view).isShown());
    }

    @Test
    public void keyIsCopiedSharedAndSavedAsPosterFromTheSheet() {
        String key = stub.server().capsules().create(owner, "十年前的信", LocalDate.now().minusDays(1), "Key");
        CapsuleDetailsActivity details = open(key);

        sheet(details, R.id.copy);
        ClipboardManager clipboard = (ClipboardManager) details.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(key, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        // This toast uses full-width parentheses, unlike the copy toast on the create screen, so
        // the two strings are not the same.
        assertEquals("时光密钥（KEY）已复制", ShadowToast.getTextOfLatestToast());

        sheet(details, R.id.share);
        Intent chooser = shadowOf(details).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The share intent arrives wrapped in a chooser, and its text must end with the capsule's
        // web page URL built from the key.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("https://www.timecapsule.example/capsule/" + key + ".html"));

        sheet(details, R.id.qr);
        // The QR entry saves a poster image named after the key and reports it in a snackbar.
        assertEquals("图片已保存至Pictures/Capsules/" + key + ".jpg", CapsuleScreens.snackbar(details));
    }

    @Test
    public void favouriteIsSavedAndShownOnReopening() {
        String me = CapsuleScreens.login(stub, "13800000001");
        String key = stub.server().capsules().create(owner, "十年前的信", LocalDate.now().minusDays(1), "Key");

        CapsuleDetailsActivity details = open(key);
        assertEquals("收藏", text(details, R.id.favorite));
        details.findViewById(R.id.favorite).performClick();
        // The label changes only after the server answers, so the test waits for it; reopening
        // then shows the state stored on the server, and a second click removes the favourite.
        StubServerRule.waitFor(() -> text(details, R.id.favorite).equals("已收藏"));
        assertTrue(stub.server().favorites().isFavorite(me, key));
        assertEquals("已加入收藏", CapsuleScreens.snackbar(details));

        CapsuleDetailsActivity again = open(key);
        assertEquals("已收藏", text(again, R.id.favorite));
        again.findViewById(R.id.favorite).performClick();
        StubServerRule.waitFor(() -> text(again, R.id.favorite).equals("收藏"));
        assertFalse(stub.server().favorites().isFavorite(me, key));
    }

    @Test
    public void reportNeedsAReasonAndIsFiledWithIt() {
        String me = CapsuleScreens.login(stub, "13800000001");
        String key = stub.server().capsules().create(owner, "广告", LocalDate.now().minusDays(1), "Key");
        CapsuleDetailsActivity details = open(key);
        sheet(details, R.id.report);
        android.app.Dialog report = ShadowDialog.getLatestDialog();

        // Submitting with no reason keeps the dialog open and files nothing; after spam is chosen,
        // exactly one ticket is filed under the key with that title and the logged-in user.
        report.findViewById(R.id.button_submit).performClick();
        CapsuleScreens.idle();
        assertTrue(report.isShowing());
        assertTrue(stub.server().support().byBusinessId(key).isEmpty());

        report.findViewById(R.id.radio_spam).performClick();
        report.findViewById(R.id.button_submit).performClick();
        StubServerRule.waitFor(() -> "举报成功".equals(ShadowToast.getTextOfLatestToast()));
        List<SupportState.Ticket> tickets = stub.server().support().byBusinessId(key);
        assertEquals(1, tickets.size());
        assertEquals("垃圾广告", tickets.get(0).title());
        assertEquals(me, tickets.get(0).userId());
    }

    @Test
    public void photoOpensFullScreenAndDownloadsFromTheStandIn() {
        String key = capsuleWithPhoto();
        String photoUrl = stub.server().capsules().capsule(key).imageUrl();
        CapsuleDetailsActivity details = open(key);

        details.findViewById(R.id.photo).performClick();
        Intent viewer = shadowOf(details).getNextStartedActivity();
        assertEquals(ImageViewerActivity.class.getName(), viewer.getComponent().getClassName());
        assertEquals(photoUrl, viewer.getStringExtra("photoURL"));

        ImageViewerActivity activity = Robolectric.buildActivity(ImageViewerActivity.class, viewer).setup().get();
        activity.findViewById(R.id.button_image_viewer_download).performClick();
        DownloadManager downloads = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
        assertEquals(1, shadowOf(downloads).getRequestCount());
        // The download request must use the photo URL unchanged, and the snackbar names a .png
        // file in Downloads whose name is made of word characters.
        assertEquals(photoUrl, shadowOf(shadowOf(downloads).getRequest(0)).getUri().toString());
        assertTrue(CapsuleScreens.snackbar(activity).matches("已保存至/内部存储/Downloads/\\w+\\.png"));
    }

    @Test
    public void loggedOutUserIsAskedToLogIn() {
        // With nobody logged in, a Self capsule shows the login prompt instead of its content. A
        // Key capsule opens, but favouriting it is refused with the same message and the label
        // stays unchanged.
        String own = stub.server().capsules().create(owner, "只给自己", LocalDate.now().minusDays(1), "Self");
        CapsuleDetailsActivity details = Robolectric.buildActivity(CapsuleDetailsActivity.class,
                new Intent().putExtra("KEY", own)).setup().get();
        View prompt = details.findViewById(R.id.prompt);
        StubServerRule.waitFor(prompt::isShown);
        assertEquals("宝藏需要钥匙！先登录才能开启时光隧道鸭～", text(prompt, R.id.message));
        assertEquals("去登录", text(prompt, R.id.button));

        String key = stub.server().capsules().create(owner, "十年前的信", LocalDate.now().minusDays(1), "Key");
        CapsuleDetailsActivity open = open(key);
        open.findViewById(R.id.favorite).performClick();
        StubServerRule.waitFor(() -> CapsuleScreens.snackbar(open) != null);
        assertEquals("宝藏需要钥匙！先登录才能开启时光隧道鸭～", CapsuleScreens.snackbar(open));
        assertEquals("收藏", text(open, R.id.favorite));
    }

    /** An opened capsule "to myself" with a photo uploaded to the stand-in. */
    private String capsuleWithPhoto() {
        // The name the server returns is joined to its base URL under /files/ to form the
        // capsule's imageUrl, which the photo tests read back.
        String name = stub.server().files().put("capsule", "png", "image/png", new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        return stub.server().capsules().create(owner, "小红", "", "", "自己", "", "", "十年前的信",
                stub.server().baseUrl() + "/files/" + name, LocalDate.now().minusDays(1), "Key");
    }

    /** The details screen of that key, once its text shows. */
    private static CapsuleDetailsActivity open(String key) {
        CapsuleDetailsActivity details = Robolectric.buildActivity(CapsuleDetailsActivity.class,
                new Intent().putExtra("KEY", key)).setup().get();
        StubServerRule.waitFor(() -> details.findViewById(R.id.text_content).isShown());
        return details;
    }

    /** Opens the toolbar's "more" sheet and clicks one of its entries. */
    private static void sheet(CapsuleDetailsActivity details, int entry) {
        ((MaterialToolbar) details.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.action_more, 0);
        CapsuleScreens.clickInDialog(entry);
    }

    private static String text(CapsuleDetailsActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
