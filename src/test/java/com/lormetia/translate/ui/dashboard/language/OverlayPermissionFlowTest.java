package com.lormetia.translate.ui.dashboard.language;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accessibilityservice.AccessibilityService;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import com.cylerex.inner.overlay.service.AccessService;
import com.cylerex.overlay.view.FloatingManager;
import com.lormetia.translate.ui.dictionary.transcribe.permission.AccessGuideActivity;
import com.lormetia.translate.ui.main.MainActivity;
import com.lormetia.translatf.R;

import java.lang.reflect.Method;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSettings;

/**
 * Permission flow (J29): the permission sheet shows its steps, and once the overlay is allowed the main screen opens once on
 * the floating tab, with the ball shown; the row under the ball then asks for the accessibility service, whose Open leads to
 * the system's accessibility settings with the guide page, whose hint shows until a tap closes it; once the service is on,
 * the main screen comes back on the floating tab with the row hidden.
 */
@RunWith(RobolectricTestRunner.class)
public class OverlayPermissionFlowTest {

    /** The next activity that the given one starts, the main looper run meanwhile (some starts are polled on the IO dispatcher). */
    private static Intent nextStarted(Activity activity) throws InterruptedException {
        Intent started = null;
        for (int i = 0; i < 1000 && started == null; i++) {
            ShadowLooper.idleMainLooper();
            started = shadowOf(activity).getNextStartedActivity();
            if (started == null) Thread.sleep(20);
        }
        return started;
    }

    @Test
    public void overlayGrantOpensFloatingTab() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PermissionsActivity sheet = Robolectric.buildActivity(PermissionsActivity.class, PermissionsActivity.Companion.createIntent(app, 0)).setup().get();
        ShadowLooper.idleMainLooper();
        assertTrue(sheet.getSupportFragmentManager().findFragmentById(R.id.sheet_container) instanceof PermissionsFragment);

        ShadowSettings.setCanDrawOverlays(true); // the user allowed it in the system setting
        sheet.startRequestOverlayPermission();
        Intent main = nextStarted(sheet);
        assertNotNull("nothing opened after the overlay was allowed", main);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals(2, main.getIntExtra("_key_tab_index", -1));
        assertEquals(1, main.getIntExtra("grant_permission", 0));
        assertTrue(sheet.isFinishing());

        // the main screen it opens relaunches itself once, on the floating tab, and the ball is shown
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class, main).setup();
        Intent relaunch = nextStarted(screen.get());
        assertNotNull("the grant was not handled", relaunch);
        screen.newIntent(relaunch);
        for (int i = 0; i < 100 && !FloatingManager.INSTANCE.isFloatingViewAdded(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertNull("the main screen relaunched itself again", shadowOf(screen.get()).getNextStartedActivity());
        assertEquals(2, screen.get().getCurrentItem());
        assertTrue("the ball is not shown", FloatingManager.INSTANCE.isFloatingViewAdded());

        // the row under the ball asks for the accessibility service, which is still off
        TextView tip = screen.get().findViewById(R.id.access_notice_tip);
        assertEquals(View.VISIBLE, tip.getVisibility());
        assertTrue(tip.getText().toString(), tip.getText().toString().toLowerCase().contains("accessibility"));
        screen.get().findViewById(R.id.grant_access_button).performClick();
        View accept = null;
        for (int i = 0; i < 100 && accept == null; i++) {
            ShadowLooper.idleMainLooper();
            Dialog dialog = ShadowDialog.getLatestDialog();
            accept = dialog != null && dialog.isShowing() ? dialog.findViewById(R.id.accept) : null;
            if (accept == null) Thread.sleep(20);
        }
        assertNotNull("Open shows no accessibility dialog", accept);
        accept.performClick();
        Intent settings = shadowOf(app).getNextStartedActivity();
        assertEquals(Settings.ACTION_ACCESSIBILITY_SETTINGS, settings.getAction());
        assertEquals(app.getPackageName() + "/" + AccessService.class.getName(), settings.getStringExtra(":settings:fragment_args_key"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500)); // the guide page follows on top of the settings
        Intent guideIntent = shadowOf(app).getNextStartedActivity();
        assertEquals(AccessGuideActivity.class.getName(), guideIntent.getComponent().getClassName());
        AccessGuideActivity guide = Robolectric.buildActivity(AccessGuideActivity.class, guideIntent).setup().get();
        String hint = ((TextView) guide.findViewById(R.id.hint_text)).getText().toString();
        assertTrue("the guide shows no hint: " + hint, hint.equals(app.getString(R.string.access_permission_hint_bubble))
                || hint.equals(app.getString(R.string.access_permission_hint_bubble_2)));
        ((View) guide.findViewById(R.id.hint_text).getParent()).performClick();
        assertTrue("a tap does not close the guide", guide.isFinishing());

        // the user turns the service on in the settings: the tab's poll brings back the main screen, on the same tab
        screen.pause().stop();
        Method connected = AccessibilityService.class.getDeclaredMethod("onServiceConnected");
        connected.setAccessible(true);
        connected.invoke(Robolectric.setupService(AccessService.class));
        Intent back = nextStarted(screen.get());
        assertNotNull("nothing opened after the service came on", back);
        ActivityController<MainActivity> again = Robolectric.buildActivity(MainActivity.class, back).setup();
        Intent relaunchAgain = nextStarted(again.get());
        assertNotNull("the return was not handled", relaunchAgain);
        again.newIntent(relaunchAgain);
        ShadowLooper.idleMainLooper();
        assertEquals(2, again.get().getCurrentItem());
        assertEquals(View.GONE, again.get().findViewById(R.id.access_notice_tip).getVisibility());
    }
}
