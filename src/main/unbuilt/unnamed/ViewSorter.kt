package unnamed

import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import java.util.Comparator

/**
 * This object sorts views by their bounds in the screen. It starts from top row item and moves down, it also moves right.
 */
object ViewSorter {
    /**
     * Applies only to horizontalComparator. It is set on each call, before the rows are sorted: -1
     * puts larger left edges first.
     */
    private var sortDirection = 1
    private val verticalComparator = Comparator { o1: View, o2: View -> compareByTop(o1, o2) } //垂直
    private val horizontalComparator = Comparator { o1: View, o2: View -> compareByLeft(o1, o2) }//水平
    /**
     * Rects are reused across calls. The pool grows to the largest view count seen so far.
     */
    private val rectPool = ObjectPool<Rect>()
    private var rectIndex = 0
    /**
     * The comparators read this map, so sorting is only valid while it holds every view being
     * sorted.
     */
    private val viewRectMap = newScatterMap<View, Rect>()

    private fun compareByLeft(lhs: View, rhs: View): Int {
        if (lhs === rhs) {
            return 0
        }
        val leftRect = viewRectMap[lhs]
        val rightRect = viewRectMap[rhs]
        val direction = sortDirection
        // Views with equal left edges are ordered by their right edges.
        val result = leftRect!!.left - rightRect!!.left
        return if (result == 0) {
            direction * (leftRect.right - rightRect.right)
        } else {
            direction * result
        }
    }

    private fun compareByTop(lhs: View, rhs: View): Int {
        if (lhs === rhs) {
            return 0
        }
        val leftRect = viewRectMap[lhs]
        val rightRect = viewRectMap[rhs]
        // Vertical order ignores sortDirection.
        val result = leftRect!!.top - rightRect!!.top
        return if (result == 0) {
            leftRect.bottom - rightRect.bottom
        } else {
            result
        }
    }

    /**
     * Sorts view in their natural layout position.
     *
     * @param views views to sort
     * @param parent view parent
     * @param isRtl is Layout Direction RTL
     */
    fun sortViews(views: Array<View>, parent: ViewGroup, isRtl: Boolean) {
        val viewCount = views.size
        if (viewCount < 2) return  // no need to sort if <2 items are present
        // This is zero or negative when the pool is already big enough, and then the loop below
        // does not run.
        val expandRects = viewCount - rectPool.size()
        for (i in 0 until expandRects) {
            rectPool.add(Rect())
        }
        for (view in views) {
            val rect = rectPool[rectIndex++]
            view.getDrawingRect(rect)
            // Converts to the parent's coordinates so that bounds from different views can be
            // compared.
            parent.offsetDescendantRectToMyCoords(view, rect)
            viewRectMap[view] = rect
        }
        //首先根据top进行排序
        ArrayFillUtils.sort(views, verticalComparator)
        // rowTop holds the deepest bottom in the current row.
        var rowTop: Int = viewRectMap[views[0]]!!.bottom
        var sliceStartIndex = 0
        //根据left进行排序
        sortDirection = if (isRtl) -1 else 1
        var i = 0
        while (i < viewCount) {
            val currentTop = viewRectMap[views[i]]!!.top
            // A view starts a new row only when its top reaches the row's deepest bottom. Example:
            // (top 0, bottom 10) and (5, 20) share a row with rowTop 20; (20, 30) starts the next
            // row.
            if (currentTop >= rowTop) {
                // Rows of one view need no sorting. i is the first index of the next row.
                if (i - sliceStartIndex > 1) {
                    ArrayFillUtils.sort(views, horizontalComparator, sliceStartIndex, i)
                }
                sliceStartIndex = i
                rowTop = viewRectMap[views[i]]!!.bottom
            } else {
                rowTop = rowTop.coerceAtLeast(viewRectMap[views[i]]!!.bottom)
            }
            i++
        }
        // The last row is never closed inside the loop, so it is sorted here.
        if (viewCount - sliceStartIndex > 1) {
            ArrayFillUtils.sort(views, horizontalComparator, sliceStartIndex, viewCount)
        }

        // release the pooled rects for the next sort
        rectIndex = 0
        viewRectMap.clear()
    }
}
