/*
 * Runs the start path under Robolectric with native graphics, so views draw real pixels into
 * bitmaps. It builds LauncherActivity from the package's launch intent, waits for it to finish,
 * builds MainActivity from the intent it started, then clicks each tab in turn. Before each
 * screenshot the main looper is idled so pending work and layout finish, and the decor view is
 * drawn into a PNG.
 */
package com.valvinor.capsule;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Not a test: a run of the program in Robolectric with the server stand-in running (README, "Start").
 * The launcher starts as Android starts it, opens the main screen, and each of the four tabs is
 * selected; a screenshot of each screen is written to target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartRun {
    @Rule
    public StubServerRule stub = new StubServerRule();

    @Test
    public void start() throws IOException {
        // The launch intent comes from the package manager, so LauncherActivity gets the action
        // and categories from the manifest.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class, launch).setup().get();
        // Taken right after setup, before the launcher has finished.
        screenshot(launcher, "launcher");
        StubServerRule.waitFor(launcher::isFinishing);
        // Robolectric only records the started activity; the run builds it itself with the same
        // intent.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // Tab ids and file names match by index, starting with the capsule tab.
        int[] items = {R.id.capsuleFragment, R.id.findFragment, R.id.futuremailFragment, R.id.myFragment};
        String[] names = {"main-capsule", "main-find", "main-futuremail", "main-my"};
        for (int i = 0; i < items.length; i++) {
            main.findViewById(items[i]).performClick();
            // Lets navigation finish switching fragments before the screenshot.
            shadowOf(main.getMainLooper()).idle();
            screenshot(main, names[i]);
        }
    }

    private static void screenshot(Activity activity, String name) throws IOException {
        shadowOf(activity.getMainLooper()).idle();
        View root = activity.getWindow().getDecorView();
        // Uses the decor view's size after layout; createBitmap needs it to be nonzero.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        // The directory is relative to the working directory, and the result of mkdirs is not
        // checked.
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            // PNG is lossless, so the quality value 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + new File(dir, name + ".png").getAbsolutePath());
    }
}
