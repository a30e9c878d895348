/*
 * Lets RecyclerView rows whose holder is a ViewPairSource slide sideways: secondView is translated
 * while firstView, the menu, is shown. onInterceptTouchEvent claims a gesture once a mostly
 * horizontal move passes 5 px in the swipe direction; onTouchEvent then drags secondView, clamped
 * to the holder's offset, and settles it open or shut on lift. swipingHolder, the down point and
 * the starting translation persist across events, so an opened row stays open until a later down
 * outside it, a disallow-intercept request or reset.
 */
package unnamed

import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.lormetia.translatf.R
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

class SwipeTouchListener : RecyclerView.OnItemTouchListener {
    /**
     * Position of the latest ACTION_DOWN; the origin for both swipe detection and drag distance.
     */
    private var downX = 0f
    private var downY = 0f
    /**
     * secondView's translation when the drag began, so dragging an already open row continues from
     * where it sits instead of jumping back to zero.
     */
    private var offsetX = 0f
    private var activePointerId = -1
    /**
     * Row being dragged or left open; null means no row is open. Persists across gestures.
     */
    private var swipingHolder: RecyclerView.ViewHolder? = null

    /**
     * Fixed when the listener is built: right under RTL, left otherwise.
     */
    private val swipeDirection: Int =
        if (RtlUtils.isRtl()) {
            DIRECTION_RIGHT
        } else {
            DIRECTION_LEFT
        }

    companion object {
        private const val DIRECTION_LEFT = 4
        private const val DIRECTION_RIGHT = 8


    }


