/*
 * Binds the row of a text the user sent. inflate yields the tree, and bind casts its root and
 * fetches the text and the ivProblem image.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import com.lormetia.translatf.R;

/**
 * Views of the intelligence_agent_item_request_text layout: a text the user sent to the agent.
 */
public final class IntelligenceAgentRequestTextBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final TextView tvContent;
    public final ImageView ivProblem;

    /**
     * Private, so instances come only from bind.
     */
    private IntelligenceAgentRequestTextBinding(ConstraintLayout rootView, TextView tvContent, ImageView ivProblem) {
        this.rootView = rootView;
        this.tvContent = tvContent;
        this.ivProblem = ivProblem;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static IntelligenceAgentRequestTextBinding inflate(LayoutInflater inflater) {
        // Passes a null parent and no attaching, so the row comes back standalone.
        return inflate(inflater, null, false);
    }

    public static IntelligenceAgentRequestTextBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating against parent gives the root layout params. attachToParent true then adds it,
        // which needs a non-null parent.
        View root = inflater.inflate(R.layout.intelligence_agent_item_request_text, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static IntelligenceAgentRequestTextBinding bind(View view) {
        // Neither child lookup is checked, so a missing id leaves a null field. A root other than
        // ConstraintLayout throws ClassCastException.
        return new IntelligenceAgentRequestTextBinding((ConstraintLayout) view,
                view.findViewById(R.id.tvContent),
                view.findViewById(R.id.ivProblem));
    }
}
