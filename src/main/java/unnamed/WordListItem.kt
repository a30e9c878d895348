package unnamed

/** A word of the lock screen's learning list, shown over one of the list's images. */
data class WordListItem(val word: LockScreenLearnWord, override val imageUri: ImageSource) : ImageUriHolder(imageUri) {
    val learnWord: LockScreenLearnWord
        get() = word
}
