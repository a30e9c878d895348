/*
 * Wraps one included plan row of the gain-more-time screen. bind() takes the row's root, finds its
 * price, time and top-flag texts, and keeps them with the row as root.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * View binding of layout item_layout_gain_more_time, the plan row that activity_gain_more_time
 * includes twice (layout1, layout2); the root is the row itself.
 */
public final class GainMoreTimeIncludeBinding implements ViewBinding {
    public final ConstraintLayout itemContent;
    public final TextView tvPrice;
    public final TextView tvTime;
    public final TextView tvTopFlag;

    /**
     * Private, so bind() is the only way to create this binding.
     */
    private GainMoreTimeIncludeBinding(ConstraintLayout itemContent, TextView tvPrice, TextView tvTime, TextView tvTopFlag) {
        this.itemContent = itemContent;
        this.tvPrice = tvPrice;
        this.tvTime = tvTime;
        this.tvTopFlag = tvTopFlag;
    }

    @Override
    public ConstraintLayout getRoot() {
        return itemContent;
    }

    /**
     * The three lookups run first and are checked together, so the exception does not say which
     * view is absent. The row must also be a ConstraintLayout, or the cast throws
     * ClassCastException.
     */
    public static GainMoreTimeIncludeBinding bind(View rootView) {
        TextView tvPrice = ViewBindings.findChildViewById(rootView, ViewIds3.tv_price);
        TextView tvTime = ViewBindings.findChildViewById(rootView, ViewIds3.tv_time);
        TextView tvTopFlag = ViewBindings.findChildViewById(rootView, R.id.tv_top_flag);
        if (tvPrice == null || tvTime == null || tvTopFlag == null) {
            throw new NullPointerException("Missing required view in item_layout_gain_more_time");
        }
        return new GainMoreTimeIncludeBinding((ConstraintLayout) rootView, tvPrice, tvTime, tvTopFlag);
    }
}
