/*
 * Holds the result page's root FrameLayout, content container and text view. inflate builds
 * fragment_knowledge_result and passes it to bind. bind looks up the container, then the text, and
 * throws with the resource name of the first one missing.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;

/** View binding of R.layout.fragment_knowledge_result: the knowledge (wiki) text of a result. */
public final class KnowledgeResultBinding implements ViewBinding {
    public final FrameLayout rootView;
    public final LinearLayout contentLayout;
    public final TextView tvContent;

    private KnowledgeResultBinding(FrameLayout rootView, LinearLayout contentLayout, TextView tvContent) {
        this.rootView = rootView;
        this.contentLayout = contentLayout;
        this.tvContent = tvContent;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static KnowledgeResultBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static KnowledgeResultBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent only shapes the root's layout params here. Adding happens through addView,
        // which needs a non-null parent.
        View root = inflater.inflate(R.layout.fragment_knowledge_result, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static KnowledgeResultBinding bind(View rootView) {
        // id follows the lookups. If content_layout is found but tv_content is not, id is
        // R.id.tv_content when the message is built.
        int id = R.id.content_layout;
        LinearLayout contentLayout = ViewFinder.findChildViewById(rootView, id);
        if (contentLayout != null) {
            id = R.id.tv_content;
            TextView tvContent = ViewFinder.findChildViewById(rootView, id);
            if (tvContent != null) {
                // Both children exist here, but the root must be a FrameLayout for this cast.
                return new KnowledgeResultBinding((FrameLayout) rootView, contentLayout, tvContent);
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
