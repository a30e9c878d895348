package unnamed

/** Options a GoogleRecognitionHelper may be created with; the helper takes none of them yet. */
class SpeechOptions
