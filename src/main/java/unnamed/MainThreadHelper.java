/*
 * Schedules Kotlin callbacks on the main thread's looper through one shared Handler and lets
 * callers cancel them. postDelayed wraps the function in a Runnable and returns it as an opaque
 * token. cancelDelayed takes that token back and removes the pending callback.
 */
package unnamed;

import kotlin.Unit;

import android.os.Handler;
import android.os.Looper;

import kotlin.jvm.functions.Function0;

public final class MainThreadHelper{
    public static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    public static final long currentTimeMillis() {
        return System.currentTimeMillis();
    }

    public static final Object postDelayed(final long delayTime, final Function0<Unit> function) {
        final Runnable runnable = new Runnable() {
            public final void run() {
                runFunction(function);
            }
        };
        MAIN_HANDLER.postDelayed(runnable, delayTime);
        return runnable;
    }

    public static final void runFunction(Function0 function) {
        function.invoke();
    }

    public static final void cancelDelayed(Object token) {
        // Anything that is not a Runnable, null included, is ignored.
        Runnable runnable = token instanceof Runnable ? (Runnable) token : null;
        if (runnable == null) {
            return;
        }
        MAIN_HANDLER.removeCallbacks((Runnable) token);
    }
}
