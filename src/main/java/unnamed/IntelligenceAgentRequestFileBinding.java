/*
 * Binds a sent-file row. bind finds the text and the ivProblem image and hands the include1 view
 * to IntelligenceAgentFileInfoBinding.bind, so the file's icon and name are reached through
 * include1.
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
 * Views of the intelligence_agent_item_request_file layout: a file the user sent, with an optional text.
 */
public final class IntelligenceAgentRequestFileBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final TextView tvContent;
    /**
     * A nested binding over the included file row, not a view; its root is this layout's include1
     * view.
     */
    public final IntelligenceAgentFileInfoBinding include1;
    public final ImageView ivProblem;

    private IntelligenceAgentRequestFileBinding(ConstraintLayout rootView, TextView tvContent, IntelligenceAgentFileInfoBinding include1, ImageView ivProblem) {
        this.rootView = rootView;
        this.tvContent = tvContent;
        this.include1 = include1;
        this.ivProblem = ivProblem;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static IntelligenceAgentRequestFileBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static IntelligenceAgentRequestFileBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated against parent without attaching, then added by parent.addView when
        // attachToParent is true, which then needs parent non-null.
        View root = inflater.inflate(R.layout.intelligence_agent_item_request_file, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static IntelligenceAgentRequestFileBinding bind(View view) {
        // The include1 lookup must succeed and give a LinearLayout, because the nested bind casts
        // it and calls findViewById on it. A missing include throws NullPointerException, while
        // the other lookups are unchecked and may leave null fields.
        return new IntelligenceAgentRequestFileBinding((ConstraintLayout) view,
                view.findViewById(R.id.tvContent),
                IntelligenceAgentFileInfoBinding.bind(view.findViewById(R.id.include1)),
                view.findViewById(R.id.ivProblem));
    }
}
