/*
 * Binds the vocabulary study page layout: inflate creates the view tree, and bind resolves eleven
 * required children, including a nested title bar binding, into final fields. The five ViewStub
 * fields hold placeholders for the answer-option layouts, which stay uninflated until a caller
 * inflates one. Lookups run as a fixed chain, so bind either returns a fully populated binding or
 * throws naming the first absent ID.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.lormetia.translatf.R;

public final class ActivityVocabularyStudyPageBinding implements Binding {

    /**
     * This and the other four stub fields keep their reference after inflation, but an inflated
     * ViewStub removes itself from its parent, so the field then no longer points into the live
     * layout.
     */
    public final ViewStub blankOptionStub;

    public final ViewStub choiceOptionStub;

    public final TextView continueOption;

    public final ViewStub judgeOptionStub;

    public final ViewStub orderOptionStub;

    public final View progressEnd;

    public final View optionBackground;

    public final ProgressBar questionProgress;

    public final ConstraintLayout root;

    public final ViewStub spokenOptionStub;

    /**
     * Built from the view found at title_layout by TitleBarBinding.bind, so the title bar's own
     * children are reached through this nested binding rather than through fields here.
     */
    public final TitleBarBinding titleLayout;

    public final RecyclerView vocabularyRecycler;

    /**
     * Parameter order differs from field order, and bind passes arguments in exactly this order;
     * swapping two parameters of the same type (the five ViewStubs, or the two plain Views) would
     * still compile but silently assign the wrong views.
     */
    public ActivityVocabularyStudyPageBinding(ConstraintLayout root, ViewStub blankOptionStub, ViewStub choiceOptionStub,
                                              TextView continueOption, ViewStub judgeOptionStub, ViewStub orderOptionStub,
                                              ViewStub spokenOptionStub, View progressEnd, RecyclerView vocabularyRecycler,
                                              TitleBarBinding titleLayout, View optionBackground,
                                              ProgressBar questionProgress) {
        this.root = root;
        this.blankOptionStub = blankOptionStub;
        this.choiceOptionStub = choiceOptionStub;
        this.continueOption = continueOption;
        this.judgeOptionStub = judgeOptionStub;
        this.orderOptionStub = orderOptionStub;
        this.spokenOptionStub = spokenOptionStub;
        this.progressEnd = progressEnd;
        this.vocabularyRecycler = vocabularyRecycler;
        this.titleLayout = titleLayout;
        this.optionBackground = optionBackground;
        this.questionProgress = questionProgress;
    }

    public static ActivityVocabularyStudyPageBinding inflate(LayoutInflater inflater) {
        // Inflates with no parent and no attach; the three-argument overload does the work.
        return inflate(inflater, null, false);
    }

    /**
     * Each lookup runs only after the previous view was found, so id always names the first missing
     * view when binding fails. Renaming or removing any of these ids in the layout makes bind
     * throw at runtime rather than at compile time.
     */
    public static ActivityVocabularyStudyPageBinding bind(View rootView) {
        int id = R.id.option_blank_vs;
        ViewStub blankOptionStub = (ViewStub) ViewFinder.findChildViewById(rootView, id);
        if (blankOptionStub != null) {
            id = R.id.option_choice_vs;
            ViewStub choiceOptionStub = (ViewStub) ViewFinder.findChildViewById(rootView, id);
            if (choiceOptionStub != null) {
                id = R.id.option_continue;
                TextView continueOption = (TextView) ViewFinder.findChildViewById(rootView, id);
                if (continueOption != null) {
                    id = R.id.option_judge_vs;
                    ViewStub judgeOptionStub = (ViewStub) ViewFinder.findChildViewById(rootView, id);
                    if (judgeOptionStub != null) {
                        id = R.id.option_order_vs;
                        ViewStub orderOptionStub = (ViewStub) ViewFinder.findChildViewById(rootView, id);
                        if (orderOptionStub != null) {
                            id = R.id.option_spoken_vs;
                            ViewStub spokenOptionStub = (ViewStub) ViewFinder.findChildViewById(rootView, id);
                            if (spokenOptionStub != null) {
                                id = R.id.progress_end;
                                // progress_end is looked up as a plain View, so any widget type
                                // placed at that ID satisfies the lookup.
                                View progressEnd = ViewFinder.findChildViewById(rootView, id);
                                if (progressEnd != null) {
                                    id = R.id.recycler_vocabulary;
                                    RecyclerView vocabularyRecycler = (RecyclerView) ViewFinder.findChildViewById(rootView, id);
                                    if (vocabularyRecycler != null) {
                                        id = R.id.title_layout;
                                        View titleView = ViewFinder.findChildViewById(rootView, id);
                                        if (titleView != null) {
                                            // The included title bar is bound as its own binding
                                            // from the found view, before the remaining lookups
                                            // run.
                                            TitleBarBinding titleLayout = TitleBarBinding.bind(titleView);
                                            id = R.id.vocabulary_question_option_bg;
                                            View optionBackground = ViewFinder.findChildViewById(rootView, id);
                                            if (optionBackground != null) {
                                                id = R.id.vocabulary_question_progress;
                                                ProgressBar questionProgress = (ProgressBar) ViewFinder.findChildViewById(rootView, id);
                                                if (questionProgress != null) {
                                                    // Casting rootView requires the layout root to be a
                                                    // ConstraintLayout.
                                                    return new ActivityVocabularyStudyPageBinding((ConstraintLayout) rootView, blankOptionStub,
                                                            choiceOptionStub, continueOption, judgeOptionStub, orderOptionStub, spokenOptionStub,
                                                            progressEnd, vocabularyRecycler, titleLayout, optionBackground, questionProgress);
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
        // getResourceName turns the int ID into its package:type/entry name, so the message is
        // readable.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    public static ActivityVocabularyStudyPageBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated with attachToRoot false so the method gets the layout root back and attaches it
        // itself; passing true would make LayoutInflater return parent instead, and bind's
        // ConstraintLayout cast would then fail.
        View root = inflater.inflate(R.layout.activity_vocabulary_study_page, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    public ConstraintLayout getRoot() {
        // Returns the same ConstraintLayout that bind received.
        return this.root;
    }
}
