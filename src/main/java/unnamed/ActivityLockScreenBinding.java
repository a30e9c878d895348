/*
 * Gives the lock screen typed fields for its root and eleven child views. inflate builds
 * activity_lock_screen detached and hands it to bind, which looks each id up with findViewById and
 * passes the results straight to the private constructor without null checks, so a child missing
 * from the layout leaves its field null. The root is cast to ConstraintLayout, and clRoot is a
 * separate ConstraintLayout found by its own id.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewpager2.widget.ViewPager2;

import com.airbnb.lottie.LottieAnimationView;
import com.lormetia.translatf.R;

/**
 * Views of activity_lock_screen: the content (time and date, the pager of word cards, a hint, the
 * settings and close buttons, and the area swiped to unlock) and the swipe guide (its animation and
 * the mask that closes it).
 */
public final class ActivityLockScreenBinding implements ViewBinding2 {
    public final ConstraintLayout rootView;
    public final ConstraintLayout clRoot;
    public final View viewSwipe;
    public final AppCompatImageView ivSetting;
    public final AppCompatImageView ivClose;
    public final TextView tvTime;
    public final TextView tvDate;
    public final ViewPager2 viewPager;
    public final View viewHint;
    public final Group groupGuide;
    public final View viewGuideMask;
    public final LottieAnimationView lottieGuide;

    /**
     * The constructor is private, so instances come only from bind.
     */
    private ActivityLockScreenBinding(ConstraintLayout rootView, ConstraintLayout clRoot, View viewSwipe, AppCompatImageView ivSetting, AppCompatImageView ivClose, TextView tvTime, TextView tvDate, ViewPager2 viewPager, View viewHint, Group groupGuide, View viewGuideMask, LottieAnimationView lottieGuide) {
        this.rootView = rootView;
        this.clRoot = clRoot;
        this.viewSwipe = viewSwipe;
        this.ivSetting = ivSetting;
        this.ivClose = ivClose;
        this.tvTime = tvTime;
        this.tvDate = tvDate;
        this.viewPager = viewPager;
        this.viewHint = viewHint;
        this.groupGuide = groupGuide;
        this.viewGuideMask = viewGuideMask;
        this.lottieGuide = lottieGuide;
    }

    @Override
    public ConstraintLayout getRoot() {
        // Returns the inflated root, not clRoot.
        return rootView;
    }

    public static ActivityLockScreenBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityLockScreenBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated with attachToParent false and added to parent afterwards only on request; a
        // true flag with a null parent throws.
        View root = inflater.inflate(R.layout.activity_lock_screen, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityLockScreenBinding bind(View view) {
        // Argument order must follow the constructor's parameter order; each result is cast to its
        // parameter type, so a view of another class throws ClassCastException while a missing one
        // is passed as null.
        return new ActivityLockScreenBinding(
                (ConstraintLayout) view,
                view.findViewById(R.id.cl_root),
                view.findViewById(R.id.view_swipe),
                view.findViewById(R.id.iv_setting),
                view.findViewById(R.id.iv_close),
                view.findViewById(R.id.tv_time),
                view.findViewById(R.id.tv_date),
                view.findViewById(R.id.view_pager),
                view.findViewById(R.id.view_hint),
                view.findViewById(R.id.group_guide),
                view.findViewById(R.id.view_guide_mask),
                view.findViewById(R.id.lottie_guide));
    }
}
