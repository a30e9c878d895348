/*
 * Wraps one inflated float_overlay_activity_style_setting layout in an object whose final fields
 * hold typed references to its child views, so callers avoid repeated id lookups and casts.
 * Control runs from inflate to inflateWithAttach to bind. The layout is inflated, optionally added
 * to a parent, and then bind resolves each child by id through ViewFinder.findChildViewById. Bind
 * stops at the first lookup that returns null and throws with that view's resource name, so it
 * returns a binding only when every one of its lookups succeeded. The root view fills two fields,
 * rootLayout and containerLayout, and getRoot returns it.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Space;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;

import com.google.android.material.switchmaterial.SwitchMaterial;

/**
 * Every field is final and set once in the constructor, so a binding keeps pointing at the same
 * view objects for its whole life, though the views themselves can still change state.
 */
public final class FloatOverlayActivityStyleSettingBinding implements Binding {
    /**
     * The inflated root view. Bind casts it to ConstraintLayout, so a layout whose root is another
     * class fails in bind with a ClassCastException.
     */
    public final ConstraintLayout rootLayout;

    /**
     * Bound from id ViewIds4.bottomSpace. Like every field filled by bind, it is non-null whenever
     * the binding came from bind.
     */
    public final Space bottomSpace;

    /**
     * Bound from id ViewIds4.clContent, so the field name and the layout id differ; trace it in
     * the layout by the id.
     */
    public final LinearLayout contentLayout;

    /**
     * Bound from id ViewIds4.colorScrollVIew, spelled that way in the constant, which must keep
     * matching the id in the layout.
     */
    public final HorizontalScrollView colorScrollView;

    /**
     * Bound from id ViewIds4.floatingIconScrollVIew, with the same capitalised spelling as the
     * color scroll id.
     */
    public final HorizontalScrollView floatingIconScrollView;

    /**
     * Bound from id ViewIds4.gt_language_title.
     */
    public final TextView languageTitle;

    /**
     * Guideline is a ConstraintLayout helper view. It is looked up and null-checked like the other
     * children, even though it only serves as a constraint anchor.
     */
    public final Guideline guidelineEnd;

    public final Guideline guidelineStart;

    public final AppCompatImageView advancedVoiceArrow;

    public final AppCompatImageView closeImage;

    public final AppCompatImageView demoAvatar;

    public final AppCompatImageView demoTranslate;

    /**
     * Typed as SwitchMaterial although its id is ViewIds4.imgFixPosition. The cast in bind must
     * match the widget class declared in the layout, or bind throws ClassCastException instead of
     * returning.
     */
    public final SwitchMaterial fixPositionSwitch;

    /**
     * floatingIcon1 to floatingIcon6 come one to one from ids imgFloatingIcon1 to
     * imgFloatingIcon6, in that order.
     */
    public final AppCompatImageView floatingIcon1;

    public final AppCompatImageView floatingIcon2;

    public final AppCompatImageView floatingIcon3;

    public final AppCompatImageView floatingIcon4;

    public final AppCompatImageView floatingIcon5;

    public final AppCompatImageView floatingIcon6;

    public final AppCompatImageView handleLeft;

    public final AppCompatImageView handleRight;

    /**
     * Typed as SwitchMaterial and bound from id ViewIds4.imgWritingAndTranslating, with the same
     * cast rule as fixPositionSwitch.
     */
    public final SwitchMaterial writingAndTranslatingSwitch;

    /**
     * Declared as plain View and assigned in bind with no cast, so any widget class at id
     * ivAdvancedVoice is accepted and callers get only View methods.
     */
    public final View advancedVoice;

    public final View advancedVoiceBottom;

    /**
     * Bound from id ViewIds4.ivCase.
     */
    public final View caseView;

    /**
     * color1 to color9 come one to one from ids ivColor1 to ivColor9. All are plain Views, so bind
     * does no cast for them.
     */
    public final View color1;

    public final View color2;

    public final View color3;

    public final View color4;

    public final View color5;

    public final View color6;

