/*
 * Binds the item_learn_words word card, so a caller can fill it and react to it through typed
 * fields. inflate builds the layout and passes its root to bind. bind looks up each child view by
 * id in a fixed order, throws on the first one that is missing, and then passes them all to the
 * constructor. After that the fields are final, and getRoot returns the FrameLayout root.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.airbnb.lottie.LottieAnimationView;

/**
 * View binding of item_learn_words: a lock-screen word card (background image, word, pronunciation, speak button, known and unknown buttons).
 */
public final class ItemLearnWordsBinding implements Binding {

    /**
     * The inflated root, returned unchanged by getRoot.
     */
    public final FrameLayout root;

    public final ImageView ivBg;

    public final LinearLayout contentLayout;

    public final LinearLayout cardContent;

    public final LinearLayout btnWord;

    /**
     * Word, phonetic and pronunciation text are three distinct TextViews, and bind requires each
     * of them.
     */
    public final TextView tvWord;

    public final TextView tvPhonetic;

    public final TextView tvPron;

    public final FrameLayout btnSpeak;

    public final LottieAnimationView lottieSpeak;

    /**
     * Container of the unknown choice; its icon and label are held separately as ivUnknown and
     * tvUnknown.
     */
    public final LinearLayout btnUnknown;

    public final ImageView ivUnknown;

    public final TextView tvUnknown;

    public final LinearLayout btnKnown;

    /**
     * The known choice has both a static ImageView and a separate Lottie view, ivKnownAnim, each
     * bound as its own field.
     */
    public final ImageView ivKnown;

    public final LottieAnimationView ivKnownAnim;

    public final TextView tvKnown;

    /**
     * Public constructor that takes every view already resolved. Unlike bind it does no null
     * checks, so passing null simply stores null.
     */
    public ItemLearnWordsBinding(FrameLayout root, ImageView ivBg, LinearLayout contentLayout, LinearLayout cardContent, LinearLayout btnWord, TextView tvWord, TextView tvPhonetic, TextView tvPron, FrameLayout btnSpeak, LottieAnimationView lottieSpeak, LinearLayout btnUnknown, ImageView ivUnknown, TextView tvUnknown, LinearLayout btnKnown, ImageView ivKnown, LottieAnimationView ivKnownAnim, TextView tvKnown) {
        this.root = root;
        this.ivBg = ivBg;
        this.contentLayout = contentLayout;
        this.cardContent = cardContent;
        this.btnWord = btnWord;
        this.tvWord = tvWord;
        this.tvPhonetic = tvPhonetic;
        this.tvPron = tvPron;
        this.btnSpeak = btnSpeak;
        this.lottieSpeak = lottieSpeak;
        this.btnUnknown = btnUnknown;
        this.ivUnknown = ivUnknown;
        this.tvUnknown = tvUnknown;
        this.btnKnown = btnKnown;
        this.ivKnown = ivKnown;
        this.ivKnownAnim = ivKnownAnim;
        this.tvKnown = tvKnown;
    }

    public static ItemLearnWordsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ItemLearnWordsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated unattached and added to parent only when asked, so parent must be non-null if
        // attachToParent is true. With a null parent, the root's layout_ attributes produce no
        // LayoutParams.
        View root = inflater.inflate(R.layout.item_learn_words, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The checks run top to bottom, so when several ids are missing the exception names only the
     * first. For example, iv_bg is checked before all the others.
     */
    public static ItemLearnWordsBinding bind(View rootView) {
        // findViewById searches the root and its descendants. A view of the wrong type fails with
        // ClassCastException at this assignment rather than with the missing-view message.
        ImageView ivBg = rootView.findViewById(R.id.iv_bg);
        if (ivBg == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.iv_bg)));
        }
        LinearLayout contentLayout = rootView.findViewById(R.id.content_layout);
        if (contentLayout == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.content_layout)));
        }
        LinearLayout cardContent = rootView.findViewById(R.id.card_content);
        if (cardContent == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.card_content)));
        }
        LinearLayout btnWord = rootView.findViewById(R.id.btn_word);
        if (btnWord == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.btn_word)));
        }
        TextView tvWord = rootView.findViewById(R.id.tv_word);
        if (tvWord == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.tv_word)));
        }
        TextView tvPhonetic = rootView.findViewById(R.id.tv_phonetic);
        if (tvPhonetic == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.tv_phonetic)));
        }
        TextView tvPron = rootView.findViewById(R.id.tv_pron);
        if (tvPron == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.tv_pron)));
        }
        FrameLayout btnSpeak = rootView.findViewById(R.id.btn_speak);
        if (btnSpeak == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.btn_speak)));
        }
        // Lottie views are required like the plain ones, so a layout without lottie_speak fails
        // here.
        LottieAnimationView lottieSpeak = rootView.findViewById(R.id.lottie_speak);
        if (lottieSpeak == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.lottie_speak)));
        }
        LinearLayout btnUnknown = rootView.findViewById(R.id.btn_unknown);
        if (btnUnknown == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.btn_unknown)));
        }
        ImageView ivUnknown = rootView.findViewById(R.id.iv_unknown);
        if (ivUnknown == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.iv_unknown)));
        }
        TextView tvUnknown = rootView.findViewById(R.id.tv_unknown);
        if (tvUnknown == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.tv_unknown)));
        }
        LinearLayout btnKnown = rootView.findViewById(R.id.btn_known);
        if (btnKnown == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.btn_known)));
        }
        ImageView ivKnown = rootView.findViewById(R.id.iv_known);
        if (ivKnown == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.iv_known)));
        }
        // The animation view is checked after the static icon iv_known, and both must be present.
        LottieAnimationView ivKnownAnim = rootView.findViewById(R.id.iv_known_anim);
        if (ivKnownAnim == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.iv_known_anim)));
        }
        TextView tvKnown = rootView.findViewById(R.id.tv_known);
        if (tvKnown == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.tv_known)));
        }
        // All sixteen children are non-null by this point. The root cast throws ClassCastException
        // if item_learn_words does not start with a FrameLayout.
        return new ItemLearnWordsBinding((FrameLayout) rootView, ivBg, contentLayout, cardContent, btnWord, tvWord, tvPhonetic, tvPron, btnSpeak, lottieSpeak, btnUnknown, ivUnknown, tvUnknown, btnKnown, ivKnown, ivKnownAnim, tvKnown);
    }

    @Override
    public FrameLayout getRoot() {
        return this.root;
    }
}
