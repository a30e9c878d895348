/*
 * Keeps one static list of snapshot observers and passes snapshot events out to them.
 * mergeObserverFunctions asks each observer in a list for its change and read callbacks, chains
 * them onto the given ones and records which observer gave which pair. applyObservers later hands
 * each observer its recorded pair back. notifyChangedObservers and notifyDisposedObservers read
 * the static observers field, which stays null until something assigns it.
 */
package unnamed;

import androidx.collection.ScatterSet;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import kotlin.Pair;
import kotlin.jvm.functions.Function1;

public final class ComposeSnapshotObservers {
    public static ObserverList<? extends SnapshotObserver> observers;

    public static final ObserverList<? extends SnapshotObserver> getObservers() {
        return observers;
    }

    /**
     * observerFunctions is null when no observer returned callbacks in mergeObserverFunctions, and
     * each observer then receives null. The current snapshot is passed to apply before the last
     * one.
     */
    public static final void applyObservers(
            ObserverList<? extends SnapshotObserver> observerList,
            androidx.compose.runtime.snapshots.ug lastSnapshot,
            androidx.compose.runtime.snapshots.ug currentSnapshot,
            Map<SnapshotObserver, ObserverFunctions> observerFunctions) {
        int size = observerList.size();
        for (int i = 0; i < size; i++) {
            SnapshotObserver observer = observerList.get(i);
            observer.apply(
                    currentSnapshot,
                    lastSnapshot,
                    observerFunctions != null ? observerFunctions.get(observer) : null);
        }
    }

    public static final void notifyChangedObservers(
            androidx.compose.runtime.snapshots.ug snapshot, ScatterSet<StateObject> changed) {
        ObserverList<? extends SnapshotObserver> observers = ComposeSnapshotObservers.observers;
        if (observers != null && !observers.isEmpty()) {
            // A null change set is replaced by an empty set, so observers always receive a
            // non-null set. Nothing is sent when the list is null or empty.
            Set changedSet = changed != null ? ScatterSetUtils.asSet(changed) : null;
            if (changedSet == null) {
                changedSet = SetUtils.emptySet();
            }
            int size = observers.size();
            for (int i = 0; i < size; i++) {
                SnapshotObserver observer = observers.get(i);
                observer.notifyChanged(snapshot, changedSet);
            }
        }
    }

    public static final void notifyDisposedObservers(androidx.compose.runtime.snapshots.ug snapshot) {
        ObserverList<? extends SnapshotObserver> observers = ComposeSnapshotObservers.observers;
        if (observers != null) {
            int size = observers.size();
            for (int i = 0; i < size; i++) {
                SnapshotObserver observer = observers.get(i);
                observer.notifyDisposed(snapshot);
            }
        }
    }

    /**
     * Observers that return null are left out of the map, and the map stays null if none return
     * callbacks. Each new callback is chained in front of the accumulated one. So with observers A
     * then B, the final onChanged runs B's, then A's, then the original.
     */
    public static final Pair<ObserverFunctions, Map<SnapshotObserver, ObserverFunctions>>
            mergeObserverFunctions(
                    ObserverList<? extends SnapshotObserver> observerList,
                    androidx.compose.runtime.snapshots.ug snapshot,
                    boolean reuse,
                    Function1<Object, UnitValue> onChanged,
                    Function1<Object, UnitValue> onRead) {
        Map<SnapshotObserver, ObserverFunctions> observerToFunctionsMap = null;
        int size = observerList.size();
        for (int i = 0; i < size; i++) {
            SnapshotObserver observer = observerList.get(i);
            ObserverFunctions observerFunctions = observer.observe(snapshot, reuse);
            if (observerFunctions != null) {
                onChanged = chainFunctions(observerFunctions.getFirst(), onChanged);
                onRead = chainFunctions(observerFunctions.getSecond(), onRead);
                if (observerToFunctionsMap == null) {
                    observerToFunctionsMap = new LinkedHashMap<>();
                }
                observerToFunctionsMap.put(observer, observerFunctions);
            }
        }
        return PairFactory.create(
                new ObserverFunctions(onChanged, onRead), observerToFunctionsMap);
    }

    /**
     * Returns whichever function is non-null when only one is, or null when both are null; only
     * two non-null functions are wrapped together.
     */
    public static final Function1<Object, UnitValue> chainFunctions(
            Function1<Object, UnitValue> first, Function1<Object, UnitValue> second) {
        return (first != null && second != null)
                ? value -> invokeBoth(first, second, value)
                : (first == null ? second : first);
    }

    public static final UnitValue invokeBoth(
            Function1<Object, UnitValue> first, Function1<Object, UnitValue> second, Object value) {
        first.invoke(value);
        second.invoke(value);
        return UnitValue.INSTANCE;
    }
}
