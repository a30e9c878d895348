package unnamed

import android.view.accessibility.AccessibilityNodeInfo

/**
 * Told by the accessibility service what changes on screen: the focused edit field and its text,
 * the foreground app, the input method window and the floating text toolbar. Each method does
 * nothing unless a listener overrides it.
 */
interface AccessEventListener {
    fun onForceEditTextChange(node: AccessibilityNodeInfo?, isInputFocused: Boolean, text: String, hint: String) {}

    fun onForceApplicationChange(packageName: String) {}

    fun onInputmethodWindowChange(show: Boolean, info: AccessibilityWindowInfo2?) {}

    fun onFloatingToolbarMenuPopupChange(isShow: Boolean, info: AccessibilityWindowInfo2?) {}

    /** Whether [node]'s text is the text this listener last put there. */
    fun equalsFindEditNodeByText(node: AccessibilityNodeInfo, text: String): Boolean = false
}
