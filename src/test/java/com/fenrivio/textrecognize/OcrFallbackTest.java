/*
 * Checks which recognizer LanguageSupport.dispatchTranslator picks for each language, and when
 * MixOcrRecognizer's result comes from the server path. The active network is the shared state:
 * the same mixed recognizer and the dispatcher answer differently once the shadow
 * ConnectivityManager reports none. So the online checks must run first.
 */
package com.fenrivio.textrecognize;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;

import com.cylerex.translate.activity.CameraTranslateTest;

import java.io.FileInputStream;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import unnamed.LanguageSupport;
import unnamed.OcrRecognizer;

/**
 * Photo translation (J04): a language with no on-device model goes to the server recognizer; the
 * mixed recognizer asks the server (the stand-in) only when the device finds no text and a network is there.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OcrFallbackTest {

    private static OcrResult recognize(OcrRecognizer recognizer) throws Exception {
        // Decodes a 400 by 100 picture made by CameraTranslateTest.picture from these arguments,
        // later read from en into es.
        Bitmap bitmap = BitmapFactory.decodeStream(new FileInputStream(
                CameraTranslateTest.picture(RuntimeEnvironment.getApplication(), "morning.jpg", 400, 100, "Good morning").getPath()));
        // runBlocking holds the test thread until the suspend doOcr returns; the lambda's
        // continuation is passed as doOcr's last argument, as Java calls a Kotlin suspend
        // function.
        return BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, cont) -> recognizer.doOcr(bitmap, "en", "es", 1, false, cont));
    }

    @Test
    public void unlistedLanguageGoesToServerAndEmptyDeviceResultFallsBackOnline() throws Exception {
        Application app = RuntimeEnvironment.getApplication();

        assertTrue(LanguageSupport.INSTANCE.dispatchTranslator(app, "ar-EG") instanceof ServerRecognizer);
        assertTrue(LanguageSupport.INSTANCE.dispatchTranslator(app, "en") instanceof MixOcrRecognizer);

        // Without image metadata the device recognizer reads nothing.
        MixOcrRecognizer mixed = new MixOcrRecognizer(new FirebaseRecognizer(app, null, true), new ServerRecognizer(app));
        OcrResult server = recognize(mixed);
        assertEquals(Integer.valueOf(1), server.getOcrType());
        assertEquals("Buenos días", server.getHiTextBlock().get(0).getTranslation());

        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the app see no connection: the same recognizer then reports
        // type 2, and ar-EG is dispatched to the mixed recognizer instead of the server one.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        assertEquals(Integer.valueOf(2), recognize(mixed).getOcrType());
        assertTrue(LanguageSupport.INSTANCE.dispatchTranslator(app, "ar-EG") instanceof MixOcrRecognizer);
    }
}
