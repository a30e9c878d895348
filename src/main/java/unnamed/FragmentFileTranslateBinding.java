/*
 * Holds typed references to the views of the fragment_file_translate layout so callers avoid
 * repeated lookups. The inflate overloads build the view tree and hand its root to bind. bind
 * finds each required child by ID and either builds the binding from all of them or throws, naming
 * the first ID it could not find. The constructor only stores what bind passes in, and getRoot
 * returns the ConstraintLayout that bind cast the root to.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.lormetia.translate.lib.widget.glass.GlassButton;
import com.lormetia.translate.ui.views.CircularProgressBar;
import com.lormetia.translatf.R;

/**
 * Implements ViewBinding2 by returning the root ConstraintLayout from getRoot; every field is
 * final and set once in the constructor.
 */
public final class FragmentFileTranslateBinding implements ViewBinding2 {
    /**
     * The layout's top view; bind casts the inflated root to ConstraintLayout, so a layout whose
     * root is another type fails with ClassCastException in bind rather than later.
     */
    @NonNull
    public final ConstraintLayout root;

    /**
     * A ConstraintLayout Barrier positions constrained views against the outer edge of the views
     * it references, so it is looked up like any other view even though it draws nothing.
     */
    @NonNull
    public final Barrier barrierAddTop;

    /**
     * A ConstraintLayout Group applies a visibility change to every view it references, so one
     * call on this field affects several views at once.
     */
    @NonNull
    public final Group groupAdd;

    @NonNull
    public final Group groupSend;

    @NonNull
    public final AppCompatImageView imgAddNotice;

    @NonNull
    public final AppCompatImageView ivClearFile;

    @NonNull
    public final AppCompatImageView ivFile;

    @NonNull
    public final GlassButton ivSendFile;

    /**
     * Fields typed as plain View are found without a cast in bind, so any view class at that ID
     * satisfies them.
     */
    @NonNull
    public final View ivSendSpace;

    @NonNull
    public final View ivSpace1;

    @NonNull
    public final View ivUploadProgress;

    @NonNull
    public final View llBottomLayoutAdd;

    @NonNull
    public final View llBottomLayoutAddClick;

    @NonNull
    public final View llBottomLayoutSend;

    @NonNull
    public final View llBottomLayoutWhite;

    @NonNull
    public final RecyclerView recyclerHistory;

    @NonNull
    public final GlassButton tvAddDocument;

    @NonNull
    public final TextView tvFileName;

    @NonNull
    public final TextView tvFileSize;

    @NonNull
    public final TextView tvSupportDesc;

    @NonNull
    public final CircularProgressBar uploadProgress;

    @NonNull
    public final View vShadow;

