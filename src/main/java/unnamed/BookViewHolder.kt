/*
 * Looks up a book row's views once, when the holder is made, so binding code reads fields instead
 * of searching the tree; every view but the cover may be missing from a layout.
 */
package unnamed

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lormetia.translatf.R

class BookViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    /**
     * Declared non-null, so a layout without the cover id throws here, at construction.
     */
    val coverImage: ImageView = itemView.findViewById(R.id.cover)
    val bookName: TextView? = itemView.findViewById(R.id.book_name)
    val selectedIcon: ImageView? = itemView.findViewById(R.id.book_selected)
    val progressBar: ProgressBar? = itemView.findViewById(R.id.learn_progress)
    val progressText: TextView? = itemView.findViewById(R.id.book_progress)
    val rootLayout: ViewGroup? = itemView.findViewById(R.id.cl_root)

    /**
     * True when the row's layout has no learn_progress view.
     */
    val isProgressBarNull: Boolean
        get() = progressBar == null
}
