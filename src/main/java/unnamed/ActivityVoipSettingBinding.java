/*
 * Holds the call settings layout's root and child views, among them two CallSideLayoutBinding
 * objects for the other side and my side and a TitleBar built from the included title layout.
 * inflate creates R.layout.activity_voip_setting and passes the root to bind, which finds each
 * child with findViewById and no null checks. The nested bindings are built inside bind, so a
 * missing include passes null on to TitleBarBinding.bind or CallSideLayoutBinding.bind.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import com.lormetia.translatf.R;

/**
 * Views of activity_voip_setting: the call settings screen's title bar, the two call sides and
 * the auto notification switch with its descriptions.
 */
public final class ActivityVoipSettingBinding implements ViewBinding2 {
    public final ConstraintLayout rootView;
    /**
     * Only the three title views this screen reads, copied out of a TitleBarBinding.
     */
    public final TitleBar titleBar;
    public final CallSideLayoutBinding otherSideLayout;
    public final CallSideLayoutBinding mySideLayout;
    public final View autoNotificationCard;
    public final SwitchCompat autoNotificationSwitch;
    public final TextView mySideDescText;
    public final TextView otherSideDescText;
    public final Group autoNotificationGroup;

    /**
     * Private, so instances come only from bind, directly or through inflate.
     */
    private ActivityVoipSettingBinding(ConstraintLayout rootView, TitleBar titleBar, CallSideLayoutBinding otherSideLayout, CallSideLayoutBinding mySideLayout, View autoNotificationCard, SwitchCompat autoNotificationSwitch, TextView mySideDescText, TextView otherSideDescText, Group autoNotificationGroup) {
        this.rootView = rootView;
        this.titleBar = titleBar;
        this.otherSideLayout = otherSideLayout;
        this.mySideLayout = mySideLayout;
        this.autoNotificationCard = autoNotificationCard;
        this.autoNotificationSwitch = autoNotificationSwitch;
        this.mySideDescText = mySideDescText;
        this.otherSideDescText = otherSideDescText;
        this.autoNotificationGroup = autoNotificationGroup;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static ActivityVoipSettingBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityVoipSettingBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // false returns the inflated root rather than parent, which bind casts to
        // ConstraintLayout.
        View root = inflater.inflate(R.layout.activity_voip_setting, parent, false);
        if (attachToParent) {
            // Requires a non-null parent whenever attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityVoipSettingBinding bind(View view) {
        // Each plain findViewById result is typed by the constructor parameter it fills, so a view
        // of another class throws ClassCastException, while an absent id passes as null.
        return new ActivityVoipSettingBinding(
                (ConstraintLayout) view,
                new TitleBar(TitleBarBinding.bind(view.findViewById(R.id.title_bar))),
                CallSideLayoutBinding.bind(view.findViewById(R.id.otherSideLayout)),
                CallSideLayoutBinding.bind(view.findViewById(R.id.mySideLayout)),
                view.findViewById(R.id.auto_notification_card),
                view.findViewById(R.id.auto_notification_switch),
                view.findViewById(R.id.my_side_desc_text),
                view.findViewById(R.id.other_side_desc_text),
                view.findViewById(R.id.auto_notification_group));
    }

    /** include_title_layout as this screen uses it: back, title and the right icon. */
    public static final class TitleBar {
        /**
         * Filled from the title layout's titleLeftClick view, so a click listener belongs here.
         */
        public final View titleBack;
        public final TextView titleText;
        public final AppCompatImageView titleRightIcon;

        /**
         * Copies three references and keeps no link to the TitleBarBinding, so its other views are
         * not reachable through TitleBar.
         */
        TitleBar(TitleBarBinding bar) {
            this.titleBack = bar.titleLeftClick;
            this.titleText = bar.titleText;
            this.titleRightIcon = bar.titleRightIcon;
        }
    }
}
