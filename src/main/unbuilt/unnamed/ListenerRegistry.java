/*
 * Declares paired add and remove registration for three observer types, clearing of observers by
 * ComposeKey, and registration of a no-argument action.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

public interface ListenerRegistry {

    void addObserver(ComposeKey observer);

    void removeObserver(ComposeKey observer);

    void addListener(ActivityListener observer);

    void removeListener(ActivityListener observer);

    void addCallback(Callback2 observer);

    void removeCallback(Callback2 observer);

    void clearObservers(ComposeKey key);

    void registerAction(Function0<eid> action);
}
