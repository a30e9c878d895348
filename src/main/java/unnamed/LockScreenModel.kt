package unnamed

import com.lormetia.translate.lockscreen.room.LockScreenDataTable

/**
 * One word card of the lock screen: its stored row, whether its translation is shown, and its
 * background image. The row is read as data, table, entry and learnWord.
 */
data class LockScreenModel(
    val data: LockScreenDataTable,
    val isShowTranslation: Boolean,
    override val imageUri: ImageSource
) : ImageUriHolder(imageUri) {
    val table: LockScreenDataTable get() = data
    val entry: LockScreenDataTable get() = data
    val learnWord: LockScreenDataTable get() = data

    /** Set once one of the card's answer buttons was pressed; [isKnown] tells which (null: not answered yet). */
    var isClicked: Boolean = false
    var isKnown: Boolean? = null

    /** Whether the card's blur-reveal animation already ran, so a rebind doesn't replay it. */
    var showedBlurAnim: Boolean = false
}
