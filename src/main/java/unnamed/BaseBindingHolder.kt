package unnamed

import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

/**
 * A list row built on a view binding: the binding's root is the row's itemView, and the adapter
 * hands each row its item, position, the item count and one extra object (usually the view model).
 */
abstract class BaseBindingHolder<T>(binding: ViewBinding) : RecyclerView.ViewHolder(binding.root) {

    abstract fun bind(item: T?, position: Int, itemCount: Int, extra: Any?)
}
