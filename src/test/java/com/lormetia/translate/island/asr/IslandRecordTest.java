package com.lormetia.translate.island.asr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.provider.Settings;

import com.lormetia.translate.global.asr.WsConstant;
import com.lormetia.translate.ui.dictionary.VoiceTranslateTest;
import com.lormetia.translate.ui.dictionary.favorites.room.ConverseHistory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Dynamic island quick ASR (J30): the island's start and stop record run recognition on the stand-in, and the result is what the island hands on. */
@RunWith(RobolectricTestRunner.class)
public class IslandRecordTest {

    @Test
    public void islandRecordingGivesItsResult() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        PackageInfo bar = new PackageInfo(); // a device with the island host and its translation switch on
        bar.packageName = "com.transsion.dynamicbar";
        bar.setLongVersionCode(20202018L);
        shadowOf(app.getPackageManager()).installPackage(bar);
        Settings.Global.putString(app.getContentResolver(), "os_island_translation_switch", "1");

        IslandCase island = new IslandCase();
        assertTrue(island.isSupportIsland(app));
        island.updateLanguages(app, "en", "es");
        island.getOrCreateViewModel(island); // as the speech-to-text screen sets up its island
        island.startSpeechToText(app, "en", "es", WsConstant.SCENE.SCENE_SPEECH_TO_TEXT);
        ConverseHistory[] result = {null};
        island.setConverseCallback("t1", history -> {
            result[0] = history;
            return kotlin.Unit.INSTANCE;
        });
        VoiceTranslateTest.feedMicrophone(true);
        island.handleAction(app, new Intent("ht_island_action_start_record"));
        assertNull(result[0]); // nothing recorded yet: no empty record handed on
        VoiceTranslateTest.idleUntil(() -> island.getAudioInfoLiveData().getValue() != null
                && "SentenceEnd".equals(island.getAudioInfoLiveData().getValue().getAudioWsStatus()), 10000);
        assertEquals(Status.Recording, island.getLastStatus());
        island.handleAction(app, new Intent("ht_island_action_stop_record"));
        VoiceTranslateTest.idleUntil(() -> island.getLastStatus() == Status.RecordCompleted, 10000);
        assertEquals(Status.RecordCompleted, island.getLastStatus());

        island.handleAction(app, new Intent("ht_island_action_start_record")); // the next recording hands on the last result
        assertNotNull(result[0]);
        island.handleAction(app, new Intent("ht_island_action_stop_record"));
        VoiceTranslateTest.idle(3500);
    }
}
