/*
 * Static entry points that forward directly to snapshot-state helpers in Compose runtime classes
 * and in DerivedStateHelpers, MutableStates and EqualityPolicies. No method keeps state or checks
 * its arguments, and each returns whatever its helper returns. The composable methods pass
 * $composer, $changed and $default through unchanged.
 */
package unnamed;

import androidx.compose.runtime.SnapshotStateKt__ProduceStateKt;
import androidx.compose.runtime.SnapshotStateKt__SnapshotFlowKt;
import androidx.compose.runtime.snapshots.SnapshotStateList;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * Static forwarders to the snapshot state helpers.
 */
public final class SnapshotStateBridgeKt {

    /**
     * The bound T extends R lets a flow of a narrower type be collected into a state typed by the
     * wider initial value.
     */
    public static final <T extends R, R> ResultState<R> collectAsStateWithInitial(
            final DataFlow<? extends T> $this$collectAsState, final R initial, final CoroutineContext context,
            Composer $composer, int $changed, int $default) {
        return SnapshotStateKt__SnapshotFlowKt.ub($this$collectAsState, initial, context, $composer, $changed, $default);
    }

    public static final <T> ResultState<T> collectAsState(final StateDataFlow<? extends T> $this$collectAsState, CoroutineContext context, Composer $composer, int $changed, int $default) {
        return SnapshotStateKt__SnapshotFlowKt.uc($this$collectAsState, context, $composer, $changed, $default);
    }

    /**
     * Returns the listener vector from DerivedStateHelpers.getListeners as is, with no policy
     * object involved.
     */
    public static final MutableVector<Listener> defaultFlowPolicy() {
        MutableVector<Listener> vector = DerivedStateHelpers.getListeners();
        return vector;
    }

    public static final <T> ResultState<T> derivedStateWithPolicy(PairMatcher<T> policy, Function0<? extends T> calculation) {
        return DerivedStateHelpers.createDerivedStateWithPolicy(policy, calculation);
    }

    public static final <T> ResultState<T> derivedStateOf(Function0<? extends T> calculation) {
        return DerivedStateHelpers.createDerivedState(calculation);
    }

    public static final <T> SnapshotStateList<T> mutableStateListOf() {
        return MutableStates.createStateList();
    }

    /**
     * The value and the policy go together to MutableStates.createState, and the result is handed
     * back typed as Lazy.
     */
    public static final <T> Lazy<T> mutableStateOf(T value, PairMatcher<T> policy) {
        Lazy<T> lazy = MutableStates.createState(value, policy);
        return lazy;
    }

    /**
     * Takes i$iv as the default-argument mask and obj as the trailing parameter of the Kotlin
     * $default form, and hands both to createStateDefault with the value and policy.
     */
    public final static Lazy mutableStateOf$default(Object value$iv, PairMatcher policy$iv, int i$iv, Object obj) {
        Lazy lazy = MutableStates.createStateDefault(value$iv, policy$iv, i$iv, obj);
        return lazy;
    }

    /**
     * One of three policy getters, together with structuralEqualityPolicy and
     * referentialEqualityPolicy. Each returns the matching EqualityPolicies instance.
     */
    public static final <T> PairMatcher<T> neverEqualPolicy() {
        return EqualityPolicies.neverEqual();
    }

    /**
     * initialValue, key1, key2 and the producer are forwarded in that order to ua, along with the
     * composer arguments.
     */
    public static final <T> ResultState<T> produceState(T initialValue, Object key1, Object key2, final Function2<? super ContextHolder2<T>, ? super Continuation<? super VoidResult>, ? extends Object> producer, Composer $composer, int $changed) {
        return SnapshotStateKt__ProduceStateKt.ua(initialValue, key1, key2, producer, $composer, $changed);
    }

    public static final <T> PairMatcher<T> structuralEqualityPolicy() {
        return EqualityPolicies.structuralEquality();
    }

    public static final <T> ResultState<T> rememberMutableState(T initialValue, Composer $composer, int $changed) {
        return MutableStates.rememberState(initialValue, $composer, $changed);
    }

    public static final <T> DataFlow<T> snapshotFlow(Function0<? extends T> calculation) {
        return SnapshotStateKt__SnapshotFlowKt.ue(calculation);
    }

    public static final <T> PairMatcher<T> referentialEqualityPolicy() {
        return EqualityPolicies.referentialEquality();
    }
}
