/*
 * Builds a TransitionInfo from a Transition: a set of state values plus a name.
 */
package unnamed;

import androidx.compose.animation.core.Transition;

import java.util.Set;

import kotlin.jvm.internal.Reflection;

public final class TransitionInfoFactory {


    public static final TransitionInfo<?> createInfo(Transition<?> src) {
        Object initial = src.un();
        // When src.un() gives null there is no class to read states from, so the method returns
        // null.
        if (initial == null) {
            return null;
        }
        Class<?> type = initial.getClass();
        Object[] constants = type.getEnumConstants();
        // For an enum value the set holds every constant of that enum. For any other value it
        // holds just that value.
        Set<?> states = constants != null ? CollectionUtils.toSet(constants) : null;
        if (states == null) {
            states = ObjectSets.setOf(initial);
        }
        String safeName = src.uo();
        if (safeName == null) {
            // When src.uo() gives null, the Kotlin simple name of the value's class is used
            // instead.
            safeName = Reflection.getOrCreateKotlinClass(type).getSimpleName();
        }
        TransitionInfo<?> dst = new TransitionInfo<>(src, states, safeName);
        return dst;
    }
}
