/*
 * Looks up every view of R.layout.float_overlay_lookup_result once, when the binding is made, and
 * keeps them in final fields. Unlike the other bindings here, it checks nothing: an id absent from
 * the layout leaves its field null. The only failure is a ClassCastException when the root is not
 * a BaseOverlayView. inflate and bind both end in the private constructor.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.cylerex.overlay.view.overlay.BaseOverlayView;
import com.lormetia.translatf.R;
import com.lormetia.translate.ui.views.HiThinkingLoadingLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Views of float_overlay_lookup_result: the look-up card of the floating ball (the word, its
 * translation and pronunciations, and the expand, favourite and copy buttons).
 */
public final class LookUpResultBinding implements ViewBinding {
    public final BaseOverlayView rootView;
    public final CardView linContent;
    public final TextView tvContent;
    /** The recognized text under the finger: the same view as tvContent. */
    public final TextView tvResult;
    public final View divideLine;
    public final ConstraintLayout resultLayout;
    public final TextView tvTranslation;
    public final RecyclerView rvPronunciation;
    public final HiThinkingLoadingLayout loadingView;
    public final ImageView ivExpand;
    public final ImageView ivFavorite;
    public final ImageView ivCopy;
    public final View menuTranslationViewTransResultFavorite;

    private LookUpResultBinding(View root) {
        // This cast is the one check: a root of any other type throws ClassCastException.
        this.rootView = (BaseOverlayView) root;
        this.linContent = root.findViewById(R.id.lin_content);
        this.tvContent = root.findViewById(R.id.tv_content);
        // Same reference, not a copy, so text set through either field shows in the one view.
        this.tvResult = this.tvContent;
        this.divideLine = root.findViewById(R.id.divide_line);
        this.resultLayout = root.findViewById(R.id.result_layout);
        this.tvTranslation = root.findViewById(R.id.tv_translation);
        this.rvPronunciation = root.findViewById(R.id.rv_pronunciation);
        this.loadingView = root.findViewById(R.id.loadingView);
        this.ivExpand = root.findViewById(R.id.iv_expand);
        this.ivFavorite = root.findViewById(R.id.iv_favorite);
        this.ivCopy = root.findViewById(R.id.iv_copy);
        // Found by menu_favorites_click, so this is a view separate from ivFavorite.
        this.menuTranslationViewTransResultFavorite = root.findViewById(R.id.menu_favorites_click);
    }

    @Override
    public BaseOverlayView getRoot() {
        return rootView;
    }

    public static LookUpResultBinding inflate(LayoutInflater inflater) {
        // Inflated without a parent, so the root's own layout_ attributes get no LayoutParams
        // here; whoever adds the view supplies them.
        return bind(inflater.inflate(R.layout.float_overlay_lookup_result, null, false));
    }

    public static LookUpResultBinding bind(View view) {
        // Only the constructor's lookups run, so a view from another layout gives null fields
        // rather than an error.
        return new LookUpResultBinding(view);
    }
}
