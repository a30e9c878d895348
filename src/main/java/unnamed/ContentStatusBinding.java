/*
 * Binds the status row layout, included in each converse list row, to typed fields. bind fetches
 * all eight required children with ContentItemBinding.require, which throws naming the first
 * absent id. The root is cast to ConstraintLayout and kept as content, which getRoot returns.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lormetia.translate.ui.views.CircularProgressBar;
import com.lormetia.translatf.R;

/**
 * Binding of layout content_status: the upload/transcription status row included in content_item
 * (ConverseFragmentContentHolder's statusLayout).
 */
public final class ContentStatusBinding implements ViewBinding {

    public final ConstraintLayout content;
    public final View clStatusContainer;
    public final ImageView ivStatus;
    public final ImageView ivPause;
    public final TextView tvStatusDes;
    public final TextView tvTips;
    public final CircularProgressBar pbProgress;
    public final ImageView ivRetry;
    public final ImageView ivArrow;

    /**
     * Private, so bindings come only from bind, which ContentItemBinding calls on its included
     * status row.
     */
    private ContentStatusBinding(ConstraintLayout content, View clStatusContainer, ImageView ivStatus,
                                 ImageView ivPause, TextView tvStatusDes, TextView tvTips,
                                 CircularProgressBar pbProgress, ImageView ivRetry, ImageView ivArrow) {
        this.content = content;
        this.clStatusContainer = clStatusContainer;
        this.ivStatus = ivStatus;
        this.ivPause = ivPause;
        this.tvStatusDes = tvStatusDes;
        this.tvTips = tvTips;
        this.pbProgress = pbProgress;
        this.ivRetry = ivRetry;
        this.ivArrow = ivArrow;
    }

    @Override
    public ConstraintLayout getRoot() {
        return content;
    }

    public static ContentStatusBinding bind(View rootView) {
        // Arguments evaluate left to right. The root cast runs first and fails if the included
        // root is not a ConstraintLayout; with tv_tips and iv_arrow both absent, the message names
        // tv_tips.
        return new ContentStatusBinding((ConstraintLayout) rootView,
                ContentItemBinding.require(rootView, R.id.cl_status_container),
                ContentItemBinding.require(rootView, R.id.iv_status),
                ContentItemBinding.require(rootView, R.id.iv_pause),
                ContentItemBinding.require(rootView, R.id.tv_status_des),
                ContentItemBinding.require(rootView, R.id.tv_tips),
                ContentItemBinding.require(rootView, R.id.pb_progress),
                ContentItemBinding.require(rootView, R.id.iv_retry),
                ContentItemBinding.require(rootView, R.id.iv_arrow));
    }
}
