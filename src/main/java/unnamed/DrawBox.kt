package unnamed

/** The floating box that crops part of the screen and shows its translation. */
interface DrawBox {
    suspend fun enterDrawBox()

    fun exit()

    fun setLanguageCode(sourceLanguageCode: String, targetLanguageCode: String, isReqNow: Boolean)

    fun onConfigurationChanged()

    suspend fun readLanguage(): String
}
