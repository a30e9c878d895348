/*
 * Shows one speaker in a list row: bind sets the name, abbreviation and background color from the
 * entity and routes throttled clicks on the untag button, delete icon and row to the three
 * callbacks. A null entity makes each click do nothing.
 */
package unnamed

import android.graphics.Color
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.lormetia.lib.base.activity.runSafely
import com.lormetia.translate.lib.ext.dep.MyViewOutlineProvider
import com.lormetia.translate.ui.dictionary.info.SpeakerEntity
import com.lormetia.transcribe.ui.dictionary.transcribe.tools.setThrottledClick

/**
 * Speaker label holder
 */
class SpeakerViewHolder(
    val binding: SpeakerItemBinding,
    val onUnTagClick: (SpeakerEntity) -> Unit,
    val onDeleteClick: (SpeakerEntity) -> Unit,
    val onItemClick: (SpeakerEntity) -> Unit
) : RecyclerView.ViewHolder(binding.root) {

    init {
        applyOutlineProvider(MyViewOutlineProvider(type = 5), binding.tvSpeakerAbbr)
    }

    fun bind(data: SpeakerEntity?) {
        Logger.d(
            "InputSpeakerHolder",
            "initData id:${data?.id},bind:${data?.bind}, data:${data?.name}, data?.abbr:${data?.abbr}"
        )
        binding.tvSpeakerName.text = data?.name
        binding.tvSpeakerAbbr.text = data?.abbr
        // A null or empty color skips parsing and leaves the background as it was.
        // Color.parseColor throws on unknown strings, so it is called inside runSafely.
        data?.color.takeIf {
            it.isNullOrEmpty().not()
        }?.run {
            runSafely {
                binding.tvSpeakerAbbr.setBackgroundColor(Color.parseColor(this))
            }
        }

        binding.tvSpeakerUntag.apply {
            // Untag is shown only when bind is exactly true; a null entity or null bind hides it.
            visibility = if (data?.bind == true) View.VISIBLE else View.GONE
            setThrottledClick {
                data?.also {
                    onUnTagClick.invoke(it)
                }
            }
        }
        binding.ivSpeakerDelete.setThrottledClick {
            data?.also {
                onDeleteClick.invoke(it)
            }
        }
        binding.root.setThrottledClick {
            data?.also {
                onItemClick.invoke(it)
            }
        }
    }
}
