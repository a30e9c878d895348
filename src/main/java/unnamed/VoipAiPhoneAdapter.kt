package unnamed

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/** The live translation of a call: one row a sentence, with the speaker's text, its translation and its time. */
class VoipAiPhoneAdapter(private var items: List<BindingItemState>) : RecyclerView.Adapter<BindingViewHolder2>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder2 =
        TextItemViewHolder(ItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: BindingViewHolder2, position: Int) = holder.bind(items[position])

    override fun getItemCount(): Int = items.size

    /** The view model hands the whole list again on each change, interim sentences included. */
    @SuppressLint("NotifyDataSetChanged")
    fun updateData(content: List<BindingItemState>) {
        items = content
        notifyDataSetChanged()
    }
}
