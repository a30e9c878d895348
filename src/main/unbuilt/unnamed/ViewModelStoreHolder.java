/*
 * View model that owns a mutable, insertion-ordered map from string keys to androidx.lifecycle.uq
 * instances and exposes that map directly through its getter.
 */
package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

public final class ViewModelStoreHolder extends BaseViewModel {
    public final Map<String, androidx.lifecycle.uq> stores;

    public ViewModelStoreHolder() {
        LinkedHashMap<String, androidx.lifecycle.uq> stores = new LinkedHashMap<>();
        this.stores = stores;
    }

    public final Map<String, androidx.lifecycle.uq> getStores() {
        return this.stores;
    }
}
