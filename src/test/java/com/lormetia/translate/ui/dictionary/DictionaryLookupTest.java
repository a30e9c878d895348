package com.lormetia.translate.ui.dictionary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.content.Context;

import com.lormetia.translate.ui.dictionary.favorites.room.ConverseHistory;
import com.lormetia.translate.ui.dictionary.favorites.room.HiDatabase;
import com.lormetia.translate.ui.dictionary.info.Definition;
import com.lormetia.translate.ui.dictionary.info.DictionaryData;

import java.util.Arrays;
import java.util.Collections;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Dictionary lookup (J03): a word looked up before comes back from the local history with its definitions and synonyms. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DictionaryLookupTest {

    @Test
    public void storedEntryIsFoundWithDefinitionsAndSynonyms() throws InterruptedException {
        Context context = RuntimeEnvironment.getApplication();
        ConverseHistory entry = new ConverseHistory();
        entry.setWord("happy");
        entry.setTranslated("feliz");
        entry.setFrom("en");
        entry.setTo("es");
        entry.setDefinitions(Collections.singletonList(new Definition("feeling pleasure", "contento", "adj", null)));
        entry.setSynonyms(Arrays.asList("glad", "cheerful"));
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, k) ->
                HiDatabase.Companion.getDatabase(context).getConverseHistoryDao().insertHistory(entry, k));

        DictionaryData found = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, k) ->
                DictionaryQueryKt.queryDictionary(context, "happy", "en", "es", null, k));

        assertNotNull(found);
        assertEquals(1000, found.getCode());
        assertEquals("feliz", found.getData().getTranslated());
        assertEquals("adj", found.getData().getDefinitions().get(0).getSpeechPart());
        assertEquals(Arrays.asList("glad", "cheerful"), found.getData().getSynonyms());
        assertEquals(Integer.valueOf(0), found.getStrategyType());
    }
}
