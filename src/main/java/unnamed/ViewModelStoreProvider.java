package unnamed;

public interface ViewModelStoreProvider {

    /**
     * Returns the {@code ViewModelStore} associated with this provider.
     *
     * @return a {@code ViewModelStore}
     */
    ViewModelStore getViewModelStore();
}
