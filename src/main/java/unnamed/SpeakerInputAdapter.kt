/*
 * Shows SpeakerEntity rows under one header row in a RecyclerView, with position 0 kept for the
 * header and list index n shown at position n + 1. setData replaces the whole list. removeItemById
 * and unbindItemById find a speaker by id, update the list and notify only the affected positions.
 */
package unnamed

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.lormetia.translate.ui.dictionary.info.SpeakerEntity

class SpeakerInputAdapter(
    private val onUnTagClick: (SpeakerEntity) -> Unit,
    private val onDeleteClick: (SpeakerEntity) -> Unit,
    private val onItemClick: (SpeakerEntity) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Backing list owned by the adapter; setData copies entries into it rather than keeping the
     * caller's list.
     */
    private val speakers = ArrayList<SpeakerEntity>()
    override fun getItemCount(): Int {
        // Position 0 is the header, shown only when there are speakers
        return if (speakers.isEmpty()) 0 else speakers.size + 1
    }

    override fun getItemViewType(position: Int): Int {
        // Type 0 is the header and type 1 a speaker row, matching the viewType check in
        // onCreateViewHolder.
        return if (position == 0) 0 else 1
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is HeaderViewHolder) {
            // The header has nothing to bind
        } else if (holder is SpeakerViewHolder) {
            holder.bind(getSpeaker(position))
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val context = parent.context
        val layoutInflater = LayoutInflater.from(context)
        if (viewType == 0) {
            val headerBinding = HeaderBinding.inflate(layoutInflater, parent, false)
            return HeaderViewHolder(headerBinding)
        }
        val binding = SpeakerItemBinding.inflate(layoutInflater, parent, false)
        return SpeakerViewHolder(binding, onUnTagClick, onDeleteClick, onItemClick)
    }

    /**
     * Maps an adapter position to a list index by subtracting one, e.g. position 3 gives index 2;
     * the header position and anything past the end give null.
     */
    fun getSpeaker(position: Int): SpeakerEntity? {
        val index = position - 1
        return if (index >= 0 && index < speakers.size) {
            speakers[index]
        } else {
            null
        }
    }

    fun removeItemById(speakerId: Int) {
        Logger.log("InputSpeakerAdapter", "removeItemById id:$speakerId")
        // Speakers with a null id never match.
        var position = speakers.indexOfFirst {
            it.id?.equals(speakerId) ?: false
        }
        Logger.log("InputSpeakerAdapter", "removeItemById position:$position")
        if (position != -1) {
            speakers.removeAt(position)
            position += 1
            if (speakers.isEmpty()) {
                // Removing the last speaker drops itemCount from 2 to 0, so the header and that
                // row are removed together as positions 0 and 1.
                notifyItemRangeRemoved(0, 2)
                return
            }
            // itemCount already reflects the removal; with 3 speakers, removing index 2 gives
            // position 3 against an itemCount of 3.
            if (position <= itemCount) {
                this.notifyItemRemoved(position)
            }
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setData(speakers: List<SpeakerEntity>?) {
        Logger.log("InputSpeakerAdapter", "setData speakers:$speakers")
        this.speakers.clear()
        // A null or empty list leaves the adapter empty, which also hides the header.
        if (!speakers.isNullOrEmpty()) {
            this.speakers.addAll(speakers)
        }
        notifyDataSetChanged()
    }

    fun unbindItemById(speakerId: Int) {
        Logger.log("InputSpeakerAdapter", "unbindItemById id:$speakerId")
        var position = speakers.indexOfFirst {
            it.id?.equals(speakerId) ?: false
        }
        Logger.log("InputSpeakerAdapter", "unbindItemById position:$position")
        if (position != -1) {
            // Converts the list index to an adapter position; position - 1 below recovers the
            // index.
            position += 1
            if (position <= itemCount) {
                // The entry is replaced by a copy with only bind changed, instead of being
                // modified in place.
                this.speakers[position - 1] =
                    this.speakers[position - 1].copy(bind = false)
                this.notifyItemChanged(position)
            }
        }
    }

    companion object
}
