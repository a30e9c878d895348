/*
 * Adapts Kotlin no-argument functions into platform OnBackInvokedCallback objects, and adds or
 * removes such callbacks on the back dispatcher found from a view. Callers keep the object
 * returned by toOnBackInvokedCallback and pass that same instance to both registerCallback and
 * unregisterCallback.
 */
package unnamed;

import android.view.View;
import android.window.OnBackInvokedCallback;
import android.window.OnBackInvokedDispatcher;

import kotlin.jvm.JvmStatic;
import kotlin.jvm.functions.Function0;

public final class BackInvokedCallbacks {
    public static final BackInvokedCallbacks INSTANCE = new BackInvokedCallbacks();

    @JvmStatic
    public static final OnBackInvokedCallback toOnBackInvokedCallback(Function0<kotlin.Unit> onBack) {
        // Each call builds a new callback object, and a null function makes it do nothing when
        // invoked.
        return () -> invokeCallback(onBack);
    }

    public static final void invokeCallback(Function0 onBack) {
        if (onBack != null) {
            onBack.invoke();
        }
    }

    @JvmStatic
    public static final void registerCallback(View view, Object callback) {
        OnBackInvokedDispatcher dispatcher;
        if ((callback instanceof OnBackInvokedCallback) && (dispatcher = view.findOnBackInvokedDispatcher()) != null) {
            // Nothing is registered if callback is not an OnBackInvokedCallback or the view has no
            // dispatcher. The callback is registered at PRIORITY_OVERLAY.
            dispatcher.registerOnBackInvokedCallback(OnBackInvokedDispatcher.PRIORITY_OVERLAY, (OnBackInvokedCallback) callback);
        }
    }

    @JvmStatic
    public static final void unregisterCallback(View view, Object callback) {
        OnBackInvokedDispatcher dispatcher;
        // As with registration, this does nothing for objects that are not callbacks or for views
        // without a dispatcher.
        if ((callback instanceof OnBackInvokedCallback) && (dispatcher = view.findOnBackInvokedDispatcher()) != null) {
            dispatcher.unregisterOnBackInvokedCallback((OnBackInvokedCallback) callback);
        }
    }
}
