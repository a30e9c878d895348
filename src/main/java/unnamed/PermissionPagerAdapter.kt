/*
 * Pages media items in a RecyclerView; buildItems supplies a single drawable. Binding happens when
 * a holder is attached to the window rather than in onBindViewHolder. On detach the video
 * listeners are dropped, so a page off screen holds no callbacks.
 */
package unnamed

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

class PermissionPagerAdapter (private val context: Context, private val iconRes: Int?
) : RecyclerView.Adapter<VideoViewHolder>() {

    companion object {
        private const val TAG = "PermissionPagerAdapter"

        // 使用 Lazy 初始化，只在需要时计算
        fun buildItems(): ArrayList<Int> {
           return arrayListOf(R.drawable.tb_permission_tip)
        }
    }

    /**
     * lazy builds the list on first use; getItemCount then gives 1, because buildItems returns one
     * entry.
     */
    private val items by lazy { buildItems() }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VideoViewHolder {
        // The view is inflated without being attached, because RecyclerView adds it to the parent
        // itself.
        val binding = VideoItemBinding.inflate(LayoutInflater.from(context), parent, false)
        return VideoViewHolder(binding)
    }

    override fun onBindViewHolder(holder: VideoViewHolder, position: Int) {

    }

    override fun onViewAttachedToWindow(holder: VideoViewHolder) {
        super.onViewAttachedToWindow(holder)
        // The position is read at attach time because onBindViewHolder does nothing.
        val position = holder.bindingAdapterPosition
        Logger.log(TAG, "onViewAttachedToWindow position:$position holder:$holder")
        val resId = items[position]
        holder.bindMedia(resId, iconRes)
    }

    override fun onViewDetachedFromWindow(holder: VideoViewHolder) {
        super.onViewDetachedFromWindow(holder)
        Logger.log(TAG, "onViewDetachedFromWindow holder:$holder")

        // detach 时清空监听
        val videoView = holder.binding.videoView
        videoView.setOnCompletionListener(null)
        videoView.setOnInfoListener(null)
        videoView.setOnPreparedListener(null)
    }
}
