package unnamed

/**
 * Callbacks of the single-language list: a tap on a language, and the confirm tap on the selected
 * language of the V2 list.
 */
interface OnLanguageSelectedListener {
    fun onItemClick(itemData: String)

    fun onItemClickEnsure(itemData: String)
}
