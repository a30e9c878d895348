/*
 * Callback pair notified when a state object of type S is attached and detached.
 */
package unnamed;

import androidx.annotation.NonNull;

public interface StateObserver<S> {

    void onAttach(@NonNull S state);

    void onDetach(@NonNull S state);
}
