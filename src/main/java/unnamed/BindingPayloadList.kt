package unnamed

import android.content.Context
import android.view.View

/** Receives the clicks on a bound list row. */
interface BindingPayloadList<T> {
    fun onClick(context: Context?, view: View, item: T)

    fun onLongClick(context: Context?, view: View, item: T)
}
