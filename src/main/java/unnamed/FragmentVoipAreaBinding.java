/*
 * Gives the country-code picker screen direct references to its five views, found once when the
 * binding is created. Both inflate() and bind() end in the private constructor.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.lormetia.translate.ui.dictionary.transcribe.language.LetterSidebar;
import com.lormetia.translatf.R;

/**
 * View binding of R.layout.fragment_voip_area, the country-code picker: back (uv), search box
 * (ux), list (uz), letter sidebar (uy) and the empty-result text (uw).
 */
public final class FragmentVoipAreaBinding implements Binding {
    private final ConstraintLayout rootView;
    public final ImageView uv;
    public final TextView uw;
    public final EditText ux;
    public final LetterSidebar uy;
    public final RecyclerView uz;

    /**
     * Each field takes what findViewById returns for its id. Nothing here checks the result, so a
     * field is null when the layout lacks that id.
     */
    private FragmentVoipAreaBinding(ConstraintLayout rootView) {
        this.rootView = rootView;
        this.uv = rootView.findViewById(R.id.uv);
        this.uw = rootView.findViewById(R.id.uw);
        this.ux = rootView.findViewById(R.id.ux);
        this.uy = rootView.findViewById(R.id.uy);
        this.uz = rootView.findViewById(R.id.uz);
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static FragmentVoipAreaBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The view is inflated unattached and then added to parent when attachToParent is true, which
     * needs a non-null parent.
     */
    public static FragmentVoipAreaBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_voip_area, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentVoipAreaBinding bind(View view) {
        // Throws ClassCastException when the given view is not a ConstraintLayout.
        return new FragmentVoipAreaBinding((ConstraintLayout) view);
    }
}
