/*
 * Holds the back button and rate table of the activity_usage_rate layout, found by id under an
 * inflated root. inflate inflates with no parent and passes the result to bind.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/** View binding of layout activity_usage_rate: the back button and the rate table. */
public final class RateActivityBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final ImageView btnBack;
    public final RecyclerView rateTable;

    private RateActivityBinding(LinearLayout rootView, ImageView btnBack, RecyclerView rateTable) {
        this.rootView = rootView;
        this.btnBack = btnBack;
        this.rateTable = rateTable;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static RateActivityBinding inflate(LayoutInflater inflater) {
        // With no parent, the layout attributes on the XML root are not applied to it.
        return bind(inflater.inflate(ResourceIds.activity_usage_rate, null, false));
    }

    public static RateActivityBinding bind(View rootView) {
        ImageView btnBack = ViewBindings.findChildViewById(rootView, R.id.btn_back);
        RecyclerView rateTable = ViewBindings.findChildViewById(rootView, R.id.rate_table);
        // Both views are required; the message does not say which one was missing.
        if (btnBack == null || rateTable == null) {
            throw new NullPointerException("Missing required view in activity_usage_rate");
        }
        // The root must be a LinearLayout, else this cast throws.
        return new RateActivityBinding((LinearLayout) rootView, btnBack, rateTable);
    }
}
