/*
 * Gives typed access to the views of the layout inflated from ResourceIds.activity_ai_ask, so
 * callers need not look each one up. The static inflate methods inflate that layout and pass the
 * result to bind, which looks up thirty-one required child views in a fixed order and throws at
 * the first one missing. Only when all are found does bind call the constructor. The constructor
 * stores those views, fills four alias fields with the same objects, and looks up six more views
 * on the root without requiring them. getRoot returns the outermost view that bind was given.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.tencent.qgame.animplayer.AnimView;
import com.lormetia.translate.ui.dictionary.transcribe.views.SummaryTemplateView;
import com.lormetia.translate.ui.views.GradientTextView;

/**
 * bind checks every constructor argument for null before calling the constructor, so a binding it
 * returns has all thirty-one required fields set; the constructor itself checks none of its
 * arguments.
 */
public final class ActivityAiAskBinding implements ViewBinding2 {
    /**
     * Outermost view of the layout; it is also what getRoot returns and where the constructor
     * starts its six optional lookups.
     */
    public final ConstraintLayout root;
    public final ImageView btnClose;
    public final ConstraintLayout clEdtLayout;
    /**
     * Each field ending in Fake is bound from its own _fake id, apart from the field of the same
     * name without the suffix, and bind requires both views to be present.
     */
    public final ConstraintLayout clEdtLayoutFake;
    public final ConstraintLayout container;
    public final AppCompatEditText edtInput;
    public final AppCompatEditText edtInputCover;
    public final AppCompatEditText edtInputCoverFake;
    public final AppCompatEditText edtInputFake;
    public final AnimView ivCtrlMenuListAnim;
    public final ImageView ivCtrlMenuListAnimCover;
    public final AppCompatImageView ivSend;
    public final AppCompatImageView ivSendFake;
    public final AppCompatImageView ivStar;
    public final AppCompatImageView ivStarFake;
    public final LottieAnimationView laCursor;
    public final LottieAnimationView laCursorFake;
    public final LinearLayout llAiLogo;
    public final LinearLayout llReplace;
    /**
     * The three RecyclerViews are only found here; this binding attaches no adapter or layout
     * manager to any of them.
     */
    public final RecyclerView rvAskAiTips;
    public final RecyclerView rvMenuList;
    public final RecyclerView rvResult;
    public final SummaryTemplateView stTemplate;
    public final View top;
    public final GradientTextView tvGuess;
    public final TextView tvRefer;
    public final TextView tvReferFake;
    public final TextView tvTitle;
    public final View vBottom;
    public final View vLine;
    public final View vShadow;
    public final View vShadowTop;
    // The names the AI ask screen uses for the logo animation, its cover and the suggestion header,
    // and the views of the chat panel and input bar.
    public final AnimView animAiChat;
    public final AnimView animView;
    public final ImageView ivAiChatCover;
    public final GradientTextView tvRecommend;
    /**
     * vTopMask through vRecordStage are not checked by bind but found with findViewById in the
     * constructor, so each is null when the root holds no view with that R.id value, and callers
     * have to test them before use.
     */
    public final View vTopMask;
    public final ConstraintLayout clAiChat;
    public final View bottomContainer;
    public final View vSendSpace;
    public final TextView tvInputPreview;
    public final View vRecordStage;

