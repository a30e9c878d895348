package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

public final class EntryListMerger {

    /**
     * Merges two NamedValue lists by name with rules:
     * - Last occurrence wins for duplicates.
     * - If both are null or the result is empty → null.
     */
    public static List<NamedValue> mergeEntries(List<NamedValue> existing,
                                               List<NamedValue> incoming,
                                               boolean now) {
        // Later duplicate names in the same list overwrite earlier ones, which is how the last
        // occurrence wins. Elements must be non-null.
        Map<String, NamedValue> oldMap = new HashMap<>();
        Map<String, NamedValue> newMap = new HashMap<>();

        if (existing != null) {
            for (NamedValue entry : existing) {
                oldMap.put(entry.getName(), entry);
            }
        }
        if (incoming != null) {
            for (NamedValue entry : incoming) {
                newMap.put(entry.getName(), entry);
            }
        }

        Map<String, NamedValue> result = new HashMap<>();

        // Add new values; entries with a null value are skipped unless now is set
        for (Map.Entry<String, NamedValue> e : newMap.entrySet()) {
            // Example: existing {a=1, b=2} and incoming {b=null}. With now false the result is
            // [a=1]; with now true it is [a=1, b=null].
            if (now || e.getValue().getValue() != null) {
                result.put(e.getKey(), e.getValue());
            }
        }

        // Add old values only if there is no corresponding new-map entry at all
        // (Do not resurrect keys present only with a null value)
        for (Map.Entry<String, NamedValue> e : oldMap.entrySet()) {
            if (newMap.get(e.getKey()) == null) {
                result.put(e.getKey(), e.getValue());
            }
        }

        // Result order follows HashMap iteration, not input order.
        return result.isEmpty() ? null : new ArrayList<>(result.values());
    }

    /**
     * Compute difference between prev and current entries.
     * Returns a list of entries that are different between the two lists.
     */
    public static List<NamedValue> diffEntries(List<NamedValue> prev,
                                              List<NamedValue> current) {
        Map<String, NamedValue> prevMap = new HashMap<>();
        Map<String, NamedValue> currMap = new HashMap<>();

        if (prev != null) {
            for (NamedValue entry : prev) {
                prevMap.put(entry.getName(), entry);
            }
        }
        if (current != null) {
            for (NamedValue entry : current) {
                currMap.put(entry.getName(), entry);
            }
        }

        Set<String> allKeys = new HashSet<>(prevMap.keySet());
        allKeys.addAll(currMap.keySet());

        List<NamedValue> diff = new ArrayList<>();
        for (String key : allKeys) {
            NamedValue prevValue = prevMap.get(key);
            NamedValue currValue = currMap.get(key);
            
            // Compares whole entries with NamedValue.equals, not just names.
            if (!Objects.equals(prevValue, currValue)) {
                // Add the entry that exists (prefer current, but if current is null, use previous with null value)
                if (currValue != null) {
                    diff.add(currValue);
                } else if (prevValue != null) {
                    // For removed entries, still include them with null value
                    diff.add(prevValue.clone().setValue(null));
                }
            }
        }

        // An empty diff is returned as null, not as an empty list.
        return diff.isEmpty() ? null : diff;
    }

    /**
     * Filter new entries from current that are not present in prev.
     * If prev or current is null, or now is false, return current as is.
     * Otherwise return the entries of current whose name is not in prev, or null if there are none.
     */
    public static List<NamedValue> filterNewEntries(List<NamedValue> prev,
                                                    List<NamedValue> current,
                                                    boolean now) {
        if (prev == null || current == null) {
            return current;
        }
        if (!now) {
            return current;
        }
        
        Map<String, NamedValue> prevMap = new HashMap<>();
        Map<String, NamedValue> currMap = new HashMap<>();
        
        for (NamedValue entry : prev) {
            prevMap.put(entry.getName(), entry);
        }
        
        for (NamedValue entry : current) {
            currMap.put(entry.getName(), entry);
        }
        
        List<NamedValue> newEntries = new ArrayList<>();
        // Names already in prev are dropped even if their values changed. Duplicate names in
        // current collapse to the last one.
        for (Map.Entry<String, NamedValue> entry : currMap.entrySet()) {
            if (!prevMap.containsKey(entry.getKey())) {
                newEntries.add(entry.getValue());
            }
        }
        
        return newEntries.isEmpty() ? null : newEntries;
    }
}
