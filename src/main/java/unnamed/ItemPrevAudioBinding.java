/*
 * View binding for a list row whose LinearLayout root holds a content text and a time text.
 * inflate builds the layout and passes its root to bind, which looks up both children and throws
 * if either is absent.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lormetia.translatf.R;

public final class ItemPrevAudioBinding implements Binding {
    public final LinearLayout rootView;
    public final TextView tvContent;
    public final TextView tvTime;

    public ItemPrevAudioBinding(LinearLayout rootView, TextView tvContent, TextView tvTime) {
        this.rootView = rootView;
        this.tvContent = tvContent;
        this.tvTime = tvTime;
    }

    public static ItemPrevAudioBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static ItemPrevAudioBinding bind(View view) {
        // id always holds the view currently being looked up, so the exception names the first
        // missing child.
        int id = R.id.tv_content;
        TextView tvContent = (TextView) ViewFinder.findChildViewById(view, R.id.tv_content);
        if (tvContent != null) {
            id = R.id.tv_time;
            TextView tvTime = (TextView) ViewFinder.findChildViewById(view, R.id.tv_time);
            if (tvTime != null) {
                // The root view is cast, so bind expects a LinearLayout.
                return new ItemPrevAudioBinding((LinearLayout) view, tvContent, tvTime);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    public static ItemPrevAudioBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // Inflates without attaching, then adds the view itself when asked; viewGroup must be
        // non-null in that case.
        View root = layoutInflater.inflate(R.layout.item_prev_audio_layout, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(root);
        }
        return bind(root);
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }
}
