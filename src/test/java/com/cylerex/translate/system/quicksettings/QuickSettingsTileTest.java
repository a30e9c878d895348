package com.cylerex.translate.system.quicksettings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ShortcutManager;
import android.service.quicksettings.TileService;
import android.view.View;

import androidx.fragment.app.DialogFragment;

import com.lormetia.translate.App;
import com.lormetia.translate.WelcomeActivity;
import com.lormetia.translate.ui.dictionary.transcribe.TranscribeActivity;
import com.lormetia.translate.ui.dictionary.transcribe.TranscribeJobTest;
import com.lormetia.translate.ui.main.MainActivity;
import com.lormetia.translatf.R;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

/**
 * Quick-settings tiles and launcher shortcuts (J27): a long-press on the transcribe tile opens transcription through
 * WelcomeActivity; the tile, its long-press, the launcher's "transcribe" shortcut and the pinned one open it to record,
 * asking for the microphone first, as the widget does; once it is allowed, the tile's screen records through the
 * transcription service, whose notification says so and, tapped, brings that screen back; left with Home while it
 * records, the app is in the background and the service says it still transcribes in a heads-up.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class QuickSettingsTileTest {

    /** The transcription screen an entry opens asks for the microphone at once, to record once it is granted. */
    private static ActivityController<TranscribeActivity> asksForTheMicrophone(Intent opened) {
        ActivityController<TranscribeActivity> screen = Robolectric.buildActivity(TranscribeActivity.class, opened).setup();
        TranscribeActivity transcribe = screen.get();
        ShadowActivity.PermissionsRequest asked = shadowOf(transcribe).getLastRequestedPermission();
        assertNotNull("the microphone is not asked for: " + opened, asked);
        assertTrue(Arrays.asList(asked.requestedPermissions).contains(Manifest.permission.RECORD_AUDIO));
        return screen;
    }

    /** The user allows what the screen asked for; it records, and the transcription service's notification says so. */
    private static void recordsOnceAllowed(Application app, TranscribeActivity transcribe) throws Exception {
        ShadowActivity.PermissionsRequest asked = shadowOf(transcribe).getLastRequestedPermission();
        shadowOf(app).grantPermissions(asked.requestedPermissions);
        int[] granted = new int[asked.requestedPermissions.length];
        Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
        transcribe.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, granted);
        String said = null;
        for (int i = 0; i < 500 && !app.getString(R.string.recording_now).equals(said); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
            said = TranscribeJobTest.notified(app);
        }
        assertEquals(app.getString(R.string.recording_now), said);
    }

    @Test
    @Config(application = App.class)
    public void transcribeTileAndShortcutsOpenTranscriptionToRecord() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent longPress = new Intent(TileService.ACTION_QS_TILE_PREFERENCES)
                .putExtra(Intent.EXTRA_COMPONENT_NAME, new ComponentName(app, TranscribeFloatingTileService.class));
        ActivityController<WelcomeActivity> welcomeScreen = Robolectric.buildActivity(WelcomeActivity.class, longPress).setup();
        WelcomeActivity welcome = welcomeScreen.get();

        Intent started = shadowOf(welcome).getNextStartedActivity();
        assertNotNull("the tile long-press opens nothing", started);
        assertEquals(TranscribeActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(7, started.getIntExtra("key_intent_from", 0));
        assertTrue(welcome.isFinishing());
        welcomeScreen.pause().stop().destroy(); // finished, as the system ends it
        asksForTheMicrophone(started).pause().stop(); // covered by the next screen, as the system stops it

        // the tile's tap hands its screen to the system's tile host (here a stand-in that keeps it)
        TranscribeFloatingTileService tile = Robolectric.setupService(TranscribeFloatingTileService.class);
        PendingIntent[] handed = new PendingIntent[1];
        Class<?> host = Class.forName("android.service.quicksettings.IQSService");
        Field service = TileService.class.getDeclaredField("mService");
        service.setAccessible(true);
        service.set(tile, Proxy.newProxyInstance(host.getClassLoader(), new Class<?>[] {host}, (proxy, method, args) -> {
            if (method.getName().equals("startActivity")) handed[0] = (PendingIntent) args[1];
            return null;
        }));
        tile.onClick();
        for (int i = 0; i < 500 && handed[0] == null; i++) Thread.sleep(20); // it opens it from a worker thread
        assertNotNull("the tile opens nothing", handed[0]);
        ActivityController<TranscribeActivity> recording = asksForTheMicrophone(shadowOf(handed[0]).getSavedIntent());
        recordsOnceAllowed(app, recording.get());
        // Home while it records, as the system gives it (paused and stopped at once): the service tells so in a heads-up
        recording.pause().stop();
        NotificationManager notifications = app.getSystemService(NotificationManager.class);
        for (int i = 0; i < 500 && shadowOf(notifications).getNotification(100111) == null; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertNotNull("Home while it records is not seen as the background", shadowOf(notifications).getNotification(100111));
        shadowOf(app).denyPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.POST_NOTIFICATIONS); // the next entries ask again
        // the recording's notification, tapped, brings that screen back (no second one): its own launch, not the tile's
        Notification shown = shadowOf(notifications).getNotification(102411);
        Intent tapped = shadowOf(shown.contentIntent).getSavedIntent();
        assertTrue("flags " + Integer.toHexString(tapped.getFlags()), (tapped.getFlags() & Intent.FLAG_ACTIVITY_REORDER_TO_FRONT) != 0);

        // the launcher's "transcribe" shortcut opens the main screen, which hands on
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent("com.cylerex.translate.transcribe")).setup().get();
        ShadowLooper.idleMainLooper();
        asksForTheMicrophone(shadowOf(main).getNextStartedActivity());

        // the shortcut pinned from the transcribe tab's Tools sheet
        ShortcutManager shortcuts = app.getSystemService(ShortcutManager.class);
        shadowOf(shortcuts).setIsRequestPinShortcutSupported(true);
        main.findViewById(R.id.tab_live_click).performClick();
        main.findViewById(R.id.title_layout).performClick();
        ShadowLooper.idleMainLooper();
        DialogFragment tools = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("TranscribeSetFragment");
        View pin = tools.requireView().findViewById(R.id.shortCutSwitchClick);
        for (int i = 0; i < 500 && !pin.hasOnClickListeners(); i++) { // wired once the sheet has read its settings
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        pin.performClick();
        asksForTheMicrophone(shortcuts.getPinnedShortcuts().get(0).getIntent());
    }
}
