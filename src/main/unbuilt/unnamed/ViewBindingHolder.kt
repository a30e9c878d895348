/*
 * Binds a ListItemBinding into BaseBindingHolder, with its item type fixed to Any?.
 */
package unnamed

abstract class ViewBindingHolder(binding: ListItemBinding) : BaseBindingHolder<Any?>(binding)
