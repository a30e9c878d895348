/*
 * Holds the views of the language picker dialog layout, found once by id. Inflating builds the
 * layout detached, or adds it to a parent. Then bind looks up each view under the root and wraps
 * the offline mode row in its own holder, whose constructor looks up that row's views under the
 * row. The root doubles as the dialog container, so both fields refer to one view.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import com.lormetia.translate.ui.views.ConfigConstraintLayout;
import com.lormetia.translatf.R;

/**
 * Views of dialog_lc_change_language: the floating language picker. The root is also the dialog's
 * container (a tap outside the panel closes it); the panel holds the title row with back and
 * search, the search field, the language list and the offline mode row.
 */
public final class BaseBinding implements ViewBinding2 {
    public final ConfigConstraintLayout rootView;
    /**
     * Same object as rootView, so a listener set on either is set on the single root view.
     */
    public final ConfigConstraintLayout dialogContainer;
    public final View contentBg;
    public final AppCompatImageView ivBack;
    public final TextView tvTitle;
    public final AppCompatImageView btnSearch;
    public final View viewInputBg;
    public final EditText etSearch;
    public final Group groupSearch;
    public final ConstraintLayout lcLanguageListBgContent;
    public final RecyclerView rvLanguage;
    public final OfflineMode layoutOfflineMode;

    private BaseBinding(ConfigConstraintLayout rootView, View contentBg, AppCompatImageView ivBack, TextView tvTitle, AppCompatImageView btnSearch, View viewInputBg, EditText etSearch, Group groupSearch, ConstraintLayout lcLanguageListBgContent, RecyclerView rvLanguage, OfflineMode layoutOfflineMode) {
        this.rootView = rootView;
        this.dialogContainer = rootView;
        this.contentBg = contentBg;
        this.ivBack = ivBack;
        this.tvTitle = tvTitle;
        this.btnSearch = btnSearch;
        this.viewInputBg = viewInputBg;
        this.etSearch = etSearch;
        this.groupSearch = groupSearch;
        this.lcLanguageListBgContent = lcLanguageListBgContent;
        this.rvLanguage = rvLanguage;
        this.layoutOfflineMode = layoutOfflineMode;
    }

    @Override
    public ConfigConstraintLayout getRoot() {
        return rootView;
    }

    public static BaseBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The layout is always inflated without attaching and then added by hand. The inflater still
     * takes the parent's layout params when parent is non-null. With attachToParent true, parent
     * must be non-null, or addView throws NullPointerException.
     */
    public static BaseBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_lc_change_language, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The root must be a ConfigConstraintLayout, or the cast throws ClassCastException.
     * findViewById returns null for an id the layout lacks, and that null is stored as is. The
     * exception is layout_offline_mode: a null view there makes the OfflineMode constructor throw
     * NullPointerException.
     */
    public static BaseBinding bind(View view) {
        return new BaseBinding(
                (ConfigConstraintLayout) view,
                view.findViewById(R.id.content_bg),
                view.findViewById(R.id.iv_back),
                view.findViewById(R.id.tv_title),
                view.findViewById(R.id.btn_search),
                view.findViewById(R.id.view_input_bg),
                view.findViewById(R.id.et_search),
                view.findViewById(R.id.group_search),
                view.findViewById(R.id.lc_language_list_bg_content),
                view.findViewById(R.id.rv_language),
                new OfflineMode(view.findViewById(R.id.layout_offline_mode)));
    }

    /** The offline mode row: its switch, and the offline language with its title and arrow. */
    public static final class OfflineMode {
        public final View content;
        public final SwitchCompat switchOfflineMode;
        public final View offlineLanguageClick;
        public final TextView tvOfflineLanguageTitle;
        public final TextView tvOfflineLanguage;
        public final AppCompatImageView ivLanguageIconArrow;

        /**
         * Each field is looked up under the row view, not the whole dialog, so these ids need only
         * be unique within the row.
         */
        OfflineMode(View view) {
            this.content = view;
            this.switchOfflineMode = view.findViewById(R.id.switch_offline_mode);
            this.offlineLanguageClick = view.findViewById(R.id.offline_language_click);
            this.tvOfflineLanguageTitle = view.findViewById(R.id.tv_offline_language_title);
            this.tvOfflineLanguage = view.findViewById(R.id.tv_offline_language);
            this.ivLanguageIconArrow = view.findViewById(R.id.iv_language_icon_arrow);
        }
    }
}
