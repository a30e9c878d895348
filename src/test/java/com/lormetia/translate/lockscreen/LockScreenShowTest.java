package com.lormetia.translate.lockscreen;

import static com.lormetia.translate.ComposeNodes.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.compose.ui.platform.ViewRootForTest;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.startup.AppInitializer;
import androidx.viewpager2.widget.ViewPager2;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.lormetia.lib.base.config.RemoteConfigInitializer;
import com.lormetia.lib.base.utils.HiSPUtil;
import com.lormetia.translatf.R;
import com.lormetia.translate.lockscreen.room.LockScreenDatabase;
import com.lormetia.translate.lockscreen.v2.LockScreenV2Activity;
import com.lormetia.translate.ui.dictionary.http.DictRequestHelper;
import com.lormetia.translate.ui.setting.TryDownloadLockScreenDataKt;

import unnamed.ImageUriHolder;
import unnamed.LearnDao;
import unnamed.LockScreenLearnWord;
import unnamed.LockScreenModel;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Deferred;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * Lock-screen learning (J19): once switched on, the next day's first screen-off shows the word card with the words
 * the app's start fetched from the stand-in server; later screen-offs that day show nothing. On this Spanish device its
 * words get their translations as they come, and its "Don't know" keeps the word in the favourites with its Spanish
 * translation. Its picture card's "Find more" opens the dictionary page and closes the lock screen. In the style of
 * Fridays and Saturdays the card hands on to the older lock screen, which shows the words; a word starred there stays
 * in the favourites after the next day's "Don't know".
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "es")
public class LockScreenShowTest {

    /** The screen a screen-off started, or null, once the app's receivers have finished with it (they go async). */
    private Intent screenOff(Application app) throws InterruptedException {
        Intent off = new Intent(Intent.ACTION_SCREEN_OFF);
        app.sendBroadcast(off);
        ShadowLooper.idleMainLooper();
        for (BroadcastReceiver receiver : shadowOf(app).getReceiversForIntent(off)) {
            BroadcastReceiver.PendingResult result = shadowOf(receiver).getOriginalPendingResult();
            for (int i = 0; i < 1000 && result != null && !shadowOf(result).getFuture().isDone(); i++) {
                Thread.sleep(20);
                ShadowLooper.idleMainLooper();
            }
        }
        return shadowOf(app).getNextStartedActivity();
    }

    private static boolean clientsMade() {
        try {
            return DictRequestHelper.INSTANCE.getApiService() != null;
        } catch (RuntimeException notYet) {
            return false;
        }
    }

