/*
 * Binds the camera picker layout's views to typed fields so callers need no lookups of their own.
 * Both inflate overloads end in bind, which finds seven required children in a fixed order and
 * builds the binding only when every one is present. The loading and picker children are included
 * layouts, so each becomes a nested binding. getRoot returns the layout's own root, which a
 * fragment can return as its view.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.cylerex.translate.camera.view.CameraView;
import com.lormetia.translatf.R;

/**
 * View binding for R.layout.camera_picker_fragment: the camera preview and its controls, the loading view and the picker of recognised text.
 */
public final class CameraPickerFragmentBinding implements ViewBinding2 {
    public final AppCompatImageView btnControl;
    public final ConstraintLayout cameraLayout;
    public final AppCompatImageView ivFinish;
    /**
     * Nested binding of the included loading layout, made inside bind from that child view as soon
     * as it is found.
     */
    public final LoadingLayoutBinding loadingLayout;
    public final OcrResultLayoutBinding pickerLayout;
    public final CameraView previewContainer;
    /**
     * The view passed to bind, cast to ConstraintLayout there; getRoot returns it.
     */
    public final ConstraintLayout rootView;
    public final AppCompatCheckBox torchSelector;

    public CameraPickerFragmentBinding(ConstraintLayout rootView, AppCompatImageView btnControl, ConstraintLayout cameraLayout, AppCompatImageView ivFinish, LoadingLayoutBinding loadingLayout, OcrResultLayoutBinding pickerLayout, CameraView previewContainer, AppCompatCheckBox torchSelector) {
        this.rootView = rootView;
        this.btnControl = btnControl;
        this.cameraLayout = cameraLayout;
        this.ivFinish = ivFinish;
        this.loadingLayout = loadingLayout;
        this.pickerLayout = pickerLayout;
        this.previewContainer = previewContainer;
        this.torchSelector = torchSelector;
    }

    @Override // unnamed.ViewBinding2
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static CameraPickerFragmentBinding inflate(LayoutInflater inflater) {
        // With a null parent the root gets no layout params from a parent and stays detached.
        return inflate(inflater, null, false);
    }

    public static CameraPickerFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with attach false and adding by hand keeps the returned root the layout's own
        // root, not the parent, which bind needs; attachToParent true requires a non-null parent.
        View root = inflater.inflate(R.layout.camera_picker_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Fails on the first missing child, in lookup order.
     */
    public static CameraPickerFragmentBinding bind(View rootView) {
        // id names the view being looked up, so a failure reports it.
        int id = R.id.btn_control;
        // Each view found guards the next lookup; a null at any level skips the rest and falls
        // through to the throw, with id still naming the view that was missing.
        AppCompatImageView btnControl = (AppCompatImageView) ViewFinder.findChildViewById(rootView, R.id.btn_control);
        if (btnControl != null) {
            id = R.id.camera_layout;
            ConstraintLayout cameraLayout = (ConstraintLayout) ViewFinder.findChildViewById(rootView, R.id.camera_layout);
            if (cameraLayout != null) {
                id = R.id.iv_finish;
                AppCompatImageView ivFinish = (AppCompatImageView) ViewFinder.findChildViewById(rootView, R.id.iv_finish);
                if (ivFinish != null) {
                    id = R.id.loading_layout;
                    View loadingLayoutRoot = ViewFinder.findChildViewById(rootView, R.id.loading_layout);
                    if (loadingLayoutRoot != null) {
                        LoadingLayoutBinding loadingLayout = LoadingLayoutBinding.bind(loadingLayoutRoot);
                        id = R.id.picker_layout;
                        View pickerLayoutRoot = ViewFinder.findChildViewById(rootView, R.id.picker_layout);
                        if (pickerLayoutRoot != null) {
                            OcrResultLayoutBinding pickerLayout = OcrResultLayoutBinding.bind(pickerLayoutRoot);
                            id = R.id.preview_container;
                            CameraView previewContainer = (CameraView) ViewFinder.findChildViewById(rootView, R.id.preview_container);
                            if (previewContainer != null) {
                                id = R.id.torch_selector;
                                AppCompatCheckBox torchSelector = (AppCompatCheckBox) ViewFinder.findChildViewById(rootView, R.id.torch_selector);
                                if (torchSelector != null) {
                                    // Reached only when all seven lookups succeeded; the cast
                                    // fails if the layout's root is not a ConstraintLayout.
                                    return new CameraPickerFragmentBinding((ConstraintLayout) rootView, btnControl, cameraLayout, ivFinish, loadingLayout, pickerLayout, previewContainer, torchSelector);
                                }
                            }
                        }
                    }
                }
            }
        }
        // If iv_finish is absent, id still holds R.id.iv_finish, so the message ends in its full
        // name in the form package:id/iv_finish.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
