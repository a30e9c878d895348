/*
 * Callback contract for a transcription session: implementers receive engine results,
 * transcription info, audio bytes tagged with a start time or a length, speech start and stop, and
 * text updates. They return a String for each text update and supply a timestamp on request.
 */
package unnamed;

import com.lormetia.translate.global.asr.AudioToTextInfo;

import java.util.List;

public interface AudioTranscriptionListener {
    void onResults(List<EngineInfo> engineList);

    void onAudioToTextInfo(AudioToTextInfo audioToTextInfo);

    void onAudioData(long startTimestampMs, byte[] data);

    void onAudioBuffer(byte[] data, int length);

    String onTextUpdate(String originText, String translatedText, String targetLanguage);

    long getTimestamp();

    void onSpeechState(boolean start);

    void setMuted(boolean isOther);

    void onAudioInfoUpdate(AudioToTextInfo audioToTextInfo);
}
