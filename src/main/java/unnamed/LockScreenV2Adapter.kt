package unnamed

import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import com.lormetia.translate.lockscreen.v2.BaseImageHolder
import com.lormetia.translate.lockscreen.v2.LockScreenWordViewHolder
import com.lormetia.translate.lockscreen.v2.MoreItemHolder

/**
 * The lock screen's pager in style V2: word cards with "I know" and "don't know" buttons, and
 * image cards that lead to more words.
 */
class LockScreenV2Adapter(
    private val activity: FragmentActivity,
    private val onIKnowClick: (Int, BaseLockScreenModel) -> Unit,
    private val onFavoriteClick: (Int, BaseLockScreenModel) -> Unit,
    private val onFineMoreClick: () -> Unit
) : ItemListAdapter<BaseImageHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseImageHolder =
        if (viewType == 1) {
            MoreItemHolder(activity.layoutInflater, parent, onFineMoreClick)
        } else {
            LockScreenWordViewHolder(
                activity,
                LockScreenWordItemBinding.inflate(activity.layoutInflater, parent, false),
                onIKnowClick,
                onFavoriteClick
            ) { holder -> setHolder(holder) }
        }
}
