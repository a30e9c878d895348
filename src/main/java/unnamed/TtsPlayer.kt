package unnamed

/** Hands the camera's language pair to the registered speech player, if any. */
object TtsPlayer {
    fun getInstance(): TtsPlayer? = this

    fun setLanguagePair(sourceLanguageTag: String, targetLanguageTag: String) {
        TtsManager.getInstance()?.player?.onLanguageChanged(sourceLanguageTag, targetLanguageTag)
    }
}
