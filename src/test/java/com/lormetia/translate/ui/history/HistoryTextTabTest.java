package com.lormetia.translate.ui.history;

import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lormetia.translate.ui.dictionary.favorites.room.ConverseHistory;
import com.lormetia.translate.ui.dictionary.favorites.room.HiDatabase;
import com.lormetia.translate.ui.history.view.activity.HistoryActivity;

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

/** History (J23): the Text tab lists the translations the result page saved. */
@RunWith(RobolectricTestRunner.class)
public class HistoryTextTabTest {

    private static void texts(View view, List<String> found) {
        if (view instanceof TextView) found.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), found);
        }
    }

    @Test
    public void textTabListsSavedTranslations() throws InterruptedException {
        Context context = RuntimeEnvironment.getApplication();
        for (String word : new String[] {"good evening", "thank you"}) {
            ConverseHistory row = new ConverseHistory();
            row.setWord(word);
            row.setTranslated("[es] " + word);
            row.setFrom("en");
            row.setTo("es");
            BuildersKt.runBlocking(Dispatchers.getIO(), (scope, k) ->
                    HiDatabase.Companion.getDatabase(context).getConverseHistoryDao().insertHistory(row, k));
        }

        HistoryActivity history = Robolectric.buildActivity(HistoryActivity.class,
                new Intent(context, HistoryActivity.class).putExtra("key_tab", 0)).setup().get();
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < 100 && !shown.contains("[es] thank you"); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            shown.clear();
            texts(history.getWindow().getDecorView(), shown);
        }
        assertTrue(shown.toString(), shown.contains("[es] good evening") && shown.contains("[es] thank you"));
    }
}
