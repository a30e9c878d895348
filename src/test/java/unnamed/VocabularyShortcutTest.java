package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.view.View;

import com.lormetia.translate.WelcomeActivity;
import com.lormetia.translate.ui.main.MainActivity;
import com.lormetia.translate.ui.vocabulary.v2.setting.VocabularyPlanSettingV2;
import com.lormetia.translatf.R;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** Launcher shortcuts (J27): the plan screen's "Add to home screen" pins the vocabulary shortcut, its confirmation reaches the screen through the app's shortcut receiver, and the shortcut opens the main screen with its learn-tab link. */
@RunWith(RobolectricTestRunner.class)
public class VocabularyShortcutTest {

    @Test
    public void pinnedShortcutLinkReachesMainScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ShortcutManager shortcuts = app.getSystemService(ShortcutManager.class);
        shadowOf(shortcuts).setIsRequestPinShortcutSupported(true);

        // the plan screen's period step offers "Add to home screen", as no ad is ever ready here
        VocabularyPlanSettingV2 plan = Robolectric.buildActivity(VocabularyPlanSettingV2.class,
                new Intent(app, VocabularyPlanSettingV2.class).putExtra(VocabularyPlanSettingV2.KEY_STEP, 2)).setup().get();
        View addToHome = plan.findViewById(R.id.group_add_to_home);
        assertEquals(View.VISIBLE, addToHome.getVisibility());
        plan.findViewById(R.id.learning_add_to_home_text).performClick(); // the label the group shows
        ShadowLooper.idleMainLooper();
        // the pin's confirmation reaches the screen, which then hides the entry
        assertEquals("the pin's confirmation was not delivered", View.GONE, addToHome.getVisibility());
        List<ShortcutInfo> pinned = shortcuts.getPinnedShortcuts();
        assertEquals(1, pinned.size());
        assertEquals("id_shortcut_vocabulary", pinned.get(0).getId());

        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class, pinned.get(0).getIntent()).setup().get();
        Intent main = null;
        for (int i = 0; i < 500 && main == null; i++) { // WelcomeActivity forwards on the IO dispatcher
            ShadowLooper.idleMainLooper();
            main = shadowOf(welcome).getNextStartedActivity();
            if (main == null) Thread.sleep(50);
        }
        assertNotNull("the shortcut opens nothing", main);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals("hitranslate://com.lormetia.translate/collect?PAGE_TYPE=105", main.getDataString());
    }
}
