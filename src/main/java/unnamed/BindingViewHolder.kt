/*
 * A RecyclerView holder whose item view is the binding's root view.
 */
package unnamed

import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

open class BindingViewHolder(binding: ViewBinding) : RecyclerView.ViewHolder(binding.root)
