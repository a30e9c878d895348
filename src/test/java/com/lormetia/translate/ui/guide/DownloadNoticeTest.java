package com.lormetia.translate.ui.guide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.lormetia.translatf.R;

import java.io.File;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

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
        File decoder = new File(app.getNoBackupFilesDir(), "com.google.mlkit.translate.models/de_en/translate/decoder.onnx");
        for (int i = 0; i < 400 && !(decoder.isFile() && ShadowToast.getTextOfLatestToast() != null); i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(25);
        }
        assertEquals("Download started.", ShadowToast.getTextOfLatestToast());
        assertTrue(decoder.isFile());
    }
}
