/*
 * Inflates the fragment_setting layout and keeps typed, final references to its views, so callers
 * reach each one through a field instead of searching the tree by id. Either inflate overload
 * builds the view tree and passes its root to bind. bind looks up every id in a fixed order and
 * calls the constructor only when all lookups have returned a view. The first id that is not found
 * ends binding with a NullPointerException that names that resource. The incentive_score_mine
 * subtree gets its own IncentiveScoreBinding, and getRoot returns the same root view that bind was
 * given.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.lormetia.translatf.R;

public final class FragmentSettingBinding implements ViewBinding2 {
    /**
     * Bound from the view with id vBottom. It is the only field whose id does not follow the name.
     * It is read near the end of bind, so a missing vBottom is reported only after every earlier
     * id was found.
     */
    @NonNull
    public final View bottomView;
    /**
     * Bound as an AppCompatImageView rather than a plain ImageView, so the layout must declare
     * back_button with that class or a subclass, or the cast in bind throws ClassCastException.
     */
    @NonNull
    public final AppCompatImageView backButton;
    /**
     * A ConstraintLayout Group with id clipboard_group. Visibility changes on a Group apply to the
     * views it references in the layout, so a whole row can be shown or hidden through this one
     * field.
     */
    @NonNull
    public final Group clipboardGroup;
    @NonNull
    public final ImageView clipboardIcon;
    /**
     * Held only as a plain View. Nothing in bind relies on a more specific type for
     * clipboard_layout, so the layout may use any View class for it.
     */
    @NonNull
    public final View clipboardLayout;
    /**
     * Bound from id clipboard_status_icon and cast to SwitchMaterial. The layout entry with that
     * id must therefore be a SwitchMaterial, even though the id says icon.
     */
    @NonNull
    public final SwitchMaterial clipboardStatusSwitch;
    @NonNull
    public final TextView clipboardText;
    /**
     * Bound from the view with id empty. Like the other plain View fields it is found but never
     * cast.
     */
    @NonNull
    public final View emptyView;
    @NonNull
    public final ImageView helpIcon;
    @NonNull
    public final View helpLayout;
    @NonNull
    public final TextView helpText;
    /**
     * Holds a nested binding, not a View. bind finds the incentive_score_mine view and passes it
     * to IncentiveScoreBinding.bind, and callers reach that subtree's views through this object.
     */
    @NonNull
    public final IncentiveScoreBinding incentiveScoreMine;
    /**
     * A ConstraintLayout Guideline from id _left_guide_line, which is the first id bind looks up.
     * If it is missing, the exception names it before any other view is checked.
     */
    @NonNull
    public final Guideline leftGuideline;
    /**
     * The arrow icons come from ids carrying an iv_ prefix (iv_help_arrow and similar), while the
     * field names drop it.
     */
    @NonNull
    public final ImageView helpArrow;
    @NonNull
    public final ImageView privacyArrow;
    @NonNull
    public final ImageView updateArrow;
    @NonNull
    public final ImageView widgetsArrow;
    @NonNull
    public final TextView lockScreenDesc;
    @NonNull
    public final ImageView lockScreenIcon;
    @NonNull
    public final View lockScreenLayout;
    /**
     * Its id, lockScreenLayoutGroup, is camel case, unlike the snake-case ids of the other row
     * groups such as logout_layout_group. Renaming one style in the layout does not rename the
     * other.
     */
    @NonNull
    public final Group lockScreenLayoutGroup;
    @NonNull
    public final ImageView lockScreenMore;
    @NonNull
    public final TextView lockScreenText;
    /**
     * A HorizontalScrollView from id logo_item_layout. The LinearLayout below is bound separately
     * from id logo_item_layout_list.
     */
    @NonNull
    public final HorizontalScrollView logoItemLayout;
    /**
     * A LinearLayout from id logo_item_layout_list, bound as its own field so callers can add or
     * read its children directly.
     */
    @NonNull
    public final LinearLayout logoItemList;
    @NonNull
    public final ImageView logoutIcon;
    @NonNull
    public final View logoutLayout;
    /**
     * Group for the logout row, from id logout_layout_group. In bind the local holding this Group
     * is named logoutLayout, while the row's plain View is held in logoutLayoutView.
     */
    @NonNull
    public final Group logoutLayoutGroup;
    @NonNull
    public final ImageView logoutMore;
    @NonNull
    public final TextView logoutText;
    @NonNull
    public final TextView notificationDesc;
    @NonNull
    public final ImageView notificationIcon;
    @NonNull
    public final View notificationLayout;
    /**
     * A SwitchMaterial from id notification_status_icon. As with the clipboard switch, the id says
     * icon but the cast requires a switch.
     */
    @NonNull
    public final SwitchMaterial notificationStatusSwitch;
    @NonNull
    public final TextView notificationText;
    @NonNull
    public final ImageView phrasebookIcon;
    @NonNull
    public final View phrasebookLayout;
    @NonNull
    public final Group phrasebookLayoutGroup;
    @NonNull
    public final ImageView phrasebookMore;
    @NonNull
    public final TextView phrasebookText;
    @NonNull
    public final ImageView privacyIcon;
    @NonNull
    public final View privacyLayout;
    @NonNull
    public final TextView privacyText;
    /**
     * Not found by id: bind casts the root view it was given to ConstraintLayout and stores it
     * here. It is the same object as rootLayout.
     */
    @NonNull
    public final ConstraintLayout rootContainer;
    @NonNull
    public final ImageView scoreIcon;
    @NonNull
    public final View scoreLayout;
    @NonNull
    public final Group scoreLayoutGroup;
    @NonNull
    public final ImageView scoreMore;
    @NonNull
    public final TextView scoreText;
    /**
     * A NestedScrollView from id scroll_view. The cast in bind requires the layout to use that
     * class or a subclass.
     */
    @NonNull
    public final NestedScrollView scrollView;
    /**
     * Returned by getRoot. bind passes the cast root view both here and to rootContainer, so the
     * two fields always hold the same object when built by bind.
     */
    @NonNull
    public final ConstraintLayout rootLayout;
    /**
     * Bound from id settings_items_top_space as a plain View.
     */
    @NonNull
    public final View settingsItemsTopSpace;
    @NonNull
    public final ImageView shareIcon;
    @NonNull
    public final View shareLayout;
    @NonNull
    public final Group shareLayoutGroup;
    @NonNull
    public final ImageView shareMore;
    @NonNull
    public final TextView shareText;
    /**
     * The second Guideline, from id _right_guide_line, which is looked up right after the left
     * one.
     */
    @NonNull
    public final Guideline rightGuideline;
    /**
     * A FrameLayout from id title_layout. The layout must use FrameLayout or a subclass, or the
     * cast in bind fails.
     */
    @NonNull
    public final FrameLayout titleLayout;
    @NonNull
    public final TextView updateText;
    /**
     * A TextView from id version_code, bound as text like version_name below. Neither field holds
     * a number.
     */
    @NonNull
    public final TextView versionCode;
    @NonNull
    public final TextView versionName;
    @NonNull
    public final ImageView widgetIcon;
    @NonNull
    public final View widgetLayout;
    @NonNull
    public final TextView widgetText;
    /**
     * Declared after the other update fields. The constructor, however, takes updateIcon,
     * updateLayout and updateText in that order, so field order says nothing about argument order.
     */
    @NonNull
    public final ImageView updateIcon;
    @NonNull
    public final View updateLayout;

    public FragmentSettingBinding(@NonNull ConstraintLayout rootLayout, @NonNull Guideline leftGuideline, @NonNull Guideline rightGuideline, @NonNull AppCompatImageView backButton, @NonNull Group clipboardGroup, @NonNull ImageView clipboardIcon, @NonNull View clipboardLayout, @NonNull SwitchMaterial clipboardStatusSwitch, @NonNull TextView clipboardText, @NonNull View emptyView, @NonNull ImageView helpIcon, @NonNull View helpLayout, @NonNull TextView helpText, @NonNull IncentiveScoreBinding incentiveScoreMine, @NonNull ImageView helpArrow, @NonNull ImageView privacyArrow, @NonNull ImageView updateArrow, @NonNull ImageView widgetsArrow, @NonNull TextView lockScreenDesc, @NonNull ImageView lockScreenIcon, @NonNull View lockScreenLayout, @NonNull Group lockScreenLayoutGroup, @NonNull ImageView lockScreenMore, @NonNull TextView lockScreenText, @NonNull HorizontalScrollView logoItemLayout, @NonNull LinearLayout logoItemList, @NonNull ImageView logoutIcon, @NonNull View logoutLayout, @NonNull Group logoutLayoutGroup, @NonNull ImageView logoutMore, @NonNull TextView logoutText, @NonNull TextView notificationDesc, @NonNull ImageView notificationIcon, @NonNull View notificationLayout, @NonNull SwitchMaterial notificationStatusSwitch, @NonNull TextView notificationText, @NonNull ImageView phrasebookIcon, @NonNull View phrasebookLayout, @NonNull Group phrasebookLayoutGroup, @NonNull ImageView phrasebookMore, @NonNull TextView phrasebookText, @NonNull ImageView privacyIcon, @NonNull View privacyLayout, @NonNull TextView privacyText, @NonNull ConstraintLayout rootContainer, @NonNull ImageView scoreIcon, @NonNull View scoreLayout, @NonNull Group scoreLayoutGroup, @NonNull ImageView scoreMore, @NonNull TextView scoreText, @NonNull NestedScrollView scrollView, @NonNull View settingsItemsTopSpace, @NonNull ImageView shareIcon, @NonNull View shareLayout, @NonNull Group shareLayoutGroup, @NonNull ImageView shareMore, @NonNull TextView shareText, @NonNull FrameLayout titleLayout, @NonNull ImageView updateIcon, @NonNull View updateLayout, @NonNull TextView updateText, @NonNull View bottomView, @NonNull TextView versionCode, @NonNull TextView versionName, @NonNull ImageView widgetIcon, @NonNull View widgetLayout, @NonNull TextView widgetText) {
        // rootLayout comes first in the parameter list, so bind passes the root view first and
        // again later as rootContainer.
        this.rootLayout = rootLayout;
        this.leftGuideline = leftGuideline;
        this.rightGuideline = rightGuideline;
        this.backButton = backButton;
        this.clipboardGroup = clipboardGroup;
        this.clipboardIcon = clipboardIcon;
        this.clipboardLayout = clipboardLayout;
        this.clipboardStatusSwitch = clipboardStatusSwitch;
        this.clipboardText = clipboardText;
        this.emptyView = emptyView;
        this.helpIcon = helpIcon;
        this.helpLayout = helpLayout;
        this.helpText = helpText;
        // Stores the nested binding object produced in bind, not the raw incentive_score_mine
        // view.
        this.incentiveScoreMine = incentiveScoreMine;
        this.helpArrow = helpArrow;
        this.privacyArrow = privacyArrow;
        this.updateArrow = updateArrow;
        this.widgetsArrow = widgetsArrow;
        this.lockScreenDesc = lockScreenDesc;
        this.lockScreenIcon = lockScreenIcon;
        this.lockScreenLayout = lockScreenLayout;
        this.lockScreenLayoutGroup = lockScreenLayoutGroup;
        this.lockScreenMore = lockScreenMore;
        this.lockScreenText = lockScreenText;
        this.logoItemLayout = logoItemLayout;
        this.logoItemList = logoItemList;
        this.logoutIcon = logoutIcon;
        this.logoutLayout = logoutLayout;
        this.logoutLayoutGroup = logoutLayoutGroup;
        this.logoutMore = logoutMore;
        this.logoutText = logoutText;
        this.notificationDesc = notificationDesc;
        this.notificationIcon = notificationIcon;
        this.notificationLayout = notificationLayout;
        this.notificationStatusSwitch = notificationStatusSwitch;
        this.notificationText = notificationText;
        this.phrasebookIcon = phrasebookIcon;
        this.phrasebookLayout = phrasebookLayout;
        this.phrasebookLayoutGroup = phrasebookLayoutGroup;
        this.phrasebookMore = phrasebookMore;
        this.phrasebookText = phrasebookText;
        this.privacyIcon = privacyIcon;
        this.privacyLayout = privacyLayout;
        this.privacyText = privacyText;
        // Receives the same root view as rootLayout when called from bind, so changing either
        // field's type means changing both.
        this.rootContainer = rootContainer;
        this.scoreIcon = scoreIcon;
        this.scoreLayout = scoreLayout;
        this.scoreLayoutGroup = scoreLayoutGroup;
        this.scoreMore = scoreMore;
        this.scoreText = scoreText;
        this.scrollView = scrollView;
        this.settingsItemsTopSpace = settingsItemsTopSpace;
        this.shareIcon = shareIcon;
        this.shareLayout = shareLayout;
        this.shareLayoutGroup = shareLayoutGroup;
        this.shareMore = shareMore;
        this.shareText = shareText;
        this.titleLayout = titleLayout;
        this.updateIcon = updateIcon;
        this.updateLayout = updateLayout;
        this.updateText = updateText;
        // bottomView sits between updateText and versionCode in the parameter list, matching where
        // bind passes the vBottom view.
        this.bottomView = bottomView;
        this.versionCode = versionCode;
        this.versionName = versionName;
        this.widgetIcon = widgetIcon;
        this.widgetLayout = widgetLayout;
        this.widgetText = widgetText;
    }

    /**
     * Fulfils the ViewBinding2 contract by returning the layout root, the view a host would attach
     * or return as its content.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        // This is the view passed to bind. In the usual path it is the root inflated from
        // fragment_setting.
        return rootLayout;
    }

    /**
     * Inflates without a parent. With a null parent the inflater has nothing to generate layout
     * parameters from, so any layout parameters on the root tag are not applied until the caller
     * adds the root to a container.
     */
    @NonNull
    public static FragmentSettingBinding inflate(@NonNull LayoutInflater inflater) {
        // Passing false for attachToParent means the null parent is never touched by the
        // three-argument overload.
        return inflate(inflater, null, false);
    }

    /**
     * Inflates fragment_setting and binds it. The parent, when given, is used only to build layout
     * parameters and, if attachToParent is true, to receive the new root.
     */
    @NonNull
    public static FragmentSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here, so the inflater returns the layout's own root rather
        // than the parent. bind needs that root, and attaching is done separately below.
        View root = inflater.inflate(R.layout.fragment_setting, parent, false);
        // attachToParent true requires a non-null parent, because the next line calls addView on
        // it directly. For example, inflate(inflater, null, true) ends in a NullPointerException
        // at this call instead of binding.
        if (attachToParent) {
            // The root is added only after inflation finishes, and before any view is looked up. A
            // failed lookup in bind therefore still leaves the root in the parent.
            parent.addView(root);
        }
        // The returned binding wraps the inflated root whether or not it was attached.
        return bind(root);
    }

    /**
     * Finds each required view under rootView in a fixed order, nesting each later lookup inside
     * the success of the one before. Only if every lookup returns non-null does it reach the
     * constructor call. A missing view ends the chain, and control falls to the throw at the end.
     * A view that exists but has the wrong class fails its cast with ClassCastException instead.
     * rootView must itself be a ConstraintLayout.
     */
    @NonNull
    public static FragmentSettingBinding bind(@NonNull View rootView) {
        // id always holds the id of the lookup in progress, so the message at the end can name the
        // first view that was not found. Each step assigns id before its find call for this
        // reason.
        int id = R.id._left_guide_line;
        Guideline leftGuideline = (Guideline) ViewFinder.find(rootView, R.id._left_guide_line);
        // Every if in the chain follows this pattern: on null the block is skipped, none of the
        // later lookups run, and id keeps the failing value.
        if (leftGuideline != null) {
            id = R.id._right_guide_line;
            Guideline rightGuideline = (Guideline) ViewFinder.find(rootView, R.id._right_guide_line);
            if (rightGuideline != null) {
                id = R.id.back_button;
                AppCompatImageView backButton = (AppCompatImageView) ViewFinder.find(rootView, R.id.back_button);
                if (backButton != null) {
                    id = R.id.clipboard_group;
                    Group clipboardGroup = (Group) ViewFinder.find(rootView, R.id.clipboard_group);
                    if (clipboardGroup != null) {
                        id = R.id.clipboard_icon;
                        ImageView clipboardIcon = (ImageView) ViewFinder.find(rootView, R.id.clipboard_icon);
                        if (clipboardIcon != null) {
                            id = R.id.clipboard_layout;
                            View clipboardLayout = ViewFinder.find(rootView, R.id.clipboard_layout);
                            if (clipboardLayout != null) {
                                id = R.id.clipboard_status_icon;
                                // The local for clipboard_status_icon is named switchMaterial, and
                                // it is passed in the clipboardStatusSwitch position of the
                                // constructor call.
                                SwitchMaterial switchMaterial = (SwitchMaterial) ViewFinder.find(rootView, R.id.clipboard_status_icon);
                                if (switchMaterial != null) {
                                    id = R.id.clipboard_txt;
                                    TextView clipboardText = (TextView) ViewFinder.find(rootView, R.id.clipboard_txt);
                                    if (clipboardText != null) {
                                        id = R.id.empty;
                                        View emptyView = ViewFinder.find(rootView, R.id.empty);
                                        if (emptyView != null) {
                                            id = R.id.help_icon;
                                            ImageView helpIconView = (ImageView) ViewFinder.find(rootView, R.id.help_icon);
                                            if (helpIconView != null) {
                                                id = R.id.help_layout;
                                                View helpLayoutView = ViewFinder.find(rootView, R.id.help_layout);
                                                if (helpLayoutView != null) {
                                                    id = R.id.help_txt;
                                                    TextView helpTextView = (TextView) ViewFinder.find(rootView, R.id.help_txt);
                                                    if (helpTextView != null) {
                                                        id = R.id.incentive_score_mine;
                                                        // Only the presence of the incentive_score_mine view
                                                        // is checked here. The views inside it are handled
                                                        // by IncentiveScoreBinding.bind.
                                                        View incentiveScoreMineView = ViewFinder.find(rootView, R.id.incentive_score_mine);
                                                        if (incentiveScoreMineView != null) {
                                                            // The nested bind runs before the remaining lookups.
                                                            // Any work or failure it has happens even if a later
                                                            // id in this chain turns out to be missing.
                                                            IncentiveScoreBinding incentiveScoreBinding = IncentiveScoreBinding.bind(incentiveScoreMineView);
                                                            // The four arrow lookups run in the order help,
                                                            // privacy, update, widgets, which is also the order
                                                            // their arguments take in the constructor call.
                                                            id = R.id.iv_help_arrow;
                                                            ImageView ivHelpArrow = (ImageView) ViewFinder.find(rootView, R.id.iv_help_arrow);
                                                            if (ivHelpArrow != null) {
                                                                id = R.id.iv_privacy_arrow;
                                                                ImageView ivPrivacyArrow = (ImageView) ViewFinder.find(rootView, R.id.iv_privacy_arrow);
                                                                if (ivPrivacyArrow != null) {
                                                                    id = R.id.iv_update_arrow;
                                                                    ImageView ivUpdateArrow = (ImageView) ViewFinder.find(rootView, R.id.iv_update_arrow);
                                                                    if (ivUpdateArrow != null) {
                                                                        id = R.id.iv_widgets_arrow;
                                                                        ImageView ivWidgetsArrow = (ImageView) ViewFinder.find(rootView, R.id.iv_widgets_arrow);
                                                                        if (ivWidgetsArrow != null) {
                                                                            id = R.id.lock_screen_desc;
                                                                            TextView lockScreenDescView = (TextView) ViewFinder.find(rootView, R.id.lock_screen_desc);
                                                                            if (lockScreenDescView != null) {
                                                                                id = R.id.lock_screen_icon;
                                                                                ImageView lockScreenIconView = (ImageView) ViewFinder.find(rootView, R.id.lock_screen_icon);
                                                                                if (lockScreenIconView != null) {
                                                                                    id = R.id.lock_screen_layout;
                                                                                    View lockScreenLayout = ViewFinder.find(rootView, R.id.lock_screen_layout);
                                                                                    if (lockScreenLayout != null) {
                                                                                        // This lookup uses the camel-case id
                                                                                        // lockScreenLayoutGroup, unlike the snake-case ids
                                                                                        // nearby.
                                                                                        id = R.id.lockScreenLayoutGroup;
                                                                                        Group lockScreenLayoutGroup = (Group) ViewFinder.find(rootView, R.id.lockScreenLayoutGroup);
                                                                                        if (lockScreenLayoutGroup != null) {
                                                                                            id = R.id.lock_screen_more;
                                                                                            ImageView lockScreenMore = (ImageView) ViewFinder.find(rootView, R.id.lock_screen_more);
                                                                                            if (lockScreenMore != null) {
                                                                                                id = R.id.lock_screen_txt;
                                                                                                TextView lockScreenTxt = (TextView) ViewFinder.find(rootView, R.id.lock_screen_txt);
                                                                                                if (lockScreenTxt != null) {
                                                                                                // From here the nested blocks stop indenting
                                                                                                // further, but each if still guards every step after
                                                                                                // it exactly as above.
                                                                                                id = R.id.logo_item_layout;
                                                                                                // The cast requires logo_item_layout to be a
                                                                                                // HorizontalScrollView, or this line throws
                                                                                                // ClassCastException before the null check.
                                                                                                HorizontalScrollView logoItemLayout = (HorizontalScrollView) ViewFinder.find(rootView, R.id.logo_item_layout);
                                                                                                if (logoItemLayout != null) {
                                                                                                id = R.id.logo_item_layout_list;
                                                                                                LinearLayout logoItemListView = (LinearLayout) ViewFinder.find(rootView, R.id.logo_item_layout_list);
                                                                                                if (logoItemListView != null) {
                                                                                                id = R.id.logout_icon;
                                                                                                ImageView logoutIconView = (ImageView) ViewFinder.find(rootView, R.id.logout_icon);
                                                                                                if (logoutIconView != null) {
                                                                                                id = R.id.logout_layout;
                                                                                                View logoutLayoutView = ViewFinder.find(rootView, R.id.logout_layout);
                                                                                                if (logoutLayoutView != null) {
                                                                                                id = R.id.logout_layout_group;
                                                                                                // The local named logoutLayout holds the Group,
                                                                                                // while the row's plain View is logoutLayoutView.
                                                                                                // The constructor call passes the View first and
                                                                                                // then the Group.
                                                                                                Group logoutLayout = (Group) ViewFinder.find(rootView, R.id.logout_layout_group);
                                                                                                if (logoutLayout != null) {
                                                                                                id = R.id.logout_more;
                                                                                                ImageView logoutMoreView = (ImageView) ViewFinder.find(rootView, R.id.logout_more);
                                                                                                if (logoutMoreView != null) {
                                                                                                id = R.id.logout_txt;
                                                                                                TextView logoutTxtView = (TextView) ViewFinder.find(rootView, R.id.logout_txt);
                                                                                                if (logoutTxtView != null) {
                                                                                                id = R.id.notification_desc;
                                                                                                TextView notificationDescView = (TextView) ViewFinder.find(rootView, R.id.notification_desc);
                                                                                                if (notificationDescView != null) {
                                                                                                id = R.id.notification_icon;
                                                                                                ImageView notificationIconView = (ImageView) ViewFinder.find(rootView, R.id.notification_icon);
                                                                                                if (notificationIconView != null) {
                                                                                                id = R.id.notification_layout;
                                                                                                View notificationLayoutView = ViewFinder.find(rootView, R.id.notification_layout);
                                                                                                if (notificationLayoutView != null) {
                                                                                                id = R.id.notification_status_icon;
                                                                                                // The notification switch follows the same rule as
                                                                                                // the clipboard one: its id ends in icon, but it
                                                                                                // must be a SwitchMaterial.
                                                                                                SwitchMaterial notificationStatusSwitch = (SwitchMaterial) ViewFinder.find(rootView, R.id.notification_status_icon);
                                                                                                if (notificationStatusSwitch != null) {
                                                                                                id = R.id.notification_txt;
                                                                                                TextView notificationTxtView = (TextView) ViewFinder.find(rootView, R.id.notification_txt);
                                                                                                if (notificationTxtView != null) {
                                                                                                id = R.id.phrasebook_icon;
                                                                                                ImageView phrasebookIconView = (ImageView) ViewFinder.find(rootView, R.id.phrasebook_icon);
                                                                                                if (phrasebookIconView != null) {
                                                                                                id = R.id.phrasebook_layout;
                                                                                                View phrasebookLayoutView = ViewFinder.find(rootView, R.id.phrasebook_layout);
                                                                                                if (phrasebookLayoutView != null) {
                                                                                                id = R.id.phrasebook_layout_group;
                                                                                                // As with logout, phrasebookLayout here is the Group
                                                                                                // and phrasebookLayoutView is the row's View.
                                                                                                Group phrasebookLayout = (Group) ViewFinder.find(rootView, R.id.phrasebook_layout_group);
                                                                                                if (phrasebookLayout != null) {
                                                                                                id = R.id.phrasebook_more;
                                                                                                ImageView phrasebookMoreView = (ImageView) ViewFinder.find(rootView, R.id.phrasebook_more);
                                                                                                if (phrasebookMoreView != null) {
                                                                                                id = R.id.phrasebook_txt;
                                                                                                TextView phrasebookTxtView = (TextView) ViewFinder.find(rootView, R.id.phrasebook_txt);
                                                                                                if (phrasebookTxtView != null) {
                                                                                                id = R.id.privacy_icon;
                                                                                                ImageView privacyIconView = (ImageView) ViewFinder.find(rootView, R.id.privacy_icon);
                                                                                                if (privacyIconView != null) {
                                                                                                id = R.id.privacy_layout;
                                                                                                View privacyLayoutView = ViewFinder.find(rootView, R.id.privacy_layout);
                                                                                                if (privacyLayoutView != null) {
                                                                                                id = R.id.privacy_txt;
                                                                                                TextView privacyTxtView = (TextView) ViewFinder.find(rootView, R.id.privacy_txt);
                                                                                                if (privacyTxtView != null) {
                                                                                                // Not a lookup: the root itself is cast and id is
                                                                                                // left at privacy_txt. If rootView is not a
                                                                                                // ConstraintLayout this throws ClassCastException,
                                                                                                // and only after all earlier lookups have succeeded,
                                                                                                // because the cast sits mid-chain.
                                                                                                ConstraintLayout rootContainer = (ConstraintLayout) rootView;
                                                                                                id = R.id.score_icon;
                                                                                                ImageView scoreIconView = (ImageView) ViewFinder.find(rootView, R.id.score_icon);
                                                                                                if (scoreIconView != null) {
                                                                                                id = R.id.score_layout;
                                                                                                View scoreLayoutView = ViewFinder.find(rootView, R.id.score_layout);
                                                                                                if (scoreLayoutView != null) {
                                                                                                id = R.id.score_layout_group;
                                                                                                // Score and share rows repeat the icon, layout,
                                                                                                // group, more and txt pattern, with the Group held
                                                                                                // in a local named after the layout.
                                                                                                Group scoreLayout = (Group) ViewFinder.find(rootView, R.id.score_layout_group);
                                                                                                if (scoreLayout != null) {
                                                                                                id = R.id.score_more;
                                                                                                ImageView scoreMoreView = (ImageView) ViewFinder.find(rootView, R.id.score_more);
                                                                                                if (scoreMoreView != null) {
                                                                                                id = R.id.score_txt;
                                                                                                TextView scoreTxtView = (TextView) ViewFinder.find(rootView, R.id.score_txt);
                                                                                                if (scoreTxtView != null) {
                                                                                                id = R.id.scroll_view;
                                                                                                // The scroll_view cast requires a NestedScrollView.
                                                                                                NestedScrollView scrollViewView = (NestedScrollView) ViewFinder.find(rootView, R.id.scroll_view);
                                                                                                if (scrollViewView != null) {
                                                                                                id = R.id.settings_items_top_space;
                                                                                                View settingsItemsTopSpaceView = ViewFinder.find(rootView, R.id.settings_items_top_space);
                                                                                                if (settingsItemsTopSpaceView != null) {
                                                                                                id = R.id.share_icon;
                                                                                                ImageView shareIconView = (ImageView) ViewFinder.find(rootView, R.id.share_icon);
                                                                                                if (shareIconView != null) {
                                                                                                id = R.id.share_layout;
                                                                                                View shareLayoutView = ViewFinder.find(rootView, R.id.share_layout);
                                                                                                if (shareLayoutView != null) {
                                                                                                id = R.id.share_layout_group;
                                                                                                Group shareLayout = (Group) ViewFinder.find(rootView, R.id.share_layout_group);
                                                                                                if (shareLayout != null) {
                                                                                                id = R.id.share_more;
                                                                                                ImageView shareMoreView = (ImageView) ViewFinder.find(rootView, R.id.share_more);
                                                                                                if (shareMoreView != null) {
                                                                                                id = R.id.share_txt;
                                                                                                TextView shareTxtView = (TextView) ViewFinder.find(rootView, R.id.share_txt);
                                                                                                if (shareTxtView != null) {
                                                                                                id = R.id.title_layout;
                                                                                                // title_layout must be a FrameLayout for this cast
                                                                                                // to succeed.
                                                                                                FrameLayout titleLayout = (FrameLayout) ViewFinder.find(rootView, R.id.title_layout);
                                                                                                if (titleLayout != null) {
                                                                                                id = R.id.update_icon;
                                                                                                ImageView updateIconView = (ImageView) ViewFinder.find(rootView, R.id.update_icon);
                                                                                                if (updateIconView != null) {
                                                                                                id = R.id.update_layout;
                                                                                                View updateLayoutView = ViewFinder.find(rootView, R.id.update_layout);
                                                                                                if (updateLayoutView != null) {
                                                                                                id = R.id.update_txt;
                                                                                                TextView updateTxtView = (TextView) ViewFinder.find(rootView, R.id.update_txt);
                                                                                                if (updateTxtView != null) {
                                                                                                // The vBottom lookup feeds the bottomView field.
                                                                                                id = R.id.vBottom;
                                                                                                View bottomView = ViewFinder.find(rootView, R.id.vBottom);
                                                                                                if (bottomView != null) {
                                                                                                id = R.id.version_code;
                                                                                                TextView versionCodeView = (TextView) ViewFinder.find(rootView, R.id.version_code);
                                                                                                if (versionCodeView != null) {
                                                                                                id = R.id.version_name;
                                                                                                TextView versionNameView = (TextView) ViewFinder.find(rootView, R.id.version_name);
                                                                                                if (versionNameView != null) {
                                                                                                id = R.id.widget_icon;
                                                                                                ImageView widgetIconView = (ImageView) ViewFinder.find(rootView, R.id.widget_icon);
                                                                                                if (widgetIconView != null) {
                                                                                                id = R.id.widget_layout;
                                                                                                View widgetLayoutView = ViewFinder.find(rootView, R.id.widget_layout);
                                                                                                if (widgetLayoutView != null) {
                                                                                                id = R.id.widget_txt;
                                                                                                TextView widgetTxtView = (TextView) ViewFinder.find(rootView, R.id.widget_txt);
                                                                                                if (widgetTxtView != null) {
                                                                                                    // All lookups have succeeded, so every argument is
                                                                                                    // non-null. rootContainer is passed twice, first for
                                                                                                    // rootLayout and again in the rootContainer
                                                                                                    // position, so getRoot and rootContainer return the
                                                                                                    // same object. Argument positions must match the
                                                                                                    // constructor's parameter order exactly.
                                                                                                    return new FragmentSettingBinding(rootContainer, leftGuideline, rightGuideline, backButton, clipboardGroup, clipboardIcon, clipboardLayout, switchMaterial, clipboardText, emptyView, helpIconView, helpLayoutView, helpTextView, incentiveScoreBinding, ivHelpArrow, ivPrivacyArrow, ivUpdateArrow, ivWidgetsArrow, lockScreenDescView, lockScreenIconView, lockScreenLayout, lockScreenLayoutGroup, lockScreenMore, lockScreenTxt, logoItemLayout, logoItemListView, logoutIconView, logoutLayoutView, logoutLayout, logoutMoreView, logoutTxtView, notificationDescView, notificationIconView, notificationLayoutView, notificationStatusSwitch, notificationTxtView, phrasebookIconView, phrasebookLayoutView, phrasebookLayout, phrasebookMoreView, phrasebookTxtView, privacyIconView, privacyLayoutView, privacyTxtView, rootContainer, scoreIconView, scoreLayoutView, scoreLayout, scoreMoreView, scoreTxtView, scrollViewView, settingsItemsTopSpaceView, shareIconView, shareLayoutView, shareLayout, shareMoreView, shareTxtView, titleLayout, updateIconView, updateLayoutView, updateTxtView, bottomView, versionCodeView, versionNameView, widgetIconView, widgetLayoutView, widgetTxtView);
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null. id then holds that lookup's id, and
        // getResourceName turns it into the package:type/entry form. For example, if back_button
        // is absent, id is set to it, the find returns null, its if is skipped, every enclosing
        // block ends, and the message names the back_button resource.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
