/*
 * Callbacks that report whether speech is in progress and deliver each recognised text result.
 */
package unnamed;

import com.lormetia.translate.global.asr.AudioToTextInfo;

public interface AudioToTextListener {
    void onSpeechStatus(Boolean isSpeaking);

    void onTextResult(AudioToTextInfo audioToTextInfo);
}
