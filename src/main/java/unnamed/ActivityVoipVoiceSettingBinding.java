/*
 * Holds one call side's voice settings layout: its root, a TitleBar from the included title
 * layout, two SwitchItem wrappers for voice translation and mute, and the voice title, list, empty
 * tip and a Group. inflate creates R.layout.activity_voip_voice_setting and passes the root to
 * bind, which resolves every child with findViewById and no null checks. SwitchItem repeats the
 * lookup inside each included switch item, so the two items can share child ids and still resolve
 * to their own views.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import com.lormetia.translatf.R;

/**
 * Views of activity_voip_voice_setting: one call side's voice settings, with its title bar, the
 * voice translation and mute switches, and the list of voices.
 */
public final class ActivityVoipVoiceSettingBinding implements ViewBinding2 {
    public final ConstraintLayout rootView;
    /**
     * Like the setting screen's TitleBar but also keeps titleRightClick, the click view beside the
     * right icon.
     */
    public final TitleBar titleBar;
    /**
     * Built from the included voice_translation_layout, with lookups confined to that include.
     */
    public final SwitchItem voiceTranslationLayout;
    public final SwitchItem muteLayout;
    public final TextView tvVoiceTitle;
    public final RecyclerView voiceList;
    public final TextView tvEmptyTip;
    /**
     * A ConstraintLayout Group, so changing its visibility changes that of every view it
     * references.
     */
    public final Group voiceGroup;

    /**
     * Private, so instances come only from bind, directly or through inflate.
     */
    private ActivityVoipVoiceSettingBinding(ConstraintLayout rootView, TitleBar titleBar, SwitchItem voiceTranslationLayout, SwitchItem muteLayout, TextView tvVoiceTitle, RecyclerView voiceList, TextView tvEmptyTip, Group voiceGroup) {
        this.rootView = rootView;
        this.titleBar = titleBar;
        this.voiceTranslationLayout = voiceTranslationLayout;
        this.muteLayout = muteLayout;
        this.tvVoiceTitle = tvVoiceTitle;
        this.voiceList = voiceList;
        this.tvEmptyTip = tvEmptyTip;
        this.voiceGroup = voiceGroup;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static ActivityVoipVoiceSettingBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityVoipVoiceSettingBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // false returns the inflated root rather than parent, which bind casts to
        // ConstraintLayout.
        View root = inflater.inflate(R.layout.activity_voip_voice_setting, parent, false);
        if (attachToParent) {
            // Requires a non-null parent whenever attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityVoipVoiceSettingBinding bind(View view) {
        // The two includes are wrapped by id; a missing include hands null to SwitchItem, whose
        // first findViewById then throws a NullPointerException.
        return new ActivityVoipVoiceSettingBinding(
                (ConstraintLayout) view,
                new TitleBar(TitleBarBinding.bind(view.findViewById(R.id.title_bar))),
                new SwitchItem(view.findViewById(R.id.voice_translation_layout)),
                new SwitchItem(view.findViewById(R.id.mute_layout)),
                view.findViewById(R.id.tv_voice_title),
                view.findViewById(R.id.voice_list),
                view.findViewById(R.id.tv_empty_tip),
                view.findViewById(R.id.voice_group));
    }

    /** include_title_layout as this screen uses it: back, title and the right icon and its click area. */
    public static final class TitleBar {
        public final View backButton;
        public final TextView titleText;
        public final AppCompatImageView titleRightIcon;
        public final View titleRightClick;

        /**
         * Copies references only; the TitleBarBinding itself is not kept.
         */
        TitleBar(TitleBarBinding bar) {
            this.backButton = bar.titleLeftClick;
            this.titleText = bar.titleText;
            this.titleRightIcon = bar.titleRightIcon;
            this.titleRightClick = bar.titleRightClick;
        }
    }

    /** One voip_switch_item: a title, a description and the switch. */
    public static final class SwitchItem {
        public final LinearLayout root;
        public final TextView title;
        public final TextView description;
        public final SwitchCompat switchView;

        /**
         * view is the include's root; the cast requires a LinearLayout root and throws
         * ClassCastException otherwise.
         */
        SwitchItem(View view) {
            this.root = (LinearLayout) view;
            // Searching from view, not the screen root, confines each lookup to this item; from
            // the screen root, both items would get the first title found.
            this.title = view.findViewById(R.id.title);
            this.description = view.findViewById(R.id.description);
            this.switchView = view.findViewById(R.id.switch_view);
        }
    }
}
