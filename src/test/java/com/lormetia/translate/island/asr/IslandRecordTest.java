package com.lormetia.translate.island.asr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cylerex.translate.lib.middle.language.LanguageUtilsKt;
import com.lormetia.translate.ui.dictionary.VoiceTranslateTest;
import com.lormetia.translate.ui.dictionary.face2face.Face2faceActivity;
import com.lormetia.translate.ui.dictionary.favorites.room.ConverseHistory;
import com.lormetia.translate.ui.dictionary.favorites.room.HiDatabase;
import com.lormetia.translate.ui.dictionary.speech2text.Speech2TextActivity;
import com.lormetia.translate.ui.dictionary.transcribe.interphone.InterphoneResultTest;
import com.lormetia.translate.ui.main.MainActivity;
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
 * Dynamic island quick ASR (J30) and conversation mode (J06): with the conversation screen opened from face to face
 * (titled Interpret) and then left, the island's start and stop record taps run recognition on the stand-in through the
 * screen's shared case; the screen stores what was heard and lists it once the user is back, then lists what its own
 * record button heard and translated, a row a sentence, kept when the conversation is opened again. Reopened from the
 * home screen's Live chat card, with no conversation named, it starts one of its own; its Tools sheet names the stored
 * pair in its order and stores nothing unless changed, its Swap swaps the pair once, the pair picked there is the
 * screen's, and its back arrow stops recording and closes it.
 */
@RunWith(RobolectricTestRunner.class)
public class IslandRecordTest {

