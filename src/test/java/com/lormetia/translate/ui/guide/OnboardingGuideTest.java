/*
 * Robolectric tests of the first launch and of two permission prompts. launchFromHome builds the
 * launcher activity and polls until it forwards to another screen. The first test clears the
 * new-user flag, expects the guide, taps its start button, and then expects a second launch to go
 * straight to the main screen. The other tests check that the guide's start button passes extras
 * on and finishes, that the floating switch on page 2 starts the permissions screen, and that the
 * reminder opens accessibility settings and closes after a cancelled return.
 */
package com.lormetia.translate.ui.guide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.lormetia.lib.base.utils.HiSPUtil;
import com.lormetia.translate.WelcomeActivity;
import com.lormetia.translate.app.AppState;
import com.lormetia.translate.ui.dashboard.language.PermissionsActivity;
import com.lormetia.translate.ui.main.MainActivity;
import com.lormetia.translatf.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/**
 * Onboarding and permissions (J29): a new user's first start goes through the guide, whose start button leads to the main
 * screen; the accessibility reminder sends the user to the system setting; the floating switch without the overlay grant
 * opens the permissions screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OnboardingGuideTest {

    private static Intent launchFromHome() throws Exception {
        Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        // The launcher class is assigned to WelcomeActivity, so it must be that type or a subclass
        // of it.
        WelcomeActivity welcome = Robolectric.buildActivity(com.cylerex.translate.MainActivity.class, home).setup().get();
        Intent next = null;
        // The loop is capped at 500 rounds with a 50 ms sleep, about 25 s in all.
        for (int i = 0; i < 500 && next == null; i++) { // WelcomeActivity forwards on the IO dispatcher
            ShadowLooper.idleMainLooper();
            // getNextStartedActivity removes the intent it returns, so each started screen is read
            // only once.
            next = shadowOf(welcome).getNextStartedActivity();
            if (next == null) Thread.sleep(50);
        }
        assertNotNull("the launcher opens nothing", next);
        return next;
    }

    @Test
    public void firstStartGoesThroughGuideOnce() throws Exception {
        // HiSPUtil must be initialized before remove can clear the key, and clearing it makes this
        // run a first start.
        HiSPUtil.INSTANCE.initialize(RuntimeEnvironment.getApplication(), null); // as the App's start does
        HiSPUtil.INSTANCE.remove("key_is_new_user"); // a fresh install
        Intent first = launchFromHome();
        assertEquals(HiGuideActivity.class.getName(), first.getComponent().getClassName());
        HiGuideActivity guide = Robolectric.buildActivity(HiGuideActivity.class, first).setup().get();
        guide.findViewById(R.id.ll_go).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());

        // The second launch must skip the guide, so the first pass through the guide has to leave
        // a record that the user is no longer new.
        assertEquals(MainActivity.class.getName(), launchFromHome().getComponent().getClassName());
    }

    @Test
    public void floatingSwitchWithoutOverlayGrantOpensPermissions() throws Exception {
        // AppHolder has to be set up before MainActivity is built.
        AppState.AppHolder.getInstance().init(RuntimeEnvironment.getApplication()); // as the App's start does
        // The test expects this link to select page index 2, as the assertion below checks.
        Intent tab2 = new Intent(Intent.ACTION_VIEW, Uri.parse("hitranslate://com.lormetia.translate/dictionary?PAGE_TYPE=107"));
        MainActivity main = Robolectric.buildActivity(MainActivity.class, tab2).setup().get();
        ShadowLooper.idleMainLooper();
        assertEquals(2, main.getCurrentItem());

        // This test never grants the overlay permission, so the switch is expected to open the
        // permissions screen instead of turning on.
        main.findViewById(R.id.float_switch).performClick();
        Intent opened = null;
        for (int i = 0; i < 500 && opened == null; i++) {
            ShadowLooper.idleMainLooper();
            opened = shadowOf(main).getNextStartedActivity();
            if (opened == null) Thread.sleep(20);
        }
        assertNotNull("the switch starts nothing", opened);
        assertEquals(PermissionsActivity.class.getName(), opened.getComponent().getClassName());
    }

    @Test
    public void startButtonLeavesGuideForMainWithExtras() {
        // from_test is only a marker, used to check that the guide copies its extras onto the
        // intent that starts the main screen.
        Intent launch = new Intent().putExtra("from_test", "guide");
        HiGuideActivity guide = Robolectric.buildActivity(HiGuideActivity.class, launch).setup().get();
        ShadowLooper.idleMainLooper();

        guide.findViewById(R.id.ll_go).performClick();

        Intent main = shadowOf(guide).getNextStartedActivity();
        assertNotNull("the start button opens nothing", main);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals("guide", main.getStringExtra("from_test"));
        assertTrue(guide.isFinishing());
    }

    @Test
    public void reminderOpensAccessibilitySettingsAndClosesWhenStillOff() throws Exception {
        UserGuideAllowFailedActivity reminder = Robolectric.buildActivity(UserGuideAllowFailedActivity.class).setup().get();

        reminder.findViewById(R.id.continue_button).performClick();
        Intent settings = shadowOf(reminder).getNextStartedActivity();
        assertNotNull("continue opens nothing", settings);
        assertEquals(Settings.ACTION_ACCESSIBILITY_SETTINGS, settings.getAction());

        // receiveResult hands back a cancelled result as if the user returned from settings, with
        // no accessibility service turned on.
        shadowOf(reminder).receiveResult(settings, Activity.RESULT_CANCELED, null);
        // The check finishes the reminder from a background dispatcher, so the test polls up to
        // 500 times with a 20 ms sleep.
        for (int i = 0; i < 500 && !reminder.isFinishing(); i++) { // the check runs on a background dispatcher
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertTrue(reminder.isFinishing());
        // Nothing may be started after the check, which rules out a success screen.
        assertNull("success shown without the service", shadowOf(reminder).getNextStartedActivity());
    }
}
