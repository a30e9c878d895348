/*
 * Shows each recognised text block of one OCR result as a row that pairs its source text with its
 * translation, with the translation rendered from HTML. The block list reference is taken once at
 * construction, and a missing OCR result or block list gives zero rows. Each row's copy icon joins
 * the two shown texts with a space, puts them on the clipboard, logs an analytics event and shows
 * a toast.
 */
package unnamed

import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast

import androidx.recyclerview.widget.RecyclerView

import com.fenrivio.textrecognize.HiTextBlock
import com.fenrivio.textrecognize.datasource.CompleteResult

class ContrastSentenceAdapter(completeResult: CompleteResult) :
    RecyclerView.Adapter<ContrastSentenceAdapter.ContrastViewHolder>() {

    /**
     * This is null when the result has no OCR result or no block list, and every reader here
     * treats that as empty.
     */
    private val blocks: List<HiTextBlock>?

    init {
        blocks = completeResult.ocrResult?.hiTextBlock
    }

    override fun getItemCount(): Int {
        val size = blocks?.size ?: 0
        return size
    }

    override fun onBindViewHolder(holder: ContrastViewHolder, position: Int) {
        val sourceText = blocks?.get(position)?.text
        val targetText = blocks?.get(position)?.translation
        // If either text is null or empty the views are cleared, so a recycled holder does not
        // keep the previous row's text.
        if (!sourceText.isNullOrEmpty() && !targetText.isNullOrEmpty()) {
            holder.sourceView.text = sourceText
            // Html.fromHtml turns markup in the translation into styled text, so a later copy
            // takes the rendered text, not the markup.
            holder.targetView.text = Html.fromHtml(targetText)
        } else {
            holder.sourceView.text = ""
            holder.targetView.text = ""
        }
        // The listener is replaced on every bind and reads the holder's views at click time, so it
        // copies whatever the row shows then, including the empty strings of a cleared row.
        holder.copyIcon.setOnClickListener {
            onCopyClicked(holder, it)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ContrastViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(LayoutRes.contrast_item, parent, false)
        return ContrastViewHolder(view)
    }

    private fun onCopyClicked(holder: ContrastViewHolder, it: View) {
        // For the source "Hello" and the translation "Hola", the clipboard gets "Hello Hola".
        val newText = holder.sourceView.text.toString() + " " + holder.targetView.text
        ShareUtils.copyToClipboard(it.context, "Contrast", newText)
        Analytics.logEvent(it.context, "PT_contrast_copy")
        Toast.makeText(it.context, StringIds.copied_toast_contrast, Toast.LENGTH_SHORT)
            .show()
    }

    /**
     * It looks up the three child views once per inflated row, so binds reuse them.
     */
    class ContrastViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val sourceView: TextView = itemView.findViewById(ViewIds.source)
        val targetView: TextView = itemView.findViewById(ViewIds.target)
        val copyIcon: View = itemView.findViewById(ViewIds.ic_copy)
    }
}
