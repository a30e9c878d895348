/*
 * Binds a history date row: a background view, spacers above and below, and a date label, all
 * under a ConstraintLayout root. inflate creates the row, adds it to parent when asked, and hands
 * it to bind. bind finds the four children in order and throws, naming the first one that is
 * absent.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.legacy.widget.Space;

import com.lormetia.translatf.R;

public final class ItemHistoryDateBinding implements Binding {

    /**
     * Fetched as a plain View, so any widget type at bg satisfies the lookup.
     */
    public final View background;

    public final TextView dateText;

    /**
     * Typed as the androidx.legacy Space, so a view of another class at this ID would make the
     * cast in bind throw ClassCastException.
     */
    public final Space spaceBottom;

    public final ConstraintLayout root;

    public final Space spaceTop;

    public ItemHistoryDateBinding(ConstraintLayout root, View background, Space spaceBottom, Space spaceTop, TextView dateText) {
        this.root = root;
        this.background = background;
        this.spaceBottom = spaceBottom;
        this.spaceTop = spaceTop;
        this.dateText = dateText;
    }

    public static ItemHistoryDateBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Lookups are nested; id always carries the ID of the view currently being looked for.
     */
    public static ItemHistoryDateBinding bind(View rootView) {
        int id = R.id.bg;
        View background = ViewFinder.findChildViewById(rootView, id);
        if (background != null) {
            id = R.id.space_bottom;
            Space spaceBottom = (Space) ViewFinder.findChildViewById(rootView, id);
            if (spaceBottom != null) {
                id = R.id.space_top;
                Space spaceTop = (Space) ViewFinder.findChildViewById(rootView, id);
                if (spaceTop != null) {
                    id = R.id.tv_date;
                    TextView dateText = (TextView) ViewFinder.findChildViewById(rootView, id);
                    if (dateText != null) {
                        return new ItemHistoryDateBinding((ConstraintLayout) rootView, background, spaceBottom, spaceTop, dateText);
                    }
                }
            }
        }
        // Reached only when some lookup returned null; getResourceName turns that ID into a
        // readable resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    public static ItemHistoryDateBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_history_date, parent, false);
        // attachToParent true requires a non-null parent, or addView throws NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.root;
    }
}
