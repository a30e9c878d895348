/*
 * Opens the result page for good morning en→es and waits until the translation is shown. It then
 * taps the speaker and checks that Robolectric's TextToSpeech shadow records exactly that text as
 * spoken.
 */
package com.lormetia.translate.ui.dictionary;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.TextView;

import com.lormetia.translatf.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowTextToSpeech;

/** Speaking a translation (J22): the result page's speaker speaks the stand-in's translation through the device's speech engine. */
@RunWith(RobolectricTestRunner.class)
public class ResultSpeakerTest {

    @Test
    public void translationIsSpoken() throws Exception {
        Activity page = Robolectric.buildActivity(DictionaryTranslateResultActivity.class, DictionaryTranslateResultActivity.Companion
                .createIntent(RuntimeEnvironment.getApplication(), "good morning", null, "en", "es", true, "dc_input_box",
                        false, false, false, 0, false, null)).setup().get();
        TextView target = page.findViewById(R.id.target_text);
        VoiceTranslateTest.idleUntil(() -> target.getText().toString().equals("buenos días"), 10000);

        page.findViewById(R.id.target_play_click).performClick();
        // No TextToSpeech instance exists until one is created, and its last spoken text stays
        // null until speak is called. Both are checked before the value is read.
        VoiceTranslateTest.idleUntil(() -> ShadowTextToSpeech.getLastTextToSpeechInstance() != null
                && shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getLastSpokenText() != null, 10000);
        assertEquals("buenos días", shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getLastSpokenText());
    }
}
