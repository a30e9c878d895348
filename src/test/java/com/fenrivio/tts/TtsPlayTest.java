package com.fenrivio.tts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.speech.tts.TextToSpeech;

import com.cylerex.translate.lib.middle.language.LanguageBean;
import com.lormetia.translate.ui.dictionary.transcribe.language.download.LanguageManager;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowTextToSpeech;

import unnamed.ApplicationHolder;
import unnamed.SpeechCallback;

/** Text to speech (J22): a language of the TTS list is spoken through the engine; empty text fails at once. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TtsPlayTest {

    @Test
    public void listedLanguageIsSpokenAndEmptyTextFails() {
        Application app = RuntimeEnvironment.getApplication();
        ApplicationHolder.INSTANCE.set(app); // as the App's start does
        LanguageManager.Companion.getInstance().getLanguageMap()
                .put(3, Collections.singletonList(new LanguageBean("en", "English", null, null)));
        TTSPlayManager player = TTSPlayManager.getInstance();
        player.init(app, true);

        boolean[] failed = {false};
        SpeechCallback callback = new SpeechCallback() {
            @Override public void onStart(Object params) { }
            @Override public void onCompletion(boolean success, Object params) { }
            @Override public void onFailed(boolean canFallback) { failed[0] = true; }
        };
        player.speechToFile("  ", false, "en", callback, 1f, false, null, null, false);
        assertTrue(failed[0]);

        player.speechToFile("hello", false, "en", null, 1f, false, null, null, false);
        TextToSpeech engine = ShadowTextToSpeech.getLastTextToSpeechInstance();
        shadowOf(engine).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        assertEquals("hello", shadowOf(engine).getLastSpokenText());
    }
}
