/*
 * Describes a loader that reports whether it is enabled and ready, fetches configuration through a
 * Kotlin suspending call, then loads with a callback.
 */
package unnamed;

import kotlin.Unit;

import android.content.Context;

import kotlin.coroutines.Continuation;

public interface AsyncLoader {
    boolean isEnabled();

    Object fetchConfig(Context context, Continuation<? super Unit> continuation);

    void load(Context context, LoginOsParam params, Callback3 callback);

    boolean isReady();

    String getName();
}
