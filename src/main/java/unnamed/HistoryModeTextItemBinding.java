/*
 * Holds typed references to the views of the item_history_mode_text layout so that callers can use
 * them without repeated lookups. inflate builds the layout without letting the inflater attach it,
 * adds it to the parent itself when asked, and then passes the root to bind. bind looks up each
 * required child by id in a fixed order and nests each next lookup inside the previous null check.
 * At the first lookup that returns null it falls out of the nesting, turns the id it was searching
 * for into a resource name, and throws a NullPointerException. When every lookup succeeds, the
 * fourteen views are stored as final fields, with the root cast to ConstraintLayout.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.lormetia.translate.ui.views.HiAudioPlayAnimLayout;
import com.lormetia.translatf.R;

public final class HistoryModeTextItemBinding implements ViewBinding2 {

    public final View bgOption;
    public final ImageView gptLogo;
    public final View ivSpace;
    public final View line;
    public final FrameLayout logoLayout;
    public final ImageView opCopy;
    public final ImageView opEnlarge;
    public final ImageView opPlay;
    public final HiAudioPlayAnimLayout opPlayAnim;
    public final ImageView opStar;
    public final ConstraintLayout root;
    public final TextView sourceText;
    public final TextView targetText;
    public final TextView tryAi;

    /**
     * Performs no null checks of its own; bind is the path that guarantees every argument is
     * non-null.
     */
    public HistoryModeTextItemBinding(ConstraintLayout root, View bgOption, ImageView gptLogo, View ivSpace, View line,
                                      FrameLayout logoLayout, ImageView opCopy, ImageView opEnlarge,
                                      ImageView opPlay, HiAudioPlayAnimLayout opPlayAnim, ImageView opStar,
                                      TextView sourceText, TextView targetText, TextView tryAi) {
        this.root = root;
        this.bgOption = bgOption;
        this.gptLogo = gptLogo;
        this.ivSpace = ivSpace;
        this.line = line;
        this.logoLayout = logoLayout;
        this.opCopy = opCopy;
        this.opEnlarge = opEnlarge;
        this.opPlay = opPlay;
        this.opPlayAnim = opPlayAnim;
        this.opStar = opStar;
        this.sourceText = sourceText;
        this.targetText = targetText;
        this.tryAi = tryAi;
    }

    @NonNull
    @Override

    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static HistoryModeTextItemBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent the inflated root receives no layout params generated from a parent.
        return inflate(inflater, null, false);
    }

    public static @NonNull HistoryModeTextItemBinding inflate(@NonNull LayoutInflater inflater,
                                                              @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is still passed so the root's layout params come from it, while attaching
        // stays false so that addView below is the one place the view is added.
        View root = inflater.inflate(/* resId= */ R.layout.item_history_mode_text, parent, false);
        // A caller passing true must supply a non-null parent, or addView throws.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static @NonNull HistoryModeTextItemBinding bind(@NonNull View rootView) {
        // id is reassigned before each lookup, so when a lookup fails it still holds the id of
        // that view for the error message below.
        int id;
        id = R.id.bg_option;
        View bgOption = ViewFinder.findViewById(rootView, id);
        if (bgOption != null) {
            id = R.id.gpt_logo;
            // A view that exists under this id but has another class fails this cast with a
            // ClassCastException instead of the missing-view error.
            ImageView gptLogo = (ImageView) ViewFinder.findViewById(rootView, id);
            if (gptLogo != null) {
                id = R.id.ivSpace;
                View ivSpace = ViewFinder.findViewById(rootView, id);
                if (ivSpace != null) {
                    id = R.id.line;
                    View line = ViewFinder.findViewById(rootView, id);
                    if (line != null) {
                        id = R.id.logo_layout;
                        FrameLayout logoLayout = (FrameLayout) ViewFinder.findViewById(rootView, id);
                        if (logoLayout != null) {
                            id = R.id.op_copy;
                            ImageView opCopy = (ImageView) ViewFinder.findViewById(rootView, id);
                            if (opCopy != null) {
                                id = R.id.op_enlarge;
                                ImageView opEnlarge = (ImageView) ViewFinder.findViewById(rootView, id);
                                if (opEnlarge != null) {
                                    id = R.id.op_play;
                                    ImageView opPlay = (ImageView) ViewFinder.findViewById(rootView, id);
                                    if (opPlay != null) {
                                        id = R.id.op_play_anim;
                                        HiAudioPlayAnimLayout opPlayAnim = (HiAudioPlayAnimLayout) ViewFinder.findViewById(rootView, id);
                                        if (opPlayAnim != null) {
                                            id = R.id.op_star;
                                            ImageView opStar = (ImageView) ViewFinder.findViewById(rootView, id);
                                            if (opStar != null) {
                                                id = R.id.source_text;
                                                TextView sourceText = (TextView) ViewFinder.findViewById(rootView, id);
                                                if (sourceText != null) {
                                                    id = R.id.target_text;
                                                    TextView targetText = (TextView) ViewFinder.findViewById(rootView, id);
                                                    if (targetText != null) {
                                                        id = R.id.try_ai;
                                                        TextView tryAi = (TextView) ViewFinder.findViewById(rootView, id);
                                                        if (tryAi != null) {
                                                            // The layout's root must be a ConstraintLayout, or
                                                            // this cast throws.
                                                            return new HistoryModeTextItemBinding((ConstraintLayout) rootView,
                                                                    bgOption, gptLogo, ivSpace, line, logoLayout,
                                                                    opCopy, opEnlarge, opPlay, opPlayAnim, opStar,
                                                                    sourceText, targetText, tryAi);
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
        // This is reached only when some lookup returned null; getResourceName gives the
        // package:type/entry form of the missing id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
