/*
 * Gives typed access to the hi_guide_fragment views: a LinearLayout root with an icon image, a
 * title and a description. Both inflate overloads inflate the layout detached and route the root
 * through bind, which checks each child before building the binding.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * View binding of hi_guide_fragment: one page of the guide (icon, title, description).
 */
public final class HiGuideFragmentBinding implements Binding {

    public final LinearLayout root;

    public final ImageView ivIcon;

    public final TextView tvTitle;

    public final TextView tvDesc;

    public HiGuideFragmentBinding(LinearLayout root, ImageView ivIcon, TextView tvTitle, TextView tvDesc) {
        this.root = root;
        this.ivIcon = ivIcon;
        this.tvTitle = tvTitle;
        this.tvDesc = tvDesc;
    }

    public static HiGuideFragmentBinding inflate(LayoutInflater inflater) {
        // Without a parent, the root gets no container layout params and stays unattached.
        return inflate(inflater, null, false);
    }

    public static HiGuideFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with attach false returns the layout root itself, and passing parent still
        // gives it matching layout params. attachToParent true requires a non-null parent.
        View root = inflater.inflate(R.layout.hi_guide_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static HiGuideFragmentBinding bind(View rootView) {
        // Each missing child throws NullPointerException naming its resource id, and the checks
        // stop at the first missing one. The final cast requires a LinearLayout root.
        ImageView ivIcon = rootView.findViewById(R.id.iv_icon);
        if (ivIcon == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.iv_icon)));
        }
        TextView tvTitle = rootView.findViewById(R.id.tv_title);
        if (tvTitle == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.tv_title)));
        }
        TextView tvDesc = rootView.findViewById(R.id.tv_desc);
        if (tvDesc == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.tv_desc)));
        }
        return new HiGuideFragmentBinding((LinearLayout) rootView, ivIcon, tvTitle, tvDesc);
    }

    @Override
    public LinearLayout getRoot() {
        return this.root;
    }
}
