package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.lormetia.translate.lib.widget.glass.GlassButton;
import com.lormetia.translate.ui.views.HiRecyclerView;
import com.lormetia.translatf.R;

/**
 * View binding of R.layout.study_setting_layout: the study setup steps (the two languages, then the scene list)
 * under one title bar, with the next button below.
 */
public final class StudySettingBinding implements Binding {
    private final LinearLayout rootView;
    public final TitleLayout titleLayout;
    public final LanguageLayout languageLayout;
    public final SceneLayout sceneLayout;
    public final View spacer;
    public final GlassButton nextButton;
    public final ViewStub loadingStub;

    private StudySettingBinding(LinearLayout rootView) {
        this.rootView = rootView;
        this.titleLayout = new TitleLayout(rootView.findViewById(R.id.title_layout));
        this.languageLayout = new LanguageLayout(rootView.findViewById(R.id.language_layout));
        this.sceneLayout = new SceneLayout(rootView.findViewById(R.id.scene_layout));
        this.spacer = rootView.findViewById(R.id.spacer);
        this.nextButton = rootView.findViewById(R.id.next_button);
        this.loadingStub = rootView.findViewById(R.id.loading_stub);
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static StudySettingBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static StudySettingBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.study_setting_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static StudySettingBinding bind(View view) {
        return new StudySettingBinding((LinearLayout) view);
    }

    /** include_title_layout: back, title and the right icon with its click area. */
    public static final class TitleLayout {
        public final ConstraintLayout root;
        public final View backButton;
        public final TextView titleText;
        public final AppCompatImageView titleRightIcon;
        public final View titleRightClick;

        TitleLayout(ConstraintLayout root) {
            this.root = root;
            this.backButton = root.findViewById(R.id.title_left_click);
            this.titleText = root.findViewById(R.id.title_text);
            this.titleRightIcon = root.findViewById(R.id.title_right_icon);
            this.titleRightClick = root.findViewById(R.id.title_right_click);
        }
    }

    /** The language step: the user's own language and the language to learn, each a button with its name. */
    public static final class LanguageLayout {
        public final LinearLayout root;
        public final FrameLayout myLanguageButton;
        public final TextView myLanguageText;
        public final FrameLayout learnLanguageButton;
        public final TextView learnLanguageText;

        LanguageLayout(LinearLayout root) {
            this.root = root;
            this.myLanguageButton = root.findViewById(R.id.my_language_button);
            this.myLanguageText = root.findViewById(R.id.my_language_text);
            this.learnLanguageButton = root.findViewById(R.id.learn_language_button);
            this.learnLanguageText = root.findViewById(R.id.learn_language_text);
        }
    }

    /** The scene step: the list of lesson scenes. */
    public static final class SceneLayout {
        public final FrameLayout root;
        public final HiRecyclerView sceneList;

        SceneLayout(FrameLayout root) {
            this.root = root;
            this.sceneList = root.findViewById(R.id.scene_list);
        }
    }
}
