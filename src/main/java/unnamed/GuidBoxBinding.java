/*
 * Wraps the floating_overlay_guid_box_layout views in typed fields: the overlay root, its content
 * container, and the message and action texts. inflate builds the layout detached and passes the
 * root to bind.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import com.cylerex.overlay.view.overlay.BaseOverlayView;
import com.lormetia.translatf.R;

/**
 * Views of floating_overlay_guid_box_layout: the card beside the floating ball that offers the box
 * translation (a message and an action to try it).
 */
public final class GuidBoxBinding implements ViewBinding {
    public final BaseOverlayView rootView;
    public final ConstraintLayout clContent;
    public final TextView tvMessage;
    public final TextView tvAction;

    private GuidBoxBinding(BaseOverlayView rootView, ConstraintLayout clContent, TextView tvMessage, TextView tvAction) {
        this.rootView = rootView;
        this.clContent = clContent;
        this.tvMessage = tvMessage;
        this.tvAction = tvAction;
    }

    @Override
    public BaseOverlayView getRoot() {
        return rootView;
    }

    public static GuidBoxBinding inflate(LayoutInflater inflater) {
        // With a null parent the inflater creates no layout params for the root, and the view is
        // returned unattached.
        View root = inflater.inflate(R.layout.floating_overlay_guid_box_layout, null, false);
        return bind(root);
    }

    public static GuidBoxBinding bind(View view) {
        // Nothing here is checked: an absent id leaves its field null, and a root that is not a
        // BaseOverlayView throws ClassCastException.
        return new GuidBoxBinding(
                (BaseOverlayView) view,
                view.findViewById(R.id.cl_content),
                view.findViewById(R.id.tv_message),
                view.findViewById(R.id.tv_action));
    }
}
