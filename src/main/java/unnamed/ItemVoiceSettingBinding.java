package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.lormetia.translatf.R;

public final class ItemVoiceSettingBinding implements ViewBinding2 {
    public final ConstraintLayout root;
    public final TextView voiceDesc;
    public final SwitchMaterial voiceSwitch;
    public final TextView voiceTitle;

    public ItemVoiceSettingBinding(ConstraintLayout root, TextView voiceDesc, SwitchMaterial voiceSwitch, TextView voiceTitle) {
        this.root = root;
        this.voiceDesc = voiceDesc;
        this.voiceSwitch = voiceSwitch;
        this.voiceTitle = voiceTitle;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    public static ItemVoiceSettingBinding inflate(LayoutInflater layoutInflater) {
        return inflateWithParent(layoutInflater, null, false);
    }

    /**
     * The view is always inflated detached so it still gets layout params from viewGroup. When attachToParent
     * is true it is added to viewGroup afterwards, and viewGroup must then be non-null.
     */
    public static ItemVoiceSettingBinding inflateWithParent(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View root = layoutInflater.inflate(R.layout.item_voice_setting_voice, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(root);
        }
        return bind(root);
    }

    public static ItemVoiceSettingBinding bind(View view) {
        // id holds the ID currently being looked up, so the exception names the first required view
        // that is missing.
        int id = R.id.voiceDesc;
        TextView textView = (TextView) ViewFinder.findChildViewById(view, R.id.voiceDesc);
        if (textView != null) {
            id = R.id.voiceSwitch;
            SwitchMaterial switchMaterial = (SwitchMaterial) ViewFinder.findChildViewById(view, R.id.voiceSwitch);
            if (switchMaterial != null) {
                id = R.id.voiceTitle;
                TextView textView2 = (TextView) ViewFinder.findChildViewById(view, R.id.voiceTitle);
                if (textView2 != null) {
                    // The root view is cast directly, so the layout's root must be a
                    // ConstraintLayout.
                    return new ItemVoiceSettingBinding((ConstraintLayout) view, textView, switchMaterial, textView2);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
