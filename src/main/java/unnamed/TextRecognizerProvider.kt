package unnamed

import com.google.mlkit.vision.text.TextRecognition
import com.google.mlkit.vision.text.TextRecognizer
import com.google.mlkit.vision.text.latin.TextRecognizerOptions

/** The on-device ML Kit text recognizer for a picture's language; the app ships the Latin-script model. */
object TextRecognizerProvider {
    fun getRecognizer(language: String): TextRecognizer = TextRecognition.getClient(TextRecognizerOptions.DEFAULT_OPTIONS)
}
