/*
 * Adds a favourite, finds it by its text and language pair, cancels it and checks that the same
 * query then comes back empty; each suspend helper of FavoritesDaoHelper is called from Java
 * through run.
 */
package com.lormetia.translate.ui.favorites;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.lormetia.translate.ui.dictionary.favorites.room.DictionaryCollect;

import java.util.List;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Dispatchers;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Favourites (J23): a saved translation is found by its text and languages until it is cancelled. */
@RunWith(RobolectricTestRunner.class)
public class FavoritesTest {

    /**
     * A Function2 taking a CoroutineScope and a Continuation is the Java form of a suspend block;
     * runBlocking runs it on the IO dispatcher and returns its result, blocking the test thread
     * until it ends.
     */
    private static <T> T run(Function2<CoroutineScope, Continuation<? super T>, Object> block) throws InterruptedException {
        return BuildersKt.runBlocking(Dispatchers.getIO(), block);
    }

    @Test
    public void savedFavouriteIsFoundUntilCancelled() throws InterruptedException {
        Context context = RuntimeEnvironment.getApplication();
        FavoritesDaoHelper helper = FavoritesDaoHelper.INSTANCE;

        // The query and the cancel reuse only the source text and the two languages, which is how
        // this test finds the saved row again.
        run((scope, k) -> helper.addFavorites(context, "hello", "hola", "en", "es", "", null, null, k));
        List<DictionaryCollect> found = run((scope, k) -> helper.queryCollects(context, "hello", "en", "es", k));
        assertEquals(1, found.size());
        assertEquals("hola", found.get(0).getTargetText());

        // The cancel names the same text and pair as the add, which is what leaves the second
        // query empty.
        run((scope, k) -> helper.cancelFavorites(context, "hello", "en", "es", null, null, k));
        List<DictionaryCollect> left = run((scope, k) -> helper.queryCollects(context, "hello", "en", "es", k));
        assertTrue(left.isEmpty());
    }
}
