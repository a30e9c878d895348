package unnamed

import androidx.recyclerview.widget.RecyclerView

/** The header row of the speaker list; it shows a fixed title and binds nothing. */
class HeaderViewHolder(val binding: HeaderBinding) : RecyclerView.ViewHolder(binding.root)
