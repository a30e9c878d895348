/*
 * Declares the operations of a Compose-style composer: group and node start and end calls,
 * provider handling, change detection, remembered values and side effects. The primitive changed
 * overloads and changedAny are default methods that box their argument and pass it to
 * changed(Object), so an implementer supplies only that one comparison. EmptyHolder supplies one
 * shared sentinel object, reachable through EMPTY_HOLDER.
 */
package unnamed;

import kotlin.Unit;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public interface Composer {
    public static final EmptyHolder EMPTY_HOLDER = EmptyHolder.instance;

    /**
     * Autoboxes the value and delegates to changed(Object), as the other primitive overloads below
     * also do.
     */
    default boolean changed(boolean p0) {
        return changed((Object) p0);
    }

    default boolean changed(float p0) {
        return changed((Object) p0);
    }

    default boolean changed(int p0) {
        return changed((Object) p0);
    }

    default boolean changed(long p0) {
        return changed((Object) p0);
    }

    boolean changed(Object p0);

    default boolean changedAny(Object p0) {
        return changed(p0);
    }

    void endMovableGroup();

    void endNode();

    void endProviderGroup();

    void endReplaceableGroup();

    ScopeUpdateScope endRestartGroup();

    void endReusableGroup();

    void setProviders(ProvidedValue<?>[] providedValueArr);

    void startProvider(ProvidedValue<?> providedValue);

    void startProviderGroup();

    void applyChanges();

    <T> T consume(CompositionLocalKey<T> compositionLocalKey);

    void startMovableGroup(int i, Object obj);

    NodeApplier<?> getApplier();

    CoroutineContext getCoroutineContext();

    TaskRunner getCompositionData();

    ComposeWrapper getRecomposeScope();

    SlotTable getSlotTable();

    CompositionParent getParentContext();

    boolean isInserting();

    boolean isSkipping();

    void onDispose(Function0<Unit> function0);

    void recordUsed(ComposeWrapper scope);

    <V, T> void useNodeValue(V v, Function2<? super T, ? super V, Unit> function2);

    void skipCurrentGroup();

    void skipToGroupEnd();

    void startDefaults();

    void startReplaceableGroup(int i);

    void startReusableGroup(int i);

    void updateValueAt(int i, Object obj);

    <T> void recordSideEffect(Function0<? extends T> function0);

    void skipGroup();

    /**
     * Folds the current key with Long.hashCode, which XORs its high and low 32 bits; for example,
     * a key of (1L << 32) | 5 gives 1 ^ 5 = 4.
     */
    default int getCompoundKeyHash() {
        return Long.hashCode(getCurrentKey());
    }

    int getCurrentMarker();

    boolean isDefaultsInvalid();

    long getCurrentKey();

    boolean shouldSkip(boolean z, int i);

    void resetSlots();

    void setSkipping(boolean z);

    void startGroup(int i);

    Object rememberedValue();

    void updateValue(Object obj);

    Composer startRestartGroup(int i);

    androidx.compose.runtime.ub getCompositionLocalScope();

    final class EmptyHolder {
        public static final EmptyHolder instance = new EmptyHolder();
        /**
         * A unique object whose toString returns Empty; it does not override equals, so it equals
         * only itself and must be compared by identity.
         */
        public static final Object empty = new Object() {
            @Override
            public String toString() {
                return "Empty";
            }
        };

        /**
         * Returns the same static sentinel on every call, whichever holder instance is used.
         */
        public final Object getValue() {
            return empty;
        }
    }
}
