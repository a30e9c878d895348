package com.lormetia.translate.ui.dictionary.face2face;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.lormetia.translate.ui.dictionary.VoiceTranslateTest;
import com.lormetia.translate.ui.dictionary.favorites.room.ConverseHistory;
import com.lormetia.translate.ui.dictionary.favorites.room.HiDatabase;
import com.lormetia.translate.ui.main.MainActivity;
import com.lormetia.translatf.R;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.lormetia.translate.ui.dictionary.favorites.room.ConverseHistoryAndFavorite;

/** Face-to-face conversation (J06): a half's label picks that half's language; each side's turn is recognised on the stand-in, shown on its half with its translation on the other, and kept in history. */
@RunWith(RobolectricTestRunner.class)
public class FaceToFaceTurnTest {

    private static String text(Face2faceActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** A tap on a side's speaker while that side says "hello world", until the translation shows on the other half. */
    private static void speak(Face2faceActivity screen, int speaker, int otherHalf, String translation) throws Exception {
        VoiceTranslateTest.feedMicrophone(true);
        View button = screen.findViewById(speaker);
        long now = SystemClock.uptimeMillis();
        button.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        button.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, 10, 10, 0));
        VoiceTranslateTest.idleUntil(() -> text(screen, otherHalf).equals(translation), 10000);
        VoiceTranslateTest.idle(1500); // the turn ends
    }

    @Test
    public void bothSidesTurnsShownAndSaved() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("hitranslate://com.lormetia.translate/face2face"))).setup().get();
        VoiceTranslateTest.idle(500);
        Face2faceActivity screen = Robolectric.buildActivity(Face2faceActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        VoiceTranslateTest.idle(1000);
        // the top half's label (its language's name, then the name in that language) picks the top half's language,
        // Hindi to Spanish; the bottom half keeps English
        assertEquals("Hindi", text(screen, R.id.tv_other_lan).split("\n")[0]);
        screen.findViewById(R.id.tv_other_lan).performClick();
        VoiceTranslateTest.pickLanguage(screen, "Spanish");
        assertEquals("Spanish", text(screen, R.id.tv_other_lan).split("\n")[0]);
        assertEquals("English", text(screen, R.id.tv_me_lan).split("\n")[0]);

        // English is heard by pocketsphinx and put into Spanish by Apertium; Spanish, which nothing here hears, by the
        // length of its sound, which Apertium leaves as it is
        speak(screen, R.id.iv_me_speaker, R.id.tv_other_speech_text, "hola Mundo ");
        assertEquals("hello world ", text(screen, R.id.tv_me_speech_text));

        speak(screen, R.id.iv_other_speaker, R.id.tv_me_speech_text, "0.7 seconds of speech ");
        assertEquals("0.7 seconds of speech ", text(screen, R.id.tv_other_speech_text));
        // a half's text set once more shows at once: only its first text fades in
        TextView me = screen.findViewById(R.id.tv_me_speech_text);
        me.setText("hello again");
        assertEquals(1f, me.getAlpha(), 0f);

        List<String> saved = new ArrayList<>();
        List<ConverseHistoryAndFavorite> rows = Executors.newSingleThreadExecutor().submit(() -> HiDatabase.Companion
                .getInstance(RuntimeEnvironment.getApplication()).converseHistoryDao().getConverseAndFavoritesPage(10, 0)).get();
        for (ConverseHistoryAndFavorite row : rows) {
            ConverseHistory history = row.getHistory();
            saved.add(history.getWord() + " -> " + history.getTranslated());
        }
        assertTrue(saved.toString(), saved.containsAll(List.of("0.7 seconds of speech  -> 0.7 seconds of speech ",
                "hello world  -> hola Mundo ")));
    }
}
