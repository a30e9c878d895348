package unnamed

/**
 * Walks from this view up through its View parents and returns the first h07 found in the tag. It
 * returns null when the top is reached without one.
 */
@JvmName("get")
fun android.view.View.findLifecycleOwner(): h07? {
    var current: android.view.View? = this
    while (current != null) {
        val owner = current.getTag(ResourceIds.view_tree_lifecycle_owner) as? h07
        if (owner != null) return owner
        val parent = ViewParentUtils.getParent(current)
        current = if (parent is android.view.View) parent else null
    }
    return null
}

/**
 * Stores the owner on this view only; descendants find it through the upward walk.
 */
@JvmName("set")
fun android.view.View.setLifecycleOwner(owner: h07?) {
    setTag(ResourceIds.view_tree_lifecycle_owner, owner)
}
