/*
 * Binds the AI template chat row to a typed field. inflate builds the row without attaching it,
 * adds it to the parent when asked, and passes the root to bind, which requires the one summary
 * template child. A missing child raises a NullPointerException whose message holds that child's
 * resource name.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.lormetia.translate.ui.dictionary.transcribe.views.SummaryTemplateView;
import com.lormetia.translatf.R;

/**
 * Views of item_ai_template: the summary template chooser shown as a chat row.
 */
public final class TemplateMessageBinding implements ViewBinding2 {
    public final FrameLayout rootView;
    public final SummaryTemplateView summaryTemplate;

    private TemplateMessageBinding(FrameLayout rootView, SummaryTemplateView summaryTemplate) {
        this.rootView = rootView;
        this.summaryTemplate = summaryTemplate;
    }

    @Override
    public FrameLayout getRoot() {
        return this.rootView;
    }

    public static TemplateMessageBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with attach false and then adding by hand keeps the returned view the row
        // itself, which bind casts to FrameLayout; with attachToParent true the parent must be
        // non-null.
        View root = inflater.inflate(ResourceIds.item_ai_template, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static TemplateMessageBinding bind(View rootView) {
        int id = R.id.summary_template;
        SummaryTemplateView summaryTemplate = (SummaryTemplateView) ViewFinder.findChildViewById(rootView, id);
        if (summaryTemplate != null) {
            return new TemplateMessageBinding((FrameLayout) rootView, summaryTemplate);
        }
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
