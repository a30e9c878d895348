package com.lormetia.translate.ui.dictionary.transcribe.interphone;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import com.lormetia.translate.global.asr.AudioToTextInfo;
import com.lormetia.translate.ui.dictionary.transcribe.STTViewModel;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import unnamed.ApplicationHolder;

/** Interphone (J08): the recognized sentence of the running press shows, then its translation once the stream ends. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class InterphoneResultTest {

    private static AudioToTextInfo result(String taskId, String status, String text, String translation) {
        AudioToTextInfo info = new AudioToTextInfo();
        info.setTaskId(taskId);
        info.setCode(0);
        info.setAudioWsStatus(status);
        info.setResultText(text);
        info.setTranslateResult(translation);
        return info;
    }

    @Test
    public void sentenceThenTranslationShown() throws InterruptedException {
        ApplicationHolder.INSTANCE.set(RuntimeEnvironment.getApplication()); // as the App's start does
        // the screen comes back (e.g. rotated) while its press "t1" is being recognized
        Bundle state = new Bundle();
        state.putString("mTaskId", "t1");
        state.putString("parent_id", "f2f_interphone");
        // not made visible: the window-insets pass asks for a display that Robolectric's activity lacks
        InterphoneActivity activity = Robolectric.buildActivity(InterphoneActivity.class)
                .create(state).start().restoreInstanceState(state).postCreate(state).resume().get();
        STTViewModel stt = new ViewModelProvider(activity).get(STTViewModel.class);
        for (int i = 0; i < 50 && !stt.getResultInfo().hasObservers(); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }

        stt.getResultInfo().setValue(result("other", "SentenceEnd", "stale", "viejo"));
        stt.getResultInfo().setValue(result("t1", "SentenceEnd", "hello", "hola"));
        ShadowLooper.idleMainLooper();
        assertEquals("hello", activity.getBinding().translateTxt.getText().toString());

        stt.getResultInfo().setValue(result("t1", "TranscriptionStopped", "", ""));
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals("hola", activity.getBinding().translateTxt.getText().toString());
    }
}
