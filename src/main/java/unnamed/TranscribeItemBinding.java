/*
 * Holds the five views of one item_transcribe row for the row that shows it. inflate always
 * inflates detached and adds the root to parent itself only when asked, then hands it to bind.
 * bind looks up tv_first_char, tv_speaker, tv_time, tv_result and tv_translate_result in that
 * order. It stops at the first lookup that returns null and throws a NullPointerException naming
 * that id.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lormetia.translate.ui.views.AnimatedTextView;

public final class TranscribeItemBinding implements ViewBinding2 {
    public final LinearLayout rootView;
    public final TextView tvFirstChar;
    public final TextView tvResult;
    public final TextView tvSpeaker;
    public final TextView tvTime;
    public final AnimatedTextView tvTranslateResult;

    /**
     * Parameter order differs from field order: speaker, then time, then result, then the
     * translation. Callers must pass the views in this order.
     */
    public TranscribeItemBinding(LinearLayout rootView, TextView tvFirstChar, TextView tvSpeaker, TextView tvTime, TextView tvResult, AnimatedTextView tvTranslateResult) {
        this.rootView = rootView;
        this.tvFirstChar = tvFirstChar;
        this.tvSpeaker = tvSpeaker;
        this.tvTime = tvTime;
        this.tvResult = tvResult;
        this.tvTranslateResult = tvTranslateResult;
    }

    @Override // unnamed.ViewBinding2
    public LinearLayout getRoot() {
        return this.rootView;
    }

    /**
     * Inflating against parent with attach false still gives the root layout params from parent.
     * When attachToParent is true, parent must not be null or addView throws.
     */
    public static TranscribeItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View inflate = inflater.inflate(ResourceIds.item_transcribe, parent, false);
        if (attachToParent) {
            parent.addView(inflate);
        }
        return bind(inflate);
    }

    /**
     * id is reassigned before each lookup, so on failure it holds the id of the view that was
     * missing. rootView must be a LinearLayout, or the cast throws ClassCastException.
     */
    public static TranscribeItemBinding bind(View rootView) {
        int id = ViewIds3.tv_first_char;
        TextView tvFirstChar = (TextView) ViewFinder.findChildViewById(rootView, id);
        if (tvFirstChar != null) {
            id = ViewIds3.tv_speaker;
            TextView tvSpeaker = (TextView) ViewFinder.findChildViewById(rootView, id);
            if (tvSpeaker != null) {
                id = ViewIds.tv_time;
                TextView tvTime = (TextView) ViewFinder.findChildViewById(rootView, id);
                if (tvTime != null) {
                    id = ViewIds3.tv_result;
                    TextView tvResult = (TextView) ViewFinder.findChildViewById(rootView, id);
                    if (tvResult != null) {
                        id = ViewIds3.tv_translate_result;
                        AnimatedTextView tvTranslateResult = (AnimatedTextView) ViewFinder.findChildViewById(rootView, id);
                        if (tvTranslateResult != null) {
                            return new TranscribeItemBinding((LinearLayout) rootView, tvFirstChar, tvSpeaker, tvTime, tvResult, tvTranslateResult);
                        }
                    }
                }
            }
        }
        // Reached only after a null lookup. getResourceName turns the held id into its full
        // resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
