package com.cylerex.overlay.speech;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.graphics.Rect;
import android.view.ContextThemeWrapper;
import android.view.accessibility.AccessibilityNodeInfo;

import com.lormetia.translate.global.asr.AudioToTextInfo;
import com.lormetia.translate.global.asr.WsConstant;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import unnamed.STTCallback;

/** Floating voice translate (J12): the session's sentences, each at its latest result, are written into the edit field. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SpeechWillowResultTest {

    private static AudioToTextInfo result(long sentence, String text, String translation) {
        AudioToTextInfo info = new AudioToTextInfo();
        info.setTaskId("t1");
        info.setSentenceId(sentence);
        info.setCode(0);
        info.setResultText(text);
        info.setTranslateResult(translation);
        return info;
    }

    @Test
    public void sentencesWrittenIntoField() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        AccessibilityNodeInfo field = AccessibilityNodeInfo.obtain();
        field.setEditable(true);
        field.setBoundsInScreen(new Rect(0, 600, 800, 700));
        SpeechWillowOverlayView overlay = new SpeechWillowOverlayView(
                new ContextThemeWrapper(app, com.google.android.material.R.style.Theme_MaterialComponents));
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, k) -> overlay.addContentView(0, 0, field, k));
        // what SpeechWillowSTT hands the recognizer as its listener
        STTCallback session = new STTCallback(app, WsConstant.SCENE.SCENE_SPEECH_WILLOW, new SpeechWillowSTTUIDelegate(overlay));

        session.onAudioInfo(result(1, "hel", "ho"));
        session.onAudioInfo(result(1, "hello", "hola"));
        session.onAudioInfo(result(2, "world", "mundo"));
        for (int i = 0; i < 40 && overlay.getLastText() == null; i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper();
        }
        assertEquals("hello world", overlay.getLastText());
    }
}