    public final View color7;

    public final View color8;

    public final View color9;

    public final View colorGoldBack;

    public final View colorGoldGreen;

    public final View colorGoldPurple;

    public final View fixPosition;

    public final View fixPositionBottom;

    public final View overlayOnclick;

    /**
     * Unlike most fields bound from iv ids, this one is typed AppCompatImageView, so bind casts it
     * and fails if the layout declares another class at ivQuestion.
     */
    public final AppCompatImageView question;

    public final View sizeAnim;

    public final View sizeBg;

    public final View writingAndTranslating;

    public final View writingAndTranslatingBottom;

    public final View writingAndTranslatingOnclick;

    public final NestedScrollView nestedScrollView;

    /**
     * Bind does not look this up by id. It sets this field to the root view itself, so it is the
     * same object as rootLayout.
     */
    public final ConstraintLayout containerLayout;

    /**
     * Bound from id ViewIds4.seekBar. The sibling onScreenSeekBar comes from
     * ViewIds4.seekBarOnScreen.
     */
    public final SeekBar seekBar;

    public final SeekBar onScreenSeekBar;

    public final TextView advancedVoiceSubtitle;

    public final TextView advancedVoiceTitle;

    public final TextView colorTitle;

    public final TextView demoMessage;

    public final TextView fixPositionSubtitle;

    public final TextView fixPositionTitle;

    public final TextView floatingIconTitle;

    /**
     * onScreenProgress, onScreenProgressMax and onScreenProgressMin come from ids
     * tvOnScreenProgress, tvOnScreenProgressMax and tvOnScreenProgressMin.
     */
    public final TextView onScreenProgress;

    public final TextView onScreenProgressMax;

    public final TextView onScreenProgressMin;

    public final TextView onScreenTitle;

    public final TextView opacityProgress;

    public final TextView opacityTitle;

    /**
     * progressMax and progressMin come from ids tvProgressMax and tvProgressMin, separate from the
     * onScreen pair above.
     */
    public final TextView progressMax;

    public final TextView progressMin;

    public final TextView sizeBig;

    public final TextView sizeDefault;

    public final TextView sizeSmall;

    public final TextView sizeTitle;

    public final TextView writingAndTranslatingSubtitle;

    public final TextView writingAndTranslatingTitle;

