/*
 * Binds the show-only-highlights row to its switch. inflate creates the row unattached, adds it to
 * the parent when asked, and calls bind. bind looks up the one required switch and throws a
 * NullPointerException naming the id if it is absent.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.SwitchCompat;

public final class ToggleBinding implements ViewBinding2 {
    public final LinearLayout rootView;
    public final SwitchCompat switchOnlyHighlights;

    /**
     * The constructor is public, so callers can also wrap views they found themselves, skipping
     * the id check in bind.
     */
    public ToggleBinding(LinearLayout rootView, SwitchCompat switchOnlyHighlights) {
        this.rootView = rootView;
        this.switchOnlyHighlights = switchOnlyHighlights;
    }

    @Override // unnamed.ViewBinding2
    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static ToggleBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View inflate = inflater.inflate(ResourceIds.item_transcribe_show_only_highlights, parent, false);
        if (attachToParent) {
            parent.addView(inflate);
        }
        return bind(inflate);
    }

    public static ToggleBinding bind(View rootView) {
        int id = ViewIds3.show_only_highlights_switch;
        SwitchCompat switchOnlyHighlights = (SwitchCompat) ViewFinder.findChildViewById(rootView, id);
        if (switchOnlyHighlights != null) {
            // The root is cast to LinearLayout, so bind accepts only a root of that type.
            return new ToggleBinding((LinearLayout) rootView, switchOnlyHighlights);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
