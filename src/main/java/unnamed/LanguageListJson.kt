package unnamed

/** The live caption's bundled language list (assets/lc_language_list.json), in LanguageResponse's JSON form. */
object LanguageListJson {
    fun read(): String {
        val app = ApplicationHolder.getApplication() ?: return ""
        return app.assets.open("lc_language_list.json").bufferedReader().use { it.readText() }
    }
}
