/*
 * Binds the synonym card layout to typed fields. inflate builds the card without attaching it,
 * adds it to the parent when asked, and passes the root to bind, which looks up the two required
 * children by id. bind throws a NullPointerException naming the first id it cannot find, so a
 * layout that drops or renames a child fails at inflation.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.lormetia.translatf.R;

/** View binding of R.layout.synonym_result_layout: the rounded card that holds the dictionary's synonyms list. */
public final class SynonymResultBinding implements Binding {
    private final FrameLayout rootView;
    public final FrameLayout container;
    public final RecyclerView synonymsList;

    private SynonymResultBinding(FrameLayout rootView, FrameLayout container, RecyclerView synonymsList) {
        this.rootView = rootView;
        this.container = container;
        this.synonymsList = synonymsList;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static SynonymResultBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static SynonymResultBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with attach false keeps the returned view the card's own root, which bind
        // casts to FrameLayout; with attachToParent true the parent must be non-null.
        View root = inflater.inflate(R.layout.synonym_result_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static SynonymResultBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.container;
            FrameLayout container = ViewFinder.findChildViewById(rootView, id);
            if (container == null) {
                break missingId;
            }
            id = R.id.synonyms_list;
            RecyclerView synonymsList = ViewFinder.findChildViewById(rootView, id);
            if (synonymsList == null) {
                break missingId;
            }
            return new SynonymResultBinding((FrameLayout) rootView, container, synonymsList);
        }
        // id still holds the last id tried, so the message names the child that was missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
