/*
 * Inflates camera_history_item and binds its ten child views, plus the FrameLayout root, into
 * public final fields. Both inflate overloads inflate without attaching, add the view to parent
 * only when asked, and hand it to bind. bind fetches each view by id through
 * ViewFinder.findChildViewById in field order. It throws NullPointerException naming the first id
 * it cannot find, so a layout edit that drops or renames one of these ids fails at bind time
 * rather than later.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lormetia.translatf.R;

/**
 * A camera translation in the conversation list: the picture, its text and languages, the translate button and the download and edit actions.
 */
public final class CameraHistoryItemBinding implements ViewBinding2 {
    /**
     * The layout's top-level view returned by getRoot; unlike the other fields, it is not looked
     * up by id.
     */
    public final FrameLayout root;
    public final LinearLayout clContentLayout;
    public final ImageView historyImage;
    public final TextView titleText;
    public final TextView fromLanguage;
    public final TextView toLanguage;
    public final TextView translateButton;
    /**
     * Each action has a FrameLayout and an ImageView under separate ids, and bind requires both of
     * every pair.
     */
    public final FrameLayout funDownloadClick;
    public final ImageView funDownload;
    public final FrameLayout funEditClick;
    public final ImageView funEdit;

    public CameraHistoryItemBinding(FrameLayout root, LinearLayout clContentLayout, ImageView historyImage, TextView titleText, TextView fromLanguage, TextView toLanguage, TextView translateButton, FrameLayout funDownloadClick, ImageView funDownload, FrameLayout funEditClick, ImageView funEdit) {
        this.root = root;
        this.clContentLayout = clContentLayout;
        this.historyImage = historyImage;
        this.titleText = titleText;
        this.fromLanguage = fromLanguage;
        this.toLanguage = toLanguage;
        this.translateButton = translateButton;
        this.funDownloadClick = funDownloadClick;
        this.funDownload = funDownload;
        this.funEditClick = funEditClick;
        this.funEdit = funEdit;
    }

    /**
     * Inflates with no parent, so the root's XML layout_ attributes have no parent to be resolved
     * against, and nothing is attached.
     */
    public static CameraHistoryItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static CameraHistoryItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToParent is not passed to inflate, so the inflated view itself comes back rather
        // than parent; attaching happens through addView below.
        View view = inflater.inflate(R.layout.camera_history_item, parent, false);
        // A null parent with attachToParent true throws NullPointerException at addView.
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /**
     * viewId is set before each lookup, so the exception names the view that was missing.
     */
    public static CameraHistoryItemBinding bind(View view) {
        int viewId;
        // Each lookup sets viewId first. A miss then reads "Missing required view with ID: "
        // followed by getResourceName's package:id/cl_content_layout form, naming that exact view.
        viewId = R.id.cl_content_layout;
        LinearLayout clContentLayout = ViewFinder.findChildViewById(view, viewId);
        if (clContentLayout == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(viewId)));
        }
        viewId = R.id.history_image;
        ImageView historyImage = ViewFinder.findChildViewById(view, viewId);
        if (historyImage == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(viewId)));
        }
        viewId = R.id.title_text;
        TextView titleText = ViewFinder.findChildViewById(view, viewId);
        if (titleText == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(viewId)));
        }
        viewId = R.id.from_language;
        TextView fromLanguage = ViewFinder.findChildViewById(view, viewId);
        if (fromLanguage == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(viewId)));
        }
        viewId = R.id.to_language;
        TextView toLanguage = ViewFinder.findChildViewById(view, viewId);
        if (toLanguage == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(viewId)));
        }
        viewId = R.id.translate_button;
        TextView translateButton = ViewFinder.findChildViewById(view, viewId);
        if (translateButton == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(viewId)));
        }
        viewId = R.id.fun_download_click;
        FrameLayout funDownloadClick = ViewFinder.findChildViewById(view, viewId);
        if (funDownloadClick == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(viewId)));
        }
        viewId = R.id.fun_download;
        ImageView funDownload = ViewFinder.findChildViewById(view, viewId);
        if (funDownload == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(viewId)));
        }
        viewId = R.id.fun_edit_click;
        FrameLayout funEditClick = ViewFinder.findChildViewById(view, viewId);
        if (funEditClick == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(viewId)));
        }
        viewId = R.id.fun_edit;
        ImageView funEdit = ViewFinder.findChildViewById(view, viewId);
        if (funEdit == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(viewId)));
        }
        // The cast requires camera_history_item's root to be a FrameLayout; another root type
        // fails with ClassCastException.
        return new CameraHistoryItemBinding((FrameLayout) view, clContentLayout, historyImage, titleText, fromLanguage, toLanguage, translateButton, funDownloadClick, funDownload, funEditClick, funEdit);
    }

    @Override
    public FrameLayout getRoot() {
        return root;
    }
}
