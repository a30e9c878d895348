/*
 * Displays text in a field that blocks the soft keyboard, IME input and the context menu. Paste is
 * allowed, but only for clipboard text that does not match a phone number pattern. Fast horizontal
 * swipes are passed to the parent, and drawing is shifted by a parent HorizontalScrollView's
 * scroll. The init block casts context to Activity and sets FLAG_ALT_FOCUSABLE_IM on its window,
 * so any other context type throws. Focus and clicks schedule delayed keyboard hides.
 */
package com.lormetia.translate.ui.views

import android.app.Activity
import android.content.ClipboardManager
import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.util.Patterns
import android.view.ContextMenu
import android.view.MotionEvent
import android.view.VelocityTracker
import android.view.View
import android.view.ViewConfiguration
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection
import android.view.inputmethod.InputMethodManager
import android.widget.HorizontalScrollView
import androidx.appcompat.widget.AppCompatEditText
import kotlin.math.abs

class NoScrollEditText
@JvmOverloads
constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.editTextStyle,
) : AppCompatEditText(context, attrs, defStyleAttr) {

    companion object {

        fun hideSoftKeyboardOnFocus(text: NoScrollEditText) {
            text.hideSoftKeyboard()
        }

        fun hideSoftKeyboardOnClick(text: NoScrollEditText) {
            text.hideSoftKeyboard()
        }
    }

    private val clipboardManager by lazy {
        context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
    }


    // The minimum fling speed in pixels per second, compared against the tracker's per-second
    // velocities in onTouchEvent.
    private val minVelocity = ViewConfiguration.get(context).scaledMinimumFlingVelocity

    private var velocityTracker: VelocityTracker? = null
    private var isHorizontalScroll = false

    init {
        (context as Activity).window.attributes.flags =
            context.window.attributes.flags or WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM

        onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                // The keyboard is hidden 300 ms after the field gains focus. A click that gives
                // focus therefore schedules both this hide and the 200 ms one below.
                postDelayed({ hideSoftKeyboardOnFocus(this) }, 300)
            }
        }

        setOnClickListener {
            requestFocus()
            postDelayed({ hideSoftKeyboardOnClick(this) }, 200)
        }
    }


    // With no InputConnection, a keyboard cannot send text, so the text changes only through paste
    // handling or code.
    override fun onCreateInputConnection(outAttrs: EditorInfo): InputConnection? {
        return null // 禁止键盘输入
    }

    override fun onCreateContextMenu(menu: ContextMenu?) {
        // 禁用上下文菜单
    }

    // Paste is fully replaced by handlePasteWithFilter; every other menu action keeps the default
    // behaviour.
    override fun onTextContextMenuItem(id: Int): Boolean {
        // 拦截粘贴，其余交给父类处理
        when (id) {
            android.R.id.paste -> {
                handlePasteWithFilter()
                return true // 拦截粘贴，后续处理剪贴板
            }

            else -> return super.onTextContextMenuItem(id)
        }
    }

    private fun handlePasteWithFilter() {
        val clipData = clipboardManager.primaryClip
        // Only the first clip item is read. An empty clipboard, or an item with no text, leaves
        // the field unchanged.
        val clipItem = clipData?.getItemAt(0) ?: return
        val clipText = clipItem.text?.toString() ?: return

        // 拦截电话号码
        if (!Patterns.PHONE.matcher(clipText).matches()) {
            // 手动插入文本（保持仅可读特性）
            val start = selectionStart
            // Text that matches Patterns.PHONE as a whole is dropped. Other text is inserted at
            // the selection start, and the caret moves past it: start 4 plus "hello" puts the
            // caret at 9.
            editableText.insert(start, clipText)
            setSelection(start + clipText.length)
        }
    }

    private fun hideSoftKeyboard() {
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(windowToken, 0)
    }

    // One VelocityTracker is kept per gesture: it is created on DOWN and recycled on UP or CANCEL.
    // Velocities are computed in pixels per second.
    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                isHorizontalScroll = false
                velocityTracker?.recycle()
                velocityTracker = VelocityTracker.obtain()
                velocityTracker?.addMovement(event)
            }

            MotionEvent.ACTION_MOVE -> {
                velocityTracker?.addMovement(event)
                velocityTracker?.computeCurrentVelocity(1000)
                val vx = abs(velocityTracker?.xVelocity ?: 0f)
                val vy = abs(velocityTracker?.yVelocity ?: 0f)

                // For example, vx 900 and vy 200 with a minimum of 150 marks the gesture as
                // horizontal. From then on, every event returns false until the next DOWN.
                if (vx > vy && vx > minVelocity) {
                    isHorizontalScroll = true
                    return false
                }
            }

            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                velocityTracker?.recycle()
                velocityTracker = null
            }
        }
        // Once the gesture is marked horizontal, UP and CANCEL also return false, but the tracker
        // is still recycled first.
        return if (isHorizontalScroll) false else super.onTouchEvent(event)
    }

    override fun onDraw(canvas: Canvas) {
        val scrollView = parent as? HorizontalScrollView
        // Without a HorizontalScrollView parent, the offset is 0 and drawing is unchanged.
        val scrollX = scrollView?.scrollX ?: 0

        // save and restore keep the translation from affecting anything drawn after super.onDraw.
        canvas.save()
        canvas.translate(-scrollX.toFloat(), 0f) // 向右滚动时偏移mScrollX
        super.onDraw(canvas)
        canvas.restore()
    }
}
