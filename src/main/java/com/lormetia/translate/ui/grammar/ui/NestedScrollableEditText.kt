/*
 * An edit text that feeds its touches to a GestureDetector and toggles swiping on the nearest
 * enclosing ViewPager2. Scrolling turns paging off, and a single tap or a fling turns it back on.
 * The pager is looked up again on every callback, and the EditText's own touch handling always
 * still runs.
 */
package com.lormetia.translate.ui.grammar.ui

import android.content.Context
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.ViewParent

import androidx.appcompat.widget.AppCompatEditText
import androidx.viewpager2.widget.ViewPager2

import unnamed.BackListener

open class NestedScrollableEditText : AppCompatEditText, GestureDetector.OnGestureListener {
    private var dispatchBackListener: BackListener? = null
    private val mGestureDetector = GestureDetector(context, this)

    fun setBackListener(listener: BackListener) {
    }

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    // Nearest enclosing ViewPager2, or null if there is none
    private val parentViewPager: ViewPager2?
        get() {
            // Walks up the parent chain and stops at the first ViewPager2 or at the top of the
            // tree. The cast then yields either that pager or null.
            var parent: ViewParent? = this.parent
            while (parent != null && parent !is ViewPager2) {
                parent = parent.parent
            }
            return parent as ViewPager2?
        }

    override fun dispatchKeyEventPreIme(event: KeyEvent?): Boolean {
        event?.keyCode
        return super.dispatchKeyEventPreIme(event)
    }

    override fun onTouchEvent(ev: MotionEvent?): Boolean {
        if (ev != null) {
            // The detector's result is ignored, so the true returned by the callbacks consumes
            // nothing; super.onTouchEvent always decides the return value.
            mGestureDetector.onTouchEvent(ev)
        }
        return super.onTouchEvent(ev)
    }

    override fun onDown(e: MotionEvent): Boolean {
        return false
    }

    override fun onShowPress(e: MotionEvent) {

    }

    override fun onSingleTapUp(e: MotionEvent): Boolean {
        parentViewPager?.isUserInputEnabled = true
        return true
    }

    // While the text is being scrolled the parent ViewPager2 must not swipe
    override fun onScroll(e1: MotionEvent?, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
        // Swiping stays off after this until a later single tap or fling sets it back.
        parentViewPager?.isUserInputEnabled = false
        return true
    }

    override fun onLongPress(e: MotionEvent) {

    }

    override fun onFling(e1: MotionEvent?, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
        parentViewPager?.isUserInputEnabled = true
        return true
    }
}
