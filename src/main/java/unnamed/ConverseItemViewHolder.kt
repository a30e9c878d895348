/*
 * Shows one recorded chat item in a RecyclerView row: a pair of language names and descriptions on
 * two backgrounds, with divider lines. The constructor caps both description widths once. bind
 * restyles colors, backgrounds and line tints only when the holder moves to a new position, and
 * sets the texts and line visibility on every call. Under right-to-left layout the source and
 * target backgrounds swap, so each side keeps the shape that matches its screen position.
 */
package unnamed

import android.content.res.ColorStateList
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.content.ContextCompat.getColor
import androidx.recyclerview.widget.RecyclerView
import com.lormetia.translate.lib.ext.isRtl
import com.lormetia.translate.ui.dictionary.info.ConverseFragmentListData
import com.lormetia.translatf.R

class ConverseItemViewHolder(val binding: ItemChatRecordingBinding, width: Int) :
    RecyclerView.ViewHolder(binding.root) {

    private var boundPosition = -1

    init {
        // Descriptions may take at most three quarters of the given width; for a width of 1080
        // that is 810 pixels.
        binding.targetLanguageDesc.setMaxWidth((width * 0.75f).toInt())
        binding.sourceLanguageDesc.setMaxWidth((width * 0.75f).toInt())
    }

    fun bind(item: ConverseFragmentListData, position: Int) {
        // Styling does not depend on the item, so it is skipped while the holder stays at the same
        // position. Moving from 3 to 5 and back to 3 restyles both times.
        if (position != boundPosition) {
            binding.apply {

                val highlightTextColor = getColor(root.context, R.color.color_09090B)
                val lightTextColor = getColor(root.context, R.color.color_8A8A8E)

                targetLanguage.setTextColor(highlightTextColor)
                sourceLanguage.setTextColor(highlightTextColor)
                sourceLanguageDesc.setTextColor(lightTextColor)
                targetLanguageDesc.setTextColor(lightTextColor)

                val bgSourceLanguage = ContextCompat.getDrawable(root.context, R.drawable.bg_f2f_source_language)
                val bgTargetLanguage = ContextCompat.getDrawable(root.context, R.drawable.bg_f2f_target_language)

                bgSource.background = if (isRtl()) bgTargetLanguage else bgSourceLanguage

                bgTarget.background = if (isRtl()) bgSourceLanguage else bgTargetLanguage

                boundPosition = position

                val color = getColor(root.context, R.color.color_E9EAED)
                targetLine.backgroundTintList = ColorStateList.valueOf(color)
                sourceLine.backgroundTintList = ColorStateList.valueOf(color)

            }
        }

        // Without recordingInfo, the texts are cleared and the lines hidden.
        item.recordingInfo?.apply {
            binding.apply {
                targetLanguage.text = targetLanguageName
                sourceLanguage.text = sourceLanguageName
                sourceLanguageDesc.text = sourceDescription
                targetLanguageDesc.text = targetDescription
                sourceLine.visibility = View.VISIBLE
                targetLine.visibility = View.VISIBLE
            }
        } ?: binding.apply {
            targetLanguage.text = ""
            sourceLanguage.text = ""
            sourceLanguageDesc.text = ""
            targetLanguageDesc.text = ""
            sourceLine.visibility = View.GONE
            targetLine.visibility = View.GONE
        }
    }
}
