package com.fenrivio.text2speech.websocket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.fenrivio.text2speech.websocket.bean.VoiceData;
import com.lormetia.translate.global.asr.AudioToTextInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import unnamed.AudioToTextListener;
import unnamed.MessageBuilder;

/** The recognition socket: a task's audio on the stand-in server comes back as its sentence, with translation, then the task's end. */
@RunWith(RobolectricTestRunner.class)
public class SpeechRecognitionResultTest {

    /** 20 ms packets of 16 kHz PCM: a tone of the given length, then silence. */
    static List<byte[]> speech(int toneMs, int silenceMs) {
        List<byte[]> packets = new ArrayList<>();
        for (int ms = 0; ms < toneMs + silenceMs; ms += 20) {
            byte[] packet = new byte[640];
            for (int i = 0; ms < toneMs && i < 320; i++) {
                short sample = (short) (8000 * Math.sin(2 * Math.PI * 440 * i / 16000.0));
                packet[2 * i] = (byte) sample;
                packet[2 * i + 1] = (byte) (sample >> 8);
            }
            packets.add(packet);
        }
        return packets;
    }

    @Test
    public void sentenceOfTheAudioComesBack() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Speech2TextWithWs speech = new Speech2TextWithWs();
        List<AudioToTextInfo> results = new CopyOnWriteArrayList<>();
        boolean[] ready = {false};
        String taskId = MessageBuilder.INSTANCE.createTaskId();
        speech.start(new AudioToTextListener() {
            @Override public void onSpeechStatus(Boolean isSpeaking) { ready[0] |= Boolean.TRUE.equals(isSpeaking); }
            @Override public void onTextResult(AudioToTextInfo info) { results.add(info); }
        }, null, false, null, null);
        for (int i = 0; i < 100 && speech.getRecognitionManager().getStatus() != com.fenrivio.text2speech.websocket.bean.WsStatus.Connected.INSTANCE; i++) Thread.sleep(20);
        assertTrue(speech.sendText(MessageBuilder.INSTANCE.buildFirstData("key", "v", "1", app.getPackageName(), "en", "es",
                false, "0", "", false, taskId, true, null, 3, null, null, "device", "brand", null, null, null, null, null), true));
        for (int i = 0; i < 100 && !ready[0]; i++) Thread.sleep(20);
        for (byte[] packet : speech(1200, 800)) speech.sendData(new VoiceData(packet, packet.length, null, null, null, 0, null, 0));
        speech.sendText(MessageBuilder.INSTANCE.buildEndMessage(taskId), false);
        for (int i = 0; i < 200 && (results.isEmpty() || !"TranscriptionCompleted".equals(results.get(results.size() - 1).getAudioWsStatus())); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        speech.finish(true);

        AudioToTextInfo end = null;
        for (AudioToTextInfo info : results) if ("SentenceEnd".equals(info.getAudioWsStatus())) end = info;
        assertEquals("1.2 seconds of speech", end.getResultText());
        assertEquals("[es] 1.2 seconds of speech", end.getTranslateResult());
        assertEquals(taskId, end.getTaskId());
        assertEquals("TranscriptionCompleted", results.get(results.size() - 1).getAudioWsStatus());
    }
}
