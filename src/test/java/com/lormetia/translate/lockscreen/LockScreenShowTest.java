package com.lormetia.translate.lockscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.startup.AppInitializer;
import androidx.viewpager2.widget.ViewPager2;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.lormetia.lib.base.utils.HiSPUtil;
import com.lormetia.translatf.R;
import com.lormetia.translate.lockscreen.v2.LockScreenV2Activity;
import com.lormetia.translate.ui.dictionary.http.DictRequestHelper;
import com.lormetia.translate.ui.setting.TryDownloadLockScreenDataKt;

import java.lang.reflect.Field;
import java.util.Map;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * Lock-screen learning (J19): once switched on, the next day's first screen-off shows the word card with the words
 * the app's start fetched from the stand-in server; later screen-offs that day show nothing. Its picture card's
 * "Find more" opens the dictionary page and closes the lock screen.
 */
@RunWith(RobolectricTestRunner.class)
public class LockScreenShowTest {

    private Intent screenOff(Application app) throws InterruptedException {
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        for (int i = 0; i < 100; i++) {
            ShadowLooper.idleMainLooper();
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null) return next;
            Thread.sleep(20);
        }
        return null;
    }

    private static boolean clientsMade() {
        try {
            return DictRequestHelper.INSTANCE.getApiService() != null;
        } catch (RuntimeException notYet) {
            return false;
        }
    }

    @Test
    @SuppressWarnings("unchecked")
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
            // the style that the project's remote config names (unset, it goes by weekday, and Friday and Saturday hand on
            // to the older lock screen)
            Field values = FirebaseRemoteConfig.class.getDeclaredField("activated");
            values.setAccessible(true);
            ((Map<String, String>) values.get(FirebaseRemoteConfig.getInstance())).put("lock_screen_style", "3");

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

            // every fifth page is a picture card, whose "Find more" opens the dictionary page and closes the lock screen
            ViewPager2 pages = card.findViewById(R.id.view_pager);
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
        } finally {
            started.set(null, earlier); // the later tests' app start finds WorkManager and the rest started
        }
    }
}
