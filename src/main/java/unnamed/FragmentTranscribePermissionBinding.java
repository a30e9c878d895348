/*
 * Holds typed references to the children of one inflated layout, so callers can reach them without
 * repeated lookups. The inflate overloads create the view tree and then call bind. bind finds each
 * child by ID in a fixed order, casts it to its field type and hands everything to the
 * constructor. If any child is missing, bind throws a NullPointerException and returns no binding.
 * Once built, every field is final and points at a view inside the tree that getRoot returns.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Group;
import androidx.viewpager2.widget.ViewPager2;

import com.lormetia.translate.lib.widget.glass.GlassButton;
import com.lormetia.translate.ui.views.HiNestedScrollView;

/**
 * Implements ViewBinding2 through getRoot, which returns the FrameLayout that the tree was
 * inflated or bound from.
 */
public final class FragmentTranscribePermissionBinding implements ViewBinding2 {

    /**
     * Stored as GlassButton, so bind casts the found view; a different view class under
     * btn_permission causes a ClassCastException rather than the missing-view error.
     */
    public final GlassButton btnPermission;

    /**
     * This field and the next two share the AppCompatImageView type and are looked up in this
     * order, right after btn_permission.
     */
    public final AppCompatImageView cbPermissionsAccessibility;

    /**
     * Like its neighbours it is cast to AppCompatImageView, so a plain ImageView under
     * cb_permissions_audio would fail the cast.
     */
    public final AppCompatImageView cbPermissionsAudio;

    public final AppCompatImageView cbPermissionsSuspension;

    /**
     * ConstraintLayout Group: setting its visibility changes the visibility of every view it
     * references, so one call can show or hide a whole set of views.
     */
    public final Group groupAccessibilityPermissionItem;

    /**
     * Looked up right after groupAccessibilityPermissionItem; both groups are required, so a
     * layout that lacks either one cannot be bound.
     */
    public final Group groupOverlayPermissionItem;

    /**
     * indicator1 through indicator5 are found in numeric order as plain ImageView, and the first
     * one that is missing ends bind.
     */
    public final ImageView indicator1;

    public final ImageView indicator2;

    public final ImageView indicator3;

    public final ImageView indicator4;

    public final ImageView indicator5;

    /**
     * Typed as plain View, so bind does no cast and accepts any view class with this ID; the same
     * holds for ivLine, ivLine0, the three ivMargin fields and the three view fields.
     */
    public final View ivBottom;

    /**
     * Unlike the other iv fields, ivHead is cast to AppCompatImageView.
     */
    public final AppCompatImageView ivHead;

    /**
     * ivLine and ivLine0 have separate IDs and are looked up in that order.
     */
    public final View ivLine;

    public final View ivLine0;

    /**
     * ivMargin1 to ivMargin3 are the last three lookups before the root cast.
     */
    public final View ivMargin1;

    public final View ivMargin2;

    public final View ivMargin3;

    /**
     * The HiNestedScrollView lookup comes right after the root FrameLayout cast in bind.
     */
    public final HiNestedScrollView scrollView;

    /**
     * This is the view passed to bind, cast to FrameLayout; getRoot returns it.
     */
    public final FrameLayout rootView;

    /**
     * bind passes the same frameLayout object here and to rootView, so the two fields always match
     * for bindings made by bind or inflate.
     */
    public final FrameLayout rootContainer;

    /**
     * tvPermissions is the first of seven text fields looked up after scrollView, in the order
     * they are declared here.
     */
    public final TextView tvPermissions;

    public final TextView tvPermissionsAccessibility;

    public final TextView tvPermissionsAccessibilityDesc;

    public final TextView tvPermissionsAudio;

    /**
     * Typed as AppCompatTextView, unlike the neighbouring TextView fields;
     * tvPermissionsSuspensionDesc has the same type.
     */
    public final AppCompatTextView tvPermissionsAudioDesc;

    public final TextView tvPermissionsSuspension;

    public final AppCompatTextView tvPermissionsSuspensionDesc;

    /**
     * viewAccessibility, viewAudio and viewOverlay are looked up in that order, after the text
     * fields and before viewPager.
     */
    public final View viewAccessibility;

    public final View viewAudio;

