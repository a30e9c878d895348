package unnamed

import com.lormetia.translate.voip.call.VoipHolderType

/**
 * One sentence of a call's live translation: whose side it is ([type]), the speaker's text and
 * its translation, whether the sentence is final, its time and its id. The list rows show it as
 * [text] / [subtitle] / [extra], highlighted when the view model marks it as the current sentence.
 */
class BindingItemState(
    val type: VoipHolderType,
    var myText: String?,
    var otherText: String?,
    var isFinal: Boolean,
    val time: String?,
    val sentenceId: String?
) {
    val text: String?
        get() = myText

    val subtitle: String?
        get() = otherText

    val extra: String?
        get() = time

    var isHighlighted: Boolean = false
}
