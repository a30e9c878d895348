package com.lormetia.translate.ui.guide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.provider.Settings;

import com.lormetia.translate.ui.main.MainActivity;
import com.lormetia.translatf.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** Onboarding and permissions (J29): the guide's start button leads to the main screen; the accessibility reminder sends the user to the system setting. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OnboardingGuideTest {

    @Test
    public void startButtonLeavesGuideForMainWithExtras() {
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

        shadowOf(reminder).receiveResult(settings, Activity.RESULT_CANCELED, null);
        for (int i = 0; i < 100 && !reminder.isFinishing(); i++) { // the check runs on a background dispatcher
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertTrue(reminder.isFinishing());
        assertNull("success shown without the service", shadowOf(reminder).getNextStartedActivity());
    }
}
