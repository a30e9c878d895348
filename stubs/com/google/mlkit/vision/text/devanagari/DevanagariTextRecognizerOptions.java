// Stand-in for ML Kit's Devanagari text-recognition options (com.google.mlkit:text-recognition-devanagari, not served):
// the options it builds are the served Latin recognizer's, so text in that script is read as Latin script only.
package com.google.mlkit.vision.text.devanagari;

import com.google.mlkit.vision.text.TextRecognizerOptionsInterface;
import com.google.mlkit.vision.text.latin.TextRecognizerOptions;

public final class DevanagariTextRecognizerOptions {
    private DevanagariTextRecognizerOptions() {
    }

    public static final class Builder {
        public TextRecognizerOptionsInterface build() {
            return TextRecognizerOptions.DEFAULT_OPTIONS;
        }
    }
}
