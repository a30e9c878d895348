package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Bounded list of values.
 */
public abstract class BoundedList {

    public static BoundedList of(List items) {
        return fromList(items);
    }

    /**
     * @return a builder.
     */
    public static Builder builder() {
        // A new builder starts from the shared empty list as its parent.
        return new Builder(Builder.getEmpty());
    }

    /**
     * Rejects more than 32 values, so 33 items throws; the result is an unmodifiable view over the
     * given list.
     */
    public static BoundedList fromList(
            List<Object> parsedValues) {
        Preconditions.checkArgument(parsedValues.size() <= 32, "Invalid size");
        return new BoundedListImpl(Collections.unmodifiableList(parsedValues));
    }

    /**
     * @return a list of values.
     */
    public abstract List<Object> getItems();

    /**
     * Builder for {@link BoundedList}.
     */
    public static final class Builder {
        /**
         * Shared empty instance, built once when Builder is first loaded.
         */
        public static final BoundedList EMPTY =
                BoundedList.of(Collections.emptyList());
        public final BoundedList parent;
        public ArrayList<Object> items;

        public Builder(BoundedList parent) {
            Preconditions.checkNotNull(parent, "parent");
            this.parent = parent;
            this.items = null;
        }

        /**
         * Returns an empty value.
         */
        public static BoundedList getEmpty() {
            return EMPTY;
        }

        /**
         * @return a built instance.
         */
        public BoundedList build() {
            ArrayList<Object> finalItems = items;

            // The items list is null until something assigns it.
            if (finalItems == null) {
                // nothing was added, so the parent is returned unchanged
                return parent;
            }

            return BoundedList.of(finalItems);
        }
    }
}
