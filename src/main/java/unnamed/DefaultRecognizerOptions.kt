package unnamed

/** The recognizer options of LanguageSupport's on-device OCR: nothing changed from the recognizer's own defaults. */
class DefaultRecognizerOptions : RecognizerOptions