    public final View viewOverlay;

    /**
     * This is the last lookup in bind, and reaching it non-null is the only path that returns a
     * binding.
     */
    public final ViewPager2 viewPager;

    /**
     * Assigns each argument to its field with no checks, so a direct caller may store nulls that
     * bind would have rejected. The parameter order is not the field order: rootView comes first
     * and rootContainer sits before scrollView, matching the argument list that bind builds.
     */
    public FragmentTranscribePermissionBinding(FrameLayout rootView, GlassButton btnPermission, AppCompatImageView cbPermissionsAccessibility, AppCompatImageView cbPermissionsAudio, AppCompatImageView cbPermissionsSuspension, Group groupAccessibilityPermissionItem, Group groupOverlayPermissionItem, ImageView indicator1, ImageView indicator2, ImageView indicator3, ImageView indicator4, ImageView indicator5, View ivBottom, AppCompatImageView ivHead, View ivLine, View ivLine0, View ivMargin1, View ivMargin2, View ivMargin3, FrameLayout rootContainer, HiNestedScrollView scrollView, TextView tvPermissions, TextView tvPermissionsAccessibility, TextView tvPermissionsAccessibilityDesc, TextView tvPermissionsAudio, AppCompatTextView tvPermissionsAudioDesc, TextView tvPermissionsSuspension, AppCompatTextView tvPermissionsSuspensionDesc, View viewAccessibility, View viewAudio, View viewOverlay, ViewPager2 viewPager) {
        this.rootView = rootView;
        this.btnPermission = btnPermission;
        this.cbPermissionsAccessibility = cbPermissionsAccessibility;
        this.cbPermissionsAudio = cbPermissionsAudio;
        this.cbPermissionsSuspension = cbPermissionsSuspension;
        this.groupAccessibilityPermissionItem = groupAccessibilityPermissionItem;
        this.groupOverlayPermissionItem = groupOverlayPermissionItem;
        this.indicator1 = indicator1;
        this.indicator2 = indicator2;
        this.indicator3 = indicator3;
        this.indicator4 = indicator4;
        this.indicator5 = indicator5;
        this.ivBottom = ivBottom;
        this.ivHead = ivHead;
        this.ivLine = ivLine;
        this.ivLine0 = ivLine0;
        this.ivMargin1 = ivMargin1;
        this.ivMargin2 = ivMargin2;
        this.ivMargin3 = ivMargin3;
        this.rootContainer = rootContainer;
        this.scrollView = scrollView;
        this.tvPermissions = tvPermissions;
        this.tvPermissionsAccessibility = tvPermissionsAccessibility;
        this.tvPermissionsAccessibilityDesc = tvPermissionsAccessibilityDesc;
        this.tvPermissionsAudio = tvPermissionsAudio;
        this.tvPermissionsAudioDesc = tvPermissionsAudioDesc;
        this.tvPermissionsSuspension = tvPermissionsSuspension;
        this.tvPermissionsSuspensionDesc = tvPermissionsSuspensionDesc;
        this.viewAccessibility = viewAccessibility;
        this.viewAudio = viewAudio;
        this.viewOverlay = viewOverlay;
        this.viewPager = viewPager;
    }

