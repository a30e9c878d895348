/*
 * Holds typed references to the title, description and switch views of the mute-setting row
 * layout. The inflate methods create the row view and pass it to bind. Bind looks up each child by
 * id and fails fast, naming the resource of the first view it cannot find. getRoot returns the
 * root ConstraintLayout so the caller can place the row on screen.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.lormetia.translatf.R;

public final class MuteSettingItemBinding implements Binding {
    public final TextView muteDescription;
    public final SwitchMaterial muteSwitch;
    public final TextView muteTitle;
    public final ConstraintLayout rootView;

    public MuteSettingItemBinding(ConstraintLayout rootView, TextView muteDescription, SwitchMaterial muteSwitch, TextView muteTitle) {
        this.rootView = rootView;
        this.muteDescription = muteDescription;
        this.muteSwitch = muteSwitch;
        this.muteTitle = muteTitle;
    }

    public static MuteSettingItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Looks up the description, then the switch, then the title. The root must be a
     * ConstraintLayout, or the cast on success throws ClassCastException.
     */
    public static MuteSettingItemBinding bind(View rootView) {
        int i = R.id.muteDesc;
        TextView muteDesc = (TextView) ViewFinder.findChildViewById(rootView, i);

        if (muteDesc != null) {
            i = R.id.muteSwitch;
            SwitchMaterial muteSwitch = (SwitchMaterial) ViewFinder.findChildViewById(rootView, i);
            if (muteSwitch != null) {
                i = R.id.muteTitle;
                TextView muteTitle = (TextView) ViewFinder.findChildViewById(rootView, i);
                if (muteTitle != null) {
                    return new MuteSettingItemBinding((ConstraintLayout) rootView, muteDesc, muteSwitch, muteTitle);
                }
            }
        }
        // i holds the id of the first view that was not found
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(i)));
    }

    public static MuteSettingItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The view is inflated without attaching, and attachToParent then decides whether to add
        // it by hand. When attachToParent is true, parent must be non-null, or addView throws.
        View root = inflater.inflate(R.layout.item_voice_setting_mute, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
