package com.fenrivio.translate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.View;

import com.lormetia.lib.base.utils.HiSPUtil;
import com.lormetia.translate.app.TranslateModelHelper;
import com.lormetia.translate.manage.TranslateBean;
import com.lormetia.translate.manage.TranslateHelper;
import com.lormetia.translate.manage.TranslateType;
import com.lormetia.translate.offline.OfflineModeActivity;
import com.lormetia.translate.ui.favorites.FavoritesActivity;
import com.lormetia.translate.ui.main.MainActivity;
import com.lormetia.translatf.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import unnamed.AccountService;
import unnamed.ServiceLocator;

/**
 * Offline translation (J21): the model picker offers offline mode; the Learn tab's entries open the favourites and the
 * offline page, where a signed-in user downloads the stand-in's offline pack; it is checked against its MD5 and
 * unpacked, and with the network off a sentence is translated by the pack's ONNX graphs.
 */
@RunWith(RobolectricTestRunner.class)
public class OfflinePackDownloadTest {

    @Test
    public void downloadedPackTranslatesWithTheNetworkOff() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        HiSPUtil.INSTANCE.putString("account_user_info",
                "{\"uid\":42,\"name\":\"A\",\"provider\":\"email\",\"aid\":\"a\",\"token\":\"tok\"}");
        ServiceLocator.INSTANCE.get(AccountService.class).refreshState(true);

        // the Learn tab's phrasebook entry opens the favourites, its offline-languages entry the offline page
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tab_study_click).performClick();
        for (int i = 0; i < 400 && main.findViewById(R.id.offline_language_pkg_layout) == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(25);
        }
        // the model picker offers offline mode once the start has checked the modules, as on a device that has them
        assertEquals("-1", TranslateModelHelper.INSTANCE.getAvailableModels(false).get(0).getId());
        main.findViewById(R.id.phrasebook_layout).performClick();
        assertEquals(FavoritesActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        main.findViewById(R.id.offline_language_pkg_layout).performClick();
        Intent offline = shadowOf(main).getNextStartedActivity();
        assertEquals(OfflineModeActivity.class.getName(), offline.getComponent().getClassName());
        OfflineModeActivity activity = Robolectric.buildActivity(OfflineModeActivity.class, offline).setup().get();
        // the built-in catalogue shows first, then the server's
        for (int i = 0; i < 1000 && !String.valueOf(TranslateModelHelper.INSTANCE.getOfflineModelJson()).contains("standin"); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(25);
        }
        ShadowLooper.idleMainLooper();
        View download = activity.findViewById(R.id.cl_download);
        assertEquals(View.VISIBLE, download.getVisibility());
        assertTrue(download.performClick());
        for (int i = 0; i < 400 && !TranslateModelHelper.offlineReady; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(25);
        }
        assertTrue(TranslateModelHelper.offlineReady);

        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        TranslateBean bean = new TranslateBean("Good morning, friends.", "en", "de", null, null, "", "", "", false, null, "0", null, "-1", null);
        Bundle result = TranslateHelper.INSTANCE.translateByStrategy(app, TranslateType.INPUT_TRANSLATE, bean);
        assertEquals("Good morning, friends.", result.getString("extra_translator_target_text"));
    }
}
