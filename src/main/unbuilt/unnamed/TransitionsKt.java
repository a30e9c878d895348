/*
 * Builds state maps, either as a shared empty instance or as a mutable map holding one key-value
 * pair.
 */
package unnamed;

import kotlin.Pair;

public final class TransitionsKt {

    /**
     * 返回空的状态表
     */
    public static final StateMap empty() {
        return EmptyStateMap.INSTANCE;
    }

    /**
     * 返回只含给定键值对的状态表
     */
    public static final <T> StateMap fromPair(Pair<? extends StateKey<T>, ? extends T> pair) {
        // The pair's key goes to the constructor and is also stored with its value.
        MutableStateMap stateMap = new MutableStateMap(pair.getFirst());
        stateMap.put(pair.getFirst(), pair.getSecond());
        return stateMap;
    }
}
