/*
 * Checks under Robolectric that deep links reaching MainActivity choose what it shows. A
 * dictionary link's PAGE_TYPE value selects the pager item, both when the activity is created and
 * when a later link arrives through newIntent. A dictionary_result link starts
 * DictionaryTranslateResultActivity with the query text and the from/to languages. Each test first
 * initialises AppState's holder with the test Application, then builds the activity with the link
 * as its launch intent and drains the main looper before asserting.
 */
package com.lormetia.translate.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import com.lormetia.translate.app.AppState;
import com.lormetia.translate.ui.dictionary.DictionaryTranslateResultActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** Deep links (J01): a link's PAGE_TYPE opens its tab, at start and when the running main screen gets a new link; a result link opens the result page for its query. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DeepLinkTabRouteTest {

    /**
     * pageType is concatenated into the URI without encoding, so callers pass plain digits such as
     * "105".
     */
    private static Intent link(String pageType) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse("hitranslate://com.lormetia.translate/dictionary?PAGE_TYPE=" + pageType));
    }

    @Test
    public void pageTypeSelectsItsTab() {
        AppState.AppHolder.getInstance().init(RuntimeEnvironment.getApplication()); // as the App's start does
        // setup() runs create, start and resume, and idling the looper runs any posted routing
        // before the pager item is read: 105 must land on item 3.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, link("105")).setup();
        ShadowLooper.idleMainLooper();
        assertEquals(3, controller.get().getCurrentItem());

        // newIntent hands the second link to the same running activity, so item 1 shows the route
        // also runs for new intents.
        controller.newIntent(link("104"));
        ShadowLooper.idleMainLooper();
        assertEquals(1, controller.get().getCurrentItem());
    }

    @Test
    public void resultLinkOpensResultPageForItsQuery() throws Exception {
        AppState.AppHolder.getInstance().init(RuntimeEnvironment.getApplication());
        // "%20" decodes to a space, so the started intent's text parameter must read "good
        // morning".
        Uri uri = Uri.parse("hitranslate://com.lormetia.translate/dictionary_result?text=good%20morning&from=en&to=es");
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent(Intent.ACTION_VIEW, uri)).setup().get();
        Intent opened = null;
        // Polls up to 500 times with 20 ms sleeps between checks, about 10 s at most, because
        // idling the looper alone may not finish the work that starts the result page.
        for (int i = 0; i < 500 && opened == null; i++) {
            ShadowLooper.idleMainLooper();
            opened = shadowOf(main).getNextStartedActivity();
            if (opened == null) Thread.sleep(20);
        }
        assertNotNull("the link opens nothing", opened);
        // The languages travel as extras under the language-tag keys, while the text stays in the
        // data URI.
        assertEquals(DictionaryTranslateResultActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("good morning", opened.getData().getQueryParameter("text"));
        assertEquals("en", opened.getStringExtra("KEY_SOURCE_LANGUAGE_TAG"));
        assertEquals("es", opened.getStringExtra("KEY_TARGET_LANGUAGE_TAG"));
    }
}
