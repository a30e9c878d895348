/*
 * Binds the agent's text-answer row. inflate makes the tree, and bind collects the answer text,
 * the loading view and the group by id.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import com.lormetia.translate.ui.views.CombinedLoadingView;

import com.lormetia.translatf.R;

/**
 * Views of the intelligence_agent_item_response_text layout: the agent's text answer, its loading view and its action row (group).
 */
public final class IntelligenceAgentResponseTextBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final TextView tvContent;
    /**
     * Typed as the app's CombinedLoadingView, so the view with id loading must be declared as that
     * class.
     */
    public final CombinedLoadingView loading;
    /**
     * A ConstraintLayout Group, whose visibility applies to each view it references.
     */
    public final Group group;

    private IntelligenceAgentResponseTextBinding(ConstraintLayout rootView, TextView tvContent, CombinedLoadingView loading, Group group) {
        this.rootView = rootView;
        this.tvContent = tvContent;
        this.loading = loading;
        this.group = group;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static IntelligenceAgentResponseTextBinding inflate(LayoutInflater inflater) {
        // Delegates with no parent and no attaching, so the result stands alone.
        return inflate(inflater, null, false);
    }

    public static IntelligenceAgentResponseTextBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Layout params come from parent because inflation uses it without attaching.
        // attachToParent true then needs parent non-null for addView.
        View root = inflater.inflate(R.layout.intelligence_agent_item_response_text, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static IntelligenceAgentResponseTextBinding bind(View view) {
        // Lookups are unchecked, so a missing id gives a null field and a wrong root type gives a
        // ClassCastException.
        return new IntelligenceAgentResponseTextBinding((ConstraintLayout) view,
                view.findViewById(R.id.tvContent),
                view.findViewById(R.id.loading),
                view.findViewById(R.id.group));
    }
}
