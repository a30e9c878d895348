/*
 * Holds the six views of one call-record line, with an AnimatedTextView for the translation. Every
 * inflate path runs through the three-argument inflate and then bind. bind casts the root to
 * ConstraintLayout and fetches the other five views by id.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import com.lormetia.translate.ui.views.AnimatedTextView;
import com.lormetia.translatf.R;

/**
 * Views of item_voip_history: one line of a call record with its time, speaker, what was said and its translation.
 */
public final class ItemVoipHistoryBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final TextView tvTime;
    public final TextView tvFirstChar;
    public final TextView tvSpeaker;
    public final TextView tvResult;
    public final AnimatedTextView tvTranslateResult;

    private ItemVoipHistoryBinding(ConstraintLayout rootView, TextView tvTime, TextView tvFirstChar, TextView tvSpeaker, TextView tvResult, AnimatedTextView tvTranslateResult) {
        this.rootView = rootView;
        this.tvTime = tvTime;
        this.tvFirstChar = tvFirstChar;
        this.tvSpeaker = tvSpeaker;
        this.tvResult = tvResult;
        this.tvTranslateResult = tvTranslateResult;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static ItemVoipHistoryBinding inflate(LayoutInflater inflater) {
        // No parent and no attaching: the root comes back with no parent-derived layout params and
        // must be added by the caller.
        return inflate(inflater, null, false);
    }

    /** Inflates with context's own inflater, e.g. a context localized to another language. */
    public static ItemVoipHistoryBinding inflate(Context context, ViewGroup parent, boolean attachToParent) {
        // LayoutInflater.from reads resources and theme from this context, so strings in the line
        // follow that context's configuration.
        return inflate(LayoutInflater.from(context), parent, attachToParent);
    }

    public static ItemVoipHistoryBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToParent never reaches the inflater. The root is added by addView afterwards,
        // which fails on a null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.item_voip_history, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ItemVoipHistoryBinding bind(View view) {
        // Unchecked lookups: a missing id leaves null in its field instead of throwing here.
        return new ItemVoipHistoryBinding(
                (ConstraintLayout) view,
                view.findViewById(R.id.tvTime),
                view.findViewById(R.id.tvFirstChar),
                view.findViewById(R.id.tvSpeaker),
                view.findViewById(R.id.tvResult),
                view.findViewById(R.id.tvTranslateResult));
    }
}
