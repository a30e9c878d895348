/*
 * Building the binding always goes through bind, which looks up the toolbar, preview, list and
 * submit button by id in that order. It creates the object only when all four are found. Inflation
 * never attaches during inflate; the root is added to the parent by hand when asked, so bind sees
 * the same finished view either way. Each failed lookup breaks out of the labelled block to one
 * shared throw, where id still holds the lookup that failed.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.lormetia.translatf.R;

/**
 * Holds the views of R.layout.ocr_result_layout: the picture taken, and the recognised paragraphs to pick
 * from with the submit button. Its root is a MotionLayout that moves the paragraph list in and out.
 */
public final class OcrResultLayoutBinding implements ViewBinding2 {
    private final MotionLayout rootView;
    public final Toolbar toolbar;
    public final ImageView ivPreview;
    public final RecyclerView recyclerView;
    public final Button submit;

    private OcrResultLayoutBinding(MotionLayout rootView, Toolbar toolbar, ImageView ivPreview, RecyclerView recyclerView, Button submit) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.ivPreview = ivPreview;
        this.recyclerView = recyclerView;
        this.submit = submit;
    }

    @Override
    public MotionLayout getRoot() {
        return this.rootView;
    }

    /**
     * With no parent, the root gets no layout params from a parent type and stays detached until
     * the caller adds it.
     */
    public static OcrResultLayoutBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static OcrResultLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing parent with false lets the root's layout params fit that parent. attachToParent
        // true needs a non-null parent, since addView is then called on it.
        View root = inflater.inflate(R.layout.ocr_result_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Throws NullPointerException naming the first view the layout lacks. */
    public static OcrResultLayoutBinding bind(View rootView) {
        int id;
        missingId:
        {
            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }
            id = R.id.iv_preview;
            ImageView ivPreview = ViewBindings.findChildViewById(rootView, id);
            if (ivPreview == null) {
                break missingId;
            }
            id = R.id.recycler_view;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }
            id = R.id.submit;
            Button submit = ViewBindings.findChildViewById(rootView, id);
            if (submit == null) {
                break missingId;
            }
            // The cast requires the layout's root to be a MotionLayout; any other root type throws
            // ClassCastException here.
            return new OcrResultLayoutBinding((MotionLayout) rootView, toolbar, ivPreview, recyclerView, submit);
        }
        // id was last set by the lookup that failed. getResourceName turns it into a name of the
        // form package:id/submit, so the message names the missing view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
