/*
 * View binding for the page-translate capsule layout, whose root view is also its only bound view.
 * inflate calls inflateInternal with no parent, which inflates the layout and passes it to bind.
 * bind casts the root to TouchConstraintLayout and stores that one view in both fields.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cylerex.overlay.view.TouchConstraintLayout;

public final class PageTranslateCapsuleBinding implements ViewBinding2 {

    public final TouchConstraintLayout rootView;
    public final TouchConstraintLayout layoutRoot;

    public PageTranslateCapsuleBinding(TouchConstraintLayout rootView, TouchConstraintLayout layoutRoot) {
        this.rootView = rootView;
        this.layoutRoot = layoutRoot;
    }

    public static PageTranslateCapsuleBinding inflate(LayoutInflater inflater) {
        return inflateInternal(inflater, null, false);
    }

    public static PageTranslateCapsuleBinding bind(View rootView) {
        // A null root throws NullPointerException naming the parameter, and a root of any other
        // type fails the cast below with ClassCastException.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        TouchConstraintLayout layoutRoot = (TouchConstraintLayout) rootView;
        return new PageTranslateCapsuleBinding(layoutRoot, layoutRoot);
    }

    public static PageTranslateCapsuleBinding inflateInternal(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(LayoutResIds3.layout_page_translate_capsule, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @Override
    public TouchConstraintLayout getRoot() {
        return this.rootView;
    }
}
