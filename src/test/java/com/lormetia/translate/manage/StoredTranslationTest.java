/*
 * Checks that TranslateHelper.translateByStrategy answers a text stored beforehand through
 * TranslationStoreKt with the stored result, sends any other text to the server started from
 * StandInServer, and refuses an empty text with error code -200. The test starts that server,
 * reports free disk space, and stores one pair. It then makes three requests in order, reading
 * each outcome from the returned Bundle through ResultBundles.
 */
package com.lormetia.translate.manage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.cylerex.translate.TranslationStoreKt;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowStatFs;

import unnamed.ResultBundles;

/**
 * Text translation (J02): a stored translation comes back from the strategies, another text from the
 * translation server (the stand-in), and an empty text is refused there (-200).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class StoredTranslationTest {

    /**
     * Builds a TranslateBean for English to Spanish with fixed key and secret strings and runs it
     * as input translation; only the text differs between calls.
     */
    private static Bundle translate(Context context, String text) {
        TranslateBean bean = new TranslateBean(text, "en", "es", "key", "secret", "", "", "", false, null, "0", null, "0", null);
        return TranslateHelper.INSTANCE.translateByStrategy(context, TranslateType.INPUT_TRANSLATE, bean);
    }

    @Test
    public void storedTranslationWinsThenTheServerTranslates() throws Exception {
        standin.StandInServer.start();
        Context context = RuntimeEnvironment.getApplication();
        // registerStats gives the files directory 10,000 total, free and available blocks, so any
        // space check made on it sees room.
        ShadowStatFs.registerStats(context.getFilesDir(), 10_000, 10_000, 10_000);
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, k) ->
                TranslationStoreKt.storeTranslation(context, "en", "es", "good morning", "buen día", "0", k));

        Bundle stored = translate(context, "good morning");
        assertTrue(ResultBundles.INSTANCE.isSuccess(stored));
        assertEquals("buen día", stored.getString("extra_translator_target_text"));

        Bundle served = translate(context, "good night");
        assertTrue(ResultBundles.INSTANCE.isSuccess(served));
        assertEquals("Noche buena", served.getString("extra_translator_target_text"));

        Bundle empty = translate(context, "");
        assertFalse(ResultBundles.INSTANCE.isSuccess(empty));
        assertEquals(-200, empty.getInt("extra_translator_error_code"));
    }
}
