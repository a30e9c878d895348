/*
 * Wraps the item_config layout: inflate builds it, and bind picks out the icon, title, description
 * and switch views by id. The constructor is private, so inflate and bind are the only ways to
 * obtain an instance.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import com.lormetia.translatf.R;

/**
 * Views of item_config: one live caption setting with its icon, title, description and switch.
 */
public final class ItemConfigBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final AppCompatImageView iconView;
    public final TextView titleView;
    public final TextView descView;
    public final SwitchCompat switchView;

    private ItemConfigBinding(ConstraintLayout rootView, AppCompatImageView iconView, TextView titleView, TextView descView, SwitchCompat switchView) {
        this.rootView = rootView;
        this.iconView = iconView;
        this.titleView = titleView;
        this.descView = descView;
        this.switchView = switchView;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static ItemConfigBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ItemConfigBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_config, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * None of these lookups is checked: an id missing from view leaves that field null, and the
     * failure shows only when the field is used. The root cast still throws ClassCastException if
     * view is not a ConstraintLayout.
     */
    public static ItemConfigBinding bind(View view) {
        return new ItemConfigBinding(
                (ConstraintLayout) view,
                view.findViewById(R.id.iconView),
                view.findViewById(R.id.titleView),
                view.findViewById(R.id.descView),
                view.findViewById(R.id.switchView));
    }
}
