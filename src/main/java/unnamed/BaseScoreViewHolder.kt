package unnamed

import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

/** A row of the score rank list, held by its view binding. */
open class BaseScoreViewHolder(binding: ViewBinding) : RecyclerView.ViewHolder(binding.root)
