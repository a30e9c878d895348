/*
 * Keeps one process-wide callback in a static field, starting null; the getter and setter on
 * INSTANCE read and write that same field, so every caller shares it.
 */
package unnamed;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

public final class ListenerHolder {
    public static Function0<Unit> listener;
    public static final ListenerHolder INSTANCE = new ListenerHolder();
    public static final int DEFAULT_SIZE = 8;

    public final Function0<Unit> getListener() {
        return listener;
    }

    public final void setListener(Function0<Unit> value) {
        listener = value;
    }
}
