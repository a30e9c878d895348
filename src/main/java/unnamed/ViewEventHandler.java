/*
 * Exposes a View and a Kotlin suspend function, which Java sees as taking a Continuation.
 */
package unnamed;

import android.view.View;

import kotlin.coroutines.Continuation;

public interface ViewEventHandler {
    View getView();

    Object dispatch(InputConnectionProvider provider, Continuation<?> continuation);
}
