package unnamed

import android.view.View

/** Click on a view inside a list item: the view, the item's position, its data and its holder. */
interface OnItemClickListener<T, VH> {
    fun onItemClick(view: View?, position: Int, t: T?, holder: VH?)
}
