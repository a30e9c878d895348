package com.lormetia.translate.island.asr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.provider.Settings;

import com.lormetia.translate.global.asr.AudioToTextInfo;
import com.lormetia.translate.ui.dictionary.transcribe.STTViewModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** Dynamic island quick ASR (J30): a recording started from the island completes on its own task's results only. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class IslandRecordTest {

    private static AudioToTextInfo result(String taskId, String status, String text) {
        AudioToTextInfo info = new AudioToTextInfo();
        info.setTaskId(taskId);
        info.setCode(0);
        info.setAudioWsStatus(status);
        info.setResultText(text);
        return info;
    }

    @Test
    public void islandRecordingCompletes() {
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo bar = new PackageInfo();
        bar.packageName = "com.transsion.dynamicbar";
        bar.setLongVersionCode(20202018L);
        shadowOf(app.getPackageManager()).installPackage(bar);
        Settings.Global.putString(app.getContentResolver(), "os_island_translation_switch", "1");

        IslandCase island = new IslandCase();
        assertTrue(island.isSupportIsland(app));
        // the speech server's address is fixed in the code, so recognition is not started here:
        // its results are handed to the island's view model, which it observes once created
        island.handleAction(app, new Intent("ht_island_action_start_record"));
        assertEquals(Status.Recording, island.getLastStatus());
        STTViewModel stt = island.getOrCreateViewModel(island);
        String taskId = island.getTaskIdFlow().getValue();

        stt.getResultInfo().setValue(result(taskId, "SentenceEnd", "hello"));
        stt.getResultInfo().setValue(result("other", "TranscriptionCompleted", ""));
        assertEquals(Status.Recording, island.getLastStatus());
        stt.getResultInfo().setValue(result(taskId, "TranscriptionCompleted", ""));
        ShadowLooper.idleMainLooper();
        assertEquals(Status.RecordCompleted, island.getLastStatus());
    }
}
