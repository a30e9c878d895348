/*
 * Forwards start, stop and destroy callbacks to every GlideTarget in a set, and also lets targets
 * be added or removed. The set is backed by a WeakHashMap, so a target that nothing else
 * references can drop out without a call to removeObserver. Dispatch and getObservers iterate the
 * result of HashUtils.snapshot rather than the live set.
 */
package unnamed;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.WeakHashMap;

public final class LifecycleObserverGroup implements LifecycleListener {
    public final Set<GlideTarget<?>> observers = Collections.newSetFromMap(new WeakHashMap<>());

    @Override
    public void onDestroy() {
        for (GlideTarget<?> target : HashUtils.snapshot(observers)) {
            target.onDestroy();
        }
    }

    @Override
    public void onStart() {
        for (GlideTarget<?> target : HashUtils.snapshot(observers)) {
            target.onStart();
        }
    }

    @Override
    public void onStop() {
        for (GlideTarget<?> target : HashUtils.snapshot(observers)) {
            target.onStop();
        }
    }

    public void clear() {
        observers.clear();
    }

    public List<GlideTarget<?>> getObservers() {
        return HashUtils.snapshot(observers);
    }

    public void addObserver(@NonNull GlideTarget<?> target) {
        observers.add(target);
    }

    public void removeObserver(@NonNull GlideTarget<?> target) {
        observers.remove(target);
    }
}
