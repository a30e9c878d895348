package unnamed;

import android.view.View;

/** The binding classes' view lookup (ViewFinder) under the name some of them call. */
public final class ViewLookup {

    private ViewLookup() {
    }

    public static <T extends View> T findChildById(View rootView, int id) {
        return ViewFinder.findChildViewById(rootView, id);
    }

    public static <T extends View> T findChildViewById(View rootView, int id) {
        return ViewFinder.findChildViewById(rootView, id);
    }
}