    /**
     * Each lookup sits inside the previous lookup's null check, so the first null skips all later
     * lookups and control falls out of the nesting to the throw. Views found before that point are
     * dropped, and nothing is returned partially. For example, if view has no child with ID
     * indicator_3, bind finds indicator1 and indicator2, gets null for indicator_3, and the
     * exception names indicator_3.
     */
    public static FragmentTranscribePermissionBinding bind(View view) {
        // id always holds the ID currently being looked up, so the exception message names the
        // first missing view.
        int id = ViewIds3.btn_permission;
        // Casting a null result succeeds in Java, so a missing view reaches the null check below
        // instead of failing at the cast.
        GlassButton btnPermission = (GlassButton) ViewFinder.findChildViewById(view, id);
        if (btnPermission != null) {
            id = ViewIds3.cb_permissions_accessibility;
            AppCompatImageView cbPermissionsAccessibility = (AppCompatImageView) ViewFinder.findChildViewById(view, id);
            if (cbPermissionsAccessibility != null) {
                id = ViewIds3.cb_permissions_audio;
                AppCompatImageView cbPermissionsAudio = (AppCompatImageView) ViewFinder.findChildViewById(view, id);
                if (cbPermissionsAudio != null) {
                    id = ViewIds3.cb_permissions_suspension;
                    AppCompatImageView cbPermissionsSuspension = (AppCompatImageView) ViewFinder.findChildViewById(view, id);
                    if (cbPermissionsSuspension != null) {
                        id = ViewIds3.group_accessibility_permission_item;
                        Group groupAccessibilityPermissionItem = (Group) ViewFinder.findChildViewById(view, id);
                        if (groupAccessibilityPermissionItem != null) {
                            id = ViewIds3.group_overlay_permission_item;
                            Group groupOverlayPermissionItem = (Group) ViewFinder.findChildViewById(view, id);
                            if (groupOverlayPermissionItem != null) {
                                id = ViewIds3.indicator_1;
                                ImageView indicator1 = (ImageView) ViewFinder.findChildViewById(view, id);
                                if (indicator1 != null) {
                                    id = ViewIds3.indicator_2;
                                    ImageView indicator2 = (ImageView) ViewFinder.findChildViewById(view, id);
                                    if (indicator2 != null) {
                                        id = ViewIds3.indicator_3;
                                        ImageView indicator3 = (ImageView) ViewFinder.findChildViewById(view, id);
                                        if (indicator3 != null) {
                                            id = ViewIds3.indicator_4;
                                            ImageView indicator4 = (ImageView) ViewFinder.findChildViewById(view, id);
                                            if (indicator4 != null) {
                                                id = ViewIds3.indicator_5;
                                                ImageView indicator5 = (ImageView) ViewFinder.findChildViewById(view, id);
                                                if (indicator5 != null) {
                                                    id = ViewIds3.ivBottom;
                                                    View bottomView = ViewFinder.findChildViewById(view, id);
                                                    if (bottomView != null) {
                                                        id = ViewIds3.iv_head;
                                                        AppCompatImageView ivHead = (AppCompatImageView) ViewFinder.findChildViewById(view, id);
                                                        if (ivHead != null) {
                                                            id = ViewIds3.ivLine;
                                                            View lineView = ViewFinder.findChildViewById(view, id);
                                                            if (lineView != null) {
                                                                id = ViewIds3.ivLine0;
                                                                View line0View = ViewFinder.findChildViewById(view, id);
                                                                if (line0View != null) {
                                                                    id = ViewIds3.ivMargin1;
                                                                    View margin1View = ViewFinder.findChildViewById(view, id);
                                                                    if (margin1View != null) {
                                                                        id = ViewIds3.ivMargin2;
                                                                        View margin2View = ViewFinder.findChildViewById(view, id);
                                                                        if (margin2View != null) {
                                                                            id = ViewIds3.ivMargin3;
                                                                            View margin3View = ViewFinder.findChildViewById(view, id);
                                                                            if (margin3View != null) {
                                                                                // The root cast is placed after eighteen successful
                                                                                // child lookups, between ivMargin3 and scrollView;
                                                                                // if view is not a FrameLayout, bind throws
                                                                                // ClassCastException here rather than the
                                                                                // NullPointerException at the end.
                                                                                FrameLayout frameLayout = (FrameLayout) view;
                                                                                id = ViewIds3.scrollView;
                                                                                HiNestedScrollView hiNestedScrollView = (HiNestedScrollView) ViewFinder.findChildViewById(view, id);
                                                                                if (hiNestedScrollView != null) {
                                                                                    id = ViewIds3.tv_permissions;
                                                                                    TextView tvPermissions = (TextView) ViewFinder.findChildViewById(view, id);
                                                                                    if (tvPermissions != null) {
                                                                                        id = ViewIds3.tv_permissions_accessibility;
                                                                                        TextView tvPermissionsAccessibility = (TextView) ViewFinder.findChildViewById(view, id);
                                                                                        if (tvPermissionsAccessibility != null) {
                                                                                            id = ViewIds3.tv_permissions_accessibility_desc;
                                                                                            TextView tvPermissionsAccessibilityDesc = (TextView) ViewFinder.findChildViewById(view, id);
                                                                                            if (tvPermissionsAccessibilityDesc != null) {
                                                                                                id = ViewIds3.tv_permissions_audio;
                                                                                                TextView tvPermissionsAudio = (TextView) ViewFinder.findChildViewById(view, id);
                                                                                                if (tvPermissionsAudio != null) {
                                                                                                    id = ViewIds3.tv_permissions_audio_desc;
                                                                                                    AppCompatTextView tvPermissionsAudioDesc = (AppCompatTextView) ViewFinder.findChildViewById(view, id);
                                                                                                    if (tvPermissionsAudioDesc != null) {
                                                                                                        id = ViewIds3.tv_permissions_suspension;
                                                                                                        TextView tvPermissionsSuspension = (TextView) ViewFinder.findChildViewById(view, id);
                                                                                                        if (tvPermissionsSuspension != null) {
                                                                                                            id = ViewIds3.tv_permissions_suspension_desc;
                                                                                                            AppCompatTextView tvPermissionsSuspensionDesc = (AppCompatTextView) ViewFinder.findChildViewById(view, id);
                                                                                                            if (tvPermissionsSuspensionDesc != null) {
                                                                                                                id = ViewIds3.view_accessibility;
                                                                                                                View accessibilityView = ViewFinder.findChildViewById(view, id);
                                                                                                                if (accessibilityView != null) {
                                                                                                                    id = ViewIds3.view_audio;
                                                                                                                    View audioView = ViewFinder.findChildViewById(view, id);
                                                                                                                    if (audioView != null) {
                                                                                                                        id = ViewIds3.view_overlay;
                                                                                                                        View overlayView = ViewFinder.findChildViewById(view, id);
                                                                                                                        if (overlayView != null) {
                                                                                                                            id = ViewIds3.viewPager;
                                                                                                                            ViewPager2 viewPager2 = (ViewPager2) ViewFinder.findChildViewById(view, id);
                                                                                                                            if (viewPager2 != null) {
                                                                                                                                // Passes frameLayout as both rootView and
                                                                                                                                // rootContainer, and passes the remaining views in
                                                                                                                                // lookup order.
                                                                                                                                return new FragmentTranscribePermissionBinding(frameLayout, btnPermission, cbPermissionsAccessibility, cbPermissionsAudio, cbPermissionsSuspension, groupAccessibilityPermissionItem, groupOverlayPermissionItem, indicator1, indicator2, indicator3, indicator4, indicator5, bottomView, ivHead, lineView, line0View, margin1View, margin2View, margin3View, frameLayout, hiNestedScrollView, tvPermissions, tvPermissionsAccessibility, tvPermissionsAccessibilityDesc, tvPermissionsAudio, tvPermissionsAudioDesc, tvPermissionsSuspension, tvPermissionsSuspensionDesc, accessibilityView, audioView, overlayView, viewPager2);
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
        // Raised for any null lookup. The resource name comes from the ID left in id.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    /**
     * Inflates with no parent, so the root's layout attributes have no parent to build
     * LayoutParams from until some container adds it.
     */
    public static FragmentTranscribePermissionBinding inflate(LayoutInflater layoutInflater) {
        // Passes a null viewGroup and a false flag, so the attach branch in the three-argument
        // overload never runs.
        return inflate(layoutInflater, null, false);
    }

    /**
     * Returns the field set in the constructor; for bindings made by bind it is the same object as
     * rootContainer.
     */
    @Override
    public FrameLayout getRoot() {
        return this.rootView;
    }

    /**
     * Always inflates detached and attaches manually when attachToParent is true. With attachToParent true, viewGroup must
     * be non-null or addView throws.
     */
    public static FragmentTranscribePermissionBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // The parent is passed only so the inflater can build LayoutParams for the root.
        // attachToRoot is false, so the call returns the inflated root rather than the parent,
        // which is what bind needs.
        View root = layoutInflater.inflate(ResourceIds.fragment_transcribe_permission, viewGroup, false);
        if (attachToParent) {
            // Attaching happens before bind, so if bind throws, the root stays added to viewGroup.
            viewGroup.addView(root);
        }
        return bind(root);
    }
}
