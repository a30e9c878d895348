/*
 * Looks up a ViewModelStore for a given string name through one method.
 */
package unnamed;

import androidx.lifecycle.ViewModelStore;

public interface NameResolver {
    ViewModelStore resolve(String name);
}
