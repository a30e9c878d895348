/*
 * Drives the voice-choice screen under Robolectric for the English and Spanish pair. One test
 * waits for its voice list, checks the rows and their order, applies the first row and reads the
 * timbre stored for English from the TTS database. The other destroys a screen before its voices
 * load and counts the loading dialogs shown afterwards. Both find the list by walking the window's
 * view tree: lists collects every RecyclerView, and shownList keeps the visible one.
 */
package com.lormetia.translate.ui.dictionary.transcribe.chooseVoice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenrivio.text2speech.datasource.TTSDataBase;
import com.lormetia.translate.ui.dictionary.VoiceTranslateTest;
import com.lormetia.translatf.R;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Voice choice (J22): the screen lists the device's voice and the stand-in's voices of the language, and the chosen one is kept. */
@RunWith(RobolectricTestRunner.class)
public class VoiceChooseTest {

    @Test
    public void voicesListedAndChoiceKept() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // createIntent carries English and Spanish; setup runs the activity through create, start
        // and resume before the test goes on.
        VoiceChooseActivity screen = Robolectric.buildActivity(VoiceChooseActivity.class,
                VoiceChooseActivity.Companion.createIntent(app, "en", "es")).setup().get();
        // shownList is checked for null first so the child count is read only once a visible list
        // exists; three children means the default row plus two voices, and 10000 is the bound
        // passed to idleUntil.
        VoiceTranslateTest.idleUntil(() -> shownList(screen) != null && shownList(screen).getChildCount() == 3, 10000);

        RecyclerView voices = shownList(screen);
        List<String> names = new ArrayList<>();
        // getChildCount counts only attached rows, so the earlier wait for three is what makes
        // every name readable here.
        for (int i = 0; i < voices.getChildCount(); i++) {
            names.add(((TextView) voices.getChildAt(i).findViewById(R.id.tvName)).getText().toString());
        }
        assertEquals(List.of("Default voice", "English Female", "English Male"), names);

        // Row 0 is Default voice; the apply button is found through the list's parent, so it must
        // sit in the same view group as the list.
        voices.getChildAt(0).findViewById(R.id.container).performClick();
        ((View) voices.getParent()).findViewById(R.id.apply_button).performClick();
        // Idling lets the apply step store the choice and finish the screen before the checks
        // below.
        VoiceTranslateTest.idle(300);
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        // runBlocking runs the suspend DAO call from Java, k being its continuation; after the
        // Default voice row is applied, the timbre stored for English is expected to equal the
        // empty string.
        assertEquals("", BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, k) ->
                TTSDataBase.provider.getDatabase(app).voiceSetDao().findTimbreByLanguage("en", k)));
    }

    /** Destroyed while its voices load (e.g. turned): the next screen shows its own loading, not none behind the old one's left showing. */
    @Test
    public void destroyedWhileLoadingNextShowsItsOwnLoading() {
        Intent open = VoiceChooseActivity.Companion.createIntent(RuntimeEnvironment.getApplication(), "en", "es");
        // No idling happens between setup and destroy, so the first screen is torn down while its
        // voice list is still loading.
        Robolectric.buildActivity(VoiceChooseActivity.class, open).setup().pause().stop().destroy();
        Robolectric.buildActivity(VoiceChooseActivity.class, open).setup();
        // ShadowDialog keeps the dialogs shown during the test, so the first screen's loading
        // dialog is still counted; filtering on the loading view leaves out any other dialog.
        List<Dialog> loading = ShadowDialog.getShownDialogs().stream()
                .filter(it -> it.findViewById(R.id.engine_restart_loading) != null).collect(Collectors.toList());
        assertEquals(2, loading.size()); // the destroyed screen's, then the next one's own
    }

    /**
     * Returns the last visible RecyclerView in depth-first order, or null while none is shown;
     * isShown is false when the list or any ancestor is hidden or detached.
     */
    private static RecyclerView shownList(Activity screen) {
        RecyclerView shown = null;
        // A fresh list is passed on each call so earlier results never pile up.
        for (RecyclerView list : lists(screen.getWindow().getDecorView(), new ArrayList<>())) {
            if (list.isShown()) shown = list;
        }
        return shown;
    }

    /**
     * Pre-order walk: a view is added before its children; found is filled in place and also
     * returned.
     */
    private static List<RecyclerView> lists(View view, List<RecyclerView> found) {
        if (view instanceof RecyclerView) found.add((RecyclerView) view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) lists(((ViewGroup) view).getChildAt(i), found);
        }
        return found;
    }
}
