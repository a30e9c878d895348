package unnamed

/**
 * Adds no behaviour to BaseBindingHolder; it only fixes the binding type to ListItemBinding.
 */
class ViewBindingHolder(binding: ListItemBinding) : BaseBindingHolder(binding)
