/*
 * Two Robolectric tests drive the offline language download path. The first waits for the language
 * list to load, confirms the download notice for German, and polls until the decoder model file
 * exists and a toast has appeared. The second swaps the server's route for the grammar language
 * list for a handler that records each request's "sig" header and then drops the connection. It
 * passes only if every request that reached that handler was signed.
 */
package com.lormetia.translate.ui.guide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.lormetia.translatf.R;

import java.io.File;
import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import com.lormetia.translate.ui.dictionary.transcribe.language.download.LanguageRequestHelper;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.SocketPolicy;
import unnamed.SupportedLanguages;

/**
 * Offline translation through the download notice (J21): the notice that the translate tab opens for its target
 * language downloads the pack that the text translation language list names for it; the pack is checked against its
 * MD5 and unpacked into the text models.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadNoticeTest {

    @Test
    public void confirmedPackIsDownloadedAndUnpacked() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // the language list the app loads at its start
        for (int i = 0; i < 1000 && SupportedLanguages.INSTANCE.load(1).isEmpty(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(25);
        }
        DownloadNoticeActivity notice = Robolectric.buildActivity(DownloadNoticeActivity.class,
                DownloadNoticeActivity.Companion.createIntent(app, "de")).setup().get();
        assertTrue(notice.findViewById(R.id.confirm).performClick());
        // The unpacked pack is expected as this decoder file, under de_en/translate inside the
        // no-backup files directory.
        File decoder = new File(app.getNoBackupFilesDir(), "com.google.mlkit.translate.models/de_en/translate/decoder.onnx");
        // The file and the toast arrive at different times, so both must hold. The loop is capped
        // at 400 rounds of 100 ms of looper time plus 25 ms of real sleep.
        for (int i = 0; i < 400 && !(decoder.isFile() && ShadowToast.getTextOfLatestToast() != null); i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(25);
        }
        // The loop can also end on its cap, so these assertions say which of the two never
        // happened.
        assertEquals("Download started.", ShadowToast.getTextOfLatestToast());
        assertTrue(decoder.isFile());
    }

    @Test
    public void listRequestThatLosesItsConnectionIsNotSentAgainUnsigned() throws Exception {
        // ROUTES is a private static map read through reflection. Changes to it affect every later
        // request in this JVM, which is why the route is removed in the finally block below.
        Field field = standin.StandInServer.class.getDeclaredField("ROUTES");
        field.setAccessible(true);
        @SuppressWarnings("unchecked")
        Map<String, standin.StandInServer.Route> routes = (Map<String, standin.StandInServer.Route>) field.get(null);
        List<String> signatures = new CopyOnWriteArrayList<>();
        routes.put("v1/language_list/text/grammar", request -> {
            // String.valueOf turns a missing header into the text "null", and the final assertion
            // looks for exactly that.
            signatures.add(String.valueOf(request.getHeader("sig")));
            // With this policy the server reads the request and closes the socket without
            // answering, so the client sees a failed call.
            return new MockResponse().setSocketPolicy(SocketPolicy.DISCONNECT_AFTER_REQUEST); // the connection is lost
        });
        try {
            String pkg = RuntimeEnvironment.getApplication().getPackageName();
            // runBlocking lets Java call the suspend function by passing the continuation c. The
            // result is ignored, and any exception it throws fails the test.
            BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) -> LanguageRequestHelper.INSTANCE.getLanguageList(16, "en", pkg, "1", "1", c));
        } finally {
            routes.remove("v1/language_list/text/grammar");
        }
        // This passes only if at least one request arrived and each one carried the header. The
        // message prints every recorded value.
        assertFalse(signatures.toString(), signatures.isEmpty() || signatures.contains("null"));
    }
}
