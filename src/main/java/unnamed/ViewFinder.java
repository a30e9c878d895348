/*
 * Routes every lookup through AndroidX ViewBindings.findChildViewById; the nine other static
 * methods only delegate to it and add nothing.
 */
package unnamed;

import android.view.View;

import androidx.viewbinding.ViewBindings;

/**
 * Finds a binding's views below its root by id; null where the layout has no such view. The
 * binding classes call it under several names, all the same lookup.
 */
public final class ViewFinder {

    private ViewFinder() {
    }

    /**
     * Searches the children of rootView and their descendants, not rootView itself, and yields
     * null for a root that is not a ViewGroup; T is inferred from the caller, so a view of another
     * type fails with ClassCastException where it is assigned.
     */
    public static <T extends View> T findChildViewById(View rootView, int id) {
        return ViewBindings.findChildViewById(rootView, id);
    }

    public static <T extends View> T find(View rootView, int id) {
        return findChildViewById(rootView, id);
    }

    public static <T extends View> T findById(View rootView, int id) {
        return findChildViewById(rootView, id);
    }

    public static <T extends View> T findChild(View rootView, int id) {
        return findChildViewById(rootView, id);
    }

    public static <T extends View> T findChildById(View rootView, int id) {
        return findChildViewById(rootView, id);
    }

    public static <T extends View> T findChildView(View rootView, int id) {
        return findChildViewById(rootView, id);
    }

    public static <T extends View> T findView(View rootView, int id) {
        return findChildViewById(rootView, id);
    }

    public static <T extends View> T findViewById(View rootView, int id) {
        return findChildViewById(rootView, id);
    }

    /**
     * Returns null for an absent view just as findOptionalView does.
     */
    public static <T extends View> T findRequiredView(View rootView, int id) {
        return findChildViewById(rootView, id);
    }

    public static <T extends View> T findOptionalView(View rootView, int id) {
        return findChildViewById(rootView, id);
    }
}
