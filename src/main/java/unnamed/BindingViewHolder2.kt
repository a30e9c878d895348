/*
 * Abstract RecyclerView holder rooted at a view binding; subclasses render one item state.
 */
package unnamed

import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

abstract class BindingViewHolder2(binding: ViewBinding) : RecyclerView.ViewHolder(binding.root) {

    abstract fun bind(item: BindingItemState)
}
