package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.lormetia.translatf.R;

/**
 * View binding for the study_ing_item layout. Every field is filled from a view found by id, and
 * bind fails if any of them is absent.
 */
public final class StudyIngItemBinding implements Binding {
    public final View beLearnBg;
    public final TextView beLearnChange;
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
    public final ProgressBar progressBar;
    public final View progressBg;
    public final TextView progressCurrent;
    public final ImageView progressIcon;
    public final TextView progressTip;
    public final TextView progressTxt;
    /**
     * root is the inflated view itself, not a child looked up by id.
     */
    public final ConstraintLayout root;
    public final View sceneBg;
    public final TextView sceneBtn;
    public final ImageView sceneIcon;
    public final TextView sceneName;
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
     * Stores the views as given without checking them; bind passes only non-null views. Many
     * parameters share a type, so a swapped argument still compiles.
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
     * Inflates with no parent, so the layout root gets no parent layout params and is not
     * attached.
     */
    public static StudyIngItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates with attachToRoot false and adds the view by hand, so the binding always wraps the
     * inflated root rather than the parent. parent must be non-null when attachToParent is true,
     * since addView is called on it.
     */
    public static StudyIngItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View inflate = inflater.inflate(R.layout.study_ing_item, parent, false);
        if (attachToParent) {
            parent.addView(inflate);
        }
        return bind(inflate);
    }

    /**
     * Looks up every required view under rootView in a fixed order and stops at the first one
     * missing. rootView must be a ConstraintLayout, or the cast at the end throws
     * ClassCastException.
     */
    public static StudyIngItemBinding bind(View rootView) {
        // i is set to each id before its lookup, so after a failed lookup it still holds that id
        // for the error message.
        int i = R.id.be_learn_bg;
        View view = ViewFinder.findChildViewById(rootView, i);
        if (view != null) {
            i = R.id.be_learn_change;
            // A view found under this id but of another type throws ClassCastException here, not
            // the missing-view error.
            TextView textView = (TextView) ViewFinder.findChildViewById(rootView, i);
            if (textView != null) {
                i = R.id.be_learn_change_click;
                View view2 = ViewFinder.findChildViewById(rootView, i);
                if (view2 != null) {
                    i = R.id.be_learn_count;
                    TextView textView2 = (TextView) ViewFinder.findChildViewById(rootView, i);
                    if (textView2 != null) {
                        i = R.id.be_learn_tip;
                        TextView textView3 = (TextView) ViewFinder.findChildViewById(rootView, i);
                        if (textView3 != null) {
                            i = R.id.language_change;
                            TextView textView4 = (TextView) ViewFinder.findChildViewById(rootView, i);
                            if (textView4 != null) {
                                i = R.id.language_change_bg;
                                View view3 = ViewFinder.findChildViewById(rootView, i);
                                if (view3 != null) {
                                    i = R.id.language_flag;
                                    ImageView imageView = (ImageView) ViewFinder.findChildViewById(rootView, i);
                                    if (imageView != null) {
                                        i = R.id.learn_ed_bg;
                                        View view4 = ViewFinder.findChildViewById(rootView, i);
                                        if (view4 != null) {
                                            i = R.id.learn_ed_count;
                                            TextView textView5 = (TextView) ViewFinder.findChildViewById(rootView, i);
                                            if (textView5 != null) {
                                                i = R.id.learn_ed_icon;
                                                ImageView imageView2 = (ImageView) ViewFinder.findChildViewById(rootView, i);
                                                if (imageView2 != null) {
                                                    i = R.id.learn_ed_tip;
                                                    TextView textView6 = (TextView) ViewFinder.findChildViewById(rootView, i);
                                                    if (textView6 != null) {
                                                        i = R.id.need_learn_bg;
                                                        View view5 = ViewFinder.findChildViewById(rootView, i);
                                                        if (view5 != null) {
                                                            i = R.id.need_learn_count;
                                                            TextView textView7 = (TextView) ViewFinder.findChildViewById(rootView, i);
                                                            if (textView7 != null) {
                                                                i = R.id.need_learn_icon;
                                                                ImageView imageView3 = (ImageView) ViewFinder.findChildViewById(rootView, i);
                                                                if (imageView3 != null) {
                                                                    i = R.id.need_learn_tip;
                                                                    TextView textView8 = (TextView) ViewFinder.findChildViewById(rootView, i);
                                                                    if (textView8 != null) {
                                                                        i = R.id.progress_bar;
                                                                        // The view under progress_bar must be a ProgressBar;
                                                                        // any other View fails the cast.
                                                                        ProgressBar progressBar = (ProgressBar) ViewFinder.findChildViewById(rootView, i);
                                                                        if (progressBar != null) {
                                                                            i = R.id.progress_bg;
                                                                            View view6 = ViewFinder.findChildViewById(rootView, i);
                                                                            if (view6 != null) {
                                                                                i = R.id.progress_current;
                                                                                TextView textView9 = (TextView) ViewFinder.findChildViewById(rootView, i);
                                                                                if (textView9 != null) {
                                                                                    i = R.id.progress_icon;
                                                                                    ImageView imageView4 = (ImageView) ViewFinder.findChildViewById(rootView, i);
                                                                                    if (imageView4 != null) {
                                                                                        i = R.id.progress_tip;
                                                                                        TextView textView10 = (TextView) ViewFinder.findChildViewById(rootView, i);
                                                                                        if (textView10 != null) {
                                                                                            i = R.id.progress_txt;
                                                                                            TextView textView11 = (TextView) ViewFinder.findChildViewById(rootView, i);
                                                                                            if (textView11 != null) {
                                                                                                i = R.id.scene_bg;
                                                                                                View view7 = ViewFinder.findChildViewById(rootView, i);
                                                                                                if (view7 != null) {
                                                                                                    i = R.id.scene_btn;
                                                                                                    TextView textView12 = (TextView) ViewFinder.findChildViewById(rootView, i);
                                                                                                    if (textView12 != null) {
                                                                                                        i = R.id.scene_icon;
                                                                                                        ImageView imageView5 = (ImageView) ViewFinder.findChildViewById(rootView, i);
                                                                                                        if (imageView5 != null) {
                                                                                                            i = R.id.scene_name;
                                                                                                            TextView textView13 = (TextView) ViewFinder.findChildViewById(rootView, i);
                                                                                                            if (textView13 != null) {
                                                                                                                // The week views are checked as seven pairs, a View
                                                                                                                // then its TextView, in the same interleaved order
                                                                                                                // the constructor takes them.
                                                                                                                i = R.id.week_0;
                                                                                                                View view8 = ViewFinder.findChildViewById(rootView, i);
                                                                                                                if (view8 != null) {
                                                                                                                    i = R.id.week_0_txt;
                                                                                                                    TextView textView14 = (TextView) ViewFinder.findChildViewById(rootView, i);
                                                                                                                    if (textView14 != null) {
                                                                                                                        i = R.id.week_1;
                                                                                                                        View view9 = ViewFinder.findChildViewById(rootView, i);
                                                                                                                        if (view9 != null) {
                                                                                                                            i = R.id.week_1_txt;
                                                                                                                            TextView textView15 = (TextView) ViewFinder.findChildViewById(rootView, i);
                                                                                                                            if (textView15 != null) {
                                                                                                                                i = R.id.week_2;
                                                                                                                                View view10 = ViewFinder.findChildViewById(rootView, i);
                                                                                                                                if (view10 != null) {
                                                                                                                                    i = R.id.week_2_txt;
                                                                                                                                    TextView textView16 = (TextView) ViewFinder.findChildViewById(rootView, i);
                                                                                                                                    if (textView16 != null) {
                                                                                                                                        i = R.id.week_3;
                                                                                                                                        View view11 = ViewFinder.findChildViewById(rootView, i);
                                                                                                                                        if (view11 != null) {
                                                                                                                                            i = R.id.week_3_txt;
                                                                                                                                            TextView textView17 = (TextView) ViewFinder.findChildViewById(rootView, i);
                                                                                                                                            if (textView17 != null) {
                                                                                                                                                i = R.id.week_4;
                                                                                                                                                View view12 = ViewFinder.findChildViewById(rootView, i);
                                                                                                                                                if (view12 != null) {
                                                                                                                                                    i = R.id.week_4_txt;
                                                                                                                                                    TextView textView18 = (TextView) ViewFinder.findChildViewById(rootView, i);
                                                                                                                                                    if (textView18 != null) {
                                                                                                                                                        i = R.id.week_5;
                                                                                                                                                        View view13 = ViewFinder.findChildViewById(rootView, i);
                                                                                                                                                        if (view13 != null) {
                                                                                                                                                            i = R.id.week_5_txt;
                                                                                                                                                            TextView textView19 = (TextView) ViewFinder.findChildViewById(rootView, i);
                                                                                                                                                            if (textView19 != null) {
                                                                                                                                                                i = R.id.week_6;
                                                                                                                                                                View view14 = ViewFinder.findChildViewById(rootView, i);
                                                                                                                                                                if (view14 != null) {
                                                                                                                                                                    i = R.id.week_6_txt;
                                                                                                                                                                    TextView textView20 = (TextView) ViewFinder.findChildViewById(rootView, i);
                                                                                                                                                                    if (textView20 != null) {
                                                                                                                                                                        // week_bg is the last check; the binding is built
                                                                                                                                                                        // only when it is found too.
                                                                                                                                                                        i = R.id.week_bg;
                                                                                                                                                                        View view15 = ViewFinder.findChildViewById(rootView, i);
                                                                                                                                                                        if (view15 != null) {
                                                                                                                                                                            // Arguments follow the constructor's positional
                                                                                                                                                                            // order, which matches lookup order except that root
                                                                                                                                                                            // comes first. Keep the two in step, since
                                                                                                                                                                            // same-typed views can be swapped without a compile
                                                                                                                                                                            // error.
                                                                                                                                                                            return new StudyIngItemBinding((ConstraintLayout) rootView, view, textView, view2, textView2,
                                                                                                                                                                                    textView3, textView4, view3, imageView, view4, textView5, imageView2, textView6, view5, textView7,
                                                                                                                                                                                    imageView3, textView8, progressBar, view6, textView9, imageView4, textView10, textView11,
                                                                                                                                                                                    view7, textView12, imageView5, textView13, view8, textView14, view9, textView15, view10,
                                                                                                                                                                                    textView16, view11, textView17, view12, textView18, view13, textView19, view14, textView20,
                                                                                                                                                                                    view15);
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
        // Reached only by falling through a failed null check. getResourceName turns the last
        // attempted id into its resource name for the message.
        String missingId = rootView.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Returns the layout passed to the constructor as root.
     */
    @Override // unnamed.Binding
    public ConstraintLayout getRoot() {
        return this.root;
    }
}
