package com.lormetia.translate.ui.dashboard.language;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.lormetia.translate.ui.main.MainActivity;
import com.lormetia.translatf.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSettings;

/** Permission flow (J29): the permission sheet shows its steps, and once the overlay is allowed the main screen opens on the floating tab. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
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
    }
}