    /**
     * Stores each argument as given, then derives the alias and optional fields; the optional
     * lookups call methods on root, so a null root makes the constructor throw
     * NullPointerException.
     */
    public ActivityAiAskBinding(
            ConstraintLayout root,
            ImageView btnClose,
            ConstraintLayout clEdtLayout,
            ConstraintLayout clEdtLayoutFake,
            ConstraintLayout container,
            AppCompatEditText edtInput,
            AppCompatEditText edtInputCover,
            AppCompatEditText edtInputCoverFake,
            AppCompatEditText edtInputFake,
            AnimView ivCtrlMenuListAnim,
            ImageView ivCtrlMenuListAnimCover,
            AppCompatImageView ivSend,
            AppCompatImageView ivSendFake,
            AppCompatImageView ivStar,
            AppCompatImageView ivStarFake,
            LottieAnimationView laCursor,
            LottieAnimationView laCursorFake,
            LinearLayout llAiLogo,
            LinearLayout llReplace,
            RecyclerView rvAskAiTips,
            RecyclerView rvMenuList,
            RecyclerView rvResult,
            SummaryTemplateView stTemplate,
            View top,
            GradientTextView tvGuess,
            TextView tvRefer,
            TextView tvReferFake,
            TextView tvTitle,
            View vBottom,
            View vLine,
            View vShadow,
            View vShadowTop) {
        this.root = root;
        this.btnClose = btnClose;
        this.clEdtLayout = clEdtLayout;
        this.clEdtLayoutFake = clEdtLayoutFake;
        this.container = container;
        this.edtInput = edtInput;
        this.edtInputCover = edtInputCover;
        this.edtInputCoverFake = edtInputCoverFake;
        this.edtInputFake = edtInputFake;
        this.ivCtrlMenuListAnim = ivCtrlMenuListAnim;
        this.ivCtrlMenuListAnimCover = ivCtrlMenuListAnimCover;
        this.ivSend = ivSend;
        this.ivSendFake = ivSendFake;
        this.ivStar = ivStar;
        this.ivStarFake = ivStarFake;
        this.laCursor = laCursor;
        this.laCursorFake = laCursorFake;
        this.llAiLogo = llAiLogo;
        this.llReplace = llReplace;
        this.rvAskAiTips = rvAskAiTips;
        this.rvMenuList = rvMenuList;
        this.rvResult = rvResult;
        this.stTemplate = stTemplate;
        this.top = top;
        this.tvGuess = tvGuess;
        this.tvRefer = tvRefer;
        this.tvReferFake = tvReferFake;
        this.tvTitle = tvTitle;
        this.vBottom = vBottom;
        this.vLine = vLine;
        this.vShadow = vShadow;
        this.vShadowTop = vShadowTop;
        // Aliases copy references, not views: animAiChat, animView and ivCtrlMenuListAnim end up
        // as one object, as do ivAiChatCover and ivCtrlMenuListAnimCover, and tvRecommend and
        // tvGuess, so a change made through one name shows through the others.
        this.animAiChat = ivCtrlMenuListAnim;
        this.animView = ivCtrlMenuListAnim;
        this.ivAiChatCover = ivCtrlMenuListAnimCover;
        this.tvRecommend = tvGuess;
        // findViewById searches root and all of its descendants and returns null for an id it does
        // not find, rather than throwing as bind does for the required views.
        this.vTopMask = root.findViewById(R.id.v_top_mask);
        // clAiChat and tvInputPreview have specific types, so if the view found under that id has
        // another type, the result of the generic findViewById fails to cast and the constructor
        // throws ClassCastException.
        this.clAiChat = root.findViewById(R.id.cl_ai_chat);
        this.bottomContainer = root.findViewById(R.id.bottom_container);
        this.vSendSpace = root.findViewById(R.id.v_send_space);
        this.tvInputPreview = root.findViewById(R.id.tv_input_preview);
        this.vRecordStage = root.findViewById(R.id.v_record_stage);
    }

    /**
     * Returns the same view that bind received, whether or not inflateAndBind also attached it to
     * a parent.
     */
    @Override
    public ConstraintLayout getRoot() {
        return this.root;
    }

    /**
     * Passes a null parent, so nothing is attached and the inflated root gets no layout params
     * generated from a parent; the caller decides where getRoot goes.
     */
    public static ActivityAiAskBinding inflate(LayoutInflater layoutInflater) {
        return ActivityAiAskBinding.inflateAndBind(layoutInflater, null, false);
    }

    /**
     * Always inflates with attachToRoot false and adds the view itself when attachToParent is
     * true, so the binding's root is the inflated layout rather than the parent. A non-null
     * viewGroup still supplies layout params to that root even when it is not attached. viewGroup
     * may be null only when attachToParent is false; with true and null, addView throws
     * NullPointerException.
     */
    public static ActivityAiAskBinding inflateAndBind(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View view = layoutInflater.inflate(ResourceIds.activity_ai_ask, viewGroup, false);
        if (attachToParent) {
            // The view is added before bind runs, so if a required view is missing it is already
            // inside viewGroup when bind throws.
            viewGroup.addView(view);
        }
        return ActivityAiAskBinding.bind(view);
    }

