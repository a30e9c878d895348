package unnamed;

import androidx.lifecycle.ViewModelStore;

public interface ViewModelStoreProvider {

    /**
     * Returns the {@code ViewModelStore} associated with this provider.
     *
     * @return a {@code ViewModelStore}
     */
    ViewModelStore getViewModelStore();
}
