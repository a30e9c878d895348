/*
 * Builds two kinds of rows from ImageUriHolder items: MoreItemHolder for view type 1 and
 * LearnWordsViewHolder for any other type. The diff callback matches word items by word id, and it
 * treats any two TimestampedImageUri items as the same row that always needs redrawing.
 */
package unnamed

import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.DiffUtil
import com.lormetia.translate.lockscreen.v2.BaseImageHolder
import com.lormetia.translate.lockscreen.v2.MoreItemHolder
import com.lormetia.translate.lockscreen.v3.LearnWordsViewHolder

class WordListAdapter(
    private val activity: FragmentActivity,
    private val onKnownClick: (Int, ImageUriHolder) -> Unit,
    private val onUnKnownClick: (Int, ImageUriHolder) -> Unit,
    private val onMoreClick: () -> Unit
) : BaseListAdapter<BaseImageHolder>(diffCallback) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseImageHolder {
        // Only view type 1 gives the more row, so any other value, including an unexpected one,
        // builds a word card.
        return if (viewType == 1) {
            MoreItemHolder(activity.layoutInflater, parent, onMoreClick)
        } else {
            LearnWordsViewHolder(
                activity,
                ItemLearnWordsBinding.inflate(activity.layoutInflater, parent, false),
                onKnownClick,
                onUnKnownClick,
                { holder -> onSwipeCompleted(holder) }
            )
        }
    }

    companion object {
        private val diffCallback = object : DiffUtil.ItemCallback<ImageUriHolder>() {

            // Items of different types never count as the same item. For example, a WordListItem
            // compared with a TimestampedImageUri returns false.
            override fun areItemsTheSame(oldItem: ImageUriHolder, newItem: ImageUriHolder): Boolean {
                return if (oldItem is WordListItem && newItem is WordListItem) {
                    oldItem.word.id == newItem.word.id
                } else oldItem is TimestampedImageUri && newItem is TimestampedImageUri
            }

            override fun areContentsTheSame(oldItem: ImageUriHolder, newItem: ImageUriHolder): Boolean {
                // Divider items are always reported as changed
                return if (oldItem is TimestampedImageUri && newItem is TimestampedImageUri) {
                    // DiffUtil rebinds this row on every list update, even when nothing changed.
                    false
                } else if (oldItem is WordListItem && newItem is WordListItem) {
                    // When the ids match but the items are unequal, DiffUtil rebinds the row in
                    // place.
                    oldItem == newItem
                } else false
            }
        }
    }
}
