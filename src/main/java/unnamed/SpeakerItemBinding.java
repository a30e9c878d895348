/*
 * Builds and holds the views of one speaker row. inflate creates the row from its layout and
 * passes it to bind, which finds the abbreviation, name and untag texts and the delete icon under
 * the root and keeps them in final fields; getRoot returns the row itself.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/** View binding of layout item_input_speaker_layout: one speaker row of the speaker sheet. */
public final class SpeakerItemBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final TextView tvSpeakerAbbr;
    public final TextView tvSpeakerName;
    public final TextView tvSpeakerUntag;
    public final ImageView ivSpeakerDelete;

    private SpeakerItemBinding(ConstraintLayout rootView, TextView tvSpeakerAbbr, TextView tvSpeakerName,
            TextView tvSpeakerUntag, ImageView ivSpeakerDelete) {
        this.rootView = rootView;
        this.tvSpeakerAbbr = tvSpeakerAbbr;
        this.tvSpeakerName = tvSpeakerName;
        this.tvSpeakerUntag = tvSpeakerUntag;
        this.ivSpeakerDelete = ivSpeakerDelete;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static SpeakerItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with attach false and adding the row afterwards still takes layout params from
        // parent, and bind always gets the row rather than the parent; a null parent with
        // attachToParent true throws on addView.
        View root = inflater.inflate(ResourceIds.item_input_speaker_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static SpeakerItemBinding bind(View rootView) {
        TextView tvSpeakerAbbr = ViewBindings.findChildViewById(rootView, R.id.tv_speaker_abbr);
        TextView tvSpeakerName = ViewBindings.findChildViewById(rootView, R.id.tv_speaker_name);
        TextView tvSpeakerUntag = ViewBindings.findChildViewById(rootView, R.id.tv_speaker_untag);
        ImageView ivSpeakerDelete = ViewBindings.findChildViewById(rootView, R.id.iv_speaker_delete);
        // Every view is required: one missing id fails the whole bind with a NullPointerException
        // naming the layout, instead of leaving a null field.
        if (tvSpeakerAbbr == null || tvSpeakerName == null || tvSpeakerUntag == null || ivSpeakerDelete == null) {
            throw new NullPointerException("Missing required view in item_input_speaker_layout");
        }
        // The cast assumes the layout's root is a ConstraintLayout; any other root throws
        // ClassCastException.
        return new SpeakerItemBinding((ConstraintLayout) rootView, tvSpeakerAbbr, tvSpeakerName, tvSpeakerUntag,
                ivSpeakerDelete);
    }
}
