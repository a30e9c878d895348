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
    public final Guideline endGuideline;
    public final TextView languagesCount;
    public final TextView languagesDesc;
    public final ImageView languagesIcon;
    public final View languagesView;
    public final NestedScrollView root;
    public final Guideline startGuideline;
    public final View summaryView;
    public final GradientTextView title;
    public final TextView transcriptionDesc;
    public final ImageView transcriptionIcon;
    public final TextView transcriptionTitle;
    public final View transcriptionView;

    /**
     * Argument order differs from field order; each argument is assigned to its field by role, so
     * callers must pass views in this exact sequence.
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
     * Inflates without a parent, so layout params from a parent are not applied.
     */
    public static DefaultPageBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates with attachToParent false so the parent's layout params apply without attaching;
     * the view is attached by hand only when asked. A null parent with attachToParent true throws
     * a NullPointerException.
     */
    public static DefaultPageBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View inflate = inflater.inflate(ResourceIds.view_default_page, parent, false);
        if (attachToParent) {
            parent.addView(inflate);
        }
        return bind(inflate);
    }

    /**
     * Looks up every required child in order and fails on the first one missing. The root must be
     * the NestedScrollView itself, or the cast below throws ClassCastException.
     */
    public static DefaultPageBinding bind(View rootView) {
        View viewFindView;
        // id always holds the last looked-up view ID so a missing view can be reported by name
        int id = ViewIds3.gl_left;
        Guideline guideline = (Guideline) ViewFinder.findView(rootView, id);
        if (guideline != null) {
            id = ViewIds3.gl_right;
            Guideline guideline2 = (Guideline) ViewFinder.findView(rootView, id);
            if (guideline2 != null) {
                id = ViewIds3.iv_ai_summary_icon;
                ImageView imageView = (ImageView) ViewFinder.findView(rootView, id);
                if (imageView != null) {
                    id = ViewIds3.iv_languages_icon;
                    ImageView imageView2 = (ImageView) ViewFinder.findView(rootView, id);
                    if (imageView2 != null) {
                        id = ViewIds3.iv_transcription_icon;
                        ImageView imageView3 = (ImageView) ViewFinder.findView(rootView, id);
                        if (imageView3 != null) {
                            id = ViewIds3.tv_ai_summary_desc;
                            TextView textView = (TextView) ViewFinder.findView(rootView, id);
                            if (textView != null) {
                                id = ViewIds3.tv_ai_summary_title;
                                TextView textView2 = (TextView) ViewFinder.findView(rootView, id);
                                if (textView2 != null) {
                                    id = ViewIds3.tv_languages_count;
                                    TextView textView3 = (TextView) ViewFinder.findView(rootView, id);
                                    if (textView3 != null) {
                                        id = ViewIds3.tv_languages_desc;
                                        TextView textView4 = (TextView) ViewFinder.findView(rootView, id);
                                        if (textView4 != null) {
                                            id = ViewIds3.tv_title;
                                            GradientTextView gradientTextView = (GradientTextView) ViewFinder.findView(rootView, id);
                                            if (gradientTextView != null) {
                                                id = ViewIds3.tv_transcription_desc;
                                                TextView textView5 = (TextView) ViewFinder.findView(rootView, id);
                                                if (textView5 != null) {
                                                    id = ViewIds3.tv_transcription_title;
                                                    TextView textView6 = (TextView) ViewFinder.findView(rootView, id);
                                                    if (textView6 != null) {
                                                        id = ViewIds3.view_lan;
                                                        View viewFindView2 = ViewFinder.findView(rootView, id);
                                                        if (viewFindView2 != null) {
                                                            id = ViewIds3.view_summary;
                                                            View viewFindView3 = ViewFinder.findView(rootView, id);
                                                            // The final lookup assigns id inline so a missing
                                                            // view_transcription is still reported by its own
                                                            // name.
                                                            if (viewFindView3 != null && (viewFindView = ViewFinder.findView(rootView, (id = ViewIds3.view_transcription))) != null) {
                                                                return new DefaultPageBinding((NestedScrollView) rootView, guideline, guideline2, imageView, imageView2, imageView3, textView, textView2, textView3, textView4, gradientTextView, textView5, textView6, viewFindView2, viewFindView3, viewFindView);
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
        // Reached only when a lookup returned null; id then names that missing view, e.g. a layout
        // without tv_title reports the resource name of tv_title.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override // unnamed.ViewBinding2
    public NestedScrollView getRoot() {
        return this.root;
    }
}
