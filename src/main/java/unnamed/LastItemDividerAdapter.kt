/*
 * ArrayAdapter that hides the view with id line on the final row, so a divider appears between
 * items but not after the last; with 5 items, position 4 gets GONE and positions 0 to 3 stay
 * VISIBLE.
 */
package unnamed

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import com.lormetia.translatf.R

class LastItemDividerAdapter<T>(
    context: Context, resource: Int, textViewResourceId: Int,
    items: List<T>
) : ArrayAdapter<T>(context, resource, textViewResourceId, items) {

    public override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view = super.getView(position, convertView, parent)
        val count = getCount()
        val foot: View? = view.rootView.findViewById<View?>(R.id.line)
        foot?.setVisibility(if (count - 1 == position) View.GONE else View.VISIBLE)
        return view
    }
}
