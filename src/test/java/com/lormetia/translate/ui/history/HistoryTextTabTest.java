/*
 * Tests of the history and phrasebook screens, with rows seeded straight into Room. save writes a
 * row whose translation is the word prefixed with "[es] ", optionally tied to a conversation.
 * shownOnceThere keeps idling the looper and collecting the text of every TextView in the window
 * until an expected string appears. The tests check today's date and speech playback on the Text
 * tab, the empty phrasebook notice and its Retry, and that a conversation page lists only its own
 * rows.
 */
package com.lormetia.translate.ui.history;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lormetia.translate.ui.dictionary.favorites.room.ConverseHistory;
import com.lormetia.translate.ui.dictionary.favorites.room.HiDatabase;
import com.lormetia.translate.ui.favorites.FavoritesActivity;
import com.lormetia.translate.ui.favorites.FavoritesDaoHelper;
import com.lormetia.translate.ui.history.view.activity.HistoryActivity;
import com.lormetia.translate.ui.history.view.activity.HistorySecondActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Dispatchers;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowTextToSpeech;

/**
 * History (J23): the Text tab lists the translations the result page saved under the day's date, and a row's Play speaks
 * its translation; a conversation's page lists its own turns; an empty Phrasebook says so, and its Retry shows a phrase starred since.
 */
@RunWith(RobolectricTestRunner.class)
public class HistoryTextTabTest {

    /**
     * This walks the tree depth-first and collects text whether or not a view is visible, so tests
     * that care about visibility check it separately.
     */
    private static void texts(View view, List<String> found) {
        if (view instanceof TextView) found.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), found);
        }
    }

    /**
     * With a null parentId the row keeps its default history type. Otherwise it gets history_type
     * 2 and the parentId that groups it with one conversation.
     */
    private static void save(Context context, String word, String parentId) throws InterruptedException {
        ConverseHistory row = new ConverseHistory();
        row.setWord(word);
        row.setTranslated("[es] " + word);
        row.setFrom("en");
        row.setTo("es");
        if (parentId != null) {
            row.setParentId(parentId);
            row.setHistory_type(2);
        }
        // insertHistory is a suspend DAO call. runBlocking waits for the insert to finish, so the
        // screen built next can already read the row.
        BuildersKt.runBlocking(Dispatchers.getIO(), (scope, k) ->
                HiDatabase.Companion.getDatabase(context).getConverseHistoryDao().insertHistory(row, k));
    }

    /**
     * The loop runs up to 500 rounds, each a 50 ms sleep plus 50 ms of looper time. The list is
     * rebuilt each round so that stale text does not linger. The last snapshot is returned even if
     * the expected text never showed up, which leaves the caller's assertion to fail and print it.
     */
    private static List<String> shownOnceThere(android.app.Activity screen, String expected) throws InterruptedException {
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < 500 && !shown.contains(expected); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            shown.clear();
            texts(screen.getWindow().getDecorView(), shown);
        }
        return shown;
    }

    @Test
    public void textTabListsSavedTranslations() throws InterruptedException {
        Context context = RuntimeEnvironment.getApplication();
        save(context, "good evening", null);
        save(context, "thank you", null);

        HistoryActivity history = Robolectric.buildActivity(HistoryActivity.class,
                new Intent(context, HistoryActivity.class).putExtra("key_tab", 0)).setup().get();
        List<String> shown = shownOnceThere(history, "[es] thank you");
        assertTrue(shown.toString(), shown.contains("[es] good evening") && shown.contains("[es] thank you"));
        // The day header uses MM/dd in the default locale. A row saved on 3 March, for example,
        // shows "03/03".
        assertTrue(shown.toString(), shown.contains(new SimpleDateFormat("MM/dd", Locale.getDefault()).format(new Date())));

        // a tap on a row's Play, where the finger lands, speaks that row's translation (media volume up: muted, nothing is spoken)
        context.getSystemService(AudioManager.class).setStreamVolume(AudioManager.STREAM_MUSIC, 7, 0);
        // findViewById returns the first op_play in the tree, which is the first row's button.
        View play = history.findViewById(com.lormetia.translatf.R.id.op_play);
        int[] at = new int[2];
        play.getLocationInWindow(at);
        // This aims at the button's centre in window coordinates. A 48x48 button at (100, 400) is
        // tapped at (124, 424).
        float x = at[0] + play.getWidth() / 2f, y = at[1] + play.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        View window = history.getWindow().getDecorView();
        // The down and up events go through the decor view, so the screen's real touch handling
        // decides which view receives the tap.
        window.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        // The test waits until a TextToSpeech instance exists and has spoken something, for at
        // most 200 rounds of 50 ms.
        for (int i = 0; i < 200 && (ShadowTextToSpeech.getLastTextToSpeechInstance() == null
                || shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getLastSpokenText() == null); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        }
        assertTrue(ShadowTextToSpeech.getLastTextToSpeechInstance() != null);
        // Only the prefix is checked, because the test does not pin down which row comes first.
        assertTrue(shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getLastSpokenText().startsWith("[es] "));
    }

    @Test
    public void emptyPhrasebookSaysSo() throws InterruptedException {
        Context context = RuntimeEnvironment.getApplication();
        FavoritesActivity phrasebook = Robolectric.buildActivity(FavoritesActivity.class).setup().get();
        String notice = context.getString(com.lormetia.translatf.R.string.empty_retry_text);
        View list = phrasebook.findViewById(com.lormetia.translatf.R.id.recyclerFavorites);
        // The list is hidden once the screen finds no favourites, so the test waits, for at most
        // 200 rounds, for it to be GONE.
        for (int i = 0; i < 200 && list.getVisibility() != View.GONE; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        }
        ArrayList<View> found = new ArrayList<>();
        phrasebook.getWindow().getDecorView().findViewsWithText(found, notice, View.FIND_VIEWS_WITH_TEXT);
        // Exactly one view must carry the notice text, and it must actually be shown.
        assertEquals(1, found.size());
        assertTrue(found.get(0).isShown());

        // a phrase starred meanwhile shows once Retry is tapped
        BuildersKt.runBlocking(Dispatchers.getIO(), (scope, k) ->
                FavoritesDaoHelper.INSTANCE.addFavorites(context, "hello", "hola", "en", "es", "", null, null, k));
        // Retry has to reload the list. The phrase was added after the empty list was displayed.
        phrasebook.findViewById(com.lormetia.translatf.R.id.retry).performClick();
        List<String> shown = shownOnceThere(phrasebook, "hola");
        // The list must be visible again and hold both sides of the phrase.
        assertTrue(shown.toString(), shown.contains("hello") && shown.contains("hola") && list.isShown());
    }

    @Test
    public void conversationPageListsItsOwnTurns() throws InterruptedException {
        Context context = RuntimeEnvironment.getApplication();
        save(context, "where is the bus", "face_7");
        save(context, "over there", "face_7");
        save(context, "see you", "face_8");

        // start launches the page from the application context. Robolectric only records that
        // launch, so the test takes the recorded intent and builds the activity from it.
        HistorySecondActivity.start(context, "face_7");
        Intent open = org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        HistorySecondActivity page = Robolectric.buildActivity(HistorySecondActivity.class, open).setup().get();
        List<String> shown = shownOnceThere(page, "[es] over there");
        assertTrue(shown.toString(), shown.contains("[es] where is the bus") && shown.contains("[es] over there"));
        // The row saved under the other conversation must not appear on this page.
        assertFalse(shown.toString(), shown.contains("[es] see you"));
    }
}
