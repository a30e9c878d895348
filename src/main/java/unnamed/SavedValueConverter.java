/*
 * Compose Saver under a project-specific name; it adds no methods of its own.
 */
package unnamed;

import androidx.compose.runtime.saveable.Saver;

public interface SavedValueConverter<Original, Saveable> extends Saver<Original, Saveable> {
}
