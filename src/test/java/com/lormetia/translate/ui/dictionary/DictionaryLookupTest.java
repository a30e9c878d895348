/*
 * Drives the translation result page and the main screen under Robolectric, polling because
 * results arrive from background work. lookUp builds an en→es result page, then waits until its
 * target text is filled and its history row can be read back, so a repeat lookup of the same word
 * can be served from it. Small helpers read the shown translation, the dictionary strategy type,
 * the star icon's resource id, the Phrasebook row count and the next full-view intent. The card
 * test calls lookUp first so that the main tab has a last translation to show.
 */
package com.lormetia.translate.ui.dictionary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.lormetia.translate.ui.dictionary.converse.TranslateEnlargeActivity;
import com.lormetia.translate.ui.dictionary.favorites.room.DictionaryCollect;
import com.lormetia.translate.ui.dictionary.favorites.room.HiDatabase;
import com.lormetia.translate.ui.dictionary.info.DictionaryData;
import com.lormetia.translate.ui.favorites.FavoritesDaoHelper;
import com.lormetia.translate.ui.main.MainActivity;
import com.lormetia.translatf.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.TimeUnit;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Dispatchers;

/**
 * Text translation and dictionary lookup (J02, J03): the result page of a typed word shows the translation
 * server's answer (the stand-in) with its dictionary tab; the same word looked up again comes from the history. The main
 * tab's last translation card stars it into the Phrasebook and opens it full screen.
 */
@RunWith(RobolectricTestRunner.class)
public class DictionaryLookupTest {

    /**
     * Each wait allows up to 500 passes of 50 ms. The page is returned even if a wait runs out, so
     * a timeout shows up as a failed text assertion in the caller rather than here.
     */
    private static DictionaryTranslateResultActivity lookUp(Context context, String word) throws InterruptedException {
        DictionaryTranslateResultActivity page = Robolectric.buildActivity(DictionaryTranslateResultActivity.class,
                DictionaryTranslateResultActivity.Companion.createIntent(context, word, null, "en", "es", false,
                        "dc_input_box", true, false, false, 100, false, null)).setup().get();
        // Sleeping lets work on other threads run, and idling the main looper by the same 50 ms
        // lets results posted there reach the view. Both are needed for the text to appear.
        for (int i = 0; i < 500 && target(page).length() == 0; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        }
        // the page saves the entry to the history in the background
        for (int i = 0; i < 500 && BuildersKt.runBlocking(Dispatchers.getIO(), (scope, k) -> HiDatabase.Companion.getDatabase(context)
                .getConverseHistoryDao().findHistoryByTextAndModel(word, "en", "es", "0", k)) == null; i++) {
            // Only real time passes here: the DAO query runs blocking on the IO dispatcher and
            // does not go through the main looper.
            Thread.sleep(50);
        }
        return page;
    }

    /**
     * Trimmed so surrounding whitespace in the shown text does not break equality checks.
     */
    private static String target(DictionaryTranslateResultActivity page) {
        return page.<TextView>findViewById(R.id.target_text).getText().toString().trim();
    }

    /**
     * Assumes the dictionary data has already been posted. A null LiveData value would throw here.
     */
    private static int strategy(DictionaryTranslateResultActivity page) {
        DictionaryData data = page.getTranslateViewModel().getDictionaryData().getValue();
        return data.getStrategyType();
    }

    /**
     * The first lookup must report strategy type 2. The repeat runs after lookUp has seen the
     * history row and must report type 0, while showing the same text and tab.
     */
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

    /**
     * Compares by the resource id the drawable was inflated from, since drawable objects cannot be
     * compared directly.
     */
    private static int star(Activity main) {
        return shadowOf(main.<ImageView>findViewById(R.id.converse_first_favorites).getDrawable()).getCreatedFromResId();
    }

    /**
     * Runs the favorites query synchronously on the IO dispatcher and counts the rows stored for
     * happy, en→es.
     */
    private static int phrasebookRows(Context context) throws InterruptedException {
        List<DictionaryCollect> rows = BuildersKt.runBlocking(Dispatchers.getIO(), (scope, k) ->
                FavoritesDaoHelper.INSTANCE.queryCollects(context, "happy", "en", "es", k));
        return rows.size();
    }

    /**
     * Drains the started-activity queue up to the first full-view intent. Any starts it skips are
     * lost, and a later call sees only newer ones.
     */
    private static Intent fullView(Activity main) {
        for (Intent started; (started = shadowOf(main).getNextStartedActivity()) != null; ) {
            if (TranslateEnlargeActivity.class.getName().equals(started.getComponent().getClassName())) return started;
        }
        return null;
    }

    @Test
    public void lastTranslationCardStarsAndOpensFullView() throws InterruptedException {
        Context context = RuntimeEnvironment.getApplication();
        // Without a prior lookup the main tab would have no last translation card to show.
        lookUp(context, "happy");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // the tab's list is taller than its place on this small screen: scrolled down to the card, as a user does
        RecyclerView list = main.findViewById(R.id.recycler_history);
        // The scroll is repeated on every try because the adapter may still be null or short. Rows
        // are only bound once they are on screen, so the card's views exist only after the scroll.
        VoiceTranslateTest.idleUntil(() -> {
            list.scrollToPosition(list.getAdapter() == null ? 0 : list.getAdapter().getItemCount() - 1);
            return main.findViewById(R.id.converse_first_favorites) != null;
        }, 10000);
        assertEquals("happy", main.<TextView>findViewById(R.id.converse_first_tv_source).getText().toString());
        assertEquals(R.drawable.m_ic_unselect, star(main));

        // Star, twice: Starred with its Phrasebook row, then Star without it; the full view stays closed
        main.findViewById(R.id.converse_first_favorites_click).performClick();
        VoiceTranslateTest.idleUntil(() -> star(main) == R.drawable.m_ic_select, 5000);
        assertEquals(R.drawable.m_ic_select, star(main));
        assertEquals(1, phrasebookRows(context));
        // The pause gives the first toggle's work time to finish before the second tap reads the
        // star's state.
        VoiceTranslateTest.idle(500);
        main.findViewById(R.id.converse_first_favorites_click).performClick();
        VoiceTranslateTest.idleUntil(() -> star(main) == R.drawable.m_ic_unselect, 5000);
        assertEquals(R.drawable.m_ic_unselect, star(main));
        assertEquals(0, phrasebookRows(context));
        VoiceTranslateTest.idle(500);
        // This check also drains any starts queued so far, so the check after Full sees only what
        // Full started.
        assertNull("Star opened the full-screen view", fullView(main));

        main.findViewById(R.id.converse_first_expand_click).performClick();
        VoiceTranslateTest.idle(200);
        Intent full = fullView(main);
        assertNotNull("Full opens no full-screen view", full);
        assertEquals("es", full.getStringExtra("KEY_LANGUAGE_CODE"));
    }
}
