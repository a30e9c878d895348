package com.lormetia.translate.ui.history;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lormetia.translate.ui.dictionary.favorites.room.ConverseHistory;
import com.lormetia.translate.ui.dictionary.favorites.room.HiDatabase;
import com.lormetia.translate.ui.history.view.activity.HistoryActivity;
import com.lormetia.translate.ui.history.view.activity.HistorySecondActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Dispatchers;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** History (J23): the Text tab lists the translations the result page saved; a conversation's page lists its own turns. */
@RunWith(RobolectricTestRunner.class)
public class HistoryTextTabTest {

    private static void texts(View view, List<String> found) {
        if (view instanceof TextView) found.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), found);
        }
    }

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
        BuildersKt.runBlocking(Dispatchers.getIO(), (scope, k) ->
                HiDatabase.Companion.getDatabase(context).getConverseHistoryDao().insertHistory(row, k));
    }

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
    }

    @Test
    public void conversationPageListsItsOwnTurns() throws InterruptedException {
        Context context = RuntimeEnvironment.getApplication();
        save(context, "where is the bus", "face_7");
        save(context, "over there", "face_7");
        save(context, "see you", "face_8");

        HistorySecondActivity.start(context, "face_7");
        Intent open = org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        HistorySecondActivity page = Robolectric.buildActivity(HistorySecondActivity.class, open).setup().get();
        List<String> shown = shownOnceThere(page, "[es] over there");
        assertTrue(shown.toString(), shown.contains("[es] where is the bus") && shown.contains("[es] over there"));
        assertFalse(shown.toString(), shown.contains("[es] see you"));
    }
}
