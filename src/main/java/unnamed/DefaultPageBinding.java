/*
 * Binds a layout inflated from ResourceIds.view_default_page to typed references for its root and
 * fifteen child views. inflate creates the view tree and hands it to bind, which looks up each
 * child by ID in a fixed order and builds the binding only when every lookup succeeds. If any
 * child is absent, bind throws a NullPointerException naming the first missing resource, so a
 * layout that drops or renames an ID fails at bind time rather than later when the field is used.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;

import com.lormetia.translate.ui.views.GradientTextView;

public final class DefaultPageBinding implements ViewBinding2 {
    public final TextView aiSummaryDesc;
    public final ImageView aiSummaryIcon;
    public final TextView aiSummaryTitle;
    /**
     * Found under ViewIds3.gl_right, while startGuideline comes from gl_left.
     */
    public final Guideline endGuideline;
    public final TextView languagesCount;
    public final TextView languagesDesc;
    public final ImageView languagesIcon;
    /**
     * Plain View from ViewIds3.view_lan; summaryView and transcriptionView likewise come from
     * view_summary and view_transcription.
     */
    public final View languagesView;
    /**
     * The view passed to bind, cast to NestedScrollView, so the layout's top-level element must be
     * that type.
     */
    public final NestedScrollView root;
    public final Guideline startGuideline;
    public final View summaryView;
    /**
     * Looked up under ViewIds3.tv_title and cast to GradientTextView, so the layout must declare
     * that class there.
     */
    public final GradientTextView title;
    public final TextView transcriptionDesc;
    public final ImageView transcriptionIcon;
    public final TextView transcriptionTitle;
    public final View transcriptionView;

    /**
     * Only stores references; bind is the path that checks each one is present before calling
     * this.
     */
    public DefaultPageBinding(NestedScrollView root, Guideline startGuideline, Guideline endGuideline, ImageView aiSummaryIcon, ImageView languagesIcon, ImageView transcriptionIcon, TextView aiSummaryDesc, TextView aiSummaryTitle, TextView languagesCount, TextView languagesDesc, GradientTextView title, TextView transcriptionDesc, TextView transcriptionTitle, View languagesView, View summaryView, View transcriptionView) {
        this.root = root;
        this.startGuideline = startGuideline;
        this.endGuideline = endGuideline;
        this.aiSummaryIcon = aiSummaryIcon;
        this.languagesIcon = languagesIcon;
        this.transcriptionIcon = transcriptionIcon;
        this.aiSummaryDesc = aiSummaryDesc;
        this.aiSummaryTitle = aiSummaryTitle;
        this.languagesCount = languagesCount;
        this.languagesDesc = languagesDesc;
        this.title = title;
        this.transcriptionDesc = transcriptionDesc;
        this.transcriptionTitle = transcriptionTitle;
        this.languagesView = languagesView;
        this.summaryView = summaryView;
        this.transcriptionView = transcriptionView;
    }

    /**
     * Inflates with no parent, so the root gets no layout params from a container and is attached
     * nowhere.
     */
    public static DefaultPageBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static DefaultPageBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing parent with attach set to false lets the parent supply layout params while
        // keeping the add step explicit; attachToParent set to true therefore needs a non-null
        // parent.
        View root = inflater.inflate(ResourceIds.view_default_page, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Each lookup runs only after the previous one succeeded, so the reported ID is the first
     * missing one in lookup order; with all fifteen found, rootView must also be a
     * NestedScrollView or the cast below throws ClassCastException.
     */
    public static DefaultPageBinding bind(View rootView) {
        View viewFindView;
        // id always holds the last looked-up view ID so a missing view can be reported by name
        int id = ViewIds3.gl_left;
        Guideline startGuideline = (Guideline) ViewFinder.findView(rootView, id);
        if (startGuideline != null) {
            id = ViewIds3.gl_right;
            Guideline endGuideline = (Guideline) ViewFinder.findView(rootView, id);
            if (endGuideline != null) {
                id = ViewIds3.iv_ai_summary_icon;
                ImageView aiSummaryIcon = (ImageView) ViewFinder.findView(rootView, id);
                if (aiSummaryIcon != null) {
                    id = ViewIds3.iv_languages_icon;
                    ImageView languagesIcon = (ImageView) ViewFinder.findView(rootView, id);
                    if (languagesIcon != null) {
                        id = ViewIds3.iv_transcription_icon;
                        ImageView transcriptionIcon = (ImageView) ViewFinder.findView(rootView, id);
                        if (transcriptionIcon != null) {
                            id = ViewIds3.tv_ai_summary_desc;
                            TextView aiSummaryDesc = (TextView) ViewFinder.findView(rootView, id);
                            if (aiSummaryDesc != null) {
                                id = ViewIds3.tv_ai_summary_title;
                                TextView aiSummaryTitle = (TextView) ViewFinder.findView(rootView, id);
                                if (aiSummaryTitle != null) {
                                    id = ViewIds3.tv_languages_count;
                                    TextView languagesCount = (TextView) ViewFinder.findView(rootView, id);
                                    if (languagesCount != null) {
                                        id = ViewIds3.tv_languages_desc;
                                        TextView languagesDesc = (TextView) ViewFinder.findView(rootView, id);
                                        if (languagesDesc != null) {
                                            id = ViewIds3.tv_title;
                                            GradientTextView title = (GradientTextView) ViewFinder.findView(rootView, id);
                                            if (title != null) {
                                                id = ViewIds3.tv_transcription_desc;
                                                TextView transcriptionDesc = (TextView) ViewFinder.findView(rootView, id);
                                                if (transcriptionDesc != null) {
                                                    id = ViewIds3.tv_transcription_title;
                                                    TextView transcriptionTitle = (TextView) ViewFinder.findView(rootView, id);
                                                    if (transcriptionTitle != null) {
                                                        id = ViewIds3.view_lan;
                                                        View viewFindView2 = ViewFinder.findView(rootView, id);
                                                        if (viewFindView2 != null) {
                                                            id = ViewIds3.view_summary;
                                                            View viewFindView3 = ViewFinder.findView(rootView, id);
                                                            // The last lookup assigns id inside the condition,
                                                            // so a missing view_transcription is reported under
                                                            // its own ID rather than view_summary.
                                                            if (viewFindView3 != null && (viewFindView = ViewFinder.findView(rootView, (id = ViewIds3.view_transcription))) != null) {
                                                                return new DefaultPageBinding((NestedScrollView) rootView, startGuideline, endGuideline, aiSummaryIcon, languagesIcon, transcriptionIcon, aiSummaryDesc, aiSummaryTitle, languagesCount, languagesDesc, title, transcriptionDesc, transcriptionTitle, viewFindView2, viewFindView3, viewFindView);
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
        // getResourceName returns the full package:type/name form, so a missing tv_title yields a
        // message ending in that qualified name; an ID the resources don't know would make it
        // throw Resources.NotFoundException instead.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Narrows the interface's root type to NestedScrollView, matching the cast done in bind.
     */
    @Override // unnamed.ViewBinding2
    public NestedScrollView getRoot() {
        return this.root;
    }
}
