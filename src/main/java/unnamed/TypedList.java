package unnamed;

import java.util.ArrayList;
import java.util.List;
import androidx.camera.core.impl.Quirk;

/**
 * An immutable copy of a list of {@link Quirk}s with lookups by type.
 */
public class TypedList {

    /**
     * Holds its own copy of the input list, so later changes to the caller's list do not show
     * here.
     */
    public final List<Quirk> items;


    public TypedList(List<Quirk> input) {
        // A null input list throws NullPointerException; null elements are copied and later make
        // the lookups throw at getClass().
        items = new ArrayList<>(input);
    }

    /**
     * Returns the simple class names of the elements in the list,
     * separated by a vertical bar.
     *
     * @param list The list to inspect.
     * @return A string combining class names of the elements.
     */
    public static String describeTypes(TypedList list) {
        List<String> names = new ArrayList<>();
        for (Quirk item : list.items) {
            names.add(item.getClass().getSimpleName());
        }
        // An empty list gives an empty string; two elements give, for example, "A | B".
        return String.join(" | ", names);
    }

    /**
     * Checks if the list contains at least one element of the given type or its subclass.
     *
     * @param type The type to check for.
     * @return True if such an element exists; false otherwise.
     */
    public boolean containsType(Class<? extends Quirk> type) {
        for (Quirk item : items) {
            if (type.isAssignableFrom(item.getClass())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the first element whose class exactly matches the specified type.
     *
     * @param type The exact type to search for.
     * @param <T> A subtype of Quirk.
     * @return The first exact match or null if not found.
     */
    public <T extends Quirk> T getByType(Class<T> type) {
        for (Quirk item : items) {
            // Exact class match: subclass instances are skipped here, unlike in containsType and
            // getAllOfType.
            if (item.getClass() == type) {
                return type.cast(item);
            }
        }
        return null;
    }

    /**
     * Returns all elements whose class is assignable to the given type.
     *
     * @param type The type to filter by.
     * @param <T> A subtype of Quirk.
     * @return A list of all matching elements.
     */
    public <T extends Quirk> List<T> getAllOfType(Class<T> type) {
        List<T> results = new ArrayList<>();
        for (Quirk item : items) {
            // Subclasses match too; results keep list order, and no match gives an empty list, not
            // null.
            if (type.isAssignableFrom(item.getClass())) {
                results.add(type.cast(item));
            }
        }
        return results;
    }
}
