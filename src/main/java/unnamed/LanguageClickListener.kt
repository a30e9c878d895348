package unnamed

/** Clicks on language choices: a language of a list, or the first or second language of a pair. */
interface LanguageClickListener {
    fun onLanguageClick(item: LanguageItem?) {}

    fun onClickFirstLanguage() {}

    fun onClickSecondLanguage() {}
}
