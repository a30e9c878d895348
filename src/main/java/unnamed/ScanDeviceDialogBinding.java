/*
 * Holds typed references to the scan device dialog's close icon, list, title and close-click area,
 * plus its ConstraintLayout root. inflate builds the view from the dialog_scan_device layout and
 * delegates to bind, which requires all four children and fails with an exception naming the first
 * one it cannot find.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.lormetia.translatf.R;

public final class ScanDeviceDialogBinding implements Binding {

    public final ConstraintLayout rootView;

    public final AppCompatImageView ivClose;

    public final RecyclerView recyclerModel;

    public final TextView tvTitle;

    public final View vCloseClick;

    public ScanDeviceDialogBinding(ConstraintLayout rootView, AppCompatImageView ivClose,
            RecyclerView recyclerModel, TextView tvTitle, View vCloseClick) {
        this.rootView = rootView;
        this.ivClose = ivClose;
        this.recyclerModel = recyclerModel;
        this.tvTitle = tvTitle;
        this.vCloseClick = vCloseClick;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static ScanDeviceDialogBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The view is inflated detached and added to parent only when asked, so bind always receives
     * the inflated root; passing a null parent with attachToRoot true fails at addView.
     */
    public static ScanDeviceDialogBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToRoot) {
        View root = inflater.inflate(ActivityLayouts.dialog_scan_device, parent, false);
        if (attachToRoot) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ScanDeviceDialogBinding bind(View rootView) {
        // Lookups run in the order ivClose, recyclerModel, tvTitle, vCloseClick; id is updated
        // before each, so after a miss it still names the child that was missing.
        int id;
        id = R.id.iv_close;
        AppCompatImageView ivClose = (AppCompatImageView) ViewLookup.findChildViewById(rootView, id);
        if (ivClose != null) {
            id = R.id.recycler_model;
            RecyclerView recyclerModel = (RecyclerView) ViewLookup.findChildViewById(rootView, id);
            if (recyclerModel != null) {
                id = R.id.tv_title;
                TextView tvTitle = (TextView) ViewLookup.findChildViewById(rootView, id);
                if (tvTitle != null) {
                    id = R.id.v_close_click;
                    View vCloseClick = ViewLookup.findChildViewById(rootView, id);
                    if (vCloseClick != null) {
                        // Reached only when all four lookups succeeded; the root must be a
                        // ConstraintLayout or the cast throws.
                        return new ScanDeviceDialogBinding((ConstraintLayout) rootView, ivClose,
                                recyclerModel, tvTitle, vCloseClick);
                    }
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
