/*
 * Binds the meeting-tools answer row. inflate builds it, and bind pulls the text, loading view,
 * group and both entry rows from it by id. Callers work on the public fields and get the root from
 * getRoot.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import com.lormetia.translate.ui.views.CombinedLoadingView;

import com.lormetia.translatf.R;

/**
 * Views of the intelligence_agent_item_recommend_meetings layout: the meeting-tools answer with its transcribe and face-to-face entries.
 */
public final class IntelligenceAgentRecommendMeetingsBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final TextView tvContent;
    /**
     * Filled from the id loading and typed as the app's CombinedLoadingView, so the layout must
     * declare that class there.
     */
    public final CombinedLoadingView loading;
    /**
     * A ConstraintLayout Group, whose visibility setting reaches every view it references.
     */
    public final Group group;
    public final LinearLayout llTranscribe;
    public final LinearLayout llFace2Face;

    private IntelligenceAgentRecommendMeetingsBinding(ConstraintLayout rootView, TextView tvContent, CombinedLoadingView loading, Group group, LinearLayout llTranscribe, LinearLayout llFace2Face) {
        this.rootView = rootView;
        this.tvContent = tvContent;
        this.loading = loading;
        this.group = group;
        this.llTranscribe = llTranscribe;
        this.llFace2Face = llFace2Face;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static IntelligenceAgentRecommendMeetingsBinding inflate(LayoutInflater inflater) {
        // Takes the same path as the three-argument overload, with a null parent and no attaching.
        return inflate(inflater, null, false);
    }

    public static IntelligenceAgentRecommendMeetingsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToParent true adds the root with parent.addView, so passing it with a null parent
        // throws NullPointerException.
        View root = inflater.inflate(R.layout.intelligence_agent_item_recommend_meetings, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static IntelligenceAgentRecommendMeetingsBinding bind(View view) {
        // Lookups are not checked, so a missing id yields a null field, while a type mismatch
        // throws ClassCastException.
        return new IntelligenceAgentRecommendMeetingsBinding((ConstraintLayout) view,
                view.findViewById(R.id.tvContent),
                view.findViewById(R.id.loading),
                view.findViewById(R.id.group),
                view.findViewById(R.id.llTranscribe),
                view.findViewById(R.id.llFace2Face));
    }
}
