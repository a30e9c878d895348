/*
 * Binds the volume dialog's layout to typed fields. `inflate` builds the view tree from
 * `R.layout.volume_set_dialog`, and `bind` looks up each child by id, casts the root to
 * `LinearLayout` and the children to their widget types, and fails at once if any child is absent.
 * Callers read the public fields, such as the two `SeekBar`s and the reset and confirm buttons,
 * once one of the static factories has returned.
 */
package com.lormetia.translate.ui.dictionary.transcribe;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lormetia.translate.R;

/** View binding for the volume_set_dialog layout: the speaker and microphone volume bars. */
public final class VolumeSetDialogBinding implements ViewBinding {
    public final LinearLayout root;
    public final TextView tvToolsTip;
    public final TextView speakerLabel;
    public final SeekBar speakerSeekBar;
    public final TextView micLabel;
    public final SeekBar micSeekBar;
    public final TextView resetButton;
    public final TextView confirmButton;

    private VolumeSetDialogBinding(LinearLayout root, TextView tvToolsTip, TextView speakerLabel,
            SeekBar speakerSeekBar, TextView micLabel, SeekBar micSeekBar, TextView resetButton,
            TextView confirmButton) {
        this.root = root;
        this.tvToolsTip = tvToolsTip;
        this.speakerLabel = speakerLabel;
        this.speakerSeekBar = speakerSeekBar;
        this.micLabel = micLabel;
        this.micSeekBar = micSeekBar;
        this.resetButton = resetButton;
        this.confirmButton = confirmButton;
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    /**
     * Inflates with no parent, so the root is neither attached nor given layout params from a
     * container.
     */
    public static VolumeSetDialogBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static VolumeSetDialogBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The view is always inflated unattached and then added by hand, so the same `bind` path
        // runs either way; `attachToParent` true needs a non-null parent for `addView`.
        View view = inflater.inflate(R.layout.volume_set_dialog, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    public static VolumeSetDialogBinding bind(View view) {
        // The order of these ids fixes each index the constructor call reads: `views[0]` is
        // `tv_tools_tip`, `views[2]` the speaker bar, `views[4]` the mic bar and `views[6]` the
        // confirm button.
        int[] ids = {R.id.tv_tools_tip, R.id.speaker_label, R.id.speaker_seek_bar, R.id.mic_label,
                R.id.mic_seek_bar, R.id.reset_button, R.id.confirm_button};
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            views[i] = ViewBindings.findChildViewById(view, ids[i]);
            // The first id with no matching child ends the loop with a `NullPointerException` that
            // names that resource, so a layout lacking any of the seven views never yields a
            // half-filled binding.
            if (views[i] == null) {
                throw new NullPointerException("Missing required view with ID: "
                        .concat(view.getResources().getResourceName(ids[i])));
            }
        }
        // The root itself is cast, not looked up, so the layout's top element must be a
        // `LinearLayout` or a `ClassCastException` follows.
        return new VolumeSetDialogBinding((LinearLayout) view, (TextView) views[0], (TextView) views[1],
                (SeekBar) views[2], (TextView) views[3], (SeekBar) views[4], (TextView) views[5],
                (TextView) views[6]);
    }
}
