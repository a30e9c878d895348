/*
 * View binding for the polish panel layout. bind looks up every required child of an inflated root
 * in a fixed order and stops at the first one missing, throwing an error that names that view's
 * resource. When every lookup succeeds, the constructor stores the references in final fields.
 * inflate creates the view from the layout resource, optionally adds it to a parent, and then runs
 * bind. The root view is held twice, as rootView and as rootLayout.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.lormetia.translate.ui.views.HiThinkingLoadingLayout;

public final class LayoutPolishViewBinding implements Binding {
    /**
     * This is the same object as rootLayout, because bind passes the cast root for both
     * parameters.
     */
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout clContentLayout;

    @NonNull
    public final ConstraintLayout clNetLayout;

    @NonNull
    public final AppCompatImageView ivClose;

    @NonNull
    public final AppCompatImageView ivStateIcon;

    @NonNull
    public final HiThinkingLoadingLayout laLoadingWait;

    @NonNull
    public final NestedScrollView nsvView;

    @NonNull
    public final RecyclerView recyclerPop;

    /**
     * This is the root view itself, not a child found by id.
     */
    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final TextView tvContent;

    @NonNull
    public final TextView tvPolish1;

    @NonNull
    public final TextView tvPolish2;

    @NonNull
    public final TextView tvStateTip;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final TextView tvUse;

    @NonNull
    public final View vContentBg;

    /**
     * The constructor only stores references and checks nothing. Callers other than bind must pass
     * non-null views in this exact parameter order.
     */
    public LayoutPolishViewBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout contentLayout
            , @NonNull ConstraintLayout clNetLayout, @NonNull AppCompatImageView ivClose, @NonNull AppCompatImageView stateIcon, @NonNull HiThinkingLoadingLayout laLoadingWait
            , @NonNull NestedScrollView nsvView, @NonNull RecyclerView recyclerPop, @NonNull ConstraintLayout rootLayout, @NonNull TextView tvContent, @NonNull TextView tvPolish1
            , @NonNull TextView tvPolish2, @NonNull TextView stateTip, @NonNull TextView tvTitle, @NonNull TextView tvUse, @NonNull View vContentBg) {
        this.rootView = rootView;
        this.clContentLayout = contentLayout;
        this.clNetLayout = clNetLayout;
        this.ivClose = ivClose;
        this.ivStateIcon = stateIcon;
        this.laLoadingWait = laLoadingWait;
        this.nsvView = nsvView;
        this.recyclerPop = recyclerPop;
        this.rootLayout = rootLayout;
        this.tvContent = tvContent;
        this.tvPolish1 = tvPolish1;
        this.tvPolish2 = tvPolish2;
        this.tvStateTip = stateTip;
        this.tvTitle = tvTitle;
        this.tvUse = tvUse;
        this.vContentBg = vContentBg;
    }
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static LayoutPolishViewBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the view is inflated without parent layout params and left detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutPolishViewBinding bind(@NonNull View rootView) {
        // id always holds the id currently being looked up. If a lookup fails, the code after the
        // nested checks can then name exactly the view that was missing.
        int id = ViewIds4.cl_content_layout;
        // The lookups are nested, so each one runs only after all the earlier views were found.
        ConstraintLayout clContentLayout= (ConstraintLayout)ViewFinder.findChildViewById(rootView, id);

        if (clContentLayout != null) {
            id = ViewIds4.cl_net_layout;
            ConstraintLayout clNetLayout = ViewFinder.findChildViewById(rootView, id);
            if (clNetLayout != null) {
                id = ViewIds4.iv_close;
                AppCompatImageView ivClose = ViewFinder.findChildViewById(rootView, id);
                if (ivClose != null) {
                    id = ViewIds4.iv_state_icon;
                    AppCompatImageView ivStateIcon = ViewFinder.findChildViewById(rootView, id);
                    if (ivStateIcon != null) {
                        id = ViewIds4.la_loading_wait;
                        HiThinkingLoadingLayout laLoadingWait = ViewFinder.findChildViewById(rootView, id);
                        if (laLoadingWait != null) {
                            id = ViewIds4.nsv_view;
                            NestedScrollView nsvView = ViewFinder.findChildViewById(rootView, id);
                            if (nsvView != null) {
                                id = ViewIds4.recycler_pop;
                                RecyclerView recyclerPop = ViewFinder.findChildViewById(rootView, id);
                                if (recyclerPop != null) {
                                    // This is a cast, not a lookup, and id is not changed here. A
                                    // root that is not a ConstraintLayout throws
                                    // ClassCastException instead of the missing-view error.
                                    ConstraintLayout rootLayout = (ConstraintLayout)rootView;
                                    id = ViewIds4.tv_content;
                                    TextView tvContent = ViewFinder.findChildViewById(rootView, id);
                                    if (tvContent != null) {
                                        id = ViewIds4.tv_polish_1;
                                        TextView tvPolish1 = ViewFinder.findChildViewById(rootView, id);
                                        if (tvPolish1 != null) {
                                            id = ViewIds4.tv_polish_2;
                                            TextView tvPolish2 = ViewFinder.findChildViewById(rootView, id);
                                            if (tvPolish2 != null) {
                                                id = ViewIds4.tv_state_tip;
                                                TextView stateTip = ViewFinder.findChildViewById(rootView, id);
                                                if (stateTip != null) {
                                                    id = ViewIds4.tv_title;
                                                    TextView tvTitle = ViewFinder.findChildViewById(rootView, id);
                                                    if (tvTitle != null) {
                                                        id = ViewIds4.tv_use;
                                                        TextView tvUse = ViewFinder.findChildViewById(rootView, id);
                                                        if (tvUse != null) {
                                                            id = ViewIds4.v_content_bg;
                                                            // The last required child is the plain background
                                                            // view. It is read as a View, so any view type with
                                                            // this id is accepted.
                                                            View vContentBg = (View)ViewFinder.findChildViewById(rootView, id);
                                                            if (vContentBg != null) {
                                                                // rootLayout fills both the rootView and rootLayout
                                                                // parameters.
                                                                return new LayoutPolishViewBinding(rootLayout, clContentLayout, clNetLayout, ivClose, ivStateIcon, laLoadingWait, nsvView, recyclerPop
                                                                        , rootLayout, tvContent, tvPolish1, tvPolish2, stateTip, tvTitle, tvUse, vContentBg);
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
        // This is reached only when a lookup returned null. getResourceName turns the numeric id
        // into its full resource name; for example, a missing tv_use reports the name for
        // ViewIds4.tv_use rather than a number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static LayoutPolishViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent supplies layout params, while false keeps the inflater from attaching.
        // Attaching happens only in the addView below.
        View view = inflater.inflate(LayoutResIds3.layout_polish_view, parent, false);
        // With attachToParent true, parent must be non-null or addView throws
        // NullPointerException.
        if (attachToParent) {
            parent.addView(view);
        }

        return bind(view);
    }
}