    override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {


        val childView = rv.findChildViewUnder(e.x, e.y)
        // Rows whose root view has this id never swipe; the check uses the current event's
        // position, and onTouchEvent applies the same guard.
        if (childView != null && childView.id == R.id.item_layout_recommend) return false
        when (e.action) {
            MotionEvent.ACTION_DOWN -> {
                logAction("onInterceptTouchEvent:DOWN: ${swipingHolder != null}")
                activePointerId = e.getPointerId(0)
                downX = e.x
                downY = e.y
                val y = downY
               // A row is open and the new down lands off it or on empty space: close that row and
               // return true, consuming the down so it does not reach the row beneath.
               swipingHolder?.let {
                    val view = rv.findChildViewUnder(downX, y)
                    if (view == null || swipingHolder != rv.getChildViewHolder(view)) {
                        logAction("onInterceptTouchEvent:DOWN: 11")
                        val swipingHolder1 = swipingHolder
                        if (swipingHolder1 is ViewPairSource) {
                            swipingHolder1.secondView.translationX = 0f
                            swipingHolder1.firstView.visibility = View.GONE
                        }
                        reset()
                        return true
                    }
                   logAction("onInterceptTouchEvent:DOWN: 22")
                }

                // Down on the open row: inside the menu it passes through to the menu's views;
                // elsewhere it is intercepted and dragging resumes from the current translation.
                swipingHolder?.let {
                    if (isTouchInMenu(e, it)) {
                        return false
                    }

                    if (it is ViewPairSource) {
                        offsetX = it.secondView.translationX
                    }
                    return true
                }

                // No open row, so a new swipe starts from zero and the down goes to the children.
                offsetX = 0f
                return false
            }

            MotionEvent.ACTION_MOVE -> {
                logMove("onInterceptTouchEvent:MOVE, ${e.x - downX}, ${e.y - downY}, ${swipingHolder == null}")
                // Claim the gesture only when no row is held and the move qualifies; the row is
                // looked up at the down point, and returning true only when one was found routes
                // later events to onTouchEvent.
                if (swipingHolder == null && isSwipeGesture(e)) {
                    val child = rv.findChildViewUnder(downX, downY)
                    if (child != null) {
                        swipingHolder = rv.getChildViewHolder(child)
                    }
                   logMove("onInterceptTouchEvent:MOVE, , , ${swipingHolder != null}")
                    return swipingHolder != null
                }
                return false
            }

            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
               logAction("onInterceptTouchEvent:UP")
                // Lifting inside the menu keeps the holder so the row stays open; otherwise the
                // row is closed and the swipe is forgotten.
                swipingHolder?.let {
                    if (isTouchInMenu(e, it)) {
                        return false
                    }
                    reset()
                } ?: run {
                    clearState()
                }
                return false
            }

            else -> return false
        }
    }

    /**
     * When interception is disallowed, any open or dragged row is snapped shut and forgotten.
     */
    override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {
        // Only reset when interception is disallowed and a holder is being swiped.
        if (disallowIntercept) {
            swipingHolder?.let {
                val h = it
                if (h is ViewPairSource) {
                    h.secondView.translationX = 0f
                    h.firstView.visibility = View.GONE
                }
                reset()
            }
        }
    }

    override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {

        val childView = rv.findChildViewUnder(e.x, e.y)
        if (childView != null && childView.id == R.id.item_layout_recommend) return

        logTouch("onTouchEvent")
        when (e.action) {
            MotionEvent.ACTION_MOVE -> {
                // Finger travel plus the starting translation: an open row at -120 dragged 50 px
                // right gives -70.
                val newTranslation = (e.x - downX + offsetX)
                logMove("onTouchEvent:MOVE:${newTranslation}")

                swipingHolder?.let {
                    if (it is ViewPairSource) {
                        when (swipeDirection) {
                            DIRECTION_LEFT -> {
                                // Clamp into [-offset, 0]: with offset 200, -260 becomes -200 and
                                // +30 becomes 0. The menu is GONE exactly at 0 and visible
                                // otherwise.
                                it.secondView.translationX = min(0f, max(newTranslation, -it.offset.toFloat()))
                                if (it.secondView.translationX == 0f) {
                                    (swipingHolder!! as ViewPairSource).firstView.visibility = View.GONE
                                } else {
                                    if ((swipingHolder!! as ViewPairSource).firstView.visibility != View.VISIBLE) {
                                        (swipingHolder!! as ViewPairSource).firstView.visibility =
                                            View.VISIBLE
                                    }
                                }
                            }
                            DIRECTION_RIGHT -> {
                                // Mirror of the left case, clamped into [0, offset].
                                it.secondView.translationX = max(0f, min(newTranslation, it.offset.toFloat()))
                                if (it.secondView.translationX == 0f) {
                                    (swipingHolder!! as ViewPairSource).firstView.visibility = View.GONE
                                } else {
                                    if ((swipingHolder!! as ViewPairSource).firstView.visibility != View.VISIBLE) {
                                        (swipingHolder!! as ViewPairSource).firstView.visibility =
                                            View.VISIBLE
                                    }
                                }
                            }
                        }
                    }
                }
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                logAction("onTouchEvent:UP")
                when (swipeDirection) {
                    DIRECTION_LEFT -> settleLeft()
                    DIRECTION_RIGHT -> settleRight()
                }
            }
        }
    }

    /**
     * On lift: at exactly 0 only the state is dropped; under half the offset the row snaps shut
     * and is reset; over half it snaps to -offset and the holder is kept so it stays open. With
     * offset 200, -90 closes, -110 opens and -100 stays put.
     */
    private fun settleLeft() {
        (swipingHolder as? ViewPairSource)?.let {
            if (it.secondView.translationX == 0f) {
                logAction("onTouchEvent:UP 3")
                clearState()
                return@let
            }
            if (abs(it.secondView.translationX) < abs(it.offset  / 2)) {
               logAction("onTouchEvent:UP 1")
                it.secondView.translationX = 0f
                it.firstView.visibility = View.GONE

               reset()
            } else if (abs(it.secondView.translationX) > abs(it.offset / 2)) {
                logAction("onTouchEvent:UP 2")
                it.secondView.translationX = -it.offset.toFloat()
            } else {
                logAction("onTouchEvent:UP 2 2 ")
            }
        } ?: run {
            logAction("onTouchEvent:UP 3")
            clearState()
        }
    }

    /**
     * Same thresholds as settleLeft, but a row past half opens to +offset.
     */
    private fun settleRight() {
        (swipingHolder as? ViewPairSource)?.let {
            if (it.secondView.translationX == 0f) {
                logAction("onTouchEvent:UP 3")
                clearState()
                return@let
            }
            if (abs(it.secondView.translationX) < abs(it.offset  / 2)) {
                logAction("onTouchEvent:UP 1")
                it.secondView.translationX = 0f
                it.firstView.visibility = View.GONE
                reset()
            } else if (abs(it.secondView.translationX) > abs(it.offset / 2)) {
                logAction("onTouchEvent:UP 2")
                it.secondView.translationX = it.offset.toFloat()
            } else {
                logAction("onTouchEvent:UP 2 2 ")
            }
        } ?: run {
            logAction("onTouchEvent:UP 3")
            clearState()
        }
    }

    /**
     * Callable from outside to close the open row; unlike clearState, it first puts secondView
     * back at 0 and hides the menu.
     */
    fun reset() {
        swipingHolder?.let {
            if (it is ViewPairSource) {
                it.secondView.translationX = 0f
                it.firstView.visibility = View.GONE
            }
        }
        swipingHolder = null
        activePointerId = -1
        downX = 0f
        downY = 0f
    }

    // Forgets the current swipe without touching the holder's views.
    private fun clearState() {
        swipingHolder = null
        activePointerId = -1
        downX = 0f
        downY = 0f
    }

    /**
     * A move counts only in the swipe direction, beyond 5 px horizontally and more horizontal than
     * vertical: for a left swipe, dx -8 with dy 3 qualifies, while dx -8 with dy 10 does not.
     */
    private fun isSwipeGesture(e: MotionEvent): Boolean = when (swipeDirection) {
        DIRECTION_LEFT -> (e.x - downX < 0) && abs(e.x - downX) > 5 && abs(e.x - downX) > abs(e.y - downY)
        DIRECTION_RIGHT -> (e.x - downX > 0) && abs(e.x - downX) > 5 && abs(e.x - downX) > abs(e.y - downY)
        else -> false
    }

    fun attachToRecyclerView(recyclerView: RecyclerView) {
        recyclerView.addOnItemTouchListener(this)
    }

    /**
     * Only unregisters the listener; an open row stays translated unless reset is called first.
     */
    fun detachFromRecyclerView(recyclerView: RecyclerView) {
        recyclerView.removeOnItemTouchListener(this)
    }

    /**
     * Only x is tested, against firstView's left and right; y is ignored, and a holder that is not
     * a ViewPairSource never counts as touching the menu.
     */
    private fun isTouchInMenu(event: MotionEvent, holder: RecyclerView.ViewHolder): Boolean {
        if (holder !is ViewPairSource) return false
        val viewMenu = holder.firstView
        val menuLeft = viewMenu.left
        val menuRight = viewMenu.right
        logTouch("isTouchMenu, ${menuLeft}, ${menuRight} x:${event.x}")
        return event.x in menuLeft.toFloat()..menuRight.toFloat()
    }

    // Logging hooks; they do nothing
    private fun logMove(message: String) {}
    private fun logTouch(message: String) {}
    private fun logAction(message: String) {}
}
