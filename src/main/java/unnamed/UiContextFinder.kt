package unnamed

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.inputmethodservice.InputMethodService

/**
 * Resolves the Activity or InputMethodService that wraps a given context.
 */
object UiContextFinder {
    /**
     * Traverses the context hierarchy to find the base UI context (e.g., Activity).
     *
     * @param context The starting context.
     * @return The UI context found in the hierarchy, or the innermost wrapper without a base context.
     */
    fun findUiContext(context: Context): Context {
        var currentContext: Context = context
        // A non-wrapper context that is not a UI context ends the loop and throws.
        while (currentContext is ContextWrapper) {
            if (currentContext is Activity) {
                return currentContext
            }

            if (currentContext is InputMethodService) {
                return currentContext
            }
            // A wrapper with no base context is returned rather than failing.
            if (currentContext.baseContext == null) {
                return currentContext
            }
            currentContext = currentContext.baseContext
        }
        throw IllegalArgumentException("Context $context is not a UiContext")
    }
}
