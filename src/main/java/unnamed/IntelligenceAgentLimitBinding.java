/*
 * Binds the usage-limit answer row. inflate produces the tree, and bind casts the root and picks
 * out the text and the get-pro row.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import com.lormetia.translatf.R;

/**
 * Views of the intelligence_agent_item_limit layout: the usage-limit answer with its get-pro button.
 */
public final class IntelligenceAgentLimitBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final TextView tvContent;
    /**
     * Typed LinearLayout, so the view with id llGetPro must be one or a subclass, or bind throws
     * ClassCastException.
     */
    public final LinearLayout llGetPro;

    private IntelligenceAgentLimitBinding(ConstraintLayout rootView, TextView tvContent, LinearLayout llGetPro) {
        this.rootView = rootView;
        this.tvContent = tvContent;
        this.llGetPro = llGetPro;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static IntelligenceAgentLimitBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static IntelligenceAgentLimitBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The tree is built against parent but not attached, so its layout params come from
        // parent. Attaching is a separate addView that needs parent non-null.
        View root = inflater.inflate(R.layout.intelligence_agent_item_limit, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static IntelligenceAgentLimitBinding bind(View view) {
        // No lookup is checked, so an absent id leaves that field null.
        return new IntelligenceAgentLimitBinding((ConstraintLayout) view,
                view.findViewById(R.id.tvContent),
                view.findViewById(R.id.llGetPro));
    }
}
