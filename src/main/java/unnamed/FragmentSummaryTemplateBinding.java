/*
 * Holds the views of fragment_summary_template: a FrameLayout root with a content container, close
 * button, SummaryTemplateView, preview and generate GlassButtons and a bottom view. bind checks
 * nothing: it passes each findViewById result straight to the private constructor, so a missing ID
 * leaves its field null rather than throwing, and the casts are the only steps that can fail.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;

import androidx.viewbinding.ViewBinding;
import com.lormetia.translate.lib.widget.glass.GlassButton;
import com.lormetia.translate.ui.dictionary.transcribe.views.SummaryTemplateView;
import com.lormetia.translatf.R;

/**
 * Views of fragment_summary_template: the sheet choosing a summary template, with preview and generate buttons.
 */
public final class FragmentSummaryTemplateBinding implements ViewBinding {
    public final FrameLayout rootView;
    public final LinearLayout contentContainer;
    public final AppCompatImageView btnClose;
    public final SummaryTemplateView summaryTemplateView;
    public final GlassButton btnPreview;
    public final GlassButton btnGenerate;
    public final View vBottom;

    /**
     * Private, so bind and the inflate overloads are the only way to obtain an instance.
     */
    private FragmentSummaryTemplateBinding(FrameLayout rootView, LinearLayout contentContainer, AppCompatImageView btnClose, SummaryTemplateView summaryTemplateView, GlassButton btnPreview, GlassButton btnGenerate, View vBottom) {
        this.rootView = rootView;
        this.contentContainer = contentContainer;
        this.btnClose = btnClose;
        this.summaryTemplateView = summaryTemplateView;
        this.btnPreview = btnPreview;
        this.btnGenerate = btnGenerate;
        this.vBottom = vBottom;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static FragmentSummaryTemplateBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * attachToRoot is false so the inflater returns the layout root; attaching by hand afterwards
     * needs a non-null parent.
     */
    public static FragmentSummaryTemplateBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_summary_template, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Each findViewById result is converted to its parameter's type by generic inference, so a
     * view of another type under one of these IDs fails here with ClassCastException.
     */
    public static FragmentSummaryTemplateBinding bind(View view) {
        return new FragmentSummaryTemplateBinding(
                (FrameLayout) view,
                view.findViewById(R.id.contentContainer),
                view.findViewById(R.id.btnClose),
                view.findViewById(R.id.summaryTemplateView),
                view.findViewById(R.id.btnPreview),
                view.findViewById(R.id.btnGenerate),
                view.findViewById(R.id.v_bottom));
    }
}
