/*
 * Binds one lockscreen word card (the word, its pronunciation in slashes, and a speak button that
 * toggles text-to-speech) and passes the user's verdict back to the adapter. The known and unknown
 * buttons and the swipe gesture on the word all end up calling the same two callbacks with the
 * item's current adapter position and the bound data.
 */
package com.lormetia.translate.lockscreen.v3

import androidx.fragment.app.FragmentActivity
import com.fenrivio.tts.TTSPlayManager
import com.lormetia.translate.lib.ext.setOnClickDebounced
import com.lormetia.translate.lockscreen.v2.BaseImageHolder
import unnamed.ImageUriHolder
import unnamed.ItemLearnWordsBinding
import unnamed.LockScreenModel

class WordCardViewHolder(
    activity: FragmentActivity,
    private val binding3: ItemLearnWordsBinding,
    private val onKnownClick: (Int, ImageUriHolder) -> Unit,
    private val onUnKnownClick: (Int, ImageUriHolder) -> Unit,
    onSpeaking: (BaseImageHolder?) -> Unit
) : BaseLockScreenV3ViewHolder(activity, binding3, onSpeaking) {

    override fun bind(data: ImageUriHolder) {
        super.bind(data)
        binding3.apply {
            // If the data is not a LockScreenModel, the model and table are null, the word text is
            // cleared and the speak button speaks an empty string.
            val model = data as? LockScreenModel
            val table = model?.table
            tvWord.text = table?.word

            // Example: pron "ˈæp.əl" shows "/ˈæp.əl/", while a missing pron still shows "//".
            tvPron.text = "/${table?.pron ?: ""}/"

            // 1. Button Click Listeners
            btnKnown.setOnClickDebounced { view ->
                btnWord.swipeToKnown(view, table?.translation) {
                    // The position is read when the swipe animation finishes, not at bind time, so
                    // it reflects where the item sits after any earlier list changes.
                    onKnownClick.invoke(bindingAdapterPosition, data)
                }
            }
            btnUnknown.setOnClickDebounced { view ->
                btnWord.swipeToUnknown(view, table?.translation) {
                    onUnKnownClick.invoke(bindingAdapterPosition, data)
                }
            }
            btnSpeak.setOnClickDebounced {
                // The button toggles: a tap while speech is playing stops it instead of starting
                // another utterance.
                if (TTSPlayManager.getInstance().isTtsPlaying()) {
                    stopSpeaking()
                } else {
                    // The listener is told speech has started before synthesis begins, with the
                    // language fixed to "en".
                    ttsListener.onStart(null)
                    TTSPlayManager.getInstance().speechToFile(table?.word ?: "", true, "en", ttsListener)
                }
            }

            // 2. Swipe handling: result 0 marks the word unknown, 1 marks it known
            btnWord.setupSwipeTouch(
                cardContent.parent,
                btnKnown,
                btnUnknown,
                table?.translation
            ) { clickIndex ->
                when (clickIndex) {
                    0 -> onUnKnownClick.invoke(bindingAdapterPosition, data)
                    1 -> onKnownClick.invoke(bindingAdapterPosition, data)
                }
            }
        }
    }

    companion object
}