    @Test
    public void wordsShownOnceADayFromTheDayAfterSwitchingOn() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // androidx.startup keeps the components it started in a static instance, which outlives an earlier test's app
        Field started = AppInitializer.class.getDeclaredField("sInstance");
        Field startedFor = AppInitializer.class.getDeclaredField("mContext");
        started.setAccessible(true);
        startedFor.setAccessible(true);
        Object earlier = started.get(null);
        if (earlier != null && startedFor.get(earlier) != app) started.set(null, null);
        try {
            // once the app's start has made its server clients, Settings → Lock screen fetches the word books
            for (int i = 0; i < 1000 && !clientsMade(); i++) Thread.sleep(25);
            BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (s, k) -> TryDownloadLockScreenDataKt.tryDownloadLockScreenData(app, k));
            for (int i = 0; i < 1000 && !(Boolean) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                    (s, k) -> LockscreenSetupProviderKt.hasDictionaryData(app, DictionaryName.DEFAULT.getDictionaryName(), k)); i++) {
                Thread.sleep(25);
            }
            BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (s, k) -> LockscreenSetupProviderKt.setLockScreenEnabled(app, true, k));
            // the style as the app reads it from its remote config, once that has its values (unset, it goes by weekday:
            // Sunday and Monday give 2, Friday and Saturday 1, the older lock screen, below)
            Deferred<?> config = AppInitializer.getInstance(app).initializeComponent(RemoteConfigInitializer.class);
            BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (s, k) -> config.await(k));
            FirebaseRemoteConfig.getInstance().setDefaultsAsync(Collections.singletonMap("lock_screen_style", 2));

            assertNull(screenOff(app));

            HiSPUtil.INSTANCE.putString("prefer_key_lock_screen_changed_time", "2000_01_01");
            Intent shown = screenOff(app);
            assertEquals(LockScreenV2Activity.class.getName(), shown.getComponent().getClassName());
            LockScreenV2Activity card = Robolectric.buildActivity(LockScreenV2Activity.class, shown).setup().get();
            RecyclerView.Adapter<?> words = null;
            for (int i = 0; i < 1000 && (words == null || words.getItemCount() == 0); i++) {
                ShadowLooper.idleMainLooper();
                words = card.adapter();
                Thread.sleep(25);
            }
            assertTrue(words.getItemCount() > 4);
            assertTrue(!card.isFinishing());
            assertNull(screenOff(app));

            // the translation of the next word reaches its card, under the word, with as many pages as before
            ViewPager2 pages = card.findViewById(R.id.view_pager);
            int count = words.getItemCount();
            View second = null;
            for (int i = 0; i < 1000 && (second == null || !"Fecha límite".equals(((TextView) second.findViewById(R.id.tv_translation)).getText().toString())); i++) {
                ShadowLooper.idleMainLooper();
                Thread.sleep(25);
                RecyclerView.ViewHolder holder = ((RecyclerView) pages.getChildAt(0)).findViewHolderForAdapterPosition(1);
                second = holder == null ? null : holder.itemView;
            }
            assertEquals("deadline", ((TextView) second.findViewById(R.id.tv_word)).getText().toString());
            assertEquals("Fecha límite", ((TextView) second.findViewById(R.id.tv_translation)).getText().toString());
            assertEquals(count, words.getItemCount());

            // "Don't know" on the first word keeps it in the lock screen's favourites with its translation, without a toast
            View first = ((RecyclerView) pages.getChildAt(0)).findViewHolderForAdapterPosition(0).itemView;
            assertEquals("meeting", ((TextView) first.findViewById(R.id.tv_word)).getText().toString());
            first.findViewById(R.id.btn_unknown).performClick();
            LearnDao favourites = ((LockScreenDatabase) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                    (s, k) -> AppInitializer.getInstance(app).initializeComponent(LockscreenSetupProvider.class).await(k))).getLockScreenLearnWordDao();
            LockScreenLearnWord kept = null;
            for (int i = 0; i < 200 && kept == null; i++) {
                ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
                Thread.sleep(25);
                kept = (LockScreenLearnWord) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                        (s, k) -> favourites.findFirstByPackage(DictionaryName.DEFAULT.getDictionaryName(), k));
            }
            assertNull(ShadowToast.getTextOfLatestToast());
            assertEquals("Reunión", kept.getTranslate()); // the stand-in's English to Spanish

            // every fifth page is a picture card, whose "Find more" opens the dictionary page and closes the lock screen
            pages.setCurrentItem(4, false);
            ShadowLooper.idleMainLooper();
            TextView findMore = ((RecyclerView) pages.getChildAt(0)).findViewHolderForAdapterPosition(4).itemView.findViewById(R.id.tv_more);
            assertEquals("Find more", findMore.getText().toString());
            findMore.performClick();
            ShadowLooper.idleMainLooper();
            Intent opened = shadowOf(app).getNextStartedActivity();
            assertEquals(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()).getComponent(), opened.getComponent());
            assertEquals("hitranslate://com.lormetia.translate/dictionary?PAGE_TYPE=105", opened.getDataString());
            assertTrue(card.isFinishing());

            // on the next day in style 1 the card hands on to the older lock screen, which shows the words with their buttons
            FirebaseRemoteConfig.getInstance().setDefaultsAsync(Collections.singletonMap("lock_screen_style", 1));
            HiSPUtil.INSTANCE.putString("prefer_key_lock_screen_can_show_today", "2000_01_02");
            Robolectric.buildActivity(LockScreenV2Activity.class, screenOff(app)).setup();
            Intent older = shadowOf(app).getNextStartedActivity();
            assertEquals(LockScreenActivity.class.getName(), older.getComponent().getClassName());
            LockScreenActivity lock = Robolectric.buildActivity(LockScreenActivity.class, older).setup().get();
            List<ImageUriHolder> cards = new ViewModelProvider(lock).get(LockScreenViewModel.class).getLockScreenModelList();
            for (int i = 0; i < 1000 && cards.isEmpty(); i++) {
                ShadowLooper.idleMainLooper();
                Thread.sleep(25);
            }
            String word = ((LockScreenModel) cards.get(0)).getEntry().getWord();
            View compose = ((ViewGroup) ((ViewGroup) lock.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
            for (int i = 0; i < 100 && !find(((ViewRootForTest) compose).getSemanticsOwner().getRootSemanticsNode(), word); i++) {
                ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS); // the next frame composes the cards,
                ((ViewRootForTest) compose).measureAndLayoutForTest(); // and its draw, which Robolectric never runs, lays them out
            }
            assertTrue(find(((ViewRootForTest) compose).getSemanticsOwner().getRootSemanticsNode(), word));

            // its star (the view model's handler the star calls) puts that word in the favourites too
            new ViewModelProvider(lock).get(LockScreenViewModel.class).onFavoriteClick((LockScreenModel) cards.get(0));
            int stars = 1;
            for (int i = 0; i < 200 && stars < 2; i++) {
                ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
                Thread.sleep(25);
                stars = (Integer) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                        (s, k) -> favourites.countByPackage(DictionaryName.DEFAULT.getDictionaryName(), k));
            }
            assertEquals(2, stars);

            // on the next day in style 3 that starred word comes first, and its "Don't know" keeps it in the favourites
            FirebaseRemoteConfig.getInstance().setDefaultsAsync(Collections.singletonMap("lock_screen_style", 3));
            HiSPUtil.INSTANCE.putString("prefer_key_lock_screen_can_show_today", "2000_01_03");
            card = Robolectric.buildActivity(LockScreenV2Activity.class, screenOff(app)).setup().get();
            for (int i = 0; i < 1000 && (card.adapter() == null || card.adapter().getItemCount() == 0); i++) {
                ShadowLooper.idleMainLooper();
                Thread.sleep(25);
            }
            pages = card.findViewById(R.id.view_pager);
            first = ((RecyclerView) pages.getChildAt(0)).findViewHolderForAdapterPosition(0).itemView;
            assertEquals(word, ((TextView) first.findViewById(R.id.tv_word)).getText().toString());
            first.findViewById(R.id.btn_unknown).performClick();
            for (int i = 0; i < 200 && pages.getCurrentItem() == 0; i++) { // a second after, it turns to the next page
                ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
                Thread.sleep(25);
            }
            assertEquals(1, pages.getCurrentItem());
            assertEquals(2, (int) (Integer) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                    (s, k) -> favourites.countByPackage(DictionaryName.DEFAULT.getDictionaryName(), k)));
        } finally {
            started.set(null, earlier); // the later tests' app start finds WorkManager and the rest started
        }
    }
}
