/*
 * These are EditText extensions for observing, showing and hiding the soft keyboard.
 * observeImeVisibility picks one of three strategies by SDK level and useTag. On API 30+ it reads
 * IME window insets. Below that, it uses either a global-layout listener that compares the visible
 * display frame with screenHeight(), or an insets listener that flips state on each dispatch.
 * observeKeyboardHeight always uses the global-layout approach. A returned listener is passed to
 * removeKeyboardListener to stop observing; on API 30+ that call clears the insets listener and
 * ignores its argument.
 */
package unnamed

import android.content.Context
import android.graphics.Rect
import android.os.Build
import android.view.ViewTreeObserver
import android.view.WindowInsets
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import com.lormetia.translate.lib.ext.dpToPxInt
import com.lormetia.translate.lib.ext.intOrZero
import com.lormetia.translate.lib.ext.withPost

/**
 * 监听键盘显示状态变化
 * @param block 键盘显示状态变化回调。(是否显示, 键盘高度)
 * @return 监听器，仅当 SDK 版本低于 R 且 useTag 为 false 时返回，否则为 null
 */
fun EditText.observeImeVisibility(
    useTag: Boolean = false,
    block: (visible: Boolean, height: Int) -> Unit
): ViewTreeObserver.OnGlobalLayoutListener? {
    // The -1 start value means nothing has been reported yet. Together with the null
    // lastImeVisible, it guarantees the first insets dispatch always reaches block.
    var lastStatus = -1
    var lastImeVisible: Boolean? = null

    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
        setOnApplyWindowInsetsListener { _, insets ->
            val imeVisible = insets.isVisible(WindowInsets.Type.ime())
            val ime = insets.getInsets(WindowInsets.Type.ime())
            val imeHeight = ime.bottom
            // Repeated dispatches with the same height and visibility are swallowed, so block sees
            // only changes.
            if (lastStatus == imeHeight && lastImeVisible == imeVisible) return@setOnApplyWindowInsetsListener insets
            lastImeVisible = imeVisible
            lastStatus = imeHeight
            block(imeVisible, imeHeight)
            insets
        }
    } else if (!useTag) {
        // 备用监听方案
        val globalListener = ViewTreeObserver.OnGlobalLayoutListener {
            val rect = Rect()
            rootView.getWindowVisibleDisplayFrame(rect)
            // The gap between screen height and the visible frame's bottom is taken as the
            // keyboard height; only a gap above 200 counts as shown.
            val keypadHeight = screenHeight() - rect.bottom

            if (keypadHeight > 200) { // 键盘显示中
                // Layout passes that keep the same height do not report again.
                if (keypadHeight != lastStatus) {
                    lastStatus = keypadHeight
                    block(true, keypadHeight)
                }
            } else if (lastStatus > 0) { // 键盘已隐藏
                // A hide is reported once, and only after a shown state. The initial -1 means a
                // keyboard that starts hidden produces no callback.
                block(false, 0)
                lastStatus = 0
            }
        }
        rootView.viewTreeObserver.addOnGlobalLayoutListener(globalListener)
        // The caller keeps this to remove it later, since it is registered on rootView's observer.
        return globalListener
    } else {
        // 每次回调切换显示状态，显示时使用固定高度 300dp
        var oldVal = false
        setOnApplyWindowInsetsListener { _, insets ->
            val keyboardHeight = insets.systemWindowInsetBottom
            oldVal = !oldVal
            // The state flips on every dispatch whatever the insets hold: the first dispatch
            // reports visible with 300 dp converted to px, the next reports hidden with 0, and so
            // on.
            block(oldVal, if (oldVal) dpToPxInt(300) else 0)
            insets
        }
    }

    // Both insets branches end here, because their listeners are set on the view and there is
    // nothing to return.
    return null
}

/**
 * This matches the pre-R fallback of observeImeVisibility without the SDK branching, and always
 * returns the registered listener.
 */
fun EditText.observeKeyboardHeight(
    block: (visible: Boolean, height: Int) -> Unit
): ViewTreeObserver.OnGlobalLayoutListener {
    var lastStatus = -1
    val globalListener = ViewTreeObserver.OnGlobalLayoutListener {
        val rect = Rect()
        rootView.getWindowVisibleDisplayFrame(rect)
        val keypadHeight = screenHeight() - rect.bottom
        if (keypadHeight > 200) { // 键盘显示中
            if (keypadHeight != lastStatus) {
                lastStatus = keypadHeight
                block(true, keypadHeight)
            }
        } else if (lastStatus > 0) { // 键盘已隐藏
            block(false, 0)
            lastStatus = 0
        }
    }
    rootView.viewTreeObserver.addOnGlobalLayoutListener(globalListener)
    return globalListener
}

/**
 * 隐藏键盘
 */
@JvmOverloads
fun EditText.hideKeyboard(flags: Int = 0) {
    // Focus is cleared before the window token is used to hide the IME.
    clearFocus()
    val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    imm.hideSoftInputFromWindow(windowToken, flags)
}

/**
 * 移除监听器
 */
fun EditText.removeKeyboardListener(listener: ViewTreeObserver.OnGlobalLayoutListener?) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
        setOnApplyWindowInsetsListener(null)
    } else {
        // A null listener returns early, so nothing is removed.
        rootView.viewTreeObserver.removeOnGlobalLayoutListener(listener ?: return)
    }
}

@JvmOverloads
fun EditText.showKeyboardWithFocus(flags: Int = 0, moveCursorToEnd: Boolean = true) {
    withPost {
        isFocusable = true
        isFocusableInTouchMode = true
        // Focus is requested before showSoftInput, because the IME is shown for the focused view.
        requestFocus()

        if (moveCursorToEnd) {
            // The selection goes after the last character; null text yields position 0.
            setSelection(text?.length.intOrZero())
        }
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(this, flags)
    }
}
