/*
 * RecyclerView holder that carries an int-keyed SparseArray of views, which starts empty for each
 * holder.
 */
package unnamed;

import android.util.SparseArray;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class SparseViewHolder<T> extends RecyclerView.ViewHolder {

    public final SparseArray<View> views;

    public SparseViewHolder(View itemView) {
        super(itemView);
        this.views = new SparseArray<>();
    }
}
