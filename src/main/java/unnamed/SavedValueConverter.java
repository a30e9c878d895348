package unnamed;

/**
 * Marker for StateSaver variants; it adds no members.
 */
public interface SavedValueConverter<Original, Saveable> extends StateSaver<Original, Saveable> {
}
