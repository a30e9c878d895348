package com.lormetia.translate.platformview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

import com.lormetia.translate.ui.float_.OverlayTranslateFlutterActivity;
import com.lormetia.translate.ui.webview.trans.TransWebActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import unnamed.ActivityTransWebBinding;
import unnamed.ApiHost;

/** Web-page and selected-text translation (J16): a selected URL opens the translated page, selected words the floating window. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SelectedTextTranslateTest {

    private static Intent select(String text) {
        Application app = RuntimeEnvironment.getApplication();
        ActionActivity action = Robolectric.buildActivity(ActionActivity.class,
                new Intent(Intent.ACTION_PROCESS_TEXT).setClass(app, ActionActivity.class)
                        .putExtra(Intent.EXTRA_PROCESS_TEXT, text)).setup().get();
        assertTrue(action.isFinishing());
        return shadowOf(action).getNextStartedActivity();
    }

    @Test
    public void selectedUrlLoadsTheTranslatedPage() throws InterruptedException {
        Intent page = select("https://news.example/story?id=7");
        assertEquals(TransWebActivity.class.getName(), page.getComponent().getClassName());

        TransWebActivity web = Robolectric.buildActivity(TransWebActivity.class, page).setup().get();
        Fragment fragment = web.getSupportFragmentManager().getFragments().get(0);
        WebView webView = ActivityTransWebBinding.bind(fragment.requireView()).webView;
        String expected = ApiHost.INSTANCE.baseUrl()
                + "chat/translate/web/v1?url=https%3A%2F%2Fnews.example%2Fstory%3Fid%3D7&to=en";
        for (int i = 0; i < 50 && shadowOf(webView).getLastLoadedUrl() == null; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(expected, shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void selectedWordsOpenTheFloatingWindow() {
        Intent window = select("good morning");
        assertEquals(OverlayTranslateFlutterActivity.class.getName(), window.getComponent().getClassName());
        assertEquals("good morning", window.getStringExtra("sourceText"));
        assertEquals("module_selected", window.getStringExtra("moduleType"));
    }
}
