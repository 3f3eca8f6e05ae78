/*
 * Follows an avatar change from picking to serving. MyInfoActivity asks for an image with
 * ACTION_PICK, and the test answers with a 400x300 PNG from the cache dir. The crop request is run
 * through a real UCropActivity, and its result is fed back. The upload is then checked on the
 * server profile, in the stored prefs and by downloading the served image, which must be 200x200.
 * Native graphics mode is set so bitmaps are really encoded, decoded and cropped.
 */
package com.valvinor.capsule.my;

import static com.valvinor.capsule.StubServerRule.waitFor;
import static com.valvinor.capsule.auth.Ui.click;
import static com.valvinor.capsule.auth.Ui.prefs;
import static com.valvinor.capsule.auth.Ui.subTitle;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;

import com.valvinor.capsule.R;
import com.valvinor.capsule.StubServerRule;
import com.valvinor.capsule.auth.Ui;
import com.valvinor.capsule.view.my.info.MyInfoActivity;
import com.yalantis.ucrop.UCropActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

import stubserver.AccountState;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AvatarTest {
    @Rule
    public StubServerRule stub = new StubServerRule();

    @Test
    public void aPickedImageIsCroppedUploadedServedAndShownOnTheProfile() throws IOException {
        AccountState accounts = stub.server().accounts();
        String userId = accounts.createUser("13800000001", "secret1", "小明");
        stub.signIn(userId);
        MyInfoActivity info = Robolectric.buildActivity(MyInfoActivity.class).setup().get();
        // Waits until the profile has loaded before the avatar is edited.
        waitFor(() -> "小明".equals(subTitle(info, R.id.nickname)));

        click(info, R.id.edit_avatar);
        Intent pick = Ui.nextStarted();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        assertEquals("image/*", pick.getType());
        // Delivers the picked image as if the gallery had returned it; idling lets the screen
        // start the crop request.
        shadowOf(info).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(photo(400, 300)));
        Ui.idle();

        Intent cropRequest = Ui.nextStarted();
        // The crop activity is only created, and whatever result it has set by then is passed back
        // to the info screen unchanged.
        ShadowActivity crop = shadowOf(Robolectric.buildActivity(UCropActivity.class, cropRequest).create().get());
        shadowOf(info).receiveResult(cropRequest, crop.getResultCode(), crop.getResultIntent());
        // The server's avatarUrl stays empty until the upload lands; the same url must then reach
        // the UserInfoAvatarURL pref.
        waitFor(() -> !accounts.profile(userId).avatarUrl().isEmpty());
        String url = accounts.profile(userId).avatarUrl();
        waitFor(() -> url.equals(prefs().getString("UserInfoAvatarURL", null)));

        // Downloads from the url the server gave. A 400x300 pick coming back as 200x200 shows that
        // the cropped image, not the picked one, was uploaded.
        try (InputStream served = new URL(url).openStream()) {
            Bitmap avatar = BitmapFactory.decodeStream(served);
            assertEquals(200, avatar.getWidth());
            assertEquals(200, avatar.getHeight());
        }
    }

    /** A picture in the gallery: a PNG file of that size. */
    private static Uri photo(int width, int height) throws IOException {
        // A solid blue bitmap written as PNG. The fixed file name means a second call overwrites
        // the first.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        File file = new File(org.robolectric.RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file);
    }
}
