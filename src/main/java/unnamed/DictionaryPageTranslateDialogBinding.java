/*
 * Holds typed references to the views of the dictionary_page_translate_dialog layout, whose root
 * must be a ConstraintLayout. inflate delegates to inflateInternal with no parent. inflateInternal
 * inflates the layout, attaches it to the parent if asked, and passes the result to bind. bind
 * resolves each child by resource ID through ViewFinder in a fixed order, then hands all of them
 * to the constructor. The net-error child is not kept as a raw View but wrapped in its own
 * NetErrorBinding. If any required lookup yields null, no binding is built and a
 * NullPointerException names the missing ID.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;

import com.lormetia.translate.ui.views.HiAudioPlayAnimLayout;
import com.lormetia.translatf.R;

/**
 * Built by bind once every child view has been found. The public constructor does no checks of its
 * own, so callers that use it directly must supply the non-null views that bind would guarantee.
 */
public final class DictionaryPageTranslateDialogBinding implements ViewBinding2 {
    /**
     * Root of the inflated layout. bind casts its argument to ConstraintLayout, so binding a view
     * of another type throws ClassCastException, and only after all child lookups have succeeded.
     */
    public final ConstraintLayout rootView;

    /**
     * Plain View found under R.id.eg_bottom_line.
     */
    public final View bottomLine;

    /**
     * Bound from R.id.eg_definitions_layout and cast to TextView, so that ID must name a TextView
     * or subclass in the layout, or bind throws ClassCastException.
     */
    public final TextView definitionsText;

    /**
     * ConstraintLayout Group bound from R.id.eg_group.
     */
    public final Group definitionsGroup;

    /**
     * Group bound from R.id.eg_group_synonyms.
     */
    public final Group synonymsGroup;

    /**
     * Guideline from R.id._left_guide_line. It is the first lookup in bind, so a layout lacking it
     * reports this ID before any other.
     */
    public final Guideline leftGuide;

    /**
     * Bound from R.id.eg_line and held as a plain View.
     */
    public final View definitionsDivider;

    /**
     * Guideline from R.id._right_guide_line, the second lookup in bind.
     */
    public final Guideline rightGuide;

    /**
     * Plain View from R.id.eg_synonyms_bottom_padding.
     */
    public final View synonymsBottomPadding;

    /**
     * Bound from R.id.eg_synonyms_layout and held as a plain View, not as a container type.
     */
    public final View synonymsLayout;

    /**
     * TextView from R.id.eg_synonyms_title.
     */
    public final TextView synonymsTitle;

    /**
     * TextView from R.id.eg_synonyms_words.
     */
    public final TextView synonymsWords;

    /**
     * Holds a NetErrorBinding built by NetErrorBinding.bind on the view with R.id.net_error_vs,
     * not that view itself. Children of the error view are reached through this nested binding.
     */
    public final NetErrorBinding netErrorView;

    /**
     * Plain View from R.id.progress.
     */
    public final View progressView;

    /**
     * R.id.scroll_view, cast to NestedScrollView.
     */
    public final NestedScrollView scrollView;

    /**
     * Image from R.id.source_copy. Its click target is the separate view sourceCopyClick, bound
     * from R.id.source_copy_click.
     */
    public final AppCompatImageView sourceCopy;

    public final View sourceCopyClick;

    /**
     * TextView from R.id.source_language_name.
     */
    public final TextView sourceLanguageName;

    /**
     * HiAudioPlayAnimLayout from R.id.source_play. Its paired click target is sourcePlayClick,
     * bound from R.id.source_play_click.
     */
    public final HiAudioPlayAnimLayout sourcePlay;

    public final View sourcePlayClick;

    /**
     * TextView from R.id.source_text, the last source-side lookup before the target-side views.
     */
    public final TextView sourceText;

    /**
     * Image from R.id.target_copy. Its click target is targetCopyClick, bound from
     * R.id.target_copy_click.
     */
    public final AppCompatImageView targetCopy;

    public final View targetCopyClick;

    /**
     * Group from R.id.target_group.
     */
    public final Group targetGroup;

    public final TextView targetLanguageName;

    /**
     * HiAudioPlayAnimLayout from R.id.target_play. Its click target is targetPlayClick, bound from
     * R.id.target_play_click.
     */
    public final HiAudioPlayAnimLayout targetPlay;

