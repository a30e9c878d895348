/*
 * Binds the agent history layout: inflate creates it and bind pulls the back button, list, empty
 * view and spacer into final fields through a private constructor. Unlike a checked bind, this one
 * looks each id up with findViewById and does not test the result, so a missing child leaves its
 * field null instead of failing.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;
import com.lormetia.translatf.R;

/**
 * Views of activity_intelligence_history: the agent history screen's back button, its list, the
 * view shown when it is empty, and a bottom spacer.
 */
public final class ActivityIntelligenceHistoryBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final AppCompatImageView btnBack;
    public final RecyclerView rvHistoryList;
    public final LinearLayout emptyLayout;
    public final View vBottom;

    private ActivityIntelligenceHistoryBinding(LinearLayout rootView, AppCompatImageView btnBack, RecyclerView rvHistoryList, LinearLayout emptyLayout, View vBottom) {
        this.rootView = rootView;
        this.btnBack = btnBack;
        this.rvHistoryList = rvHistoryList;
        this.emptyLayout = emptyLayout;
        this.vBottom = vBottom;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActivityIntelligenceHistoryBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityIntelligenceHistoryBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_intelligence_history, parent, false);
        // attachToParent true needs a non-null parent, since the view is added by hand after
        // inflating detached.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityIntelligenceHistoryBinding bind(View view) {
        // The findViewById results fill typed parameters directly, so a child of the wrong class
        // throws ClassCastException here, while an absent one passes as null.
        return new ActivityIntelligenceHistoryBinding(
                (LinearLayout) view,
                view.findViewById(R.id.btn_back),
                view.findViewById(R.id.rv_history_list),
                view.findViewById(R.id.empty_layout),
                view.findViewById(R.id.v_bottom));
    }
}
