package unnamed

/** Counts the voice picker's language-tab switches while the app runs. */
class SpeechTracker private constructor() {

    var languageTabSelections = 0
        private set

    fun onLanguageTabSelected() {
        languageTabSelections++
    }

    companion object {
        private val instance = SpeechTracker()

        @JvmStatic
        fun getInstance(): SpeechTracker = instance
    }
}
