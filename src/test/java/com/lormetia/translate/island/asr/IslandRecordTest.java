package com.lormetia.translate.island.asr;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.content.pm.SigningInfo;
import android.provider.Settings;

import androidx.lifecycle.FlowLiveDataConversions;

import com.lormetia.translate.ui.dictionary.VoiceTranslateTest;
import com.lormetia.translate.ui.dictionary.favorites.room.ConverseHistory;
import com.lormetia.translate.ui.dictionary.speech2text.Speech2TextActivity;

import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Dynamic island quick ASR (J30): with the speech-to-text screen open, the island's record taps run recognition on the
 * stand-in and the island hands its record to the screen; a recording in which nothing was said hands on none.
 */
@RunWith(RobolectricTestRunner.class)
public class IslandRecordTest {

    /** The island host's signing certificate (a self-signed one made for this test). */
    private static final String BAR_CERTIFICATE = "MIIBgDCCASWgAwIBAgIUD3Myk0tOCIrGswJ+S7xH0tdVG1IwCgYIKoZIzj0EAwIwFTETMBEGA1UEAwwKZHluYW1pY2JhcjAeFw0yNjEyMTQyMzQ5NThaFw0zNjEyMTEyMzQ5NThaMBUxEzARBgNVBAMMCmR5bmFtaWNiYXIwWTATBgcqhkjOPQIBBggqhkjOPQMBBwNCAAQ9WBN5SXdE1zr9t84gtE8nnspI1gOTAuLQ2yHjiqCf5Ih0sonLeXwyWU2xFoofRCDf9gwjBsvdfliVsixlsulWo1MwUTAdBgNVHQ4EFgQUGyAEfXU32TMlXXAnIY+q5GUNY6UwHwYDVR0jBBgwFoAUGyAEfXU32TMlXXAnIY+q5GUNY6UwDwYDVR0TAQH/BAUwAwEB/zAKBggqhkjOPQQDAgNJADBGAiEAubG0n+keI4Dcjpv2Xt/nGyWzBtSQT8NXh3HvbuQND8ICIQDh6izn3nw7KNi20TE5QYB3T2wssvcgMjaRt/AfDEKgFA==";

    @Test
    public void islandRecordingHandsOnItsResult() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        PackageInfo bar = new PackageInfo(); // a device with the island host and its translation switch on
        bar.packageName = "com.transsion.dynamicbar";
        bar.setLongVersionCode(20202018L);
        bar.signingInfo = new SigningInfo(3, List.of(new Signature(Base64.getDecoder().decode(BAR_CERTIFICATE))), null, null);
        shadowOf(app.getPackageManager()).installPackage(bar);
        Settings.Global.putString(app.getContentResolver(), "os_island_translation_switch", "1");

        Robolectric.buildActivity(Speech2TextActivity.class, new Intent().putExtra("parent_id", "c1")).setup();
        VoiceTranslateTest.idle(1000);
        IslandCase island = IslandActivityCallbacks.Companion.getInstance().getIslandCase();
        List<ConverseHistory> handedOn = new ArrayList<>();
        FlowLiveDataConversions.asLiveData(island.parseEventFlow())
                .observeForever(event -> handedOn.add(((AsrEvent.RecordCompletedEvent) event).getConverseHistory()));

        VoiceTranslateTest.feedMicrophone(true);
        tap("ht_island_action_start_record");
        VoiceTranslateTest.idleUntil(() -> island.getAudioInfoLiveData().getValue() != null
                && "SentenceEnd".equals(island.getAudioInfoLiveData().getValue().getAudioWsStatus()), 10000);
        assertEquals(Status.Recording, island.getLastStatus());
        tap("ht_island_action_stop_record");
        VoiceTranslateTest.idleUntil(() -> !handedOn.isEmpty(), 10000);
        assertEquals(1, handedOn.size());
        assertEquals("hello world", handedOn.get(0).getWord());
        assertEquals("hola Mundo", handedOn.get(0).getTranslated());

        // Nothing is said in the next recording: it ends with no record handed on.
        VoiceTranslateTest.feedMicrophone(false);
        tap("ht_island_action_start_record");
        VoiceTranslateTest.idle(1500);
        tap("ht_island_action_stop_record");
        VoiceTranslateTest.idleUntil(() -> island.getLastStatus() == Status.RecordCompleted, 10000);
        VoiceTranslateTest.idle(1500);
        assertEquals(Status.RecordCompleted, island.getLastStatus());
        assertEquals(1, handedOn.size());
    }

    /** The island host hands a tap on one of the island's buttons to the app's click service. */
    private static void tap(String action) {
        Robolectric.buildService(IslandClickService.class, new Intent(action)).create().startCommand(0, 1);
    }
}
