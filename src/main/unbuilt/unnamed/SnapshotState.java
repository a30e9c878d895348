/*
 * Lazy subclass that also keeps a PairMatcher and builds each StateRecord from itself, the value,
 * a flag for null values and that matcher.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

public final class SnapshotState<T> extends Lazy<T> {
    public final PairMatcher<T> stateHolder;

    public SnapshotState(PairMatcher<T> stateHolder, Function0<? extends T> function0) {
        super(function0);
        this.stateHolder = stateHolder;
    }

    @Override
    public StateRecord<T> createRecord(T value) {
        return new StateRecord<>(this, value, value == null, this.stateHolder, null, null, true);
    }
}
