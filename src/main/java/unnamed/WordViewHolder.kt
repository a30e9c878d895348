/*
 * Binds one word to a row and forwards taps on the row to onWordClick, along with the word's pos
 * and zis values.
 */
package unnamed

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.lormetia.translate.analysis.trackEvent

class WordViewHolder(
    val binding: WordBinding,
    val onWordClick: (String, String?, String?) -> Unit,
) : RecyclerView.ViewHolder(binding.root) {
    fun bind(word: String?, pos: String?, zis: String?) {
        binding.word.text = word ?: ""

        binding.root.setOnClickListener { view ->
            handleWordClick(word, pos, zis, view)
        }
    }

    private fun handleWordClick(word: String?, pos: String?, zis: String?, view: View) {
        val context = binding.word.context
        // A null word shows as empty text, and tapping it does nothing: no callback runs and no
        // event is tracked.
        word?.let {
            onWordClick.invoke(it, pos, zis)
            trackEvent(context, "DC_translate_detailPage_other")
        }
    }
}
