/*
 * Binds the tooltip layout to typed fields: the title, the description, two buttons with their
 * containers, a spacer, and the up and down pointer triangles. inflate creates the layout without
 * attaching it, adds it to the parent when asked, and hands the root to bind; the one-argument
 * inflate passes no parent. bind checks the nine children in a fixed order inside a labelled block
 * and breaks out at the first one missing.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lormetia.translatf.R;

/** View binding for tooltip, the popup that Tooltip shows next to its anchor. */
public final class TooltipBinding implements ViewBinding {
    /**
     * The root stays private and is reached through getRoot, while the child views are public
     * fields.
     */
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final View btnSpace;
    @NonNull
    public final LinearLayout leftBtnContainer;
    @NonNull
    public final TextView leftBtn;
    @NonNull
    public final LinearLayout llBtnLayout;
    @NonNull
    public final TextView rightBtn;
    @NonNull
    public final AppCompatImageView triangleDown;
    @NonNull
    public final AppCompatImageView triangleUp;
    @NonNull
    public final TextView tvDesc;
    @NonNull
    public final TextView tvTitle;

    private TooltipBinding(@NonNull LinearLayout rootView, @NonNull View btnSpace, @NonNull LinearLayout leftBtnContainer,
                           @NonNull TextView leftBtn, @NonNull LinearLayout llBtnLayout, @NonNull TextView rightBtn,
                           @NonNull AppCompatImageView triangleDown, @NonNull AppCompatImageView triangleUp,
                           @NonNull TextView tvDesc, @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.btnSpace = btnSpace;
        this.leftBtnContainer = leftBtnContainer;
        this.leftBtn = leftBtn;
        this.llBtnLayout = llBtnLayout;
        this.rightBtn = rightBtn;
        this.triangleDown = triangleDown;
        this.triangleUp = triangleUp;
        this.tvDesc = tvDesc;
        this.tvTitle = tvTitle;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TooltipBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root's layout parameters from the XML are not applied, so the caller
        // sets them when it adds the view.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TooltipBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach false keeps the returned view the tooltip root rather than the parent. The manual
        // addView below does the attaching and needs a non-null parent.
        View root = inflater.inflate(R.layout.tooltip, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TooltipBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            // Each step stores the id before the lookup, so a break leaves id pointing at the
            // child just found missing.
            id = R.id.btn_space;
            View btnSpace = ViewBindings.findChildViewById(rootView, id);
            if (btnSpace == null) break missingId;
            id = R.id.left_btn_container;
            LinearLayout leftBtnContainer = ViewBindings.findChildViewById(rootView, id);
            if (leftBtnContainer == null) break missingId;
            id = R.id.left_btn;
            TextView leftBtn = ViewBindings.findChildViewById(rootView, id);
            if (leftBtn == null) break missingId;
            id = R.id.ll_btn_layout;
            LinearLayout llBtnLayout = ViewBindings.findChildViewById(rootView, id);
            if (llBtnLayout == null) break missingId;
            id = R.id.right_btn;
            TextView rightBtn = ViewBindings.findChildViewById(rootView, id);
            if (rightBtn == null) break missingId;
            id = R.id.triangle_down;
            AppCompatImageView triangleDown = ViewBindings.findChildViewById(rootView, id);
            if (triangleDown == null) break missingId;
            id = R.id.triangle_up;
            AppCompatImageView triangleUp = ViewBindings.findChildViewById(rootView, id);
            if (triangleUp == null) break missingId;
            id = R.id.tv_desc;
            TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
            if (tvDesc == null) break missingId;
            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) break missingId;
            // Reached only when all nine lookups succeed; the root must be a LinearLayout or the
            // cast fails.
            return new TooltipBinding((LinearLayout) rootView, btnSpace, leftBtnContainer, leftBtn, llBtnLayout, rightBtn,
                    triangleDown, triangleUp, tvDesc, tvTitle);
        }
        // getResourceName gives the full name in the form package:type/entry, so the message ends
        // in something like id/tv_title for the missing child.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
