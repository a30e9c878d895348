/*
 * Holds the views of the gallery_picker_activity layout. inflate builds the tree, and bind finds
 * the finish button and the loading and ocr_result children by ID, wrapping the latter two in
 * their own binding types. The constructor keeps all of them in final fields for callers to read.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.lormetia.translatf.R;

public final class GalleryPickerBinding implements ViewBinding2 {

    public final ConstraintLayout root;

    public final AppCompatImageButton finishButton;

    public final LoadingLayoutBinding loadingBinding;

    public final OcrResultLayoutBinding ocrResultBinding;

    public GalleryPickerBinding(final ConstraintLayout root, final AppCompatImageButton finishButton,
            final LoadingLayoutBinding loadingBinding, final OcrResultLayoutBinding ocrResultBinding) {
        this.root = root;
        this.finishButton = finishButton;
        this.loadingBinding = loadingBinding;
        this.ocrResultBinding = ocrResultBinding;
    }

    /**
     * Uses a null parent and no attaching, so the new tree stands alone without layout params from
     * a parent.
     */
    public static GalleryPickerBinding inflate(final LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Lookups run in a fixed order and stop at the first absent view, which the exception then
     * names. The root is cast to ConstraintLayout without a check, so any other root type throws
     * ClassCastException.
     */
    public static GalleryPickerBinding bind(final View rootView) {
        int id;
        id = R.id.iv_finish;
        final AppCompatImageButton finishButton = (AppCompatImageButton) ViewFinder.findChildViewById(rootView, id);
        if (finishButton != null) {
            id = R.id.loading;
            final View viewloading = ViewFinder.findChildViewById(rootView, id);
            if (viewloading != null) {
                final LoadingLayoutBinding loadingBinding = LoadingLayoutBinding.bind(viewloading);
                id = R.id.ocr_result;
                final View viewocrResult = ViewFinder.findChildViewById(rootView, id);
                if (viewocrResult != null) {
                    final OcrResultLayoutBinding ocrResultBinding = OcrResultLayoutBinding.bind(viewocrResult);
                    return new GalleryPickerBinding((ConstraintLayout)rootView, finishButton, loadingBinding, ocrResultBinding);
                }
            }
        }
        // id holds the first required view that could not be found
        final String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public static GalleryPickerBinding inflate(final LayoutInflater inflater, final ViewGroup parent, final boolean attachToParent) {
        // Inflating with attach set to false and adding the view afterwards means bind always
        // receives the inflated root itself. A true attachToParent requires a non-null parent.
        final View root = inflater.inflate(R.layout.gallery_picker_activity, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.root;
    }
}
