/*
 * Holds direct references to the views of an item_file_history row, so a list holder can fill them
 * without repeated lookups. inflate builds the layout and hands the root to bind, which looks up
 * each view by id and passes them all to the private constructor. The nested day header, timeItem,
 * is bound through ActionItemBinding rather than held as a plain view. Callers reach the row
 * through getRoot and the public final fields, which do not change after construction.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import androidx.viewbinding.ViewBinding;
import com.lormetia.translate.ui.views.CircularProgressBar;
import com.lormetia.translatf.R;

/**
 * Views of item_file_history: one translated document with its day header, languages, status, progress and actions.
 */
public final class ItemFileHistoryBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    /**
     * Binding of the included header, built from the view whose id is timeItem.
     */
    public final ActionItemBinding timeItem;
    public final AppCompatImageView ivFile;
    public final TextView tvName;
    public final AppCompatTextView tvSize;
    public final TextView tvFrom;
    public final AppCompatImageView ivSingleArrow;
    public final TextView tvTo;
    public final TextView tvStatusDesc;
    public final CircularProgressBar tProgress;
    /**
     * A ConstraintLayout Group applies its visibility to every view it references, so the views it
     * lists are shown or hidden together through this one field.
     */
    public final Group groupStatus;
    public final AppCompatImageView imgFail;
    public final AppCompatImageView ivRetry;
    public final View vRetryClick;
    public final AppCompatImageView ivActionFile;
    public final View vActionFileClick;
    public final AppCompatImageView ivShareFile;
    public final View vShareClick;
    public final Space space;
    public final View ivLine;

    /**
     * Private, so instances come only from bind, and every field is looked up from the same root.
     */
    private ItemFileHistoryBinding(ConstraintLayout rootView, ActionItemBinding timeItem, AppCompatImageView ivFile, TextView tvName, AppCompatTextView tvSize, TextView tvFrom, AppCompatImageView ivSingleArrow, TextView tvTo, TextView tvStatusDesc, CircularProgressBar tProgress, Group groupStatus, AppCompatImageView imgFail, AppCompatImageView ivRetry, View vRetryClick, AppCompatImageView ivActionFile, View vActionFileClick, AppCompatImageView ivShareFile, View vShareClick, Space space, View ivLine) {
        this.rootView = rootView;
        this.timeItem = timeItem;
        this.ivFile = ivFile;
        this.tvName = tvName;
        this.tvSize = tvSize;
        this.tvFrom = tvFrom;
        this.ivSingleArrow = ivSingleArrow;
        this.tvTo = tvTo;
        this.tvStatusDesc = tvStatusDesc;
        this.tProgress = tProgress;
        this.groupStatus = groupStatus;
        this.imgFail = imgFail;
        this.ivRetry = ivRetry;
        this.vRetryClick = vRetryClick;
        this.ivActionFile = ivActionFile;
        this.vActionFileClick = vActionFileClick;
        this.ivShareFile = ivShareFile;
        this.vShareClick = vShareClick;
        this.space = space;
        this.ivLine = ivLine;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static ItemFileHistoryBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ItemFileHistoryBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated with attachToParent forced to false and added afterwards. When parent is
        // non-null it still supplies layout params, and it must be non-null when attachToParent is
        // true.
        View root = inflater.inflate(R.layout.item_file_history, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ItemFileHistoryBinding bind(View view) {
        // No lookup here is null-checked, so a view missing from the layout leaves its field null
        // instead of throwing. The root cast throws ClassCastException if the layout's top view is
        // not a ConstraintLayout.
        return new ItemFileHistoryBinding(
                (ConstraintLayout) view,
                ActionItemBinding.bind(view.findViewById(R.id.timeItem)),
                view.findViewById(R.id.ivFile),
                view.findViewById(R.id.tvName),
                view.findViewById(R.id.tvSize),
                view.findViewById(R.id.tvFrom),
                view.findViewById(R.id.ivSingleArrow),
                view.findViewById(R.id.tvTo),
                view.findViewById(R.id.tvStatusDesc),
                view.findViewById(R.id.tProgress),
                view.findViewById(R.id.groupStatus),
                view.findViewById(R.id.imgFail),
                view.findViewById(R.id.ivRetry),
                view.findViewById(R.id.vRetryClick),
                view.findViewById(R.id.ivActionFile),
                view.findViewById(R.id.vActionFileClick),
                view.findViewById(R.id.ivShareFile),
                view.findViewById(R.id.vShareClick),
                view.findViewById(R.id.space),
                view.findViewById(R.id.ivLine));
    }
}
