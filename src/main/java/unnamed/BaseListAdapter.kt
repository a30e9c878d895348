package unnamed

import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import com.fenrivio.tts.TTSPlayManager
import com.lormetia.translate.lockscreen.v2.BaseImageHolder

/**
 * The paged lock screen word list: word rows (type 0) and the image rows between them (type 1).
 * It keeps the row that is speaking, so leaving the screen can stop the speech.
 */
abstract class BaseListAdapter<VH : BaseImageHolder>(diffCallback: DiffUtil.ItemCallback<ImageUriHolder>) :
    PagingDataAdapter<ImageUriHolder, VH>(diffCallback) {

    private var speakingHolder: BaseImageHolder? = null

    override fun getItemViewType(position: Int): Int = if (peek(position) is WordListItem) 0 else 1

    override fun onBindViewHolder(holder: VH, position: Int) {
        getItem(position)?.let { holder.bind(it) }
    }

    override fun onViewDetachedFromWindow(holder: VH) {
        holder.onRecycled()
    }

    fun getItemData(position: Int): ImageUriHolder? = if (position in 0 until itemCount) peek(position) else null

    /** A row's speech began (the row) or ended (null). */
    fun onSwipeCompleted(holder: BaseImageHolder?) {
        speakingHolder = holder
    }

    fun stopSpeaking() {
        if (speakingHolder != null) {
            TTSPlayManager.getInstance().stopTts()
            speakingHolder = null
        }
    }
}
