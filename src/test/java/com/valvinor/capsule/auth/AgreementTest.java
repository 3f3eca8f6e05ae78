/*
 * Checks that the user agreement and privacy policy links on the login screen, its register screen
 * and the settings screen each start WebActivity with the matching bundled asset URL. assertOpens
 * clicks a link, takes the next started intent from Robolectric's record and builds WebActivity
 * from it. It then compares the URL the WebView last loaded and opens that same asset to look for
 * the page title.
 */
package com.valvinor.capsule.auth;

import static com.valvinor.capsule.auth.Ui.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.valvinor.capsule.R;
import com.valvinor.capsule.WebActivity;
import com.valvinor.capsule.view.auth.LoginActivity;
import com.valvinor.capsule.view.my.set.SetActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class AgreementTest {
    private static final String AGREEMENT = "file:///android_asset/about/user_agreement.html";
    private static final String PRIVACY = "file:///android_asset/about/privacy_policy.html";

    @Test
    public void loginRegisterAndSettingsOpenTheAgreementAndPrivacyPages() throws IOException {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertOpens(login, R.id.user_agreement, AGREEMENT, "<title>用户协议</title>");
        // The register screen is shown inside the same login activity, so its privacy link is
        // clicked on that activity without building a new one.
        click(login, R.id.register);
        assertOpens(login, R.id.privacy_policy, PRIVACY, "<title>隐私政策</title>");

        SetActivity set = Robolectric.buildActivity(SetActivity.class).setup().get();
        assertOpens(set, R.id.user_agreement, AGREEMENT, "<title>用户协议</title>");
    }

    /** The link starts WebActivity, which loads the page; the page is one of the app's assets. */
    private static void assertOpens(Activity from, int link, String url, String title) throws IOException {
        click(from, link);
        Intent intent = Ui.nextStarted();
        assertEquals(WebActivity.class.getName(), intent.getComponent().getClassName());

        WebActivity web = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
        assertEquals(url, shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl());
        try (InputStream page = web.getAssets().open(url.substring("file:///android_asset/".length()))) {
            assertTrue(new String(page.readAllBytes(), StandardCharsets.UTF_8).contains(title));
        }
    }
}
