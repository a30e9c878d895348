package com.lormetia.translate.hlsconnection.service;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import java.util.Arrays;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import unnamed.IHLSConnectionService;

/**
 * The bound translation service (J10): another app binds it with its key and gets translations of one text
 * and of several from the translation server (the stand-in); an empty text is refused; language checks answer.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BoundTranslateServiceTest {

    /** Runs a call as the binder thread of the calling app does, while the main thread runs. */
    private static <T> T call(Callable<T> call) throws Exception {
        FutureTask<T> task = new FutureTask<>(call);
        new Thread(task).start();
        for (int i = 0; i < 1000 && !task.isDone(); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
        }
        return task.get(1, TimeUnit.SECONDS);
    }

    @Test
    public void boundCallerGetsTranslations() throws Exception {
        standin.StandInServer.start();
        HLSConnectionHTService service = Robolectric.setupService(HLSConnectionHTService.class);
        IHLSConnectionService api = (IHLSConnectionService) service.onBind(
                new Intent().putExtra("app_key", "caller-key").putExtra("app_secret", "caller-secret"));

        Bundle one = call(() -> api.translate("good morning", "en", "es"));
        assertEquals(0, one.getInt("translate_state"));
        assertEquals("buenos días", one.getString("translate_success_translation"));

        Bundle several = call(() -> api.multiTranslate(Arrays.asList("one", "two"), "en", "fr"));
        assertEquals(0, several.getInt("translate_state"));
        assertArrayEquals(new String[] {"[fr] one", "[fr] two"}, several.getStringArray("translate_success_translation"));

        Bundle empty = call(() -> api.translate("", "en", "es"));
        assertEquals(1, empty.getInt("translate_state"));

        assertTrue(call(() -> api.isLanguageAvailable("en")));
    }
}
