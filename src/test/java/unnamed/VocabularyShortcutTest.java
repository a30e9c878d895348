package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;

import com.lormetia.translate.WelcomeActivity;
import com.lormetia.translate.ui.main.MainActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** Launcher shortcuts (J27): the pin's confirmation reaches the app's shortcut receiver, and the pinned vocabulary shortcut opens the main screen with its learn-tab link. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VocabularyShortcutTest {

    @Test
    public void pinnedShortcutLinkReachesMainScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ShortcutManager shortcuts = app.getSystemService(ShortcutManager.class);
        shadowOf(shortcuts).setIsRequestPinShortcutSupported(true);

        List<String> confirmed = new ArrayList<>();
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                confirmed.add(intent.getAction());
            }
        }, new IntentFilter("ACTION_VOCABULARY_SHORT_CREATE_SUCCESS"), Context.RECEIVER_EXPORTED); // as the plan setting listens

        new VocabularyShortcutManager().createVocabularyShortcut(app);
        ShadowLooper.idleMainLooper();
        assertEquals("the pin's confirmation was not delivered", 1, confirmed.size());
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
