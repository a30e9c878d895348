package unnamed

import androidx.lifecycle.ViewModel

/**
 * Class to store [ViewModel]s.
 * If a [ViewModel] with the same key already exists, the old instance is cleared
 * and the new value will be stored instead.
 */
open class ViewModelStore {
    val viewModels = mutableMapOf<String, ViewModel>()

    /**
     * Clears the ViewModel by performing the following actions in order:
     *
     * 1. Iterates through all values in the `viewModels` collection.
     * 2. Calls the `clear()` method on each individual ViewModel instance.
     * 3. Clears the `viewModels` collection itself.
     *
     * This function serves as a cleanup mechanism, ensuring that each ViewModel
     * has the opportunity to release any resources or observers it might be holding
     * before the collection is definitively cleared from memory.
     */
    fun clear() {
        for (vm in viewModels.values) {
            vm.clear()
        }
        viewModels.clear()
    }

    /**
     * Returns the ViewModel associated with the specified key.
     *
     * @return The ViewModel instance associated with the specified [key],
     * or null if no ViewModel is associated with the [key].
     */
    fun getViewModel(key: String): ViewModel? {
        return viewModels[key]
    }

    /**
     * Returns a set of keys used to retrieve ViewModel instances.
     */
    fun keys(): Set<String> = HashSet(viewModels.keys)

    /**
     * Stores a ViewModel associated with a specific key.
     *
     * @param key The key used to associate the ViewModel.
     * @param viewModel The ViewModel to store.
     */
    fun put(key: String, viewModel: ViewModel) {
        viewModels.put(key, viewModel)?.clear()
    }
}
