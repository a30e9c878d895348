package com.lormetia.translate.ui.dictionary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.lormetia.translate.ui.dictionary.favorites.room.HiDatabase;
import com.lormetia.translate.ui.dictionary.info.DictionaryData;
import com.lormetia.translatf.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Dispatchers;

/**
 * Text translation and dictionary lookup (J02, J03): the result page of a typed word shows the translation
 * server's answer (the stand-in) with its dictionary tab; the same word looked up again comes from the history.
 */
@RunWith(RobolectricTestRunner.class)
public class DictionaryLookupTest {

    private static DictionaryTranslateResultActivity lookUp(Context context, String word) throws InterruptedException {
        DictionaryTranslateResultActivity page = Robolectric.buildActivity(DictionaryTranslateResultActivity.class,
                DictionaryTranslateResultActivity.Companion.createIntent(context, word, null, "en", "es", false,
                        "dc_input_box", true, false, false, 100, false, null)).setup().get();
        for (int i = 0; i < 500 && target(page).length() == 0; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        }
        // the page saves the entry to the history in the background
        for (int i = 0; i < 500 && BuildersKt.runBlocking(Dispatchers.getIO(), (scope, k) -> HiDatabase.Companion.getDatabase(context)
                .getConverseHistoryDao().findHistoryByTextAndModel(word, "en", "es", "0", k)) == null; i++) {
            Thread.sleep(50);
        }
        return page;
    }

    private static String target(DictionaryTranslateResultActivity page) {
        return page.<TextView>findViewById(R.id.target_text).getText().toString().trim();
    }

    private static int strategy(DictionaryTranslateResultActivity page) {
        DictionaryData data = page.getTranslateViewModel().getDictionaryData().getValue();
        return data.getStrategyType();
    }

    @Test
    public void wordIsTranslatedWithItsDictionaryTabThenFoundInHistory() throws InterruptedException {
        Context context = RuntimeEnvironment.getApplication();
        DictionaryTranslateResultActivity first = lookUp(context, "happy");
        assertEquals("Feliz", target(first));
        TabLayout tabs = first.findViewById(R.id.tabLayout);
        assertTrue(tabs.isShown());
        assertEquals(context.getString(R.string.title_dictionary), tabs.getTabAt(0).getText().toString());
        assertEquals(2, strategy(first));

        DictionaryTranslateResultActivity again = lookUp(context, "happy");
        assertEquals("Feliz", target(again));
        assertTrue(again.findViewById(R.id.tabLayout).isShown());
        assertEquals(0, strategy(again));
    }
}
