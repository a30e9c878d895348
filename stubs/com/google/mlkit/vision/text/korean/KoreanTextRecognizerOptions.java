// Stand-in for ML Kit's Korean text-recognition options (com.google.mlkit:text-recognition-korean, not served):
// the options it builds are the served Latin recognizer's, so text in that script is read as Latin script only.
package com.google.mlkit.vision.text.korean;

import com.google.mlkit.vision.text.TextRecognizerOptionsInterface;
import com.google.mlkit.vision.text.latin.TextRecognizerOptions;

public final class KoreanTextRecognizerOptions {
    private KoreanTextRecognizerOptions() {
    }

    public static final class Builder {
        public TextRecognizerOptionsInterface build() {
            return TextRecognizerOptions.DEFAULT_OPTIONS;
        }
    }
}
