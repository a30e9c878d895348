/*
 * Binds the style-V2 word card's eleven views to typed fields. inflate inflates the layout without
 * attaching it, adds the root to the parent only when asked, and passes it to bind. bind finds
 * each required id under the root and throws at the first missing one, so a changed layout fails
 * when the card is created, not when a view is first used.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import com.airbnb.lottie.LottieAnimationView;
import com.lormetia.translate.lib.widget.blur.BlurTextView;

/**
 * A word card of the style-V2 lock screen (layout lock_screen_word_item): background image, the
 * word (blurred until answered) with its pronunciation and speak button, translation, definition,
 * the "know" / "don't know" buttons and the marks that replace them once answered.
 */
public final class LockScreenWordItemBinding implements ViewBinding2 {
    public final ConstraintLayout rootView;
    public final ImageView ivBg;
    public final BlurTextView tvWord;
    public final TextView tvPron;
    public final LottieAnimationView btnSpeak;
    public final TextView tvTranslation;
    public final TextView tvDefine;
    public final ImageView btnCollect;
    public final LottieAnimationView btnRight;
    public final TextView btnKnown;
    public final TextView btnUnknown;
    /**
     * A ConstraintLayout Group sets the visibility of all the views it references together.
     */
    public final Group buttonGroup;

    private LockScreenWordItemBinding(ConstraintLayout rootView, ImageView ivBg, BlurTextView tvWord, TextView tvPron,
            LottieAnimationView btnSpeak, TextView tvTranslation, TextView tvDefine, ImageView btnCollect,
            LottieAnimationView btnRight, TextView btnKnown, TextView btnUnknown, Group buttonGroup) {
        this.rootView = rootView;
        this.ivBg = ivBg;
        this.tvWord = tvWord;
        this.tvPron = tvPron;
        this.btnSpeak = btnSpeak;
        this.tvTranslation = tvTranslation;
        this.tvDefine = tvDefine;
        this.btnCollect = btnCollect;
        this.btnRight = btnRight;
        this.btnKnown = btnKnown;
        this.btnUnknown = btnUnknown;
        this.buttonGroup = buttonGroup;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static LockScreenWordItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The root is inflated detached and added by hand, so bind always sees the same tree. With
        // attachToParent true, parent must not be null.
        View root = inflater.inflate(R.layout.lock_screen_word_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static LockScreenWordItemBinding bind(View rootView) {
        // The array index of each id is the index the constructor call reads. For example,
        // btn_known is views[8] and button_group is views[10], so adding or moving an id means
        // changing both places.
        int[] ids = {R.id.iv_bg, R.id.tv_word, R.id.tv_pron, R.id.btn_speak, R.id.tv_translation, R.id.tv_define,
                R.id.btn_collect, R.id.btn_right, R.id.btn_known, R.id.btn_unknown, R.id.button_group};
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            views[i] = ViewFinder.findChildViewById(rootView, ids[i]);
            if (views[i] == null) {
                // The message names the missing view by its resource name.
                throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(ids[i])));
            }
        }
        // Each cast needs the layout to use the matching class: tv_word must be a BlurTextView,
        // btn_speak and btn_right LottieAnimationViews, and the root a ConstraintLayout. Otherwise
        // a ClassCastException is thrown.
        return new LockScreenWordItemBinding((ConstraintLayout) rootView, (ImageView) views[0], (BlurTextView) views[1],
                (TextView) views[2], (LottieAnimationView) views[3], (TextView) views[4], (TextView) views[5],
                (ImageView) views[6], (LottieAnimationView) views[7], (TextView) views[8], (TextView) views[9], (Group) views[10]);
    }
}
