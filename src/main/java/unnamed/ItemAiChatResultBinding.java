/*
 * Exposes the views of one inflated layout as typed final fields. Both inflate overloads inflate
 * the layout named by ResourceIds.item_ai_chat_result, attach it to a parent if asked, and hand
 * the root to bind. bind looks up eleven children by the ids in ViewIds3 in a fixed order,
 * stopping at the first that is absent, and throws a NullPointerException naming that id. On
 * success the LinearLayout root and all children go into one constructor call, and getRoot returns
 * that root.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.tencent.qgame.animplayer.AnimView;
import com.lormetia.translate.ui.dictionary.transcribe.views.AnimatedLinearLayout;
import com.lormetia.translate.ui.views.AnimatedTextView;
import com.lormetia.translate.ui.views.DarkLoadingLottieAnimationView;

public final class ItemAiChatResultBinding implements ViewBinding2 {
    public final ConstraintLayout aiChatModelLayout;
    public final AnimatedLinearLayout content;
    public final DarkLoadingLottieAnimationView itemLoading;
    public final FrameLayout ivCtrlMenuList;
    public final AnimView ivCtrlMenuListAnim;
    public final ImageView ivCtrlMenuListAnimCover;
    public final AppCompatImageView ivModelArrow;
    public final AppCompatImageView ivModelLogo;
    public final ImageView ivUpdate;
    public final AnimatedTextView messageTextView;
    /**
     * The root itself, not found by lookup; getRoot returns it.
     */
    public final LinearLayout rootView;
    public final TextView space;
    public final TextView tvModelName;

    public ItemAiChatResultBinding(LinearLayout rootView, ConstraintLayout aiChatModelLayout, AnimatedLinearLayout content, DarkLoadingLottieAnimationView itemLoading, FrameLayout ivCtrlMenuList, AnimView ivCtrlMenuListAnim, ImageView ivCtrlMenuListAnimCover, AppCompatImageView ivModelArrow, AppCompatImageView ivModelLogo, ImageView ivUpdate, AnimatedTextView messageTextView, TextView space, TextView tvModelName) {
        this.rootView = rootView;
        this.aiChatModelLayout = aiChatModelLayout;
        this.content = content;
        this.itemLoading = itemLoading;
        this.ivCtrlMenuList = ivCtrlMenuList;
        this.ivCtrlMenuListAnim = ivCtrlMenuListAnim;
        this.ivCtrlMenuListAnimCover = ivCtrlMenuListAnimCover;
        this.ivModelArrow = ivModelArrow;
        this.ivModelLogo = ivModelLogo;
        this.ivUpdate = ivUpdate;
        this.messageTextView = messageTextView;
        this.space = space;
        this.tvModelName = tvModelName;
    }

    @Override // unnamed.ViewBinding2
    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static ItemAiChatResultBinding inflate(LayoutInflater inflater) {
        // Inflates without a parent, so the root gets no parent layout params and stays detached.
        return inflate(inflater, null, false);
    }

    public static ItemAiChatResultBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false here even when attaching, so the inflater returns the new root
        // instead of the parent; the root is added below by hand.
        View root = inflater.inflate(ResourceIds.item_ai_chat_result, parent, false);
        // When attachToParent is true, parent must be non-null or addView throws.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ItemAiChatResultBinding bind(View rootView) {
        // id is reassigned before each lookup and used in that lookup, so after any failed lookup
        // it names exactly the view that was missing.
        int id = ViewIds3.ai_chat_model_layout;
        ConstraintLayout aiChatModelLayout = (ConstraintLayout) ViewFinder.findChildViewById(rootView, id);
        if (aiChatModelLayout != null) {
            id = ViewIds3.content;
            AnimatedLinearLayout content = (AnimatedLinearLayout) ViewFinder.findChildViewById(rootView, id);
            if (content != null) {
                id = ViewIds3.item_loading;
                DarkLoadingLottieAnimationView itemLoading = (DarkLoadingLottieAnimationView) ViewFinder.findChildViewById(rootView, id);
                if (itemLoading != null) {
                    id = ViewIds3.iv_ctrl_menu_list;
                    FrameLayout ivCtrlMenuList = (FrameLayout) ViewFinder.findChildViewById(rootView, id);
                    if (ivCtrlMenuList != null) {
                        id = ViewIds3.iv_ctrl_menu_list_anim;
                        AnimView ivCtrlMenuListAnim = (AnimView) ViewFinder.findChildViewById(rootView, id);
                        if (ivCtrlMenuListAnim != null) {
                            id = ViewIds3.iv_ctrl_menu_list_anim_cover;
                            ImageView ivCtrlMenuListAnimCover = (ImageView) ViewFinder.findChildViewById(rootView, id);
                            if (ivCtrlMenuListAnimCover != null) {
                                id = ViewIds3.iv_model_arrow;
                                AppCompatImageView ivModelArrow = (AppCompatImageView) ViewFinder.findChildViewById(rootView, id);
                                if (ivModelArrow != null) {
                                    id = ViewIds3.iv_model_logo;
                                    AppCompatImageView ivModelLogo = (AppCompatImageView) ViewFinder.findChildViewById(rootView, id);
                                    if (ivModelLogo != null) {
                                        id = ViewIds3.iv_update;
                                        ImageView ivUpdate = (ImageView) ViewFinder.findChildViewById(rootView, id);
                                        if (ivUpdate != null) {
                                            id = ViewIds3.messageTextView;
                                            AnimatedTextView messageTextView = (AnimatedTextView) ViewFinder.findChildViewById(rootView, id);
                                            if (messageTextView != null) {
                                                id = ViewIds3.space;
                                                TextView space = (TextView) ViewFinder.findChildViewById(rootView, id);
                                                if (space != null) {
                                                    id = ViewIds3.tv_model_name;
                                                    TextView tvModelName = (TextView) ViewFinder.findChildViewById(rootView, id);
                                                    if (tvModelName != null) {
                                                        // Reached only when all eleven lookups succeeded.
                                                        // rootView must be a LinearLayout and each child of
                                                        // its cast type, else a ClassCastException is thrown
                                                        // instead of the missing-view message.
                                                        return new ItemAiChatResultBinding((LinearLayout) rootView, aiChatModelLayout, content, itemLoading, ivCtrlMenuList, ivCtrlMenuListAnim, ivCtrlMenuListAnimCover, ivModelArrow, ivModelLogo, ivUpdate, messageTextView, space, tvModelName);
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
        // Converts the id of the first missing view into its resource name for the message; for
        // example, if content is absent, the message names ViewIds3.content, and no later lookups
        // run.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
