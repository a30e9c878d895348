package unnamed

import android.view.View

/**
 * An instant (not scrolled) page switch of a pager: the new page fades in over the old one
 * instead of appearing at once.
 */
object PageSwitchHelper {
    private const val FADE_MILLIS = 150L

    fun onPageSwitched(oldPage: View, newPage: View) {
        oldPage.animate().cancel()
        oldPage.alpha = 1f
        newPage.alpha = 0f
        newPage.animate().alpha(1f).setDuration(FADE_MILLIS).start()
    }
}
