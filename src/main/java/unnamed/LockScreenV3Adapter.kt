package unnamed

import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import com.lormetia.translate.lockscreen.v2.BaseImageHolder
import com.lormetia.translate.lockscreen.v2.MoreItemHolder
import com.lormetia.translate.lockscreen.v3.WordCardViewHolder

/**
 * The lock screen's pager in style V3: swipeable word cards (right for known, left for unknown),
 * and image cards that lead to more words.
 */
class LockScreenV3Adapter(
    private val activity: FragmentActivity,
    private val onIKnowClick: (Int, BaseLockScreenModel) -> Unit,
    private val onFavoriteClick: (Int, BaseLockScreenModel) -> Unit,
    private val onFineMoreClick: () -> Unit
) : ItemListAdapter<BaseImageHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseImageHolder =
        if (viewType == 1) {
            MoreItemHolder(activity.layoutInflater, parent, onFineMoreClick)
        } else {
            WordCardViewHolder(
                activity,
                ItemLearnWordsBinding.inflate(activity.layoutInflater, parent, false),
                onIKnowClick,
                onFavoriteClick
            ) { holder -> setHolder(holder) }
        }
}
