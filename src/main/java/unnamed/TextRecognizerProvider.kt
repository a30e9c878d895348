package unnamed

import com.google.mlkit.vision.text.TextRecognizer

/** The on-device ML Kit text recognizer for a picture's language (script chosen by LanguageSupport). */
object TextRecognizerProvider {
    fun getRecognizer(language: String): TextRecognizer = LanguageSupport.createRecognizer(language)
}
