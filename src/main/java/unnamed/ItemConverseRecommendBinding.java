/*
 * Inflates the item_converse_recommend layout, or wraps one that is already inflated, and exposes
 * its views as final fields. Both inflate overloads end in bind. bind looks up eight child views
 * by ID in a fixed order and casts each to its declared class. The root itself must be a
 * LinearLayout, and it fills both rootView and llContainer. The constructor only stores
 * references, so all checking happens in bind, which either returns a fully populated binding or
 * throws with the first ID it could not find.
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
import androidx.constraintlayout.widget.ConstraintLayout;

import com.lormetia.translatf.R;

public final class ItemConverseRecommendBinding implements Binding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final ConstraintLayout clCard1;

    @NonNull
    public final ConstraintLayout clCard2;

    /**
     * This view is not looked up by ID. bind casts the root view and passes it here, so this field
     * holds the same object as rootView.
     */
    @NonNull
    public final LinearLayout llContainer;

    @NonNull
    public final AppCompatImageView ivLogo1;

    @NonNull
    public final AppCompatImageView ivLogo2;

    @NonNull
    public final TextView tvDesc1;

    @NonNull
    public final TextView tvDesc2;

    @NonNull
    public final TextView tvTitle1;

    @NonNull
    public final TextView tvTitle2;

    public ItemConverseRecommendBinding(
            @NonNull LinearLayout rootView,
            @NonNull ConstraintLayout clCard1,
            @NonNull ConstraintLayout clCard2,
            @NonNull LinearLayout llContainer,
            @NonNull AppCompatImageView ivLogo1,
            @NonNull AppCompatImageView ivLogo2,
            @NonNull TextView tvDesc1,
            @NonNull TextView tvDesc2,
            @NonNull TextView tvTitle1,
            @NonNull TextView tvTitle2
    ) {
        this.rootView = rootView;
        this.clCard1 = clCard1;
        this.clCard2 = clCard2;
        this.llContainer = llContainer;
        this.ivLogo1 = ivLogo1;
        this.ivLogo2 = ivLogo2;
        this.tvDesc1 = tvDesc1;
        this.tvDesc2 = tvDesc2;
        this.tvTitle1 = tvTitle1;
        this.tvTitle2 = tvTitle2;
    }

    /**
     * Satisfies Binding by returning the root LinearLayout that bind was given.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemConverseRecommendBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent the inflater has no ViewGroup to build layout params from, so the
        // root's layout_ attributes in the XML are not applied.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemConverseRecommendBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is always inflated detached and attached separately, so bind receives the
        // inflated root either way. When attachToParent is true, parent must be non-null or
        // addView throws NullPointerException.
        View root = inflater.inflate(R.layout.item_converse_recommend, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemConverseRecommendBinding bind(@NonNull View rootView) {
        int id;
        // The labeled block lets any failed lookup fall out to the throw below. id is assigned
        // before each lookup, so when the block exits it still holds the ID of the view that came
        // back null.
        missingId: {
            id = R.id.cl_card_1;
            ConstraintLayout clCard1 = (ConstraintLayout) ViewFinder.findChildViewById(rootView, id);
            if (clCard1 != null) {
                id = R.id.cl_card_2;
                ConstraintLayout clCard2 = (ConstraintLayout) ViewFinder.findChildViewById(rootView, id);
                if (clCard2 != null) {
                    // This cast runs only after the first two lookups succeed. A root that is not
                    // a LinearLayout is therefore reported, as ClassCastException, only once both
                    // cards have been found.
                    LinearLayout llContainer = (LinearLayout) rootView;
                    id = R.id.iv_logo1;
                    AppCompatImageView ivLogo1 = (AppCompatImageView) ViewFinder.findChildViewById(rootView, id);
                    if (ivLogo1 != null) {
                        id = R.id.iv_logo2;
                        AppCompatImageView ivLogo2 = (AppCompatImageView) ViewFinder.findChildViewById(rootView, id);
                        if (ivLogo2 != null) {
                            id = R.id.tv_desc1;
                            TextView tvDesc1 = (TextView) ViewFinder.findChildViewById(rootView, id);
                            if (tvDesc1 != null) {
                                id = R.id.tv_desc2;
                                TextView tvDesc2 = (TextView) ViewFinder.findChildViewById(rootView, id);
                                if (tvDesc2 != null) {
                                    id = R.id.tv_title1;
                                    TextView tvTitle1 = (TextView) ViewFinder.findChildViewById(rootView, id);
                                    if (tvTitle1 != null) {
                                        id = R.id.tv_title2;
                                        TextView tvTitle2 = (TextView) ViewFinder.findChildViewById(rootView, id);
                                        if (tvTitle2 != null) {
                                            return new ItemConverseRecommendBinding((LinearLayout) rootView, clCard1, clCard2, llContainer, ivLogo1, ivLogo2, tvDesc1, tvDesc2, tvTitle1, tvTitle2);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // Reached only when some lookup returned null, because a full match has already
            // returned through the constructor call.
            break missingId;
        }
        // Turns the integer id into its resource name. For a missing tv_title2, the message then
        // names that entry instead of a bare number.
        String missingId2 = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId2));
    }
}