    /**
     * Stores each argument in its field without null checks. Only bind checks that the views
     * exist, so a direct caller must supply non-null views itself.
     */
    public FloatOverlayActivityStyleSettingBinding( ConstraintLayout rootView,  Space bottomSpace,
             LinearLayout contentLayout,  HorizontalScrollView colorScrollView,
             HorizontalScrollView floatingIconScrollView,  TextView languageTitle,
             Guideline guidelineEnd,  Guideline guidelineStart,
             AppCompatImageView advancedVoiceArrow,  AppCompatImageView closeImage,
             AppCompatImageView demoAvatar,  AppCompatImageView demoTranslate,
             SwitchMaterial fixPositionSwitch,  AppCompatImageView floatingIcon1,
             AppCompatImageView floatingIcon2,  AppCompatImageView floatingIcon3,
             AppCompatImageView floatingIcon4,  AppCompatImageView floatingIcon5,
             AppCompatImageView floatingIcon6,  AppCompatImageView handleLeft,
             AppCompatImageView handleRight,  SwitchMaterial writingAndTranslatingSwitch,
             View advancedVoice,  View advancedVoiceBottom,  View caseView,
             View color1,  View color2,  View color3,  View color4,
             View color5,  View color6,  View color7,  View color8,
             View color9,  View colorGoldBack,  View colorGoldGreen,
             View colorGoldPurple,  View fixPosition,  View fixPositionBottom,
             View overlayOnclick,  AppCompatImageView question,  View sizeAnim,
             View sizeBg,  View writingAndTranslating,  View writingAndTranslatingBottom,
             View writingAndTranslatingOnclick,  NestedScrollView nestedScrollView,
             ConstraintLayout containerLayout,  SeekBar seekBar,
             SeekBar onScreenSeekBar,  TextView advancedVoiceSubtitle,
             TextView advancedVoiceTitle,  TextView colorTitle,
             TextView demoMessage,  TextView fixPositionSubtitle,
             TextView fixPositionTitle,  TextView floatingIconTitle,
             TextView onScreenProgress,  TextView onScreenProgressMax,
             TextView onScreenProgressMin,  TextView onScreenTitle,
             TextView opacityProgress,  TextView opacityTitle,
             TextView progressMax,  TextView progressMin,
             TextView sizeBig,  TextView sizeDefault,
             TextView sizeSmall,  TextView sizeTitle,
             TextView writingAndTranslatingSubtitle,  TextView writingAndTranslatingTitle) {
        // The rootView parameter becomes rootLayout. containerLayout arrives as its own parameter
        // below.
        this.rootLayout = rootView;
        this.bottomSpace = bottomSpace;
        this.contentLayout = contentLayout;
        this.colorScrollView = colorScrollView;
        this.floatingIconScrollView = floatingIconScrollView;
        this.languageTitle = languageTitle;
        this.guidelineEnd = guidelineEnd;
        this.guidelineStart = guidelineStart;
        this.advancedVoiceArrow = advancedVoiceArrow;
        this.closeImage = closeImage;
        this.demoAvatar = demoAvatar;
        this.demoTranslate = demoTranslate;
        this.fixPositionSwitch = fixPositionSwitch;
        this.floatingIcon1 = floatingIcon1;
        this.floatingIcon2 = floatingIcon2;
        this.floatingIcon3 = floatingIcon3;
        this.floatingIcon4 = floatingIcon4;
        this.floatingIcon5 = floatingIcon5;
        this.floatingIcon6 = floatingIcon6;
        this.handleLeft = handleLeft;
        this.handleRight = handleRight;
        this.writingAndTranslatingSwitch = writingAndTranslatingSwitch;
        this.advancedVoice = advancedVoice;
        this.advancedVoiceBottom = advancedVoiceBottom;
        this.caseView = caseView;
        this.color1 = color1;
        this.color2 = color2;
        this.color3 = color3;
        this.color4 = color4;
        this.color5 = color5;
        this.color6 = color6;
        this.color7 = color7;
        this.color8 = color8;
        this.color9 = color9;
        this.colorGoldBack = colorGoldBack;
        this.colorGoldGreen = colorGoldGreen;
        this.colorGoldPurple = colorGoldPurple;
        this.fixPosition = fixPosition;
        this.fixPositionBottom = fixPositionBottom;
        this.overlayOnclick = overlayOnclick;
        this.question = question;
        this.sizeAnim = sizeAnim;
        this.sizeBg = sizeBg;
        this.writingAndTranslating = writingAndTranslating;
        this.writingAndTranslatingBottom = writingAndTranslatingBottom;
        this.writingAndTranslatingOnclick = writingAndTranslatingOnclick;
        this.nestedScrollView = nestedScrollView;
        // Bind passes the root view here too, so for a binding built by bind, containerLayout and
        // rootLayout refer to one object.
        this.containerLayout = containerLayout;
        this.seekBar = seekBar;
        this.onScreenSeekBar = onScreenSeekBar;
        this.advancedVoiceSubtitle = advancedVoiceSubtitle;
        this.advancedVoiceTitle = advancedVoiceTitle;
        this.colorTitle = colorTitle;
        this.demoMessage = demoMessage;
        this.fixPositionSubtitle = fixPositionSubtitle;
        this.fixPositionTitle = fixPositionTitle;
        this.floatingIconTitle = floatingIconTitle;
        this.onScreenProgress = onScreenProgress;
        this.onScreenProgressMax = onScreenProgressMax;
        this.onScreenProgressMin = onScreenProgressMin;
        this.onScreenTitle = onScreenTitle;
        this.opacityProgress = opacityProgress;
        this.opacityTitle = opacityTitle;
        this.progressMax = progressMax;
        this.progressMin = progressMin;
        this.sizeBig = sizeBig;
        this.sizeDefault = sizeDefault;
        this.sizeSmall = sizeSmall;
        this.sizeTitle = sizeTitle;
        this.writingAndTranslatingSubtitle = writingAndTranslatingSubtitle;
        this.writingAndTranslatingTitle = writingAndTranslatingTitle;
    }

