package unnamed

/** Options an on-device recognizer (FirebaseRecognizer) is made with; LanguageSupport hands the default one. */
interface RecognizerOptions
