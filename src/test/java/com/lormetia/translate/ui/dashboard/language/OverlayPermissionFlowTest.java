package com.lormetia.translate.ui.dashboard.language;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.cylerex.overlay.view.FloatingManager;
import com.lormetia.translate.ui.main.MainActivity;
import com.lormetia.translatf.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSettings;

/** Permission flow (J29): the permission sheet shows its steps, and once the overlay is allowed the main screen opens once on the floating tab, with the ball shown. */
@RunWith(RobolectricTestRunner.class)
public class OverlayPermissionFlowTest {

    @Test
    public void overlayGrantOpensFloatingTab() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PermissionsActivity sheet = Robolectric.buildActivity(PermissionsActivity.class, PermissionsActivity.Companion.createIntent(app, 0)).setup().get();
        ShadowLooper.idleMainLooper();
        assertTrue(sheet.getSupportFragmentManager().findFragmentById(R.id.sheet_container) instanceof PermissionsFragment);

        ShadowSettings.setCanDrawOverlays(true); // the user allowed it in the system setting
        sheet.startRequestOverlayPermission();
        Intent main = null;
        for (int i = 0; i < 500 && main == null; i++) { // polled on the IO dispatcher
            ShadowLooper.idleMainLooper();
            main = shadowOf(sheet).getNextStartedActivity();
            if (main == null) Thread.sleep(50);
        }
        assertNotNull("nothing opened after the overlay was allowed", main);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals(2, main.getIntExtra("_key_tab_index", -1));
        assertEquals(1, main.getIntExtra("grant_permission", 0));
        assertTrue(sheet.isFinishing());

        // the main screen it opens relaunches itself once, on the floating tab, and the ball is shown
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class, main).setup();
        Intent relaunch = null;
        for (int i = 0; i < 500 && relaunch == null; i++) {
            ShadowLooper.idleMainLooper();
            relaunch = shadowOf(screen.get()).getNextStartedActivity();
            if (relaunch == null) Thread.sleep(20);
        }
        assertNotNull("the grant was not handled", relaunch);
        screen.newIntent(relaunch);
        for (int i = 0; i < 100 && !FloatingManager.INSTANCE.isFloatingViewAdded(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertNull("the main screen relaunched itself again", shadowOf(screen.get()).getNextStartedActivity());
        assertEquals(2, screen.get().getCurrentItem());
        assertTrue("the ball is not shown", FloatingManager.INSTANCE.isFloatingViewAdded());
    }
}
