package com.lormetia.translate.ui.dictionary.face2face;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import com.lormetia.translate.global.asr.AudioToTextInfo;
import com.lormetia.translate.global.asr.WsConstant;
import com.lormetia.translate.ui.dictionary.transcribe.STTViewModel;
import com.lormetia.translatf.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;


/** Face-to-face conversation (J06): the first side's finished sentence shows on its half and its translation on the other side's half. */
@RunWith(RobolectricTestRunner.class)
public class FaceToFaceTurnTest {

    @Test
    public void firstSideTurnReachesOtherSide() {
        Bundle state = new Bundle(); // the screen as it is kept while the first side speaks in task t1
        state.putString("mTaskId", "t1");
        state.putString("mCurrentTaskId", "t1");
        state.putInt("lastRecordingMember", 1);
        for (String text : new String[] {"mLastRecognitionResult", "mTmpRecognitionResult", "mLastTranslateResult", "mTmpTranslateResult"}) {
            state.putString(text, "");
        }
        Face2faceActivity screen = Robolectric.buildActivity(Face2faceActivity.class)
                .create(state).start().postCreate(state).resume().visible().get();
        ShadowLooper.idleMainLooper();

        AudioToTextInfo sentence = new AudioToTextInfo(); // what the recognizer hands back at the sentence end
        sentence.setTaskId("t1");
        sentence.setAudioWsStatus(WsConstant.sentenceEnd);
        sentence.setResultText("good morning");
        sentence.setTranslateResult("buenos dias");
        // the screen listens for results once its languages are read (off the main thread)
        androidx.lifecycle.MutableLiveData<AudioToTextInfo> results = new ViewModelProvider(screen).get(STTViewModel.class).getResultInfo();
        for (int i = 0; i < 200 && !results.hasObservers(); i++) {
            ShadowLooper.idleMainLooper(25, TimeUnit.MILLISECONDS);
            try { Thread.sleep(25); } catch (InterruptedException e) { break; }
        }
        results.setValue(sentence);
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);

        assertEquals("good morning", ((TextView) screen.findViewById(R.id.tv_me_speech_text)).getText().toString());
        assertEquals("buenos dias", ((TextView) screen.findViewById(R.id.tv_other_speech_text)).getText().toString());
    }
}