    /**
     * Nests each lookup inside the null check of the previous one, so the first missing view ends
     * the search. id always holds the id just tried, and on a miss control falls out of every if
     * to the throw, which reports that id. For example, if btn_close and cl_edt_layout are found
     * but cl_edt_layout_fake is not, the message names the cl_edt_layout_fake resource and no
     * later id is tried.
     */
    public static ActivityAiAskBinding bind(View view) {
        // The order of lookups decides which id is reported when several are missing; it does not
        // change the result when all of them exist.
        int id = ViewIds3.btn_close;
        // Each cast assumes the layout declares the view with this class or a subclass; a view
        // that has the id but another type throws ClassCastException here instead of reaching the
        // throw below.
        ImageView btnClose = (ImageView)ViewFinder.findChildViewById(view, id);
        if (btnClose != null) {
            id = ViewIds3.cl_edt_layout;
            ConstraintLayout clEdtLayout = (ConstraintLayout)ViewFinder.findChildViewById(view, id);
            if (clEdtLayout != null) {
                id = ViewIds3.cl_edt_layout_fake;
                ConstraintLayout clEdtLayoutFake = (ConstraintLayout)ViewFinder.findChildViewById(view, id);
                if (clEdtLayoutFake != null) {
                    id = ViewIds3.container;
                    ConstraintLayout container = (ConstraintLayout)ViewFinder.findChildViewById(view, id);
                    if (container != null) {
                        id = ViewIds3.edt_input;
                        AppCompatEditText edtInput = (AppCompatEditText)ViewFinder.findChildViewById(view, id);
                        if (edtInput != null) {
                            id = ViewIds3.edt_input_cover;
                            AppCompatEditText edtInputCover = (AppCompatEditText)ViewFinder.findChildViewById(view, id);
                            if (edtInputCover != null) {
                                id = ViewIds3.edt_input_cover_fake;
                                AppCompatEditText edtInputCoverFake = (AppCompatEditText)ViewFinder.findChildViewById(view, id);
                                if (edtInputCoverFake != null) {
                                    id = ViewIds3.edt_input_fake;
                                    AppCompatEditText edtInputFake = (AppCompatEditText)ViewFinder.findChildViewById(view, id);
                                    if (edtInputFake != null) {
                                        id = ViewIds3.iv_ctrl_menu_list_anim;
                                        AnimView ivCtrlMenuListAnim = (AnimView)ViewFinder.findChildViewById(view, id);
                                        if (ivCtrlMenuListAnim != null) {
                                            id = ViewIds3.iv_ctrl_menu_list_anim_cover;
                                            ImageView ivCtrlMenuListAnimCover = (ImageView)ViewFinder.findChildViewById(view, id);
                                            if (ivCtrlMenuListAnimCover != null) {
                                                id = ViewIds3.iv_send;
                                                AppCompatImageView ivSend = (AppCompatImageView)ViewFinder.findChildViewById(view, id);
                                                if (ivSend != null) {
                                                    id = ViewIds3.iv_send_fake;
                                                    AppCompatImageView ivSendFake = (AppCompatImageView)ViewFinder.findChildViewById(view, id);
                                                    if (ivSendFake != null) {
                                                        id = ViewIds3.iv_star;
                                                        AppCompatImageView ivStar = (AppCompatImageView)ViewFinder.findChildViewById(view, id);
                                                        if (ivStar != null) {
                                                            id = ViewIds3.iv_star_fake;
                                                            AppCompatImageView ivStarFake = (AppCompatImageView)ViewFinder.findChildViewById(view, id);
                                                            if (ivStarFake != null) {
                                                                id = ViewIds3.la_cursor;
                                                                LottieAnimationView laCursor = (LottieAnimationView)ViewFinder.findChildViewById(view, id);
                                                                if (laCursor != null) {
                                                                    id = ViewIds3.la_cursor_fake;
                                                                    LottieAnimationView laCursorFake = (LottieAnimationView)ViewFinder.findChildViewById(view, id);
                                                                    if (laCursorFake != null) {
                                                                        id = ViewIds3.ll_ai_logo;
                                                                        LinearLayout llAiLogo = (LinearLayout)ViewFinder.findChildViewById(view, id);
                                                                        if (llAiLogo != null) {
                                                                            id = ViewIds3.ll_replace;
                                                                            LinearLayout llReplace = (LinearLayout)ViewFinder.findChildViewById(view, id);
                                                                            if (llReplace != null) {
                                                                                id = ViewIds3.rv_ask_ai_tips;
                                                                                RecyclerView rvAskAiTips = (RecyclerView)ViewFinder.findChildViewById(view, id);
                                                                                if (rvAskAiTips != null) {
                                                                                    id = ViewIds3.rv_menu_list;
                                                                                    RecyclerView rvMenuList = (RecyclerView)ViewFinder.findChildViewById(view, id);
                                                                                    if (rvMenuList != null) {
                                                                                        id = ViewIds3.rv_result;
                                                                                        RecyclerView rvResult = (RecyclerView)ViewFinder.findChildViewById(view, id);
                                                                                        if (rvResult != null) {
                                                                                            id = ViewIds3.st_template;
                                                                                            SummaryTemplateView stTemplate = (SummaryTemplateView)ViewFinder.findChildViewById(view, id);
                                                                                            if (stTemplate != null) {
                                                                                                id = ViewIds3.top;
                                                                                                // top, vBottom, vLine, vShadow and vShadowTop are
                                                                                                // kept as plain View, so a view of any type with
                                                                                                // these ids is accepted.
                                                                                                View top = ViewFinder.findChildViewById(view, id);
                                                                                                if (top != null) {
                                                                                                    id = ViewIds3.tv_guess;
                                                                                                    GradientTextView tvGuess = (GradientTextView)ViewFinder.findChildViewById(view, id);
                                                                                                    if (tvGuess != null) {
                                                                                                        id = ViewIds3.tv_refer;
                                                                                                        TextView tvRefer = (TextView)ViewFinder.findChildViewById(view, id);
                                                                                                        if (tvRefer != null) {
                                                                                                            id = ViewIds3.tv_refer_fake;
                                                                                                            TextView tvReferFake = (TextView)ViewFinder.findChildViewById(view, id);
                                                                                                            if (tvReferFake != null) {
                                                                                                                id = ViewIds3.tv_title;
                                                                                                                TextView tvTitle = (TextView)ViewFinder.findChildViewById(view, id);
                                                                                                                if (tvTitle != null) {
                                                                                                                    id = ViewIds3.v_bottom;
                                                                                                                    View vBottom = ViewFinder.findChildViewById(view, id);
                                                                                                                    if (vBottom != null) {
                                                                                                                        id = ViewIds3.v_line;
                                                                                                                        View vLine = ViewFinder.findChildViewById(view, id);
                                                                                                                        if (vLine != null) {
                                                                                                                            id = ViewIds3.v_shadow;
                                                                                                                            View vShadow = ViewFinder.findChildViewById(view, id);
                                                                                                                            if (vShadow != null) {
                                                                                                                                id = ViewIds3.v_shadow_top;
                                                                                                                                View vShadowTop = ViewFinder.findChildViewById(view, id);
                                                                                                                                if (vShadowTop != null) {
                                                                                                                                    // Reached only when every lookup returned non-null.
                                                                                                                                    // view is cast to ConstraintLayout as the root, so
                                                                                                                                    // bind also throws ClassCastException when given a
                                                                                                                                    // view of another type, even if that view contains
                                                                                                                                    // all the ids.
                                                                                                                                    return new ActivityAiAskBinding((ConstraintLayout)view, btnClose, clEdtLayout, clEdtLayoutFake, container, edtInput, edtInputCover, edtInputCoverFake, edtInputFake, ivCtrlMenuListAnim, ivCtrlMenuListAnimCover, ivSend, ivSendFake, ivStar, ivStarFake, laCursor, laCursorFake, llAiLogo, llReplace, rvAskAiTips, rvMenuList, rvResult, stTemplate, top, tvGuess, tvRefer, tvReferFake, tvTitle, vBottom, vLine, vShadow, vShadowTop);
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
        // getResourceName turns the integer id into its package:type/entry name for the message;
        // it throws Resources.NotFoundException itself if the id is unknown to these resources.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
