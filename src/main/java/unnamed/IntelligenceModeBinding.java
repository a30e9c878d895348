/*
 * Builds the mode row's binding by inflating intelligence_mode and checking its six children in
 * turn, failing on the first absent one. The adapter creates one per holder through the
 * three-argument inflate. The constructor is public, so a binding can also be built from views
 * found elsewhere without these checks.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * View binding of intelligence_mode: one entry of the AI ball's mode row (icon, label, use time, selection background and indicator).
 */
public final class IntelligenceModeBinding implements Binding {

    /**
     * The inflated root, returned by getRoot; bind casts the passed view to ConstraintLayout.
     */
    public final ConstraintLayout root;

    public final ConstraintLayout container;

    /**
     * Typed plain View, so any view class with id selected_bg fits.
     */
    public final View selectedBg;

    public final ImageView icon;

    public final TextView label;

    public final TextView time;

    public final View indicator;

    public IntelligenceModeBinding(ConstraintLayout root, ConstraintLayout container, View selectedBg, ImageView icon, TextView label, TextView time, View indicator) {
        this.root = root;
        this.container = container;
        this.selectedBg = selectedBg;
        this.icon = icon;
        this.label = label;
        this.time = time;
        this.indicator = indicator;
    }

    public static IntelligenceModeBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static IntelligenceModeBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated against parent without attaching, so parent supplies the layout params. The
        // adapter passes attachToParent false because RecyclerView adds rows itself; with true,
        // parent.addView needs a non-null parent.
        View root = inflater.inflate(R.layout.intelligence_mode, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static IntelligenceModeBinding bind(View rootView) {
        // Checks run in field order, container first. The first absent id throws, so later ids are
        // not looked up.
        ConstraintLayout container = rootView.findViewById(R.id.container);
        if (container == null) {
            // getResourceName turns the id into its full resource name, so the message names
            // exactly which view the layout lacks.
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.container)));
        }
        View selectedBg = rootView.findViewById(R.id.selected_bg);
        if (selectedBg == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.selected_bg)));
        }
        ImageView icon = rootView.findViewById(R.id.icon);
        if (icon == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.icon)));
        }
        TextView label = rootView.findViewById(R.id.label);
        if (label == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.label)));
        }
        TextView time = rootView.findViewById(R.id.time);
        if (time == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.time)));
        }
        View indicator = rootView.findViewById(R.id.indicator);
        if (indicator == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.indicator)));
        }
        // The root cast comes last, after all six children were found, so a root that is not a
        // ConstraintLayout fails only here.
        return new IntelligenceModeBinding((ConstraintLayout) rootView, container, selectedBg, icon, label, time, indicator);
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.root;
    }
}
