/*
 * Binds the title row of translate_enlarge_layout. inflate creates the layout, with or without
 * parent, and bind finds the five title views by id. The labelled block missingId is left at the
 * first lookup that returns null, while id still holds that view's id, so the thrown message names
 * the missing view. Only when all five are found does bind build the binding that keeps them.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.lormetia.translate.ui.views.HiAudioPlayAnimLayout;
import com.lormetia.translatf.R;

/** View binding of R.layout.translate_enlarge_layout: the enlarged translation with back and play in its title row. */
public final class TranslateEnlargeBinding implements Binding {
    private final ConstraintLayout rootView;
    public final AppCompatImageView titleBackIcon;
    public final View titleLeftClick;
    public final TextView titleText;
    public final HiAudioPlayAnimLayout titleRightIcon;
    public final View titleRightClick;

    private TranslateEnlargeBinding(ConstraintLayout rootView, AppCompatImageView titleBackIcon, View titleLeftClick,
            TextView titleText, HiAudioPlayAnimLayout titleRightIcon, View titleRightClick) {
        this.rootView = rootView;
        this.titleBackIcon = titleBackIcon;
        this.titleLeftClick = titleLeftClick;
        this.titleText = titleText;
        this.titleRightIcon = titleRightIcon;
        this.titleRightClick = titleRightClick;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * With a null parent the root's own layout_ attributes have no parent to produce params from,
     * so they are dropped until the view is added somewhere.
     */
    public static TranslateEnlargeBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent must be non-null when attachToParent is true, since addView is called on it.
     */
    public static TranslateEnlargeBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.translate_enlarge_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static TranslateEnlargeBinding bind(View rootView) {
        int id;
        // Checks run in the order back icon, left click, title text, right icon, right click. When
        // several are missing, the first in this order is the one reported.
        missingId: {
            id = R.id.title_back_icon;
            AppCompatImageView titleBackIcon = ViewFinder.findChildViewById(rootView, id);
            if (titleBackIcon == null) {
                break missingId;
            }
            id = R.id.title_left_click;
            View titleLeftClick = ViewFinder.findChildViewById(rootView, id);
            if (titleLeftClick == null) {
                break missingId;
            }
            id = R.id.title_text;
            TextView titleText = ViewFinder.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }
            id = R.id.title_right_icon;
            HiAudioPlayAnimLayout titleRightIcon = ViewFinder.findChildViewById(rootView, id);
            if (titleRightIcon == null) {
                break missingId;
            }
            id = R.id.title_right_click;
            View titleRightClick = ViewFinder.findChildViewById(rootView, id);
            if (titleRightClick == null) {
                break missingId;
            }
            // The cast assumes the layout's root is a ConstraintLayout. Any other root type throws
            // ClassCastException here.
            return new TranslateEnlargeBinding((ConstraintLayout) rootView, titleBackIcon, titleLeftClick, titleText,
                    titleRightIcon, titleRightClick);
        }
        // The local name missingId repeats the block label. Java keeps labels and variables in
        // separate namespaces, so both can coexist.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
