/*
 * Abstract base whose subclasses must define ordering against any SortableItem.
 */
package unnamed;

public abstract class SortableItem implements Comparable<SortableItem> {
}
