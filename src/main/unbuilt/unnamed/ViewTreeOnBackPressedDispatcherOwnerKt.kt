package unnamed

import android.view.View

/**
 * Sets the [OnBackPressedDispatcherOwner] responsible for handling back button
 * presses for this view.
 */
@JvmName("set")
fun View.setOnBackPressedDispatcherOwner(onBackPressedDispatcherOwner: OnBackPressedDispatcherOwner) {
    setTag(R.id.view_tree_on_back_pressed_dispatcher_owner, onBackPressedDispatcherOwner)
}

/**
 * Retrieves the [OnBackPressedDispatcherOwner] responsible for handling back button
 * presses, walking up from this view through its parents.
 */
@JvmName("get")
fun View.getOnBackPressedDispatcherOwner(): OnBackPressedDispatcherOwner? {
    // Walks from this view up through its ancestors and returns the nearest owner tag. The walk
    // ends with null once a parent is not a View.
    var current: View? = this
    while (null != current) {
        val parentOwner = current.getTag(R.id.view_tree_on_back_pressed_dispatcher_owner)
        // A tag of another type is ignored and the search continues upward.
        if (null != parentOwner && parentOwner is OnBackPressedDispatcherOwner) {
            return parentOwner
        }

        val parent = ViewParentUtils.getParent(current)
        current = parent as? View
    }

    return null
}
