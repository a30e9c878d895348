/*
 * Binds the offline language download prompt: inflate creates the layout and bind fetches its
 * close icon, confirm button, file size and language name views into final fields. bind looks them
 * up one at a time in a fixed order and stops at the first that is absent, throwing with that
 * view's resource name.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.lormetia.translatf.R;

/**
 * View binding for R.layout.activity_download_notice: the offline language download prompt.
 */
public final class ActivityDownloadNoticeBinding implements ViewBinding2 {
    public final AppCompatImageView close;
    public final TextView confirm;
    public final TextView fileSizeInfo;
    public final TextView languageName;
    public final ConstraintLayout rootView;

    public ActivityDownloadNoticeBinding(ConstraintLayout rootView, AppCompatImageView close, TextView confirm, TextView fileSizeInfo, TextView languageName) {
        this.rootView = rootView;
        this.close = close;
        this.confirm = confirm;
        this.fileSizeInfo = fileSizeInfo;
        this.languageName = languageName;
    }

    @Override // unnamed.ViewBinding2
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static ActivityDownloadNoticeBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityDownloadNoticeBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated without attaching, then added to parent only when asked; attachToParent true
        // with a null parent throws.
        View root = inflater.inflate(R.layout.activity_download_notice, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Fails on the first missing child, in lookup order.
     */
    public static ActivityDownloadNoticeBinding bind(View rootView) {
        // id names the view being looked up, so a failure reports it.
        int id = R.id.close;
        // Each lookup runs only if the previous one succeeded, so id still holds the failing
        // view's id when control falls through to the throw.
        AppCompatImageView close = (AppCompatImageView) ViewFinder.findChildViewById(rootView, R.id.close);
        if (close != null) {
            id = R.id.confirm;
            TextView confirm = (TextView) ViewFinder.findChildViewById(rootView, R.id.confirm);
            if (confirm != null) {
                id = R.id.file_size_info;
                TextView fileSizeInfo = (TextView) ViewFinder.findChildViewById(rootView, R.id.file_size_info);
                if (fileSizeInfo != null) {
                    id = R.id.language_name;
                    TextView languageName = (TextView) ViewFinder.findChildViewById(rootView, R.id.language_name);
                    if (languageName != null) {
                        // The root must itself be a ConstraintLayout; any other root type makes
                        // this cast throw.
                        return new ActivityDownloadNoticeBinding((ConstraintLayout) rootView, close, confirm, fileSizeInfo, languageName);
                    }
                }
            }
        }
        // Reached only when a lookup returned null; for example, a layout missing file_size_info
        // reports that id even though close and confirm were found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
