package com.fenrivio.textrecognize;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;

import com.fenrivio.textrecognize.datasource.TransParams;

import java.util.Collections;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import unnamed.ApplicationHolder;
import unnamed.LanguageSupport;
import unnamed.OcrRecognizer;

/**
 * Photo translation (J04): a language with no on-device model goes to the server recognizer; the
 * mixed recognizer asks the server only when the device finds no text and a network is there.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OcrFallbackTest {

    private static final OcrResult SERVER_RESULT = new OcrResult(Collections.emptyList(), null, null, 1, 1000, null, null);

    private static final OcrRecognizer SERVER = new OcrRecognizer() {
        @Override public void setTransParams(TransParams transParams) { }
        @Override public void configure(TransParams transParams) { }
        @Override public Object doOcr(Bitmap bitmap, String from, String to, int scene, Boolean useNetwork,
                                      Continuation<? super OcrResult> cont) {
            return SERVER_RESULT;
        }
    };

    private static OcrResult recognize(OcrRecognizer recognizer) throws InterruptedException {
        Bitmap bitmap = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
        return BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, cont) -> recognizer.doOcr(bitmap, "en", "es", 1, false, cont));
    }

    @Test
    public void unlistedLanguageGoesToServerAndEmptyDeviceResultFallsBackOnline() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        ApplicationHolder.INSTANCE.set(app);

        assertTrue(LanguageSupport.INSTANCE.dispatchTranslator(app, "ar-EG") instanceof ServerRecognizer);
        assertTrue(LanguageSupport.INSTANCE.dispatchTranslator(app, "en") instanceof MixOcrRecognizer);

        // Without image metadata the device recognizer reads nothing.
        MixOcrRecognizer mixed = new MixOcrRecognizer(new FirebaseRecognizer(app, null, true), SERVER);
        assertSame(SERVER_RESULT, recognize(mixed));

        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        assertEquals(Integer.valueOf(2), recognize(mixed).getOcrType());
        assertTrue(LanguageSupport.INSTANCE.dispatchTranslator(app, "ar-EG") instanceof MixOcrRecognizer);
    }
}
