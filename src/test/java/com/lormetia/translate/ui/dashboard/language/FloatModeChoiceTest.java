/*
 * Checks that FloatOverlayModeChooseActivity shows its mode chooser once overlay drawing is
 * allowed and the accessibility service is connected. It also checks that clicking the lookup mode
 * saves "lookup" under key_translate_style. The test fills the holders the code reads, grants
 * overlays, connects AccessService, clicks, and polls the preference. It then confirms the value
 * through HiSPUtil and FloatOverlayModeUtils and checks the chooser's title.
 */
package com.lormetia.translate.ui.dashboard.language;

import static org.junit.Assert.assertEquals;

import android.accessibilityservice.AccessibilityService;
import android.app.Application;
import android.view.View;
import android.widget.TextView;

import com.cylerex.inner.overlay.service.AccessService;
import com.cylerex.overlay.tools.FloatOverlayModeUtils;
import com.lormetia.lib.base.utils.HiSPUtil;
import com.lormetia.translatf.R;

import java.lang.reflect.Method;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSettings;

import unnamed.ApplicationHolder;

/**
 * Floating ball modes (J09): with overlay and accessibility granted the mode chooser shows, and
 * picking "lookup" stores the style the ball reads.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FloatModeChoiceTest {

    @Test
    public void pickedModeIsStoredForTheBall() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // These are set by hand because the plain Application in @Config runs none of the app's
        // own start code.
        ApplicationHolder.INSTANCE.set(app);
        HiSPUtil.INSTANCE.init(app);
        ShadowSettings.setCanDrawOverlays(true);
        // The system connects the accessibility service.
        Method connected = AccessibilityService.class.getDeclaredMethod("onServiceConnected");
        connected.setAccessible(true);
        connected.invoke(Robolectric.setupService(AccessService.class));

        FloatOverlayModeChooseActivity activity = Robolectric.buildActivity(FloatOverlayModeChooseActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        View chooser = activity.findViewById(R.id.viewStubModelChoose);
        // The chooser must be visible once both grants are in place.
        assertEquals(View.VISIBLE, chooser.getVisibility());

        chooser.findViewById(R.id.lookup_mode).performClick();
        // Up to 750 rounds of 20 ms, about 15 seconds, until the stored style reads "lookup".
        for (int i = 0; i < 750 && !"lookup".equals(HiSPUtil.INSTANCE.getString("key_translate_style", "")); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertEquals("lookup", HiSPUtil.INSTANCE.getString("key_translate_style", ""));
        assertEquals("lookup", FloatOverlayModeUtils.INSTANCE.readTranslationStyleValue(app));
        // The chooser's title changes to the lookup mode's string resource, so the screen reflects
        // the stored choice.
        assertEquals(activity.getString(R.string.lookup_mode),
                ((TextView) chooser.findViewById(R.id.mode_title)).getText().toString());
    }
}