    /**
     * Fulfils the Binding contract by exposing the top of the inflated hierarchy.
     */
    @Override
    public ConstraintLayout getRoot() {
        // For a binding from inflate, this view has no parent until the caller adds it somewhere.
        return rootLayout;
    }

    /**
     * Inflates with no parent and no attachment. LayoutInflater then cannot resolve the root's
     * layout params against a parent, and the returned view stays detached.
     */
    public static FloatOverlayActivityStyleSettingBinding inflate( LayoutInflater inflater) {
        // Passing false for attachToParent keeps the null parent from ever reaching
        // parent.addView.
        return inflateWithAttach(inflater, null, false);
    }

    /**
     * Precondition: parent must be non-null whenever attachToParent is true, because that path
     * calls parent.addView.
     */
    public static FloatOverlayActivityStyleSettingBinding inflateWithAttach( LayoutInflater inflater,
             ViewGroup parent, boolean attachToParent) {
        // The inflater gets the parent with attachToRoot false. LayoutInflater then uses the
        // parent only to build the root's layout params and returns the layout root itself, not
        // the parent, and that root is the view bind needs.
        View root = inflater.inflate(LayoutResIds3.float_overlay_activity_style_setting, parent, false);
        // Adding the view by hand after inflating gives the same attached result as attachToRoot
        // true, while root still refers to the inflated layout.
        if (attachToParent) {
            parent.addView(root);
        }
        // The lookups search beneath root, so whether root was attached to a parent does not
        // change what bind finds.
        return bind(root);
    }

