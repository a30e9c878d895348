package com.cylerex.translate.system.quicksettings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.service.quicksettings.TileService;

import com.lormetia.translate.WelcomeActivity;
import com.lormetia.translate.ui.dictionary.transcribe.TranscribeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Quick-settings tiles (J27): a long-press on the transcribe tile opens transcription through WelcomeActivity. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class QuickSettingsTileTest {

    @Test
    public void transcribeTileLongPressOpensTranscription() {
        Application app = RuntimeEnvironment.getApplication();
        Intent longPress = new Intent(TileService.ACTION_QS_TILE_PREFERENCES)
                .putExtra(Intent.EXTRA_COMPONENT_NAME, new ComponentName(app, TranscribeFloatingTileService.class));
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class, longPress).setup().get();

        Intent started = shadowOf(welcome).getNextStartedActivity();
        assertNotNull("the tile long-press opens nothing", started);
        assertEquals(TranscribeActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(7, started.getIntExtra("key_intent_from", 0));
        assertTrue(welcome.isFinishing());
    }
}
