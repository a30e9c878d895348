package unnamed

/** The application, told when the language pair has been synced to every feature. */
interface LanguageSyncCallback {
    fun onLanguageSynced(source: String, target: String)
}