    /**
     * Resolves each required child under rootView and builds the binding. The first null lookup
     * aborts with a NullPointerException naming the missing id. Precondition: rootView must be a
     * ConstraintLayout.
     */
    public static FloatOverlayActivityStyleSettingBinding bind( View rootView) {
        // Holds the id of the lookup in progress. After a break it still holds the id that failed,
        // and the error message reports that one.
        int id;
        // Labelled block. Every break missingId jumps past the return to the error code after the
        // block, and normal completion returns from inside it, so that code runs only on a failed
        // lookup.
        missingId: {
            // Each lookup assigns id before calling findChildViewById, so the reported id always
            // matches the lookup that returned null. A new lookup added without this assignment
            // would report the previous view's id.
            id = ViewIds4.bottomSpace;
            Space bottomSpace = (Space) ViewFinder.findChildViewById(rootView, id);
            // Example: if the layout lacks bottomSpace, the block is left here with id equal to
            // ViewIds4.bottomSpace, and no later lookup runs.
            if (bottomSpace == null) {
                break missingId;
            }

            // Lookups run one after another, so when several views are missing, only the first in
            // this order is reported.
            id = ViewIds4.clContent;
            LinearLayout contentLayout = (LinearLayout) ViewFinder.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            id = ViewIds4.colorScrollVIew;
            HorizontalScrollView colorScrollView = (HorizontalScrollView) ViewFinder.findChildViewById(rootView, id);
            if (colorScrollView == null) {
                break missingId;
            }

            id = ViewIds4.floatingIconScrollVIew;
            HorizontalScrollView floatingIconScrollView = (HorizontalScrollView) ViewFinder.findChildViewById(rootView, id);
            if (floatingIconScrollView == null) {
                break missingId;
            }

            id = ViewIds4.gt_language_title;
            TextView languageTitle = (TextView) ViewFinder.findChildViewById(rootView, id);
            if (languageTitle == null) {
                break missingId;
            }

            id = ViewIds4.guidelineEnd;
            Guideline guidelineEnd = (Guideline) ViewFinder.findChildViewById(rootView, id);
            if (guidelineEnd == null) {
                break missingId;
            }

            id = ViewIds4.guidelineStart;
            Guideline guidelineStart = (Guideline) ViewFinder.findChildViewById(rootView, id);
            if (guidelineStart == null) {
                break missingId;
            }

            id = ViewIds4.imgAdvancedVoiceArrow;
            AppCompatImageView advancedVoiceArrow = (AppCompatImageView) ViewFinder.findChildViewById(rootView, id);
            if (advancedVoiceArrow == null) {
                break missingId;
            }

            id = ViewIds4.imgClose;
            AppCompatImageView closeImage = (AppCompatImageView) ViewFinder.findChildViewById(rootView, id);
            if (closeImage == null) {
                break missingId;
            }

            id = ViewIds4.imgDemoAvatar;
            AppCompatImageView demoAvatar = (AppCompatImageView) ViewFinder.findChildViewById(rootView, id);
            if (demoAvatar == null) {
                break missingId;
            }

            id = ViewIds4.imgDemoTranslate;
            AppCompatImageView demoTranslate = (AppCompatImageView) ViewFinder.findChildViewById(rootView, id);
            if (demoTranslate == null) {
                break missingId;
            }

            id = ViewIds4.imgFixPosition;
            // Casting before the null check does no harm, since null casts to any reference type
            // without error and the following check still catches a missing view.
            SwitchMaterial fixPositionSwitch = (SwitchMaterial) ViewFinder.findChildViewById(rootView, id);
            if (fixPositionSwitch == null) {
                break missingId;
            }

            id = ViewIds4.imgFloatingIcon1;
            AppCompatImageView floatingIcon1 = (AppCompatImageView) ViewFinder.findChildViewById(rootView, id);
            if (floatingIcon1 == null) {
                break missingId;
            }

            id = ViewIds4.imgFloatingIcon2;
            AppCompatImageView floatingIcon2 = (AppCompatImageView) ViewFinder.findChildViewById(rootView, id);
            if (floatingIcon2 == null) {
                break missingId;
            }

            id = ViewIds4.imgFloatingIcon3;
            AppCompatImageView floatingIcon3 = (AppCompatImageView) ViewFinder.findChildViewById(rootView, id);
            if (floatingIcon3 == null) {
                break missingId;
            }

            id = ViewIds4.imgFloatingIcon4;
            AppCompatImageView floatingIcon4 = (AppCompatImageView) ViewFinder.findChildViewById(rootView, id);
            if (floatingIcon4 == null) {
                break missingId;
            }

            id = ViewIds4.imgFloatingIcon5;
            AppCompatImageView floatingIcon5 = (AppCompatImageView) ViewFinder.findChildViewById(rootView, id);
            if (floatingIcon5 == null) {
                break missingId;
            }

            id = ViewIds4.imgFloatingIcon6;
            AppCompatImageView floatingIcon6 = (AppCompatImageView) ViewFinder.findChildViewById(rootView, id);
            if (floatingIcon6 == null) {
                break missingId;
            }

            id = ViewIds4.imgHandleLeft;
            AppCompatImageView handleLeft = (AppCompatImageView) ViewFinder.findChildViewById(rootView, id);
            if (handleLeft == null) {
                break missingId;
            }

            id = ViewIds4.imgHandleRight;
            AppCompatImageView handleRight = (AppCompatImageView) ViewFinder.findChildViewById(rootView, id);
            if (handleRight == null) {
                break missingId;
            }

            id = ViewIds4.imgWritingAndTranslating;
            SwitchMaterial writingAndTranslatingSwitch = (SwitchMaterial) ViewFinder.findChildViewById(rootView, id);
            if (writingAndTranslatingSwitch == null) {
                break missingId;
            }

            id = ViewIds4.ivAdvancedVoice;
            // Plain View fields take the lookup result directly, so a view of any class at this id
            // passes.
            View advancedVoice = ViewFinder.findChildViewById(rootView, id);
            if (advancedVoice == null) {
                break missingId;
            }

            id = ViewIds4.ivAdvancedVoiceBottom;
            View advancedVoiceBottom = ViewFinder.findChildViewById(rootView, id);
            if (advancedVoiceBottom == null) {
                break missingId;
            }

            id = ViewIds4.ivCase;
            View caseView = ViewFinder.findChildViewById(rootView, id);
            if (caseView == null) {
                break missingId;
            }

            id = ViewIds4.ivColor1;
            View color1 = ViewFinder.findChildViewById(rootView, id);
            if (color1 == null) {
                break missingId;
            }

            id = ViewIds4.ivColor2;
            View color2 = ViewFinder.findChildViewById(rootView, id);
            if (color2 == null) {
                break missingId;
            }

            id = ViewIds4.ivColor3;
            View color3 = ViewFinder.findChildViewById(rootView, id);
            if (color3 == null) {
                break missingId;
            }

            id = ViewIds4.ivColor4;
            View color4 = ViewFinder.findChildViewById(rootView, id);
            if (color4 == null) {
                break missingId;
            }

            id = ViewIds4.ivColor5;
            View color5 = ViewFinder.findChildViewById(rootView, id);
            if (color5 == null) {
                break missingId;
            }

            id = ViewIds4.ivColor6;
            View color6 = ViewFinder.findChildViewById(rootView, id);
            if (color6 == null) {
                break missingId;
            }

            id = ViewIds4.ivColor7;
            View color7 = ViewFinder.findChildViewById(rootView, id);
            if (color7 == null) {
                break missingId;
            }

            id = ViewIds4.ivColor8;
            View color8 = ViewFinder.findChildViewById(rootView, id);
            if (color8 == null) {
                break missingId;
            }

            id = ViewIds4.ivColor9;
            View color9 = ViewFinder.findChildViewById(rootView, id);
            if (color9 == null) {
                break missingId;
            }

            id = ViewIds4.ivColorGoldBack;
            View colorGoldBack = ViewFinder.findChildViewById(rootView, id);
            if (colorGoldBack == null) {
                break missingId;
            }

            id = ViewIds4.ivColorGoldGreen;
            View colorGoldGreen = ViewFinder.findChildViewById(rootView, id);
            if (colorGoldGreen == null) {
                break missingId;
            }

            id = ViewIds4.ivColorGoldPurple;
            View colorGoldPurple = ViewFinder.findChildViewById(rootView, id);
            if (colorGoldPurple == null) {
                break missingId;
            }

            id = ViewIds4.ivFixPosition;
            View fixPosition = ViewFinder.findChildViewById(rootView, id);
            if (fixPosition == null) {
                break missingId;
            }

            id = ViewIds4.ivFixPositionBottom;
            View fixPositionBottom = ViewFinder.findChildViewById(rootView, id);
            if (fixPositionBottom == null) {
                break missingId;
            }

            id = ViewIds4.ivOverlayOnclick;
            View overlayOnclick = ViewFinder.findChildViewById(rootView, id);
            if (overlayOnclick == null) {
                break missingId;
            }

            id = ViewIds4.ivQuestion;
            // This lookup is cast to AppCompatImageView even though its neighbours bound from iv
            // ids stay plain View.
            AppCompatImageView question = (AppCompatImageView) ViewFinder.findChildViewById(rootView, id);
            if (question == null) {
                break missingId;
            }

            id = ViewIds4.ivSizeAnim;
            View sizeAnim = ViewFinder.findChildViewById(rootView, id);
            if (sizeAnim == null) {
                break missingId;
            }

            id = ViewIds4.ivSizeBg;
            View sizeBg = ViewFinder.findChildViewById(rootView, id);
            if (sizeBg == null) {
                break missingId;
            }

            id = ViewIds4.ivWritingAndTranslating;
            View writingAndTranslating = ViewFinder.findChildViewById(rootView, id);
            if (writingAndTranslating == null) {
                break missingId;
            }

            id = ViewIds4.ivWritingAndTranslatingBottom;
            View writingAndTranslatingBottom = ViewFinder.findChildViewById(rootView, id);
            if (writingAndTranslatingBottom == null) {
                break missingId;
            }

            id = ViewIds4.ivWritingAndTranslatingOnclick;
            View writingAndTranslatingOnclick = ViewFinder.findChildViewById(rootView, id);
            if (writingAndTranslatingOnclick == null) {
                break missingId;
            }

            id = ViewIds4.nestedScrollView;
            NestedScrollView nestedScrollView = (NestedScrollView) ViewFinder.findChildViewById(rootView, id);
            if (nestedScrollView == null) {
                break missingId;
            }

            // The container is the root itself, taken with a cast instead of a lookup, so there is
            // no null check. A non-ConstraintLayout root throws ClassCastException here, but only
            // after every lookup above has found its view, so a missing earlier view is reported
            // first.
            ConstraintLayout containerLayout = (ConstraintLayout) rootView;

            // Lookups resume here, and id is reassigned so that a failure is reported against
            // seekBar.
            id = ViewIds4.seekBar;
            SeekBar seekBar = (SeekBar) ViewFinder.findChildViewById(rootView, id);
            if (seekBar == null) {
                break missingId;
            }

            id = ViewIds4.seekBarOnScreen;
            SeekBar onScreenSeekBar = (SeekBar) ViewFinder.findChildViewById(rootView, id);
            if (onScreenSeekBar == null) {
                break missingId;
            }

            id = ViewIds4.tvAdvancedVoiceSub;
            TextView advancedVoiceSubtitle = (TextView) ViewFinder.findChildViewById(rootView, id);
            if (advancedVoiceSubtitle == null) {
                break missingId;
            }

            id = ViewIds4.tvAdvancedVoiceTitle;
            TextView advancedVoiceTitle = (TextView) ViewFinder.findChildViewById(rootView, id);
            if (advancedVoiceTitle == null) {
                break missingId;
            }

            id = ViewIds4.tvColorTitle;
            TextView colorTitle = (TextView) ViewFinder.findChildViewById(rootView, id);
            if (colorTitle == null) {
                break missingId;
            }

            id = ViewIds4.tvDemoMessage;
            TextView demoMessage = (TextView) ViewFinder.findChildViewById(rootView, id);
            if (demoMessage == null) {
                break missingId;
            }

            id = ViewIds4.tvFixPositionSub;
            TextView fixPositionSubtitle = (TextView) ViewFinder.findChildViewById(rootView, id);
            if (fixPositionSubtitle == null) {
                break missingId;
            }

            id = ViewIds4.tvFixPositionTitle;
            TextView fixPositionTitle = (TextView) ViewFinder.findChildViewById(rootView, id);
            if (fixPositionTitle == null) {
                break missingId;
            }

            id = ViewIds4.tvFloatingIconTitle;
            TextView floatingIconTitle = (TextView) ViewFinder.findChildViewById(rootView, id);
            if (floatingIconTitle == null) {
                break missingId;
            }

            id = ViewIds4.tvOnScreenProgress;
            TextView onScreenProgress = (TextView) ViewFinder.findChildViewById(rootView, id);
            if (onScreenProgress == null) {
                break missingId;
            }

            id = ViewIds4.tvOnScreenProgressMax;
            TextView onScreenProgressMax = (TextView) ViewFinder.findChildViewById(rootView, id);
            if (onScreenProgressMax == null) {
                break missingId;
            }

            id = ViewIds4.tvOnScreenProgressMin;
            TextView onScreenProgressMin = (TextView) ViewFinder.findChildViewById(rootView, id);
            if (onScreenProgressMin == null) {
                break missingId;
            }

            id = ViewIds4.tvOnScreenTitle;
            TextView onScreenTitle = (TextView) ViewFinder.findChildViewById(rootView, id);
            if (onScreenTitle == null) {
                break missingId;
            }

            id = ViewIds4.tvOpacityProgress;
            TextView opacityProgress = (TextView) ViewFinder.findChildViewById(rootView, id);
            if (opacityProgress == null) {
                break missingId;
            }

            id = ViewIds4.tvOpacityTitle;
            TextView opacityTitle = (TextView) ViewFinder.findChildViewById(rootView, id);
            if (opacityTitle == null) {
                break missingId;
            }

            id = ViewIds4.tvProgressMax;
            TextView progressMax = (TextView) ViewFinder.findChildViewById(rootView, id);
            if (progressMax == null) {
                break missingId;
            }

            id = ViewIds4.tvProgressMin;
            TextView progressMin = (TextView) ViewFinder.findChildViewById(rootView, id);
            if (progressMin == null) {
                break missingId;
            }

            id = ViewIds4.tvSizeBig;
            TextView sizeBig = (TextView) ViewFinder.findChildViewById(rootView, id);
            if (sizeBig == null) {
                break missingId;
            }

            id = ViewIds4.tvSizeDefault;
            TextView sizeDefault = (TextView) ViewFinder.findChildViewById(rootView, id);
            if (sizeDefault == null) {
                break missingId;
            }

            id = ViewIds4.tvSizeSmall;
            TextView sizeSmall = (TextView) ViewFinder.findChildViewById(rootView, id);
            if (sizeSmall == null) {
                break missingId;
            }

            id = ViewIds4.tvSizeTitle;
            TextView sizeTitle = (TextView) ViewFinder.findChildViewById(rootView, id);
            if (sizeTitle == null) {
                break missingId;
            }

            id = ViewIds4.tvWritingAndTranslatingSub;
            TextView writingAndTranslatingSubtitle = (TextView) ViewFinder.findChildViewById(rootView, id);
            if (writingAndTranslatingSubtitle == null) {
                break missingId;
            }

            // Last lookup. Passing its null check means every required view was found.
            id = ViewIds4.tvWritingAndTranslatingTitle;
            TextView writingAndTranslatingTitle = (TextView) ViewFinder.findChildViewById(rootView, id);
            if (writingAndTranslatingTitle == null) {
                break missingId;
            }

            // Reached only when all lookups above returned non-null. The root is cast again for
            // rootLayout, and the same object goes in as containerLayout.
            return new FloatOverlayActivityStyleSettingBinding((ConstraintLayout) rootView, bottomSpace, contentLayout,
                    colorScrollView, floatingIconScrollView, languageTitle, guidelineEnd,
                    guidelineStart, advancedVoiceArrow, closeImage, demoAvatar, demoTranslate,
                    fixPositionSwitch, floatingIcon1, floatingIcon2, floatingIcon3, floatingIcon4,
                    floatingIcon5, floatingIcon6, handleLeft, handleRight, writingAndTranslatingSwitch,
                    advancedVoice, advancedVoiceBottom, caseView, color1, color2, color3, color4,
                    color5, color6, color7, color8, color9, colorGoldBack, colorGoldGreen,
                    colorGoldPurple, fixPosition, fixPositionBottom, overlayOnclick, question,
                    sizeAnim, sizeBg, writingAndTranslating, writingAndTranslatingBottom,
                    writingAndTranslatingOnclick, nestedScrollView, containerLayout, seekBar,
                    onScreenSeekBar, advancedVoiceSubtitle, advancedVoiceTitle, colorTitle, demoMessage,
                    fixPositionSubtitle, fixPositionTitle, floatingIconTitle, onScreenProgress,
                    onScreenProgressMax, onScreenProgressMin, onScreenTitle, opacityProgress,
                    opacityTitle, progressMax, progressMin, sizeBig, sizeDefault, sizeSmall, sizeTitle,
                    writingAndTranslatingSubtitle, writingAndTranslatingTitle);
        }
        // Resources.getResourceName returns the full package:type/entry form, so the message names
        // the missing view's id entry in its package instead of a bare number.
        String missingId = rootView.getResources().getResourceName(id);
        // Example: if ivColor3 is absent from the layout, id still equals ViewIds4.ivColor3 and
        // the message ends with that id's resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
