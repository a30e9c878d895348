package com.lormetia.translate.ui.guide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Bundle;

import com.fenrivio.translate.OfflineTranslateHelper;
import com.lormetia.lib.base.utils.HiSPUtil;
import com.lormetia.translate.app.TranslateModelHelper;
import com.lormetia.translate.manage.TranslateBean;
import com.lormetia.translate.manage.TranslateHelper;
import com.lormetia.translate.manage.TranslateType;
import com.lormetia.translatf.R;

import java.io.File;
import java.util.concurrent.TimeUnit;

import org.junit.After;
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
 * MD5, unpacked and handed to the offline translator, and with the network off a sentence is translated by its ONNX graphs.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadNoticeTest {

    @Test
    public void confirmedPackTranslatesWithTheNetworkOff() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // the language list the app loads at its start
        for (int i = 0; i < 200 && SupportedLanguages.INSTANCE.load(1).isEmpty(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(25);
        }
        DownloadNoticeActivity notice = Robolectric.buildActivity(DownloadNoticeActivity.class,
                DownloadNoticeActivity.Companion.createIntent(app, "de")).setup().get();
        assertTrue(notice.findViewById(R.id.confirm).performClick());
        // the download ends 5 s after the pack is unpacked
        for (int i = 0; i < 400 && !(TranslateModelHelper.offlineReady && "de,en".equals(HiSPUtil.INSTANCE.getString("de_en", ""))); i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(25);
        }
        assertEquals("Download started.", ShadowToast.getTextOfLatestToast());
        assertTrue(new File(app.getNoBackupFilesDir(), "com.google.mlkit.translate.models/de_en/translate/decoder.onnx").isFile());
        assertEquals("de,en", HiSPUtil.INSTANCE.getString("de_en", ""));

        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        TranslateBean bean = new TranslateBean("See you tomorrow.", "en", "de", null, null, "", "", "", false, null, "0", null, "0", null);
        Bundle result = TranslateHelper.INSTANCE.translateByStrategy(app, TranslateType.INPUT_TRANSLATE, bean);
        assertEquals("See you tomorrow.", result.getString("extra_translator_target_text"));
    }

    /** The process and its settings outlive a test class in the shared sandbox: later tests start with no offline pack. */
    @After
    public void forgetThePack() {
        OfflineTranslateHelper.getInstance().destroy();
        TranslateModelHelper.offlineReady = false;
        HiSPUtil.INSTANCE.putBoolean("key_offline_mode_downloaded", false);
        HiSPUtil.INSTANCE.putString("all_offline_file_name", "");
        HiSPUtil.INSTANCE.putString("de_en", "");
    }
}
