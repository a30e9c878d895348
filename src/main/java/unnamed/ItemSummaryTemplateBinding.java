/*
 * Gives the card's root and its seven child views as fields. Both inflate overloads end in bind,
 * which casts the root to FrameLayout and takes each child by id with findViewById. The
 * one-argument inflate builds a card with no parent and leaves it unattached.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import com.lormetia.translatf.R;

/**
 * Views of item_summary_template: one summary template card with its icon, title, three tips and pro tag.
 */
public final class ItemSummaryTemplateBinding implements ViewBinding {
    public final FrameLayout rootView;
    public final LinearLayout mainContainer;
    public final ImageView icon;
    public final TextView title;
    public final TextView tip1;
    public final TextView tip2;
    public final TextView tip3;
    public final TextView tvPro;

    private ItemSummaryTemplateBinding(FrameLayout rootView, LinearLayout mainContainer, ImageView icon, TextView title, TextView tip1, TextView tip2, TextView tip3, TextView tvPro) {
        this.rootView = rootView;
        this.mainContainer = mainContainer;
        this.icon = icon;
        this.title = title;
        this.tip1 = tip1;
        this.tip2 = tip2;
        this.tip3 = tip3;
        this.tvPro = tvPro;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static ItemSummaryTemplateBinding inflate(LayoutInflater inflater) {
        // With no parent, the root's layout_ attributes have nothing to be read against, so the
        // caller's own layout params decide its size once it is added.
        return inflate(inflater, null, false);
    }

    public static ItemSummaryTemplateBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing the parent with false lets the parent shape the root's layout params. addView
        // attaches it only when asked, and needs a non-null parent then.
        View root = inflater.inflate(R.layout.item_summary_template, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * No lookup is checked here. findViewById returns null for an id the layout lacks, and that
     * null is stored in its field, so a missing view shows up only when a caller uses it.
     */
    public static ItemSummaryTemplateBinding bind(View view) {
        return new ItemSummaryTemplateBinding(
                (FrameLayout) view,
                view.findViewById(R.id.mainContainer),
                view.findViewById(R.id.icon),
                view.findViewById(R.id.title),
                view.findViewById(R.id.tip1),
                view.findViewById(R.id.tip2),
                view.findViewById(R.id.tip3),
                view.findViewById(R.id.tvPro));
    }
}
