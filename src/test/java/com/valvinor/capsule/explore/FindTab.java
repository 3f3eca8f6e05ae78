package com.valvinor.capsule.explore;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.valvinor.capsule.MainActivity;
import com.valvinor.capsule.R;

import org.robolectric.Robolectric;

/** The main screen's find tab, where explore and the archive start. */
final class FindTab {
    private FindTab() {
    }

    /** Opens the find tab, clicks one of its buttons and starts the screen it opens, which must be of that class. */
    static <T extends Activity> T open(int buttonId, Class<T> screen) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Switches to the find tab so its buttons are created.
        main.findViewById(R.id.findFragment).performClick();
        // Runs the tab switch's posted work so the fragment is attached before its button is
        // looked up.
        shadowOf(main.getMainLooper()).idle();
        main.findViewById(buttonId).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // Built from the started intent so any extras the main screen set reach the new screen.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }
}
