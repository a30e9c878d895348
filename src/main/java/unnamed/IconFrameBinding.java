/*
 * Holds a root view and two ImageViews found under it by id through ViewFinder. bind looks the two
 * up in order and builds the holder only when both are present. Otherwise it throws a
 * NullPointerException naming the first id that was not found.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;

import com.lormetia.translatf.R;

public final class IconFrameBinding implements ViewBinding2 {
    public final View rootView;

    public final ImageView btnIcon;

    public final ImageView frame;

    public IconFrameBinding(View rootView, ImageView btnIcon, ImageView frame) {
        this.rootView = rootView;
        this.btnIcon = btnIcon;
        this.frame = frame;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static IconFrameBinding bind(View rootView) {
        // Remembers the id of the first missing view for the error message.
        int id;
        // Each step sets id before its lookup, so breaking out of the labeled block leaves id on
        // the view that was missing, and later views are not searched.
        missingId: {
            id = R.id.btn_icon;
            ImageView btnIcon = ViewFinder.find(rootView, id);
            if (btnIcon == null) {
                break missingId;
            }

            id = R.id.frame;
            ImageView frame = ViewFinder.find(rootView, id);
            if (frame == null) {
                break missingId;
            }

            return new IconFrameBinding(rootView, btnIcon, frame);
        }
        // getResourceName turns the integer id into its resource name for the error message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