    public FragmentFileTranslateBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull Barrier barrierAddTop,
            @NonNull Group groupAdd,
            @NonNull Group groupSend,
            @NonNull AppCompatImageView imgAddNotice,
            @NonNull AppCompatImageView ivClearFile,
            @NonNull AppCompatImageView ivFile,
            @NonNull GlassButton ivSendFile,
            @NonNull View ivSendSpace,
            @NonNull View ivSpace1,
            @NonNull View ivUploadProgress,
            @NonNull View llBottomLayoutAdd,
            @NonNull View llBottomLayoutAddClick,
            @NonNull View llBottomLayoutSend,
            @NonNull View llBottomLayoutWhite,
            @NonNull RecyclerView recyclerHistory,
            @NonNull GlassButton tvAddDocument,
            @NonNull TextView tvFileName,
            @NonNull TextView tvFileSize,
            @NonNull TextView tvSupportDesc,
            @NonNull CircularProgressBar uploadProgress,
            @NonNull View vShadow) {
        this.root = rootView;
        this.barrierAddTop = barrierAddTop;
        this.groupAdd = groupAdd;
        this.groupSend = groupSend;
        this.imgAddNotice = imgAddNotice;
        this.ivClearFile = ivClearFile;
        this.ivFile = ivFile;
        this.ivSendFile = ivSendFile;
        this.ivSendSpace = ivSendSpace;
        this.ivSpace1 = ivSpace1;
        this.ivUploadProgress = ivUploadProgress;
        this.llBottomLayoutAdd = llBottomLayoutAdd;
        this.llBottomLayoutAddClick = llBottomLayoutAddClick;
        this.llBottomLayoutSend = llBottomLayoutSend;
        this.llBottomLayoutWhite = llBottomLayoutWhite;
        this.recyclerHistory = recyclerHistory;
        this.tvAddDocument = tvAddDocument;
        this.tvFileName = tvFileName;
        this.tvFileSize = tvFileSize;
        this.tvSupportDesc = tvSupportDesc;
        this.uploadProgress = uploadProgress;
        this.vShadow = vShadow;
    }

    /**
     * Returns the same root instance on every call, typed as ConstraintLayout rather than View.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    /**
     * Inflates with no parent and without attaching, so the root's layout parameters are not
     * resolved against any container.
     */
    @NonNull
    public static FragmentFileTranslateBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent may be null only when attachToParent is false, because addView is called on parent
     * otherwise.
     */
    @NonNull
    public static FragmentFileTranslateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToRoot false lets the inflater build layout params for the
        // root from parent without adding it; attaching separately below keeps the returned view
        // the layout root rather than parent, which is what bind needs.
        View root = inflater.inflate(R.layout.fragment_file_translate, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Each lookup searches beneath rootView with ViewBindings.findChildViewById and casts to the
     * field's type, so a view with the right ID but the wrong class fails with ClassCastException
     * instead of a missing-view error.
     */
    @NonNull
    public static FragmentFileTranslateBinding bind(@NonNull View rootView) {
        // Set before each lookup so that after a break it holds the ID of the view that was not
        // found.
        int id;
        // A break out of this labeled block skips the return and falls through to the error below;
        // the block can only end by returning or by a break.
        missingId:
        {
            // Lookups run in field order and stop at the first miss, so if both group_add and
            // v_shadow are absent only group_add is reported.
            id = R.id.barrierAddTop;
            Barrier barrierAddTop = (Barrier) ViewBindings.findChildViewById(rootView, R.id.barrierAddTop);
            if (barrierAddTop == null) {
                break missingId;
            }

            id = R.id.group_add;
            Group groupAdd = (Group) ViewBindings.findChildViewById(rootView, R.id.group_add);
            if (groupAdd == null) {
                break missingId;
            }

            id = R.id.group_send;
            Group groupSend = (Group) ViewBindings.findChildViewById(rootView, R.id.group_send);
            if (groupSend == null) {
                break missingId;
            }

            id = R.id.imgAddNotice;
            AppCompatImageView imgAddNotice = (AppCompatImageView) ViewBindings.findChildViewById(rootView, R.id.imgAddNotice);
            if (imgAddNotice == null) {
                break missingId;
            }

            id = R.id.iv_clear_file;
            AppCompatImageView ivClearFile = (AppCompatImageView) ViewBindings.findChildViewById(rootView, R.id.iv_clear_file);
            if (ivClearFile == null) {
                break missingId;
            }

            id = R.id.iv_file;
            AppCompatImageView ivFile = (AppCompatImageView) ViewBindings.findChildViewById(rootView, R.id.iv_file);
            if (ivFile == null) {
                break missingId;
            }

            id = R.id.iv_send_file;
            GlassButton ivSendFile = (GlassButton) ViewBindings.findChildViewById(rootView, R.id.iv_send_file);
            if (ivSendFile == null) {
                break missingId;
            }

            id = R.id.ivSendSpace;
            View ivSendSpace = ViewBindings.findChildViewById(rootView, R.id.ivSendSpace);
            if (ivSendSpace == null) {
                break missingId;
            }

            id = R.id.ivSpace1;
            View ivSpace1 = ViewBindings.findChildViewById(rootView, R.id.ivSpace1);
            if (ivSpace1 == null) {
                break missingId;
            }

            id = R.id.ivUploadProgress;
            View ivUploadProgress = ViewBindings.findChildViewById(rootView, R.id.ivUploadProgress);
            if (ivUploadProgress == null) {
                break missingId;
            }

            id = R.id.ll_bottom_layout_add;
            View llBottomLayoutAdd = ViewBindings.findChildViewById(rootView, R.id.ll_bottom_layout_add);
            if (llBottomLayoutAdd == null) {
                break missingId;
            }

            id = R.id.ll_bottom_layout_add_click;
            View llBottomLayoutAddClick = ViewBindings.findChildViewById(rootView, R.id.ll_bottom_layout_add_click);
            if (llBottomLayoutAddClick == null) {
                break missingId;
            }

            id = R.id.ll_bottom_layout_send;
            View llBottomLayoutSend = ViewBindings.findChildViewById(rootView, R.id.ll_bottom_layout_send);
            if (llBottomLayoutSend == null) {
                break missingId;
            }

            id = R.id.ll_bottom_layout_white;
            View llBottomLayoutWhite = ViewBindings.findChildViewById(rootView, R.id.ll_bottom_layout_white);
            if (llBottomLayoutWhite == null) {
                break missingId;
            }

            id = R.id.recycler_history;
            RecyclerView recyclerHistory = (RecyclerView) ViewBindings.findChildViewById(rootView, R.id.recycler_history);
            if (recyclerHistory == null) {
                break missingId;
            }

            id = R.id.tv_add_document;
            GlassButton tvAddDocument = (GlassButton) ViewBindings.findChildViewById(rootView, R.id.tv_add_document);
            if (tvAddDocument == null) {
                break missingId;
            }

            id = R.id.tv_file_name;
            TextView tvFileName = (TextView) ViewBindings.findChildViewById(rootView, R.id.tv_file_name);
            if (tvFileName == null) {
                break missingId;
            }

            id = R.id.tv_file_size;
            TextView tvFileSize = (TextView) ViewBindings.findChildViewById(rootView, R.id.tv_file_size);
            if (tvFileSize == null) {
                break missingId;
            }

            id = R.id.tv_support_desc;
            TextView tvSupportDesc = (TextView) ViewBindings.findChildViewById(rootView, R.id.tv_support_desc);
            if (tvSupportDesc == null) {
                break missingId;
            }

            id = R.id.uploadProgress;
            CircularProgressBar uploadProgress = (CircularProgressBar) ViewBindings.findChildViewById(rootView, R.id.uploadProgress);
            if (uploadProgress == null) {
                break missingId;
            }

            id = R.id.v_shadow;
            View vShadow = ViewBindings.findChildViewById(rootView, R.id.v_shadow);
            if (vShadow == null) {
                break missingId;
            }

            // Reached only when all twenty-one lookups returned non-null.
            return new FragmentFileTranslateBinding((ConstraintLayout) rootView, barrierAddTop,
                    groupAdd, groupSend, imgAddNotice, ivClearFile, ivFile, ivSendFile, ivSendSpace,
                    ivSpace1, ivUploadProgress, llBottomLayoutAdd, llBottomLayoutAddClick,
                    llBottomLayoutSend, llBottomLayoutWhite, recyclerHistory, tvAddDocument,
                    tvFileName, tvFileSize, tvSupportDesc, uploadProgress, vShadow);
        }
        // getResourceName turns the numeric ID into its full package:type/entry name for the
        // message; this local shares the label's name, which Java allows because labels and
        // variables live in separate namespaces.
        String missingId = rootView.getResources().getResourceName(id);
        // Thrown when the inflated layout lacks one of the required IDs, so a layout edit that
        // drops or renames a view surfaces here at bind time.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
