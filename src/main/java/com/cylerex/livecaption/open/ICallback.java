/*
 * Callback contract, kept from code shrinking, that reports a result code with its message, the
 * caption config when prepared, pauses, and changes in voice detection.
 */
package com.cylerex.livecaption.open;

import androidx.annotation.Keep;

import com.cylerex.livecaption.inner.service.CaptionConfig;

@Keep
public interface ICallback {
    @Keep
    void callback(int code, String msg);
    @Keep
    void onCaptionPrepare(CaptionConfig config);
    @Keep
    void onPause();
    @Keep
    void onRecognizeVoiceChange(boolean hasVoice);
}
