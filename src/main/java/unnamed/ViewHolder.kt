package unnamed

import androidx.recyclerview.widget.RecyclerView

/** A list row built from a view binding; the row's view is the binding's root. */
open class ViewHolder(binding: androidx.viewbinding.ViewBinding) : RecyclerView.ViewHolder(binding.root)
