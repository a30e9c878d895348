/*
 * Wraps the file row's icon and name in a binding. The request-file and response-file bindings
 * nest it by passing their include1 view to bind.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import com.lormetia.translatf.R;

/**
 * Views of the intelligence_agent_file_info layout: the icon and name of a file in the agent chat (see bindFileInfo).
 */
public final class IntelligenceAgentFileInfoBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final ImageView ivFileIcon;
    public final TextView tvFileName;

    private IntelligenceAgentFileInfoBinding(LinearLayout rootView, ImageView ivFileIcon, TextView tvFileName) {
        this.rootView = rootView;
        this.ivFileIcon = ivFileIcon;
        this.tvFileName = tvFileName;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static IntelligenceAgentFileInfoBinding inflate(LayoutInflater inflater) {
        // No parent is given, so the row's root layout_ attributes stay unapplied until it is
        // added somewhere.
        return inflate(inflater, null, false);
    }

    public static IntelligenceAgentFileInfoBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating against parent without attaching lets LayoutInflater build the root's layout
        // params. parent.addView then attaches it, so attachToParent true needs a non-null parent.
        View root = inflater.inflate(R.layout.intelligence_agent_file_info, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static IntelligenceAgentFileInfoBinding bind(View view) {
        // No lookup is checked, so a missing id leaves its field null. A root that is not a
        // LinearLayout throws ClassCastException.
        return new IntelligenceAgentFileInfoBinding((LinearLayout) view,
                view.findViewById(R.id.ivFileIcon),
                view.findViewById(R.id.tvFileName));
    }
}
