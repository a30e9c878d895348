package com.lormetia.translate.lockscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import androidx.startup.AppInitializer;

import com.lormetia.lib.base.utils.HiSPUtil;
import com.lormetia.translate.lockscreen.v2.LockScreenV2Activity;
import com.lormetia.translate.ui.dictionary.http.DictRequestHelper;
import com.sun.net.httpserver.HttpServer;

import java.lang.reflect.Field;
import java.net.InetSocketAddress;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** Lock-screen learning (J19): once switched on, the next day's first screen-off shows the word card, later ones don't. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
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

    @Test
    public void shownOnceADayFromTheDayAfterSwitchingOn() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // androidx.startup keeps the components it started in a static instance, which outlives an earlier test's app
        Field started = AppInitializer.class.getDeclaredField("sInstance");
        started.setAccessible(true);
        Object earlier = started.get(null);
        started.set(null, null);
        HiSPUtil.INSTANCE.init(app);
        // the word download at start goes to a local server (nothing to serve: 404)
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.start();
        Field api = DictRequestHelper.class.getDeclaredField("apiService");
        api.setAccessible(true);
        api.set(DictRequestHelper.INSTANCE,
                DictRequestHelper.INSTANCE.createApiService("http://127.0.0.1:" + server.getAddress().getPort() + "/"));
        try {
            BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (s, k) -> LockscreenSetupProviderKt.setupLockScreen(app, k));
            BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (s, k) -> LockscreenSetupProviderKt.setLockScreenEnabled(app, true, k));

            assertNull(screenOff(app));

            HiSPUtil.INSTANCE.putString("prefer_key_lock_screen_changed_time", "2000_01_01");
            Intent shown = screenOff(app);
            assertEquals(LockScreenV2Activity.class.getName(), shown.getComponent().getClassName());

            assertNull(screenOff(app));
        } finally {
            server.stop(0);
            started.set(null, earlier); // the later tests' app start finds WorkManager and the rest started
        }
    }
}
