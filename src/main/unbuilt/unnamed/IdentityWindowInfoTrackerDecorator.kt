/*
 * Decorator that returns the given window info tracker unchanged.
 */
package unnamed

import androidx.window.layout.WindowInfoTracker

object IdentityWindowInfoTrackerDecorator : WindowInfoTrackerDecorator {
    override fun decorate(tracker: WindowInfoTracker): WindowInfoTracker = tracker
}
