package unnamed

import android.content.Context
import android.view.View
import androidx.lifecycle.MutableLiveData

/**
 * One kind of translation history (text, image, file, voice): how its rows are loaded and bound
 * and what a tap on a row does. Everything except loading the rows has a default that does
 * nothing.
 */
interface HistoryMode {

    suspend fun queryList(context: Context?): List<BindingItem?>?

    /** The rows of queryList without empty slots. */
    suspend fun loadHistoryList(context: Context?): List<BindingItem>? = queryList(context)?.filterNotNull()

    /** Tells the screen that loading has begun. */
    fun showLoading(state: MutableLiveData<Event<Boolean>>) {
        state.postValue(Event(true))
    }

    /** Where the mode asks the screen to reload its rows. */
    fun observeState(v: MutableLiveData<Event<Boolean>>) {
    }

    fun bindItem(binding: ViewBinding2, item: BindingItem, position: Int, payloads: BindingPayloadList<BindingItem>) =
        bindData(binding, item, position, payloads)

    fun bindData(binding: ViewBinding2, item: BindingItem?, position: Int, payloads: BindingPayloadList<BindingItem>?) {
    }

    fun onItemClick(context: Context?, view: View, item: BindingItem?) {
    }

    fun onItemLongClick(context: Context?, view: View, item: BindingItem?) {
    }

    fun onItemButtonClick(context: Context?, view: View, item: BindingItem?) {
    }

    fun pause() {
    }

    fun destroy() {
    }
}
