/*
 * Starts the launcher class with the main action and an extra, then polls for the intent it
 * starts, since the hand-on finishes off the main thread. Passing needs the started intent to name
 * the main screen, carry the fixed data string, keep the caller's extra, set the splash-blocking
 * flag, and leave the welcome screen finishing.
 */
package com.lormetia.translate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.lormetia.translate.ui.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** App start (J01): the launcher's WelcomeActivity hands its intent on to the main screen and closes. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WelcomeForwardTest {

    @Test
    public void mainActionForwardsToFloatingTabWithExtras() throws Exception {
        Intent launch = new Intent("com.cylerex.translate.ACTION_FOR_MAIN").putExtra("from_test", "launcher");
        // The result is assigned to WelcomeActivity, so the launcher class built here is one.
        WelcomeActivity welcome = Robolectric.buildActivity(com.cylerex.translate.MainActivity.class, launch).setup().get();

        Intent main = null;
        // At most 500 passes with a 50 ms sleep, about 25 seconds; each pass first runs the main
        // looper so a start posted back to it is recorded.
        for (int i = 0; i < 500 && main == null; i++) { // the forward runs on the IO dispatcher
            ShadowLooper.idleMainLooper();
            main = shadowOf(welcome).getNextStartedActivity();
            if (main == null) Thread.sleep(50);
        }
        assertNotNull("WelcomeActivity started nothing", main);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals("hitranslate://com.lormetia.translate/translate?PAGE_TYPE=107", main.getDataString());
        assertEquals("launcher", main.getStringExtra("from_test"));
        assertTrue(main.getBooleanExtra("block_open_splash_on_resume", false));
        assertTrue(welcome.isFinishing());
    }
}