    public final View targetPlayClick;

    /**
     * TextView from R.id.target_text, the final lookup in bind.
     */
    public final TextView targetText;

    /**
     * The parameter order differs from the field order: leftGuide and rightGuide come before
     * bottomLine, and netErrorView is an already-built NetErrorBinding. Many parameters share the
     * types View, TextView or Group, so a swapped argument still compiles; callers must follow
     * this parameter order exactly.
     */
    public DictionaryPageTranslateDialogBinding(ConstraintLayout rootView,
            Guideline leftGuide, Guideline rightGuide, View bottomLine,
            TextView definitionsText, Group definitionsGroup, Group synonymsGroup,
            View definitionsDivider, View synonymsBottomPadding, View synonymsLayout,
            TextView synonymsTitle, TextView synonymsWords, NetErrorBinding netErrorView,
            View progressView, NestedScrollView scrollView, AppCompatImageView sourceCopy,
            View sourceCopyClick, TextView sourceLanguageName, HiAudioPlayAnimLayout sourcePlay,
            View sourcePlayClick, TextView sourceText, AppCompatImageView targetCopy,
            View targetCopyClick, Group targetGroup, TextView targetLanguageName,
            HiAudioPlayAnimLayout targetPlay, View targetPlayClick, TextView targetText) {
        this.rootView = rootView;
        this.leftGuide = leftGuide;
        this.rightGuide = rightGuide;
        this.bottomLine = bottomLine;
        this.definitionsText = definitionsText;
        this.definitionsGroup = definitionsGroup;
        this.synonymsGroup = synonymsGroup;
        this.definitionsDivider = definitionsDivider;
        this.synonymsBottomPadding = synonymsBottomPadding;
        this.synonymsLayout = synonymsLayout;
        this.synonymsTitle = synonymsTitle;
        this.synonymsWords = synonymsWords;
        this.netErrorView = netErrorView;
        this.progressView = progressView;
        this.scrollView = scrollView;
        this.sourceCopy = sourceCopy;
        this.sourceCopyClick = sourceCopyClick;
        this.sourceLanguageName = sourceLanguageName;
        this.sourcePlay = sourcePlay;
        this.sourcePlayClick = sourcePlayClick;
        this.sourceText = sourceText;
        this.targetCopy = targetCopy;
        this.targetCopyClick = targetCopyClick;
        this.targetGroup = targetGroup;
        this.targetLanguageName = targetLanguageName;
        this.targetPlay = targetPlay;
        this.targetPlayClick = targetPlayClick;
        this.targetText = targetText;
    }

    /**
     * Inflates with no parent and without attaching. With a null parent the layout root gets no
     * LayoutParams from its XML attributes, so the caller supplies them when adding the view.
     */
    public static DictionaryPageTranslateDialogBinding inflate(LayoutInflater inflater) {
        return inflateInternal(inflater, null, false);
    }

