/*
 * Holds typed references to the dialpad layout's root ConstraintLayout and its twelve keys: digits
 * 0 to 9 plus the jin and star keys, each wrapped in a DialpadKeyBinding. The inflate methods
 * inflate layout_dialpad_view, optionally add it to a parent, and hand it to bind. bind looks up
 * every key by ID in a fixed order and either builds the binding or throws at the first missing
 * key. getRoot exposes the root for ViewBinding2.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.lormetia.translatf.R;

public final class DialpadBinding implements ViewBinding2 {

    /**
     * Each key field wraps the child view that bind found under the matching key ID.
     */
    public final DialpadKeyBinding keyJin;
    public final DialpadKeyBinding key0;
    public final DialpadKeyBinding key1;
    public final DialpadKeyBinding key2;
    public final DialpadKeyBinding key3;
    public final DialpadKeyBinding key4;
    public final DialpadKeyBinding key5;
    public final DialpadKeyBinding key6;
    public final DialpadKeyBinding key7;
    public final DialpadKeyBinding key8;
    public final DialpadKeyBinding key9;
    public final ConstraintLayout rootView;
    public final DialpadKeyBinding keyStar;

    /**
     * Parameters run root, digits 0 to 9, jin, then star, which is not the field declaration
     * order. Callers, including bind, must follow this parameter list.
     */
    public DialpadBinding(ConstraintLayout rootView, DialpadKeyBinding key0Button, DialpadKeyBinding key1Button, DialpadKeyBinding key2Button, DialpadKeyBinding key3Button, DialpadKeyBinding key4Button, DialpadKeyBinding key5Button, DialpadKeyBinding key6Button, DialpadKeyBinding key7Button, DialpadKeyBinding key8Button, DialpadKeyBinding key9Button, DialpadKeyBinding jinButton, DialpadKeyBinding starButton) {
        this.rootView = rootView;
        this.key0 = key0Button;
        this.key1 = key1Button;
        this.key2 = key2Button;
        this.key3 = key3Button;
        this.key4 = key4Button;
        this.key5 = key5Button;
        this.key6 = key6Button;
        this.key7 = key7Button;
        this.key8 = key8Button;
        this.key9 = key9Button;
        this.keyJin = jinButton;
        this.keyStar = starButton;
    }

    /**
     * Covers the case with no parent: the view is inflated with a null parent and is never
     * attached.
     */
    public static DialpadBinding inflate(LayoutInflater layoutInflater) {
        return inflateInto(layoutInflater, null, false);
    }

    /**
     * Delegates unchanged to inflateInto.
     */
    public static DialpadBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        return inflateInto(layoutInflater, viewGroup, attachToParent);
    }

    public static DialpadBinding inflateInto(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // Inflation always passes false for attaching, so LayoutInflater returns the dialpad root
        // itself rather than the parent. The parent, if any, is used only for layout parameters.
        View view = layoutInflater.inflate(R.layout.layout_dialpad_view, viewGroup, false);
        // When attachToParent is true, viewGroup must be non-null, since addView is called on it
        // directly.
        if (attachToParent) {
            viewGroup.addView(view);
        }
        return bind(view);
    }

    /**
     * Looks up key_0 through key_9, then key_jin, then key_star, binding each found view before
     * the next lookup. The first null result skips every remaining lookup and falls through to the
     * exception.
     */
    public static DialpadBinding bind(View view) {
        // id always holds the ID of the lookup in progress, so the exception names the first key
        // that was not found.
        int id = R.id.key_0;
        View key0View = ViewFinder.findChildViewById(view, id);
        if (key0View != null) {
            DialpadKeyBinding key0 = DialpadKeyBinding.bind(key0View);
            id = R.id.key_1;
            View key1View = ViewFinder.findChildViewById(view, id);
            if (key1View != null) {
                DialpadKeyBinding key1 = DialpadKeyBinding.bind(key1View);
                id = R.id.key_2;
                View key2View = ViewFinder.findChildViewById(view, id);
                if (key2View != null) {
                    DialpadKeyBinding key2 = DialpadKeyBinding.bind(key2View);
                    id = R.id.key_3;
                    View key3View = ViewFinder.findChildViewById(view, id);
                    if (key3View != null) {
                        DialpadKeyBinding key3 = DialpadKeyBinding.bind(key3View);
                        id = R.id.key_4;
                        View key4View = ViewFinder.findChildViewById(view, id);
                        if (key4View != null) {
                            DialpadKeyBinding key4 = DialpadKeyBinding.bind(key4View);
                            id = R.id.key_5;
                            View key5View = ViewFinder.findChildViewById(view, id);
                            if (key5View != null) {
                                DialpadKeyBinding key5 = DialpadKeyBinding.bind(key5View);
                                id = R.id.key_6;
                                View key6View = ViewFinder.findChildViewById(view, id);
                                if (key6View != null) {
                                    DialpadKeyBinding key6 = DialpadKeyBinding.bind(key6View);
                                    id = R.id.key_7;
                                    View key7View = ViewFinder.findChildViewById(view, id);
                                    if (key7View != null) {
                                        DialpadKeyBinding key7 = DialpadKeyBinding.bind(key7View);
                                        id = R.id.key_8;
                                        View key8View = ViewFinder.findChildViewById(view, id);
                                        if (key8View != null) {
                                            DialpadKeyBinding key8 = DialpadKeyBinding.bind(key8View);
                                            id = R.id.key_9;
                                            View key9View = ViewFinder.findChildViewById(view, id);
                                            if (key9View != null) {
                                                DialpadKeyBinding key9 = DialpadKeyBinding.bind(key9View);
                                                id = R.id.key_jin;
                                                View jinView = ViewFinder.findChildViewById(view, id);
                                                if (jinView != null) {
                                                    DialpadKeyBinding jin = DialpadKeyBinding.bind(jinView);
                                                    id = R.id.key_star;
                                                    View starView = ViewFinder.findChildViewById(view, id);
                                                    if (starView != null) {
                                                        // All twelve lookups succeeded. The star key is
                                                        // bound inline, and the root is cast to
                                                        // ConstraintLayout, which throws ClassCastException
                                                        // if the layout root has another type.
                                                        return new DialpadBinding((ConstraintLayout) view, key0, key1, key2, key3, key4, key5, key6, key7, key8, key9, jin, DialpadKeyBinding.bind(starView));
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only after a null lookup. getResourceName expands id to its full
        // package:type/entry form. For example, if key_0 to key_4 were found, the message names
        // key_5.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override // unnamed.ViewBinding2
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
