/*
 * Presents paged data in a RecyclerView by delegating item count, item lookup and load-state
 * listeners to an AsyncPagingDataDiffer, whose list changes are forwarded to this adapter. State
 * restoration starts as PREVENT and is switched to ALLOW at most once. The switch comes either
 * from the registered data observer's first callback or from a later load-state event whose source
 * refresh matches the checked state, and each helper removes itself after acting. A policy set by
 * the caller through the override marks restorationPending and stops the automatic switch. Stable
 * ids are refused.
 */
package unnamed

import androidx.paging.AsyncPagingDataDiffer
import androidx.paging.PagingData
import androidx.recyclerview.widget.AdapterListUpdateCallback
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.Adapter.StateRestorationPolicy
import kotlin.coroutines.CoroutineContext

/**
 * [RecyclerView.Adapter] that presents paged data through an [AsyncPagingDataDiffer].
 */
@Suppress("LeakingThis")
public abstract class BasePagingAdapter<T : Any, VH : RecyclerView.ViewHolder> @JvmOverloads constructor(
    diffCallback: DiffUtil.ItemCallback<T>,
    mainDispatcher: CoroutineContext = Dispatchers.Main,
    workerDispatcher: CoroutineContext = Dispatchers.Default,
) : RecyclerView.Adapter<VH>() {

    /**
     * AdapterListUpdateCallback(this) turns the differ's list changes into item notifications on
     * this adapter.
     */
    private val differ = AsyncPagingDataDiffer(
        diffCallback = diffCallback,
        updateCallback = AdapterListUpdateCallback(this),
        mainDispatcher = mainDispatcher,
        workerDispatcher = workerDispatcher,
    )

    init {
        // Calls super directly, so the override below does not mark restorationPending and the
        // automatic switch to ALLOW stays possible.
        super.setStateRestorationPolicy(StateRestorationPolicy.PREVENT)

        registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun ud(positionStart: Int, itemCount: Int) {
                updateStateRestorationPolicy(this@BasePagingAdapter)
                // Unregisters itself after its first call, so this path updates the policy only
                // once.
                unregisterAdapterDataObserver(this)
                super.ud(positionStart, itemCount)
            }
        })

        addLoadStateListener(object : (CombinedLoadStates) -> Unit {
            // The first load-state delivery is ignored, and only later deliveries are checked.
            private var skipFirst = true
            override fun invoke(p1: CombinedLoadStates) {
                onLoadStates(p1)
            }

            private fun onLoadStates(loadStates: CombinedLoadStates) {
                if (skipFirst) {
                    skipFirst = false
                    return
                }
                if (loadStates.source.refresh is androidx.paging.ud.uc) {
                    updateStateRestorationPolicy(this@BasePagingAdapter)
                    // Removed after a matching state, so this check also runs only once.
                    removeLoadStateListener(this)
                }
            }

        })
    }

    /**
     * Becomes true once a policy is set through the override, after which
     * updateStateRestorationPolicy leaves the policy alone. Because it is declared after init, its
     * false initializer runs after the init block, so any value written during init would be
     * overwritten.
     */
    private var restorationPending = false
    public val loadStates: DataFlow<CombinedLoadStates> = differ.uo()
    public val itemCountFlow: DataFlow<Unit> = differ.uq()
    override fun getItemCount(): Int {
        return differ.un()
    }

    public suspend fun submitData(pagingData: PagingData<T>) {
        differ.submitData(pagingData)
    }

    final override fun setHasStableIds(hasStableIds: Boolean) {
        // Always throws, so stable ids cannot be enabled. getItemId is final and keeps the base
        // behaviour.
        throw UnsupportedOperationException(
            "Stable ids are unsupported on PagingDataAdapter."
        )
    }

    final override fun getItemId(position: Int): Long {
        return super.getItemId(position)
    }

    /**
     * Returns the item at the given [position] as held by [differ].
     */
    protected fun getItem(position: Int): T? {
        return differ.um(position)
    }

    protected fun addLoadStateListener(listener: (CombinedLoadStates) -> Unit) {
        differ.uj(listener)
    }

    /** Removes a previously added load state listener */
    protected fun removeLoadStateListener(
        listener: (CombinedLoadStates) -> Unit
    ) {
        differ.ur(listener)
    }

    override fun setStateRestorationPolicy(strategy: StateRestorationPolicy) {
        // Marks the policy as chosen before applying it, which makes later automatic updates do
        // nothing.
        restorationPending = true
        super.setStateRestorationPolicy(strategy)
    }

    public companion object {
        private fun updateStateRestorationPolicy(adapter: BasePagingAdapter<*, *>) {
            // Moves only from PREVENT to ALLOW, and only while no policy has been set. Assigning
            // the property goes through the override, which sets restorationPending, so any second
            // call returns without change.
            if (adapter.stateRestorationPolicy == StateRestorationPolicy.PREVENT &&
                !adapter.restorationPending
            ) {
                adapter.stateRestorationPolicy = StateRestorationPolicy.ALLOW
            }
        }
    }
}
