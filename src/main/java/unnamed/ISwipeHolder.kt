package unnamed

import android.view.View

/**
 * A list row that can be swiped open: secondView is the content that slides, firstView the menu
 * shown behind it.
 */
interface ISwipeHolder {
    val firstView: View
    val secondView: View
}