    @Test
    public void islandRecordingIsStoredByTheScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // the pair as the user last chose it, face to face's and the conversation's: English to Spanish
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, cont) -> LanguageUtilsKt.saveLanguageTag(app, List.of(17, 9), "en", cont));
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, cont) -> LanguageUtilsKt.saveLanguageTag(app, List.of(18, 10), "es", cont));
        ActivityController<Face2faceActivity> face2faceScreen = InterphoneResultTest.openModes();
        Face2faceActivity face2face = face2faceScreen.get();
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.popInterpreter).performClick();
        VoiceTranslateTest.idle(500);
        Intent conversation = shadowOf(face2face).getNextStartedActivity();
        face2faceScreen.pause();
        ActivityController<Speech2TextActivity> screen = Robolectric.buildActivity(Speech2TextActivity.class, conversation).setup();
        face2faceScreen.stop().destroy(); // it finishes as the conversation opens
        VoiceTranslateTest.idle(1000);
        assertEquals("Interpret", ((TextView) screen.get().findViewById(R.id.s2t_title)).getText().toString());

        // the user leaves the screen and records from the island; back on the screen, that record is its row
        screen.pause().stop();
        VoiceTranslateTest.feedMicrophone(true); // "hello world"
        tap("ht_island_action_start_record");
        VoiceTranslateTest.idle(1500); // said
        tap("ht_island_action_stop_record");
        String parentId = conversation.getStringExtra("parent_id");
        VoiceTranslateTest.idleUntil(() -> rows(parentId).equals(List.of("hello world  -> hola Mundo ")), 10000);
        screen.restart().resume();
        VoiceTranslateTest.idleUntil(() -> shown(screen.get()).size() == 1, 5000);
        assertEquals(List.of("hello world  -> hola Mundo "), rows(parentId));
        assertEquals(List.of("hello world  -> hola Mundo "), shown(screen.get()));

        // one recording, two sentences: "hello world", 1.5 s of silence, "hello world" again; each is its row, updated
        // as it grows (the island's recording ends 3 s after its stop tap, and with it the microphone it shares)
        VoiceTranslateTest.idle(3500);
        VoiceTranslateTest.feedMicrophone(() -> true, (at, said) -> at >= said ? at - said - 24000 : at);
        screen.get().findViewById(R.id.s2t_record).performClick();
        List<String> all = List.of("hello world  -> hola Mundo ", "hello world  -> hola Mundo ", "hello world  -> hola Mundo ");
        VoiceTranslateTest.idleUntil(() -> shown(screen.get()).equals(all), 15000);
        screen.get().findViewById(R.id.s2t_record).performClick();
        VoiceTranslateTest.idle(1000);
        assertEquals(all, shown(screen.get()));
        assertEquals(all, rows(parentId));
        screen.pause().stop().destroy();
        ActivityController<Speech2TextActivity> reopenedScreen = Robolectric.buildActivity(Speech2TextActivity.class, conversation).setup();
        VoiceTranslateTest.idleUntil(() -> shown(reopenedScreen.get()).equals(all), 5000);
        assertEquals(all, shown(reopenedScreen.get()));
        reopenedScreen.pause().stop().destroy();

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        VoiceTranslateTest.idleUntil(() -> main.findViewById(R.id.cl_card_1) != null, 5000);
        main.findViewById(R.id.cl_card_1).performClick(); // Live chat: the last mode, conversation
        VoiceTranslateTest.idle(500);
        Intent reopened = shadowOf(main).getNextStartedActivity();
        ActivityController<Speech2TextActivity> againScreen = Robolectric.buildActivity(Speech2TextActivity.class, reopened).setup();
        Speech2TextActivity again = againScreen.get();
        VoiceTranslateTest.idle(1000);
        // its Tools sheet, opened and closed: it names the stored pair in its order and stores nothing
        List<String> pair = stored(app);
        again.findViewById(R.id.s2t_setting).performClick();
        VoiceTranslateTest.idle(500);
        assertEquals(List.of("English", "Spanish"), List.of(labels(again.getMTranscribeSetFragment().requireView())));
        again.getMTranscribeSetFragment().requireView().findViewById(R.id.iv_tools_close).performClick();
        VoiceTranslateTest.idle(500);
        assertEquals(pair, stored(app));
        // opened again: Swap swaps the pair once; then English spoken, French to translate into
        again.findViewById(R.id.s2t_setting).performClick();
        VoiceTranslateTest.idle(500);
        View tools = again.getMTranscribeSetFragment().requireView();
        tools.findViewById(R.id.iv_exchange_language).performClick();
        VoiceTranslateTest.idle(500);
        assertEquals(List.of("Spanish", "English"), List.of(labels(tools)));
        assertEquals(List.of("es", "en", "es", "en"), stored(app));
        tools.findViewById(R.id.tv_source_language).performClick();
        VoiceTranslateTest.pickLanguage(again, "English");
        tools.findViewById(R.id.tv_target_language).performClick();
        VoiceTranslateTest.pickLanguage(again, "French");
        assertEquals(List.of("English", "French"), List.of(labels(tools)));
        recordOnScreen(again);
        List<String> french = List.of("hello world  -> [fr] hello world ");
        VoiceTranslateTest.idleUntil(() -> shown(again).equals(french), 10000);
        assertEquals(french, shown(again));

        // its back arrow while it records: recording stops and the screen closes, as the system back does,
        // without handing on to the transcription screen (that is the interview's)
        VoiceTranslateTest.feedMicrophone(true);
        again.findViewById(R.id.s2t_record).performClick();
        VoiceTranslateTest.idle(500);
        again.findViewById(R.id.s2t_back).performClick();
        VoiceTranslateTest.idle(500);
        assertTrue(again.isFinishing());
        assertFalse(again.findViewById(R.id.s2t_record).isSelected());
        againScreen.pause().stop().destroy();
        assertNull(shadowOf(again).getNextStartedActivity());
    }

    /** The names the Tools sheet's two language labels show. */
    private static String[] labels(View tools) {
        return new String[] {((TextView) tools.findViewById(R.id.tv_source_language)).getText().toString(),
                ((TextView) tools.findViewById(R.id.tv_target_language)).getText().toString()};
    }

    /** The first language stored in the conversation's slots (9, 10) and in the Tools sheet's (13, 14). */
    @SuppressWarnings("unchecked")
    private static List<String> stored(Application app) throws InterruptedException {
        List<String> firsts = new ArrayList<>();
        for (int slot : new int[] {9, 10, 13, 14}) {
            List<String> languages = (List<String>) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, cont) ->
                    LanguageUtilsKt.readLanguageTagSuspend(app, slot, cont));
            firsts.add(languages.isEmpty() ? null : languages.get(0));
        }
        return firsts;
    }

    /** The screen's own record button, tapped to start, "hello world" said, tapped to stop. */
    private static void recordOnScreen(Speech2TextActivity screen) throws Exception {
        VoiceTranslateTest.feedMicrophone(true);
        screen.findViewById(R.id.s2t_record).performClick();
        VoiceTranslateTest.idle(1500);
        screen.findViewById(R.id.s2t_record).performClick();
    }

    /** The rows the screen's list shows, as "heard -> translation". */
    private static List<String> shown(Speech2TextActivity screen) {
        RecyclerView list = screen.findViewById(R.id.s2t_chat_list);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView heard = list.getChildAt(i).findViewById(R.id.source_text);
            if (heard != null) rows.add(heard.getText() + " -> " + ((TextView) list.getChildAt(i).findViewById(R.id.target_text)).getText());
        }
        return rows;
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
