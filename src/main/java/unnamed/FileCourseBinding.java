/*
 * Wraps the file translation walkthrough screen. A FrameLayout root holds a content
 * ConstraintLayout with back and title views. Two cards show a sample source and target, with
 * labels, dividers and accent strips. A progress label with two progress bars and a start and end
 * view group follow, above an action button holding its text. inflate builds the tree and adds it
 * to the parent only on request, and bind collects every view without null checks. Ids missing
 * from file_course therefore leave their fields null.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import androidx.viewbinding.ViewBinding;
import com.lormetia.translatf.R;

/**
 * Views of file_course: the file translation walk-through, a sample document translated with a progress bar.
 */
public final class FileCourseBinding implements ViewBinding {
    /**
     * The outer FrameLayout; contentLayout inside it holds the positioned views.
     */
    public final FrameLayout rootView;
    public final ConstraintLayout contentLayout;
    public final AppCompatImageView backButton;
    public final TextView titleText;
    public final TextView subtitleText;
    public final LinearLayout topCard;
    public final LinearLayout accentCard;
    public final TextView sourceLabel;
    public final View accentDivider;
    public final TextView sourceValue;
    public final View accentStrip;
    public final TextView targetLabel;
    public final View dividerBg;
    public final TextView targetValue;
    public final TextView progressLabel;
    /**
     * Two separate progress bars; screen code must update the one it means, since both have the
     * same type.
     */
    public final ProgressBar progressBar;
    public final ProgressBar pbTranslateProgress;
    /**
     * ConstraintLayout Groups set the visibility of all the views they reference at once. Showing
     * startGroup or endGroup switches a whole set of views, not a single one.
     */
    public final Group startGroup;
    public final Group endGroup;
    /**
     * The button is a LinearLayout; its label lives in actionText, so text changes go there, not
     * to actionButton.
     */
    public final LinearLayout actionButton;
    public final TextView actionText;

    /**
     * Takes 21 views in one fixed order; bind must pass them in exactly this order.
     */
    private FileCourseBinding(FrameLayout rootView, ConstraintLayout contentLayout, AppCompatImageView backButton, TextView titleText, TextView subtitleText, LinearLayout topCard, LinearLayout accentCard, TextView sourceLabel, View accentDivider, TextView sourceValue, View accentStrip, TextView targetLabel, View dividerBg, TextView targetValue, TextView progressLabel, ProgressBar progressBar, ProgressBar pbTranslateProgress, Group startGroup, Group endGroup, LinearLayout actionButton, TextView actionText) {
        this.rootView = rootView;
        this.contentLayout = contentLayout;
        this.backButton = backButton;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.topCard = topCard;
        this.accentCard = accentCard;
        this.sourceLabel = sourceLabel;
        this.accentDivider = accentDivider;
        this.sourceValue = sourceValue;
        this.accentStrip = accentStrip;
        this.targetLabel = targetLabel;
        this.dividerBg = dividerBg;
        this.targetValue = targetValue;
        this.progressLabel = progressLabel;
        this.progressBar = progressBar;
        this.pbTranslateProgress = pbTranslateProgress;
        this.startGroup = startGroup;
        this.endGroup = endGroup;
        this.actionButton = actionButton;
        this.actionText = actionText;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static FileCourseBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * A true attachToParent needs a non-null parent for addView.
     */
    public static FileCourseBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.file_course, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The order must match the constructor. Many arguments are TextView or View, so swapping two
     * ids of the same type compiles yet wires the wrong view. A view whose class differs from its
     * parameter throws ClassCastException at bind.
     */
    public static FileCourseBinding bind(View view) {
        return new FileCourseBinding(
                (FrameLayout) view,
                view.findViewById(R.id.contentLayout),
                view.findViewById(R.id.backButton),
                view.findViewById(R.id.titleText),
                view.findViewById(R.id.subtitleText),
                view.findViewById(R.id.topCard),
                view.findViewById(R.id.accentCard),
                view.findViewById(R.id.sourceLabel),
                view.findViewById(R.id.accentDivider),
                view.findViewById(R.id.sourceValue),
                view.findViewById(R.id.accentStrip),
                view.findViewById(R.id.targetLabel),
                view.findViewById(R.id.dividerBg),
                view.findViewById(R.id.targetValue),
                view.findViewById(R.id.progressLabel),
                view.findViewById(R.id.progressBar),
                view.findViewById(R.id.pbTranslateProgress),
                view.findViewById(R.id.startGroup),
                view.findViewById(R.id.endGroup),
                view.findViewById(R.id.actionButton),
                view.findViewById(R.id.actionText));
    }
}
