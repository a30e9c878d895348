package com.lormetia.translate.island.asr;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;

import com.cylerex.translate.lib.middle.language.LanguageUtilsKt;
import com.lormetia.translate.ui.dictionary.VoiceTranslateTest;
import com.lormetia.translate.ui.dictionary.face2face.Face2faceActivity;
import com.lormetia.translate.ui.dictionary.favorites.room.ConverseHistory;
import com.lormetia.translate.ui.dictionary.favorites.room.HiDatabase;
import com.lormetia.translate.ui.dictionary.speech2text.Speech2TextActivity;
import com.lormetia.translate.ui.dictionary.transcribe.interphone.InterphoneResultTest;
import com.lormetia.translatf.R;

import java.util.ArrayList;
import java.util.List;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Dynamic island quick ASR (J30): with the conversation screen open, the island's start and stop record taps run
 * recognition on the stand-in through the screen's shared case, and the screen stores what was heard.
 */
@RunWith(RobolectricTestRunner.class)
public class IslandRecordTest {

    @Test
    public void islandRecordingIsStoredByTheScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // the conversation's pair as the user last chose it: English to Spanish
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, cont) -> LanguageUtilsKt.saveLanguages(app, "en", "es", cont));
        ActivityController<Face2faceActivity> face2faceScreen = InterphoneResultTest.openModes();
        Face2faceActivity face2face = face2faceScreen.get();
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.popInterpreter).performClick();
        VoiceTranslateTest.idle(500);
        Intent conversation = shadowOf(face2face).getNextStartedActivity();
        face2faceScreen.pause();
        Robolectric.buildActivity(Speech2TextActivity.class, conversation).setup();
        face2faceScreen.stop().destroy(); // it finishes as the conversation opens
        VoiceTranslateTest.idle(1000);

        VoiceTranslateTest.feedMicrophone(true); // "hello world"
        tap("ht_island_action_start_record");
        VoiceTranslateTest.idle(1500); // said
        tap("ht_island_action_stop_record");
        String parentId = conversation.getStringExtra("parent_id");
        VoiceTranslateTest.idleUntil(() -> rows(parentId).equals(List.of("hello world -> hola Mundo")), 10000);
        assertEquals(List.of("hello world -> hola Mundo"), rows(parentId));
    }

    /** The island host hands a tap on one of the island's buttons to the app's click service. */
    private static void tap(String action) {
        Robolectric.buildService(IslandClickService.class, new Intent(action)).create().startCommand(0, 1);
    }

    /** The conversation's stored rows, as "heard -> translation". */
    @SuppressWarnings("unchecked")
    private static List<String> rows(String parentId) {
        List<String> rows = new ArrayList<>();
        try {
            for (ConverseHistory history : (List<ConverseHistory>) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, cont) ->
                    HiDatabase.Companion.getInstance(RuntimeEnvironment.getApplication()).converseHistoryDao().getHistoriesByParentId(parentId, cont))) {
                rows.add(history.getWord() + " -> " + history.getTranslated());
            }
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
        return rows;
    }
}
