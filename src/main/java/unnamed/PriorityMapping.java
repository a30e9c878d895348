/*
 * Maps delivery Priority values to small integers and back, using a HashMap in one direction and a
 * SparseArray in the other. The static block fills the forward map first and builds the reverse
 * map from it, so the two maps hold the same pairs. Looking up an unmapped priority or integer
 * throws instead of returning a default.
 */
package unnamed;

import android.util.SparseArray;

import com.google.android.datatransport.Priority;

import java.util.HashMap;

public final class PriorityMapping {
    public static SparseArray<Priority> priorityByValue;
    public static HashMap<Priority, Integer> valueByPriority;

    static {
        valueByPriority = new HashMap<>();
        priorityByValue = new SparseArray<>();
        valueByPriority.put(Priority.DEFAULT, 0);
        valueByPriority.put(Priority.VERY_LOW, 1);
        valueByPriority.put(Priority.HIGHEST, 2);
        for (Priority priority : valueByPriority.keySet()) {
            priorityByValue.append(valueByPriority.get(priority).intValue(), priority);
        }
    }

    /**
     * For example, VERY_LOW returns 1, HIGHEST returns 2, and any other Priority throws
     * IllegalStateException.
     */
    public static int toValue(Priority priority) {
        Integer value = valueByPriority.get(priority);
        if (value != null) {
            return value.intValue();
        }
        throw new IllegalStateException("PriorityMapping is missing known Priority value " + priority);
    }

    public static Priority fromValue(int value) {
        Priority priority = priorityByValue.get(value);
        if (priority != null) {
            return priority;
        }
        throw new IllegalArgumentException("Unknown Priority for value " + value);
    }
}
