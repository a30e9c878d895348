/*
 * Holds typed references to the fifteen views of the item_chat_record layout, so callers reach
 * them without repeated lookups. inflate builds the view tree and hands its root to bind. bind
 * looks up every required child by ID, casts each one to its field type and throws as soon as one
 * is missing. The constructor only stores what bind found. getRoot hands back the root
 * ConstraintLayout, which is also the object stored in clBody.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.lormetia.translate.ui.views.AnimatedTextView;
import com.lormetia.translate.ui.views.HiAudioPlayAnimLayout;
import com.lormetia.translatf.R;

public final class ItemChatRecordBinding implements ViewBinding2 {
    public final View bSpace;
    /**
     * bind sets this to the same object as rootLayout, so changes through either field affect one
     * view.
     */
    public final ConstraintLayout clBody;
    public final ConstraintLayout clTextOps;
    /**
     * Declared as a plain View, so any view type with this ID is accepted without a cast; the same
     * holds for funExpandClick, funFavoritesClick, bSpace and vLine.
     */
    public final View funCopyClick;
    public final View funExpandClick;
    public final AppCompatImageView funFavorites;
    public final View funFavoritesClick;
    public final AppCompatImageView ivCopyText;
    public final AppCompatImageView ivRotate;
    public final HiAudioPlayAnimLayout ivSpeech;
    public final LinearLayout llContent;
    public final ConstraintLayout rootLayout;
    public final TextView tvSpeechText;
    public final AnimatedTextView tvTranslatedText;
    public final View vLine;

    /**
     * Stores each argument as given, with no null checks; going through bind is what ensures every
     * reference is non-null.
     */
    public ItemChatRecordBinding(ConstraintLayout rootLayout, View bSpace, ConstraintLayout clBody, ConstraintLayout clTextOps, View funCopyClick, View funExpandClick, AppCompatImageView funFavorites, View funFavoritesClick, AppCompatImageView ivCopyText, AppCompatImageView ivRotate, HiAudioPlayAnimLayout ivSpeech, LinearLayout llContent, TextView tvSpeechText, AnimatedTextView tvTranslatedText, View vLine) {
        this.rootLayout = rootLayout;
        this.bSpace = bSpace;
        this.clBody = clBody;
        this.clTextOps = clTextOps;
        this.funCopyClick = funCopyClick;
        this.funExpandClick = funExpandClick;
        this.funFavorites = funFavorites;
        this.funFavoritesClick = funFavoritesClick;
        this.ivCopyText = ivCopyText;
        this.ivRotate = ivRotate;
        this.ivSpeech = ivSpeech;
        this.llContent = llContent;
        this.tvSpeechText = tvSpeechText;
        this.tvTranslatedText = tvTranslatedText;
        this.vLine = vLine;
    }

    /**
     * Each lookup sets id first, so the exception names the ID that was missing. Keep that order
     * when adding views. The root is cast to ConstraintLayout and becomes both rootLayout and
     * clBody.
     */
    public static ItemChatRecordBinding bind(View view) {
        // These four are declared here, unassigned, because they get their values inside the if
        // conditions below.
        View funCopyClick;
        View funExpandClick;
        View funFavoritesClick;
        View vLine;
        // id starts on bSpace so that a failed first lookup is reported under bSpace.
        int id = R.id.bSpace;
        View bSpace = ViewFinder.findChildViewById(view, R.id.bSpace);
        if (bSpace != null) {
            // The root cast runs only after bSpace is found; a root that is not a ConstraintLayout
            // fails with ClassCastException instead of the missing-view message.
            ConstraintLayout constraintLayout = (ConstraintLayout) view;
            id = R.id.cl_text_ops;
            // A view that exists under this ID but has another type also fails with
            // ClassCastException; the same applies to every cast lookup below.
            ConstraintLayout clTextOps = (ConstraintLayout) ViewFinder.findChildViewById(view, R.id.cl_text_ops);
            // The assignments inside the condition update id before each lookup. A failed lookup
            // leaves id on that ID.
            if (clTextOps != null && (funCopyClick = ViewFinder.findChildViewById(view, (id = R.id.fun_copy_click))) != null && (funExpandClick = ViewFinder.findChildViewById(view, (id = R.id.fun_expand_click))) != null) {
                id = R.id.fun_favorites;
                AppCompatImageView funFavorites = (AppCompatImageView) ViewFinder.findChildViewById(view, R.id.fun_favorites);
                // The && short-circuits, so when funFavorites is null the favorites click lookup
                // never runs and id still names fun_favorites.
                if (funFavorites != null && (funFavoritesClick = ViewFinder.findChildViewById(view, (id = R.id.fun_favorites_click))) != null) {
                    id = R.id.iv_copy_text;
                    AppCompatImageView ivCopyText = (AppCompatImageView) ViewFinder.findChildViewById(view, R.id.iv_copy_text);
                    if (ivCopyText != null) {
                        id = R.id.iv_rotate;
                        AppCompatImageView ivRotate = (AppCompatImageView) ViewFinder.findChildViewById(view, R.id.iv_rotate);
                        if (ivRotate != null) {
                            id = R.id.iv_speech;
                            HiAudioPlayAnimLayout ivSpeech = (HiAudioPlayAnimLayout) ViewFinder.findChildViewById(view, R.id.iv_speech);
                            if (ivSpeech != null) {
                                id = R.id.ll_content;
                                LinearLayout llContent = (LinearLayout) ViewFinder.findChildViewById(view, R.id.ll_content);
                                if (llContent != null) {
                                    id = R.id.tv_speech_text;
                                    TextView tvSpeechText = (TextView) ViewFinder.findChildViewById(view, R.id.tv_speech_text);
                                    if (tvSpeechText != null) {
                                        id = R.id.tv_translated_text;
                                        AnimatedTextView tvTranslatedText = (AnimatedTextView) ViewFinder.findChildViewById(view, R.id.tv_translated_text);
                                        // Example: if tv_translated_text exists but v_line does
                                        // not, the assignment in the condition has already set id
                                        // to v_line, so the message names v_line.
                                        if (tvTranslatedText != null && (vLine = ViewFinder.findChildViewById(view, (id = R.id.v_line))) != null) {
                                            // The root is passed twice, first as rootLayout and
                                            // third as clBody.
                                            return new ItemChatRecordBinding(constraintLayout, bSpace, constraintLayout, clTextOps, funCopyClick, funExpandClick, funFavorites, funFavoritesClick, ivCopyText, ivRotate, ivSpeech, llContent, tvSpeechText, tvTranslatedText, vLine);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // This is reached only when a required child is null. The message gives the resource name
        // of the ID in id.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    /**
     * With no parent, the inflater has no parent to build the root's layout params from, and the
     * view is left unattached.
     */
    public static ItemChatRecordBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * The view is inflated unattached and then added by hand when attachToParent is true. viewGroup must be
     * non-null in that case.
     */
    public static ItemChatRecordBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // Passing viewGroup with false lets the inflater build layout params from the parent while
        // the attach is left to the step below.
        View root = layoutInflater.inflate(R.layout.item_chat_record, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(root);
        }
        return bind(root);
    }

    @Override // unnamed.ViewBinding2
    public ConstraintLayout getRoot() {
        return this.rootLayout;
    }
}
