/*
 * Holds typed references to the views of the audio-import dialog layout so callers reach them
 * without repeated lookups. inflate builds the layout from ResourceIds.dialog_import_audio_file
 * and hands its root to bind. bind looks up each required child by ID, casts it to its expected
 * widget type and stops at the first one that is absent. The constructor sets every field once,
 * and getRoot returns the layout root through the ViewBinding2 interface.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.lormetia.translate.lib.widget.glass.GlassButton;

public final class HomeImportAudioDialogBinding implements ViewBinding2 {
    /**
     * Layout root returned by getRoot; bind passes the same object here and as container, so both
     * fields refer to one view.
     */
    public final ConstraintLayout rootContainer;
    public final ConstraintLayout cl_source_language;
    public final ConstraintLayout cl_target_language;
    public final View click_source;
    public final View click_target;
    public final ConstraintLayout container;
    public final ImageView imgClose;
    public final ImageView iv_arrow_source;
    public final ImageView iv_arrow_target;
    public final ImageView iv_import_file_middle_pic;
    public final ScrollView root_scroll_view;
    /**
     * This is a ConstraintLayout Group, so a visibility change on it applies to every view it
     * references.
     */
    public final Group target_group;
    public final ConstraintLayout tools_main;
    public final SwitchMaterial translate_switch;
    public final TextView tv_audio_language;
    public final TextView tv_audio_language_title;
    public final GlassButton tv_import;
    public final View tv_importBg;
    public final TextView tv_import_des;
    public final TextView tv_import_top_des;
    public final TextView tv_mode_title;
    public final TextView tv_switch_language_title;
    public final TextView tv_target_language;
    public final TextView tv_target_language_title;
    public final View v_bottom;

    /**
     * Stores the views as given, without checks; bind performs the null checks before calling it,
     * so only bindings built through bind have non-null fields.
     */
    public HomeImportAudioDialogBinding(ConstraintLayout rootView, ConstraintLayout cl_source_language, ConstraintLayout cl_target_language, View click_source, View click_target, ConstraintLayout container, ImageView imgClose, ImageView iv_arrow_source, ImageView iv_arrow_target, ImageView iv_import_file_middle_pic, ScrollView root_scroll_view, Group target_group, ConstraintLayout tools_main, SwitchMaterial translate_switch, TextView tv_audio_language, TextView tv_audio_language_title, GlassButton tv_import, View tv_importBg, TextView tv_import_des, TextView tv_import_top_des, TextView tv_mode_title, TextView tv_switch_language_title, TextView tv_target_language, TextView tv_target_language_title, View v_bottom) {
        this.rootContainer = rootView;
        this.cl_source_language = cl_source_language;
        this.cl_target_language = cl_target_language;
        this.click_source = click_source;
        this.click_target = click_target;
        this.container = container;
        this.imgClose = imgClose;
        this.iv_arrow_source = iv_arrow_source;
        this.iv_arrow_target = iv_arrow_target;
        this.iv_import_file_middle_pic = iv_import_file_middle_pic;
        this.root_scroll_view = root_scroll_view;
        this.target_group = target_group;
        this.tools_main = tools_main;
        this.translate_switch = translate_switch;
        this.tv_audio_language = tv_audio_language;
        this.tv_audio_language_title = tv_audio_language_title;
        this.tv_import = tv_import;
        this.tv_importBg = tv_importBg;
        this.tv_import_des = tv_import_des;
        this.tv_import_top_des = tv_import_top_des;
        this.tv_mode_title = tv_mode_title;
        this.tv_switch_language_title = tv_switch_language_title;
        this.tv_target_language = tv_target_language;
        this.tv_target_language_title = tv_target_language_title;
        this.v_bottom = v_bottom;
    }

    /**
     * Returns the root that was passed as rootView.
     */
    @Override // unnamed.ViewBinding2
    public ConstraintLayout getRoot() {
        return this.rootContainer;
    }

    /**
     * Inflates with no parent, so the root's layout params from the XML are not resolved against
     * any container and nothing is attached.
     */
    public static HomeImportAudioDialogBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Precondition: parent must be non-null when attachToParent is true, because it is
     * dereferenced directly for addView.
     */
    public static HomeImportAudioDialogBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here, so inflate returns the layout root itself rather than
        // parent; parent, when given, still supplies the layout params, and addView attaches the
        // root afterwards.
        View root = inflater.inflate(ResourceIds.dialog_import_audio_file, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks up children in a fixed order and throws NullPointerException naming the resource of
     * the first missing view. rootView must itself be a ConstraintLayout and each found view must
     * match its cast, or a ClassCastException is thrown instead.
     */
    public static HomeImportAudioDialogBinding bind(View rootView) {
        // Left unassigned because each is assigned inside one of the combined null checks below.
        View click_target;
        View tv_importBg;
        View v_bottom;
        int sourceLanguageId = ViewIds3.cl_source_language;
        ConstraintLayout cl_source_language = (ConstraintLayout) ViewFinder.find(rootView, sourceLanguageId);
        // A null result from ViewFinder.find counts as a missing view; getResourceName turns the
        // numeric ID into its full resource name for the message.
        if (cl_source_language == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(sourceLanguageId)));
        }
        int targetLanguageId = ViewIds3.cl_target_language;
        ConstraintLayout cl_target_language = (ConstraintLayout) ViewFinder.find(rootView, targetLanguageId);
        if (cl_target_language == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(targetLanguageId)));
        }
        int clickId = ViewIds3.click_source;
        View click_source = ViewFinder.find(rootView, clickId);
        // Two views share one check. If click_source is null the condition short-circuits and
        // clickId still holds its ID, so the message names click_source. Otherwise clickId is
        // reassigned to click_target's ID before that lookup, so a failure there names
        // click_target.
        if (click_source == null || (click_target = ViewFinder.find(rootView, (clickId = ViewIds3.click_target))) == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(clickId)));
        }
        int imgCloseId = ViewIds3.imgClose;
        // The root view itself is exposed as the container
        ConstraintLayout container = (ConstraintLayout) rootView;
        ImageView imgClose = (ImageView) ViewFinder.find(rootView, imgCloseId);
        if (imgClose == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(imgCloseId)));
        }
        int arrowSourceId = ViewIds3.iv_arrow_source;
        ImageView iv_arrow_source = (ImageView) ViewFinder.find(rootView, arrowSourceId);
        if (iv_arrow_source == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(arrowSourceId)));
        }
        int arrowTargetId = ViewIds3.iv_arrow_target;
        ImageView iv_arrow_target = (ImageView) ViewFinder.find(rootView, arrowTargetId);
        if (iv_arrow_target == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(arrowTargetId)));
        }
        int middlePicId = ViewIds3.iv_import_file_middle_pic;
        ImageView iv_import_file_middle_pic = (ImageView) ViewFinder.find(rootView, middlePicId);
        if (iv_import_file_middle_pic == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(middlePicId)));
        }
        int scrollViewId = ViewIds3.root_scroll_view;
        ScrollView root_scroll_view = (ScrollView) ViewFinder.find(rootView, scrollViewId);
        if (root_scroll_view == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(scrollViewId)));
        }
        int targetGroupId = ViewIds3.target_group;
        Group target_group = (Group) ViewFinder.find(rootView, targetGroupId);
        if (target_group == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(targetGroupId)));
        }
        int toolsMainId = ViewIds3.tools_main;
        ConstraintLayout tools_main = (ConstraintLayout) ViewFinder.find(rootView, toolsMainId);
        if (tools_main == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(toolsMainId)));
        }
        int switchId = ViewIds3.translate_switch;
        SwitchMaterial translate_switch = (SwitchMaterial) ViewFinder.find(rootView, switchId);
        if (translate_switch == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(switchId)));
        }
        int audioLanguageId = ViewIds3.tv_audio_language;
        TextView tv_audio_language = (TextView) ViewFinder.find(rootView, audioLanguageId);
        if (tv_audio_language == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(audioLanguageId)));
        }
        int audioLanguageTitleId = ViewIds3.tv_audio_language_title;
        TextView tv_audio_language_title = (TextView) ViewFinder.find(rootView, audioLanguageTitleId);
        if (tv_audio_language_title == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(audioLanguageTitleId)));
        }
        int importId = ViewIds3.tv_import;
        GlassButton tv_import = (GlassButton) ViewFinder.find(rootView, importId);
        // Same combined pattern as the click views: the message names tv_import when it is
        // missing, otherwise tv_importBg, whose ID importId then holds.
        if (tv_import == null || (tv_importBg = ViewFinder.find(rootView, (importId = ViewIds3.tv_importBg))) == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(importId)));
        }
        int importDesId = ViewIds3.tv_import_des;
        TextView tv_import_des = (TextView) ViewFinder.find(rootView, importDesId);
        if (tv_import_des == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(importDesId)));
        }
        int importTopDesId = ViewIds3.tv_import_top_des;
        TextView tv_import_top_des = (TextView) ViewFinder.find(rootView, importTopDesId);
        if (tv_import_top_des == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(importTopDesId)));
        }
        int modeTitleId = ViewIds3.tv_mode_title;
        TextView tv_mode_title = (TextView) ViewFinder.find(rootView, modeTitleId);
        if (tv_mode_title == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(modeTitleId)));
        }
        int switchLanguageTitleId = ViewIds3.tv_switch_language_title;
        TextView tv_switch_language_title = (TextView) ViewFinder.find(rootView, switchLanguageTitleId);
        if (tv_switch_language_title == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(switchLanguageTitleId)));
        }
        int targetLanguageTextId = ViewIds3.tv_target_language;
        TextView tv_target_language = (TextView) ViewFinder.find(rootView, targetLanguageTextId);
        if (tv_target_language == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(targetLanguageTextId)));
        }
        int targetLanguageTitleId = ViewIds3.tv_target_language_title;
        TextView tv_target_language_title = (TextView) ViewFinder.find(rootView, targetLanguageTitleId);
        // The last check is inverted: success returns inside the if. On failure,
        // targetLanguageTitleId holds tv_target_language_title's ID if that view is missing, or
        // v_bottom's ID if only v_bottom is, and the throw below reports whichever it holds.
        if (tv_target_language_title != null && (v_bottom = ViewFinder.find(rootView, (targetLanguageTitleId = ViewIds3.v_bottom))) != null) {
            // rootView is cast again here; it is the same object already held in container, so
            // rootContainer and container end up identical.
            return new HomeImportAudioDialogBinding((ConstraintLayout) rootView, cl_source_language, cl_target_language, click_source, click_target, container, imgClose, iv_arrow_source, iv_arrow_target, iv_import_file_middle_pic, root_scroll_view, target_group, tools_main, translate_switch, tv_audio_language, tv_audio_language_title, tv_import, tv_importBg, tv_import_des, tv_import_top_des, tv_mode_title, tv_switch_language_title, tv_target_language, tv_target_language_title, v_bottom);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(targetLanguageTitleId)));
    }
}
