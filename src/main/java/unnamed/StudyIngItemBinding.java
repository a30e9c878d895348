/*
 * Turns an inflated item layout into a holder of typed references to its 41 child views plus the
 * root, so callers reach each view through a final field instead of searching the tree. inflate
 * builds the layout from R.layout.study_ing_item and hands the new view to bind. bind looks each
 * child up by id in a fixed order, casts it to the type its field needs, and stops at the first
 * one that cannot be found. A successful bind ends in the constructor, which only stores
 * references; a failed one throws NullPointerException naming the missing id. Nothing here changes
 * the views after binding.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.lormetia.translatf.R;

public final class StudyIngItemBinding implements Binding {
    /**
     * Fields are in alphabetical order of name, which for the child views is also the order bind
     * searches for their ids; all are final and set once by the constructor.
     */
    public final View beLearnBg;
    public final TextView beLearnChange;
    /**
     * Held as a plain View: bind applies no cast for this id, so any view class is accepted there,
     * unlike the TextView and ImageView fields around it.
     */
    public final View beLearnChangeClick;
    public final TextView beLearnCount;
    public final TextView beLearnTip;
    public final TextView languageChange;
    public final View languageChangeBg;
    public final ImageView languageFlag;
    public final View learnEdBg;
    public final TextView learnEdCount;
    public final ImageView learnEdIcon;
    public final TextView learnEdTip;
    public final View needLearnBg;
    public final TextView needLearnCount;
    public final ImageView needLearnIcon;
    public final TextView needLearnTip;
    /**
     * The only ProgressBar field; its cast in bind is the one place where a view of another class
     * under progress_bar would fail.
     */
    public final ProgressBar progressBar;
    public final View progressBg;
    public final TextView progressCurrent;
    public final ImageView progressIcon;
    public final TextView progressTip;
    public final TextView progressTxt;
    /**
     * Not found by id: it is the view passed to bind itself, cast to ConstraintLayout, and getRoot
     * hands it out.
     */
    public final ConstraintLayout root;
    public final View sceneBg;
    public final TextView sceneBtn;
    public final ImageView sceneIcon;
    public final TextView sceneName;
    /**
     * Seven numbered View and TextView pairs, 0 to 6, each bound from the matching week_N and
     * week_N_txt ids; weekBg is a separate view found last.
     */
    public final View week0;
    public final TextView week0Txt;
    public final View week1;
    public final TextView week1Txt;
    public final View week2;
    public final TextView week2Txt;
    public final View week3;
    public final TextView week3Txt;
    public final View week4;
    public final TextView week4Txt;
    public final View week5;
    public final TextView week5Txt;
    public final View week6;
    public final TextView week6Txt;
    public final View weekBg;

    /**
     * Takes the root first, then the children in field order. It stores references and checks
     * nothing, so a direct caller passing null leaves that field null. bind calls it only after
     * all 41 lookups have returned non-null.
     */
    public StudyIngItemBinding(ConstraintLayout root, View beLearnBg, TextView beLearnChange, View beLearnChangeClick,
                                TextView beLearnCount, TextView beLearnTip, TextView languageChange, View languageChangeBg, ImageView languageFlag,
                                View learnEdBg, TextView learnEdCount, ImageView learnEdIcon, TextView learnEdTip, View needLearnBg,
                                TextView needLearnCount, ImageView needLearnIcon, TextView needLearnTip, ProgressBar progressBar,
                                View progressBg, TextView progressCurrent, ImageView progressIcon, TextView progressTip,
                                TextView progressTxt, View sceneBg, TextView sceneBtn, ImageView sceneIcon,
                                TextView sceneName, View week0, TextView week0Txt, View week1, TextView week1Txt, View week2,
                                TextView week2Txt, View week3, TextView week3Txt, View week4, TextView week4Txt, View week5,
                                TextView week5Txt, View week6, TextView week6Txt, View weekBg) {
        this.root = root;
        this.beLearnBg = beLearnBg;
        this.beLearnChange = beLearnChange;
        this.beLearnChangeClick = beLearnChangeClick;
        this.beLearnCount = beLearnCount;
        this.beLearnTip = beLearnTip;
        this.languageChange = languageChange;
        this.languageChangeBg = languageChangeBg;
        this.languageFlag = languageFlag;
        this.learnEdBg = learnEdBg;
        this.learnEdCount = learnEdCount;
        this.learnEdIcon = learnEdIcon;
        this.learnEdTip = learnEdTip;
        this.needLearnBg = needLearnBg;
        this.needLearnCount = needLearnCount;
        this.needLearnIcon = needLearnIcon;
        this.needLearnTip = needLearnTip;
        this.progressBar = progressBar;
        this.progressBg = progressBg;
        this.progressCurrent = progressCurrent;
        this.progressIcon = progressIcon;
        this.progressTip = progressTip;
        this.progressTxt = progressTxt;
        this.sceneBg = sceneBg;
        this.sceneBtn = sceneBtn;
        this.sceneIcon = sceneIcon;
        this.sceneName = sceneName;
        this.week0 = week0;
        this.week0Txt = week0Txt;
        this.week1 = week1;
        this.week1Txt = week1Txt;
        this.week2 = week2;
        this.week2Txt = week2Txt;
        this.week3 = week3;
        this.week3Txt = week3Txt;
        this.week4 = week4;
        this.week4Txt = week4Txt;
        this.week5 = week5;
        this.week5Txt = week5Txt;
        this.week6 = week6;
        this.week6Txt = week6Txt;
        this.weekBg = weekBg;
    }

    /**
     * Shorthand for the three-argument form with no parent and no attaching. With a null parent
     * the inflater has no container to take layout parameters from, so the item root's
     * layout_width and layout_height are ignored until the view is added to a parent.
     */
    public static StudyIngItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent only lends layout parameters during inflation. When attachToParent is true the view
     * is added afterwards with addView, and bind still receives the item's own root rather than
     * the parent. Passing true with a null parent fails at addView with NullPointerException.
     */
    public static StudyIngItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // With attachToRoot false the inflater returns the item's own root, which is the view bind
        // must get; with true it would return parent instead.
        View inflate = inflater.inflate(R.layout.study_ing_item, parent, false);
        if (attachToParent) {
            // addView with a single argument appends the item after any existing children of
            // parent.
            parent.addView(inflate);
        }
        // bind gets the freshly inflated view whether or not it was attached, so attaching never
        // changes which views are found.
        return bind(inflate);
    }

    /**
     * Builds the binding only when every required child is present. i always holds the id of the
     * lookup in progress, so on any null the code falls out through the closing braces to the
     * error lines with i naming the first missing view; later views are never searched. Example:
     * if rootView has every id except learn_ed_icon, the ten lookups before it succeed, the
     * eleventh returns null, and the message names learn_ed_icon even when later views are missing
     * too.
     */
    public static StudyIngItemBinding bind(View rootView) {
        // Each step writes the id into i before searching, not after, so a miss leaves i pointing
        // at the view that was not found.
        int i = R.id.be_learn_bg;
        View beLearnBg = ViewFinder.findChildViewById(rootView, i);
        if (beLearnBg != null) {
            i = R.id.be_learn_change;
            // The cast runs before the null check; a view found under this id that is not a
            // TextView throws ClassCastException here instead of the missing-view error, while a
            // null result passes the cast unchanged.
            TextView beLearnChange = (TextView) ViewFinder.findChildViewById(rootView, i);
            if (beLearnChange != null) {
                i = R.id.be_learn_change_click;
                // No cast for plain View fields, so this id only has to exist.
                View beLearnChangeClick = ViewFinder.findChildViewById(rootView, i);
                if (beLearnChangeClick != null) {
                    i = R.id.be_learn_count;
                    TextView beLearnCount = (TextView) ViewFinder.findChildViewById(rootView, i);
                    if (beLearnCount != null) {
                        i = R.id.be_learn_tip;
                        TextView beLearnTip = (TextView) ViewFinder.findChildViewById(rootView, i);
                        if (beLearnTip != null) {
                            i = R.id.language_change;
                            TextView languageChange = (TextView) ViewFinder.findChildViewById(rootView, i);
                            if (languageChange != null) {
                                i = R.id.language_change_bg;
                                View languageChangeBg = ViewFinder.findChildViewById(rootView, i);
                                if (languageChangeBg != null) {
                                    i = R.id.language_flag;
                                    // ImageView cast: the layout must hold an ImageView or a
                                    // subclass of it under language_flag.
                                    ImageView languageFlag = (ImageView) ViewFinder.findChildViewById(rootView, i);
                                    if (languageFlag != null) {
                                        i = R.id.learn_ed_bg;
                                        // learn_ed_bg through learn_ed_tip are the ninth to
                                        // twelfth checks, typed View, TextView, ImageView and
                                        // TextView; need_learn uses the same four types in the
                                        // same order.
                                        View learnEdBg = ViewFinder.findChildViewById(rootView, i);
                                        if (learnEdBg != null) {
                                            i = R.id.learn_ed_count;
                                            TextView learnEdCount = (TextView) ViewFinder.findChildViewById(rootView, i);
                                            if (learnEdCount != null) {
                                                i = R.id.learn_ed_icon;
                                                ImageView learnEdIcon = (ImageView) ViewFinder.findChildViewById(rootView, i);
                                                if (learnEdIcon != null) {
                                                    i = R.id.learn_ed_tip;
                                                    TextView learnEdTip = (TextView) ViewFinder.findChildViewById(rootView, i);
                                                    if (learnEdTip != null) {
                                                        i = R.id.need_learn_bg;
                                                        View needLearnBg = ViewFinder.findChildViewById(rootView, i);
                                                        if (needLearnBg != null) {
                                                            i = R.id.need_learn_count;
                                                            TextView needLearnCount = (TextView) ViewFinder.findChildViewById(rootView, i);
                                                            if (needLearnCount != null) {
                                                                i = R.id.need_learn_icon;
                                                                ImageView needLearnIcon = (ImageView) ViewFinder.findChildViewById(rootView, i);
                                                                if (needLearnIcon != null) {
                                                                    i = R.id.need_learn_tip;
                                                                    TextView needLearnTip = (TextView) ViewFinder.findChildViewById(rootView, i);
                                                                    if (needLearnTip != null) {
                                                                        i = R.id.progress_bar;
                                                                        // A ProgressBar subclass passes this cast; any other
                                                                        // class throws ClassCastException before the null
                                                                        // test.
                                                                        ProgressBar progressBar = (ProgressBar) ViewFinder.findChildViewById(rootView, i);
                                                                        if (progressBar != null) {
                                                                            i = R.id.progress_bg;
                                                                            View progressBg = ViewFinder.findChildViewById(rootView, i);
                                                                            if (progressBg != null) {
                                                                                i = R.id.progress_current;
                                                                                // The six progress lookups run from progress_bar to
                                                                                // progress_txt; the first absent one among them is
                                                                                // the one reported.
                                                                                TextView progressCurrent = (TextView) ViewFinder.findChildViewById(rootView, i);
                                                                                if (progressCurrent != null) {
                                                                                    i = R.id.progress_icon;
                                                                                    ImageView progressIcon = (ImageView) ViewFinder.findChildViewById(rootView, i);
                                                                                    if (progressIcon != null) {
                                                                                        i = R.id.progress_tip;
                                                                                        TextView progressTip = (TextView) ViewFinder.findChildViewById(rootView, i);
                                                                                        if (progressTip != null) {
                                                                                            i = R.id.progress_txt;
                                                                                            TextView progressTxt = (TextView) ViewFinder.findChildViewById(rootView, i);
                                                                                            if (progressTxt != null) {
                                                                                                i = R.id.scene_bg;
                                                                                                // scene_bg opens the four scene checks; scene_icon
                                                                                                // is the only ImageView among them and the rest are
                                                                                                // View or TextView.
                                                                                                View sceneBg = ViewFinder.findChildViewById(rootView, i);
                                                                                                if (sceneBg != null) {
                                                                                                    i = R.id.scene_btn;
                                                                                                    TextView sceneBtn = (TextView) ViewFinder.findChildViewById(rootView, i);
                                                                                                    if (sceneBtn != null) {
                                                                                                        i = R.id.scene_icon;
                                                                                                        ImageView sceneIcon = (ImageView) ViewFinder.findChildViewById(rootView, i);
                                                                                                        if (sceneIcon != null) {
                                                                                                            i = R.id.scene_name;
                                                                                                            TextView sceneName = (TextView) ViewFinder.findChildViewById(rootView, i);
                                                                                                            if (sceneName != null) {
                                                                                                                // The week views are searched in pairs, each View
                                                                                                                // before its TextView, so a layout missing both
                                                                                                                // week_2 and week_2_txt reports week_2 because it
                                                                                                                // comes first.
                                                                                                                i = R.id.week_0;
                                                                                                                View week0 = ViewFinder.findChildViewById(rootView, i);
                                                                                                                if (week0 != null) {
                                                                                                                    i = R.id.week_0_txt;
                                                                                                                    TextView week0Txt = (TextView) ViewFinder.findChildViewById(rootView, i);
                                                                                                                    if (week0Txt != null) {
                                                                                                                        i = R.id.week_1;
                                                                                                                        View week1 = ViewFinder.findChildViewById(rootView, i);
                                                                                                                        if (week1 != null) {
                                                                                                                            i = R.id.week_1_txt;
                                                                                                                            TextView week1Txt = (TextView) ViewFinder.findChildViewById(rootView, i);
                                                                                                                            if (week1Txt != null) {
                                                                                                                                i = R.id.week_2;
                                                                                                                                View week2 = ViewFinder.findChildViewById(rootView, i);
                                                                                                                                if (week2 != null) {
                                                                                                                                    i = R.id.week_2_txt;
                                                                                                                                    TextView week2Txt = (TextView) ViewFinder.findChildViewById(rootView, i);
                                                                                                                                    if (week2Txt != null) {
                                                                                                                                        i = R.id.week_3;
                                                                                                                                        View week3 = ViewFinder.findChildViewById(rootView, i);
                                                                                                                                        if (week3 != null) {
                                                                                                                                            i = R.id.week_3_txt;
                                                                                                                                            TextView week3Txt = (TextView) ViewFinder.findChildViewById(rootView, i);
                                                                                                                                            if (week3Txt != null) {
                                                                                                                                                i = R.id.week_4;
                                                                                                                                                View week4 = ViewFinder.findChildViewById(rootView, i);
                                                                                                                                                if (week4 != null) {
                                                                                                                                                    i = R.id.week_4_txt;
                                                                                                                                                    TextView week4Txt = (TextView) ViewFinder.findChildViewById(rootView, i);
                                                                                                                                                    if (week4Txt != null) {
                                                                                                                                                        i = R.id.week_5;
                                                                                                                                                        View week5 = ViewFinder.findChildViewById(rootView, i);
                                                                                                                                                        if (week5 != null) {
                                                                                                                                                            i = R.id.week_5_txt;
                                                                                                                                                            TextView week5Txt = (TextView) ViewFinder.findChildViewById(rootView, i);
                                                                                                                                                            if (week5Txt != null) {
                                                                                                                                                                i = R.id.week_6;
                                                                                                                                                                View week6 = ViewFinder.findChildViewById(rootView, i);
                                                                                                                                                                if (week6 != null) {
                                                                                                                                                                    i = R.id.week_6_txt;
                                                                                                                                                                    TextView week6Txt = (TextView) ViewFinder.findChildViewById(rootView, i);
                                                                                                                                                                    if (week6Txt != null) {
                                                                                                                                                                        // week_bg is the last lookup; reaching its non-null
                                                                                                                                                                        // branch means all 41 children were found.
                                                                                                                                                                        i = R.id.week_bg;
                                                                                                                                                                        View weekBg = ViewFinder.findChildViewById(rootView, i);
                                                                                                                                                                        if (weekBg != null) {
                                                                                                                                                                            // rootView is cast to ConstraintLayout only here,
                                                                                                                                                                            // after every child lookup. A root of another class
                                                                                                                                                                            // therefore throws ClassCastException only when all
                                                                                                                                                                            // children exist; if a child is also missing, that
                                                                                                                                                                            // child is reported instead.
                                                                                                                                                                            return new StudyIngItemBinding((ConstraintLayout) rootView, beLearnBg, beLearnChange, beLearnChangeClick, beLearnCount,
                                                                                                                                                                                    beLearnTip, languageChange, languageChangeBg, languageFlag, learnEdBg, learnEdCount, learnEdIcon, learnEdTip, needLearnBg, needLearnCount,
                                                                                                                                                                                    needLearnIcon, needLearnTip, progressBar, progressBg, progressCurrent, progressIcon, progressTip, progressTxt,
                                                                                                                                                                                    sceneBg, sceneBtn, sceneIcon, sceneName, week0, week0Txt, week1, week1Txt, week2,
                                                                                                                                                                                    week2Txt, week3, week3Txt, week4, week4Txt, week5, week5Txt, week6, week6Txt,
                                                                                                                                                                                    weekBg);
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
        // Reached only when some lookup returned null, because the successful path returns inside
        // the innermost branch. getResourceName turns i into the full package:type/entry name and
        // throws Resources.NotFoundException if i is not a known resource id.
        String missingId = rootView.getResources().getResourceName(i);
        // Throwing rather than returning null means callers never receive a partly bound object.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override // unnamed.Binding
    public ConstraintLayout getRoot() {
        // Returns the same ConstraintLayout passed to bind, satisfying the Binding interface;
        // callers attach or display this view, not any child.
        return this.root;
    }
}
