/*
 * Binds the 32 views of the dashboard_fragment layout to typed fields in one pass. IDS lists the
 * ids in a fixed order, and bind looks each one up under the root, throwing at the first that is
 * absent. The constructor then reads the resulting array by position, casting the entries whose
 * fields have a specific type. The array index therefore ties each id to its field, so IDS and the
 * constructor must change together.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.lormetia.translate.lib.widget.glass.GlassButton;
import com.lormetia.translatf.R;
import com.tencent.qgame.animplayer.AnimView;

/**
 * Views of the floating-tools tab (layout dashboard_fragment) that SubDashboardFragment uses: the
 * AI-ball switch and mode row, the translate-style and model row, the permission notices, the
 * intro animation and the list of tool modes.
 */
public final class DashboardFragmentBinding implements ViewBinding {
    /**
     * The layout's root view; bind casts it, so the layout must have a ConstraintLayout root.
     */
    @NonNull
    public final ConstraintLayout root;
    /**
     * Index 0 of IDS; the cast needs float_switch to be a GlassButton in the layout.
     */
    @NonNull
    public final GlassButton floatSwitch;
    @NonNull
    public final View accessNoticeLayout;
    @NonNull
    public final View accessNoticeTip;
    @NonNull
    public final View aiBallEntry;
    @NonNull
    public final View aiBallModeLayout;
    @NonNull
    public final View aiBallModeAnchor;
    @NonNull
    public final TextView tvAIBallMode;
    @NonNull
    public final ImageView ivAIBallArrow;
    @NonNull
    public final View aiBallToggleArea;
    @NonNull
    public final View grantAccessButton;
    @NonNull
    public final View translateModeChooseButton;
    @NonNull
    public final TextView tvTranslateStyle;
    @NonNull
    public final ImageView modelIcon;
    @NonNull
    public final ImageView ivModelIcon;
    @NonNull
    public final TextView tvModelName;
    @NonNull
    public final ImageView modelPanelIcon;
    @NonNull
    public final View roundedPanel;
    @NonNull
    public final View glassButton;
    @NonNull
    public final View permissionLayout;
    @NonNull
    public final View accessStub;
    @NonNull
    public final View accessGroup;
    @NonNull
    public final View overlayGroup;
    /**
     * Index 22; anim_view must be an AnimView from the animplayer library for the constructor's
     * cast to pass.
     */
    @NonNull
    public final AnimView animView;
    @NonNull
    public final View animPlaceholder;
    @NonNull
    public final View bgView;
    @NonNull
    public final View titleContainer;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final View titleClickTarget;
    @NonNull
    public final View functionPanel;
    @NonNull
    public final TextView tvFunctionTitle;
    @NonNull
    public final TextView tvFunctionDesc;
    /**
     * Index 31, the last entry of IDS.
     */
    @NonNull
    public final RecyclerView modeList;

    /**
     * Each views[i] comes from IDS[i], so views[6] is the view with id tv_ai_ball_mode and is cast
     * to TextView. A plain View field takes its entry uncast, while a typed field whose layout
     * view is another class throws ClassCastException. Reordering IDS without the same change here
     * binds views to the wrong fields.
     */
    private DashboardFragmentBinding(@NonNull ConstraintLayout root, @NonNull View[] views) {
        this.root = root;
        this.floatSwitch = (GlassButton) views[0];
        this.accessNoticeLayout =  views[1];
        this.accessNoticeTip =  views[2];
        this.aiBallEntry =  views[3];
        this.aiBallModeLayout =  views[4];
        this.aiBallModeAnchor =  views[5];
        this.tvAIBallMode = (TextView) views[6];
        this.ivAIBallArrow = (ImageView) views[7];
        this.aiBallToggleArea =  views[8];
        this.grantAccessButton =  views[9];
        this.translateModeChooseButton =  views[10];
        this.tvTranslateStyle = (TextView) views[11];
        this.modelIcon = (ImageView) views[12];
        this.ivModelIcon = (ImageView) views[13];
        this.tvModelName = (TextView) views[14];
        this.modelPanelIcon = (ImageView) views[15];
        this.roundedPanel =  views[16];
        this.glassButton =  views[17];
        this.permissionLayout =  views[18];
        this.accessStub =  views[19];
        this.accessGroup =  views[20];
        this.overlayGroup =  views[21];
        this.animView = (AnimView) views[22];
        this.animPlaceholder =  views[23];
        this.bgView =  views[24];
        this.titleContainer =  views[25];
        this.titleText = (TextView) views[26];
        this.titleClickTarget =  views[27];
        this.functionPanel =  views[28];
        this.tvFunctionTitle = (TextView) views[29];
        this.tvFunctionDesc = (TextView) views[30];
        this.modeList = (RecyclerView) views[31];
    }

    /**
     * Returns the same ConstraintLayout that bind was given.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static DashboardFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The root is inflated unattached and then added by hand, so the parent still gives it layout
     * params; attachToParent true needs a non-null parent.
     */
    @NonNull
    public static DashboardFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dashboard_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The order is the binding's contract: position i holds the id of views[i] in the constructor.
     */
    private static final int[] IDS = {
            R.id.float_switch,
            R.id.access_notice_layout,
            R.id.access_notice_tip,
            R.id.ai_ball_entry,
            R.id.ai_ball_mode_layout,
            R.id.ai_ball_mode_anchor,
            R.id.tv_ai_ball_mode,
            R.id.iv_ai_ball_arrow,
            R.id.ai_ball_toggle_area,
            R.id.grant_access_button,
            R.id.translate_mode_choose_button,
            R.id.tv_translate_style,
            R.id.model_icon,
            R.id.iv_model_icon,
            R.id.tv_model_name,
            R.id.model_panel_icon,
            R.id.rounded_panel,
            R.id.glass_button,
            R.id.permission_layout,
            R.id.access_stub,
            R.id.access_group,
            R.id.overlay_group,
            R.id.anim_view,
            R.id.anim_placeholder,
            R.id.bg_view,
            R.id.title_container,
            R.id.title_text,
            R.id.title_click_target,
            R.id.function_panel,
            R.id.tv_function_title,
            R.id.tv_function_desc,
            R.id.mode_list
    };

    @NonNull
    public static DashboardFragmentBinding bind(@NonNull View rootView) {
        // The array has one slot per id, and every slot is filled and checked before construction,
        // so the constructor never sees a null entry.
        View[] views = new View[IDS.length];
        for (int i = 0; i < IDS.length; i++) {
            views[i] = rootView.findViewById(IDS[i]);
            if (views[i] == null) {
                // The message uses the full resource name of the first id, in IDS order, that the
                // layout lacks.
                String missingId = rootView.getResources().getResourceName(IDS[i]);
                throw new NullPointerException("Missing required view with ID: ".concat(missingId));
            }
        }
        // The root cast runs only after every lookup has succeeded.
        return new DashboardFragmentBinding((ConstraintLayout) rootView, views);
    }
}
