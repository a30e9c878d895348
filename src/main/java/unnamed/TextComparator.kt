package unnamed

/**
 * The text the writing-and-translating overlay last wrote into an app's input field, per package,
 * so that the overlay does not translate its own result again.
 */
class TextComparator private constructor() {
    private val writtenTexts = HashMap<String, String>()

    fun setWrittenText(text: String, packageName: String) {
        writtenTexts[packageName] = text
    }

    fun isSameText(text: String, packageName: String): Boolean = writtenTexts[packageName] == text

    companion object {
        val instance: TextComparator by lazy { TextComparator() }
    }
}
