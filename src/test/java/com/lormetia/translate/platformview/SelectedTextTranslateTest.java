/*
 * Feeds text to ActionActivity the way ACTION_PROCESS_TEXT would and follows the activity it
 * starts: a URL leads to TransWebActivity, which loads a page from the server named by
 * StandInServer.SETTING, and plain words lead to OverlayTranslateFlutterActivity, which shows
 * their translation. A third test shares text with ACTION_SEND, lets the package manager pick the
 * receiving activity, and follows the link that activity starts back into MainActivity and on to
 * the result page. It checks that the language pair picked on an earlier main screen is carried
 * along. Waits poll with idle, which combines real sleep with looper time.
 */
package com.lormetia.translate.platformview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.lormetia.translate.ui.dictionary.DictionaryTranslateResultActivity;
import com.lormetia.translate.ui.dictionary.VoiceTranslateTest;
import com.lormetia.translate.ui.float_.OverlayTranslateFlutterActivity;
import com.lormetia.translate.ui.main.MainActivity;
import com.lormetia.translate.ui.main.MainActivityViewModel;
import com.lormetia.translate.ui.webview.trans.TransWebActivity;
import com.lormetia.translatf.R;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import unnamed.ActivityTransWebBinding;

/**
 * Web-page and selected-text translation (J16): a selected URL loads the translation server's page for it
 * (the stand-in), selected words open the floating window with their translation, shared words the result page.
 */
@RunWith(RobolectricTestRunner.class)
public class SelectedTextTranslateTest {

    /**
     * Builds ActionActivity with the text as EXTRA_PROCESS_TEXT and runs it through create, start
     * and resume. It must already be finishing, and the returned Intent is the activity it
     * started, or null if it started none.
     */
    private static Intent select(String text) {
        Application app = RuntimeEnvironment.getApplication();
        ActionActivity action = Robolectric.buildActivity(ActionActivity.class,
                new Intent(Intent.ACTION_PROCESS_TEXT).setClass(app, ActionActivity.class)
                        .putExtra(Intent.EXTRA_PROCESS_TEXT, text)).setup().get();
        assertTrue(action.isFinishing());
        return shadowOf(action).getNextStartedActivity();
    }

    /**
     * One polling step: 50 ms of real time for work on other threads, then the main-looper tasks
     * due within the next 50 ms.
     */
    private static void idle() throws InterruptedException {
        Thread.sleep(50);
        ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
    }

    @Test
    public void selectedUrlLoadsTheTranslatedPage() throws Exception {
        Intent page = select("https://news.example/story?id=7");
        assertEquals(TransWebActivity.class.getName(), page.getComponent().getClassName());

        TransWebActivity web = Robolectric.buildActivity(TransWebActivity.class, page).setup().get();
        // The page sits in the activity's first fragment; binding its view gives access to the
        // WebView.
        Fragment fragment = web.getSupportFragmentManager().getFragments().get(0);
        WebView webView = ActivityTransWebBinding.bind(fragment.requireView()).webView;
        // Up to 250 steps, about 12.5 seconds of looper time, until the WebView shadow records a
        // load.
        for (int i = 0; i < 250 && shadowOf(webView).getLastLoadedUrl() == null; i++) idle();
        String url = shadowOf(webView).getLastLoadedUrl();
        // The selected URL is form-encoded into the url parameter (":" becomes %3A, "/" %2F, "?"
        // %3F and "=" %3D). It is followed by to=en and appended to the base address taken from
        // the system property.
        assertEquals(System.getProperty(standin.StandInServer.SETTING)
                + "chat/translate/web/v1?url=https%3A%2F%2Fnews.example%2Fstory%3Fid%3D7&to=en", url);
        // The same URL is fetched directly with OkHttp to check what the server returns for it;
        // try-with-resources closes the response.
        try (Response served = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            assertTrue(served.body().string().contains("[en] https://news.example/story?id=7"));
        }
    }

    @Test
    public void selectedWordsAreTranslatedInTheFloatingWindow() throws InterruptedException {
        Intent window = select("good morning");
        assertEquals(OverlayTranslateFlutterActivity.class.getName(), window.getComponent().getClassName());

        OverlayTranslateFlutterActivity shown = Robolectric.buildActivity(OverlayTranslateFlutterActivity.class, window).setup().get();
        TextView target = shown.findViewById(R.id.target_text);
        // TextView.length() is the length of its text, so this waits up to 500 steps for a
        // translation to be filled in.
        for (int i = 0; i < 500 && target.length() == 0; i++) idle();
        // The expected text puts the overlay's own target language in brackets, so the check holds
        // whatever language it picked.
        assertEquals("[" + shown.getTargetLanguage() + "] good morning", target.getText().toString());
    }

    @Test
    public void sharedWordsOpenTheirResultInTheTranslateTabsLanguages() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // the user has picked English to Spanish on the translate tab of an earlier main screen
        MainActivity earlier = Robolectric.buildActivity(MainActivity.class).setup().get();
        VoiceTranslateTest.idle(500);
        earlier.findViewById(R.id.tv_source_language).performClick();
        VoiceTranslateTest.pickLanguage(earlier, "English");
        earlier.findViewById(R.id.tv_target_language).performClick();
        VoiceTranslateTest.pickLanguage(earlier, "Spanish");
        // another app shares plain text: the system hands it to the activity whose filter takes it
        Intent share = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, "good morning");
        // With no flags, resolveActivity returns the activity whose manifest filter takes a
        // plain-text ACTION_SEND.
        ResolveInfo sharedTo = app.getPackageManager().resolveActivity(share, 0);
        assertEquals(TransWebActivity.class.getName(), sharedTo.activityInfo.name);
        // setClassName makes the share explicit, so Robolectric builds exactly the resolved
        // activity.
        TransWebActivity web = Robolectric.buildActivity(TransWebActivity.class, share.setClassName(app, sharedTo.activityInfo.name)).setup().get();
        // The activity started in turn must resolve to MainActivity without a class name being
        // set.
        Intent link = shadowOf(web).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), app.getPackageManager().resolveActivity(link, 0).activityInfo.name);

        // The link is made explicit to MainActivity so that Robolectric can build it.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, link.setClassName(app, MainActivity.class.getName())).setup().get();
        // peekNextStartedActivity leaves the intent queued, so the line after it can still take
        // it.
        for (int i = 0; i < 500 && shadowOf(main).peekNextStartedActivity() == null; i++) idle();
        Intent result = shadowOf(main).getNextStartedActivity();
        assertEquals(DictionaryTranslateResultActivity.class.getName(), result.getComponent().getClassName());
        // The shared text arrives as the text query parameter of the result Intent's data URI.
        assertEquals("good morning", result.getData().getQueryParameter("text"));
        MainActivityViewModel tab = new ViewModelProvider(main).get(MainActivityViewModel.class);
        // the new main screen keeps the picked pair
        assertEquals("en", tab.getSourceLanguage().getValue());
        assertEquals("es", tab.getTargetLanguage().getValue());
        // The pair is also passed to the result page as extras.
        assertEquals("en", result.getStringExtra("KEY_SOURCE_LANGUAGE_TAG"));
        assertEquals("es", result.getStringExtra("KEY_TARGET_LANGUAGE_TAG"));
    }
}