    /**
     * Looks up 27 child views in a fixed nested order, each step running only when the previous
     * lookup was non-null, and returns a binding from the innermost branch. A null at any step
     * falls out through every enclosing if to the throw at the end.
     */
    public static DictionaryPageTranslateDialogBinding bind(View rootView) {
        // Holds the ID of the lookup being attempted. Each step sets it before searching, so after
        // a failed lookup it still names the view for the error message.
        int id;
        final Guideline leftGuide;
        // Setting id before the lookup is what makes the error precise: a null from source_play
        // leaves id equal to R.id.source_play when the throw is reached.
        id = R.id._left_guide_line;
        leftGuide = (Guideline) ViewFinder.findViewById(rootView, R.id._left_guide_line);
        if (leftGuide != null) {
            final Guideline rightGuide;
            id = R.id._right_guide_line;
            rightGuide = (Guideline) ViewFinder.findViewById(rootView, R.id._right_guide_line);
            if (rightGuide != null) {
                final View bottomLine;
                id = R.id.eg_bottom_line;
                bottomLine = ViewFinder.findViewById(rootView, R.id.eg_bottom_line);
                if (bottomLine != null) {
                    final TextView definitionsText;
                    id = R.id.eg_definitions_layout;
                    // A view that exists but has the wrong type fails here with
                    // ClassCastException, not with the missing-view NullPointerException below.
                    definitionsText = (TextView) ViewFinder.findViewById(rootView, R.id.eg_definitions_layout);
                    if (definitionsText != null) {
                        final Group definitionsGroup;
                        id = R.id.eg_group;
                        definitionsGroup = (Group) ViewFinder.findViewById(rootView, R.id.eg_group);
                        if (definitionsGroup != null) {
                            final Group synonymsGroup;
                            id = R.id.eg_group_synonyms;
                            synonymsGroup = (Group) ViewFinder.findViewById(rootView, R.id.eg_group_synonyms);
                            if (synonymsGroup != null) {
                                final View definitionsDivider;
                                id = R.id.eg_line;
                                definitionsDivider = ViewFinder.findViewById(rootView, R.id.eg_line);
                                if (definitionsDivider != null) {
                                    final View synonymsBottomPadding;
                                    id = R.id.eg_synonyms_bottom_padding;
                                    synonymsBottomPadding = ViewFinder.findViewById(rootView, R.id.eg_synonyms_bottom_padding);
                                    if (synonymsBottomPadding != null) {
                                        final View synonymsLayout;
                                        id = R.id.eg_synonyms_layout;
                                        synonymsLayout = ViewFinder.findViewById(rootView, R.id.eg_synonyms_layout);
                                        if (synonymsLayout != null) {
                                            final TextView synonymsTitle;
                                            id = R.id.eg_synonyms_title;
                                            synonymsTitle = (TextView) ViewFinder.findViewById(rootView, R.id.eg_synonyms_title);
                                            if (synonymsTitle != null) {
                                                final TextView synonymsWords;
                                                id = R.id.eg_synonyms_words;
                                                synonymsWords = (TextView) ViewFinder.findViewById(rootView, R.id.eg_synonyms_words);
                                                if (synonymsWords != null) {
                                                    final View netErrorView;
                                                    id = R.id.net_error_vs;
                                                    netErrorView = ViewFinder.findViewById(rootView, R.id.net_error_vs);
                                                    if (netErrorView != null) {
                                                        // The nested binding is created as soon as its root
                                                        // view is found, before the remaining lookups. If a
                                                        // later view is missing, this NetErrorBinding is
                                                        // discarded along with the rest.
                                                        NetErrorBinding view_net_errorBinding = NetErrorBinding.bind(netErrorView);
                                                        final View progressView;
                                                        id = R.id.progress;
                                                        progressView = ViewFinder.findViewById(rootView, R.id.progress);
                                                        if (progressView != null) {
                                                            final NestedScrollView scrollView;
                                                            id = R.id.scroll_view;
                                                            scrollView = (NestedScrollView) ViewFinder.findViewById(rootView, R.id.scroll_view);
                                                            if (scrollView != null) {
                                                                final AppCompatImageView sourceCopy;
                                                                id = R.id.source_copy;
                                                                sourceCopy = (AppCompatImageView) ViewFinder.findViewById(rootView, R.id.source_copy);
                                                                if (sourceCopy != null) {
                                                                    final View sourceCopyClick;
                                                                    id = R.id.source_copy_click;
                                                                    sourceCopyClick = ViewFinder.findViewById(rootView, R.id.source_copy_click);
                                                                    if (sourceCopyClick != null) {
                                                                        final TextView sourceLanguageName;
                                                                        id = R.id.source_language_name;
                                                                        sourceLanguageName = (TextView) ViewFinder.findViewById(rootView, R.id.source_language_name);
                                                                        if (sourceLanguageName != null) {
                                                                            final HiAudioPlayAnimLayout sourcePlay;
                                                                            id = R.id.source_play;
                                                                            sourcePlay = (HiAudioPlayAnimLayout) ViewFinder.findViewById(rootView, R.id.source_play);
                                                                            if (sourcePlay != null) {
                                                                                final View sourcePlayClick;
                                                                                id = R.id.source_play_click;
                                                                                sourcePlayClick = ViewFinder.findViewById(rootView, R.id.source_play_click);
                                                                                if (sourcePlayClick != null) {
                                                                                    final TextView sourceText;
                                                                                    id = R.id.source_text;
                                                                                    sourceText = (TextView) ViewFinder.findViewById(rootView, R.id.source_text);
                                                                                    if (sourceText != null) {
                                                                                        final AppCompatImageView targetCopy;
                                                                                        id = R.id.target_copy;
                                                                                        targetCopy = (AppCompatImageView) ViewFinder.findViewById(rootView, R.id.target_copy);
                                                                                        if (targetCopy != null) {
                                                                                            final View targetCopyClick;
                                                                                            id = R.id.target_copy_click;
                                                                                            targetCopyClick = ViewFinder.findViewById(rootView, R.id.target_copy_click);
                                                                                            if (targetCopyClick != null) {
                                                                                                final Group targetGroup;
                                                                                                id = R.id.target_group;
                                                                                                targetGroup = (Group) ViewFinder.findViewById(rootView, R.id.target_group);
                                                                                                if (targetGroup != null) {
                                                                                                    final TextView targetLanguageName;
                                                                                                    id = R.id.target_language_name;
                                                                                                    targetLanguageName = (TextView) ViewFinder.findViewById(rootView, R.id.target_language_name);
                                                                                                    if (targetLanguageName != null) {
                                                                                                        final HiAudioPlayAnimLayout targetPlay;
                                                                                                        id = R.id.target_play;
                                                                                                        targetPlay = (HiAudioPlayAnimLayout) ViewFinder.findViewById(rootView, R.id.target_play);
                                                                                                        if (targetPlay != null) {
                                                                                                            final View targetPlayClick;
                                                                                                            id = R.id.target_play_click;
                                                                                                            targetPlayClick = ViewFinder.findViewById(rootView, R.id.target_play_click);
                                                                                                            if (targetPlayClick != null) {
                                                                                                                final TextView targetText;
                                                                                                                id = R.id.target_text;
                                                                                                                targetText = (TextView) ViewFinder.findViewById(rootView, R.id.target_text);
                                                                                                                if (targetText != null) {
                                                                                                                    // Reached only when all 27 lookups returned
                                                                                                                    // non-null. The cast of rootView to ConstraintLayout
                                                                                                                    // happens here, after every child was found.
                                                                                                                    return new DictionaryPageTranslateDialogBinding(
                                                                                                                            (ConstraintLayout) rootView,
                                                                                                                            leftGuide, rightGuide, bottomLine,
                                                                                                                            definitionsText, definitionsGroup,
                                                                                                                            synonymsGroup, definitionsDivider,
                                                                                                                            synonymsBottomPadding, synonymsLayout,
                                                                                                                            synonymsTitle, synonymsWords,
                                                                                                                            view_net_errorBinding, progressView,
                                                                                                                            scrollView, sourceCopy,
                                                                                                                            sourceCopyClick, sourceLanguageName,
                                                                                                                            sourcePlay, sourcePlayClick,
                                                                                                                            sourceText, targetCopy,
                                                                                                                            targetCopyClick, targetGroup,
                                                                                                                            targetLanguageName, targetPlay,
                                                                                                                            targetPlayClick, targetText);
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
        // getResourceName turns the last attempted id into its full resource name. It throws
        // Resources.NotFoundException if the id matches no resource.
        String missingId = rootView.getResources().getResourceName(id);
        // For example, when target_text is absent, the message ends with that ID's full resource
        // name.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Always inflates with attachToRoot false and then adds the view itself when root is true. The
     * parent is still passed, so the layout root gets LayoutParams generated by that parent.
     */
    public static DictionaryPageTranslateDialogBinding inflateInternal(LayoutInflater inflater,
            ViewGroup parent, boolean root) {
        View view = inflater.inflate(R.layout.dictionary_page_translate_dialog, parent, false);
        if (root) {
            // Attaching here rather than through inflate keeps view equal to the layout root. With
            // attachToRoot true, inflate would return parent, and bind's ConstraintLayout cast
            // would apply to the wrong view.
            parent.addView(view);
        }
        // Binding runs after attaching, so a missing child throws while the view is already added
        // to parent.
        return bind(view);
    }

    @Override
    public ConstraintLayout getRoot() {
        // Returns the same view that bind received, cast to ConstraintLayout.
        return rootView;
    }
}
