/*
 * Lock-screen list item that shows one learn word with its phonetic and lets the user play or stop
 * its pronunciation. A swipe on the word button becomes a known or unknown callback carrying the
 * adapter position and the bound item.
 */
package com.lormetia.translate.lockscreen.v3

import androidx.fragment.app.FragmentActivity
import com.fenrivio.tts.TTSPlayManager
import com.lormetia.translate.lib.ext.setSafeClick
import com.lormetia.translate.lockscreen.v2.BaseImageHolder
import unnamed.ImageUriHolder
import unnamed.ItemLearnWordsBinding
import unnamed.WordListItem

class LearnWordsViewHolder(
    activity: FragmentActivity, binding: ItemLearnWordsBinding,
    private val onKnownClick: (position: Int, data: ImageUriHolder) -> Unit,
    private val onUnKnownClick: (position: Int, data: ImageUriHolder) -> Unit,
    onSpeaking: (holder: BaseImageHolder?) -> Unit
) : BaseLockScreenV3ViewHolder(activity, binding, onSpeaking) {
    companion object {}

    override fun bind(data: ImageUriHolder) {
        // An item that is not a WordListItem leaves the word text empty and shows the phonetic as
        // just two slashes.
        val translationContent = data as? WordListItem
        val learnWord = translationContent?.word
        binding.tvWord.text = learnWord?.word
        binding.tvPhonetic.text = "/${learnWord?.phonetic ?: ""}/"
        // The button toggles. While the TTS manager reports playback, a tap stops it. Otherwise
        // the tap signals start to the listener and synthesizes the word in English, using an
        // empty string when there is no word.
        binding.btnSpeak.setSafeClick {
            if (TTSPlayManager.getInstance().isTtsPlaying()) {
                stopSpeaking()
            } else {
                ttsListener.onStart(null)
                TTSPlayManager.getInstance().speechToFile(
                    learnWord?.word ?: "", true, "en", ttsListener
                )
            }
        }


        // The word's translation is handed to the swipe setup along with the parent of the content
        // layout and both answer buttons.
        binding.btnWord.setupSwipeTouch(
            binding.contentLayout.parent,
            binding.btnKnown,
            binding.btnUnknown,
            learnWord?.translation,
            block = { sliderAction ->
                when (sliderAction.toInt()) {
                    // Swipe action 0 reports unknown and 1 reports known, and any other value is
                    // ignored. The position is read when the swipe happens, not at bind time.
                    0 -> {
                        onUnKnownClick.invoke(
                            bindingAdapterPosition, data
                        )
                    }

                    1 -> {
                        onKnownClick.invoke(
                            bindingAdapterPosition, data
                        )
                    }
                }

            },
        )
    }


}
