package unnamed;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.angcyo.tablayout.DslTabLayout;

/**
 * View binding of R.layout.grammar_layout: the grammar check screen's input, its buttons, and the
 * result pager with one indicator per alert.
 */
public final class GrammarBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final Toolbar toolbar;
    public final EditText sourceTextInner;
    public final TextView emptyView;
    public final ImageView clearBtn;
    public final ImageView grammarCopy;
    public final TextView checkBtn;
    public final ProgressBar loading;
    public final LinearLayout resultLayout;
    public final DslTabLayout tabLayout;
    public final ViewPager2 resultViewPage;
    public final TextView emptyState;

    private GrammarBinding(LinearLayout rootView, Toolbar toolbar, EditText sourceTextInner,
            TextView emptyView, ImageView clearBtn, ImageView grammarCopy, TextView checkBtn,
            ProgressBar loading, LinearLayout resultLayout, DslTabLayout tabLayout,
            ViewPager2 resultViewPage, TextView emptyState) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.sourceTextInner = sourceTextInner;
        this.emptyView = emptyView;
        this.clearBtn = clearBtn;
        this.grammarCopy = grammarCopy;
        this.checkBtn = checkBtn;
        this.loading = loading;
        this.resultLayout = resultLayout;
        this.tabLayout = tabLayout;
        this.resultViewPage = resultViewPage;
        this.emptyState = emptyState;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static GrammarBinding bind(View rootView) {
        int[] ids = {R.id.toolbar, R.id.source_text_inner, R.id.empty_view, R.id.clear_btn,
                R.id.grammar_copy, R.id.check_btn, R.id.loading, R.id.result_layout,
                R.id.tab_layout, R.id.result_view_page, R.id.empty_state};
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            views[i] = ViewFinder.findChildViewById(rootView, ids[i]);
            if (views[i] == null) {
                String missingId = rootView.getResources().getResourceName(ids[i]);
                throw new NullPointerException("Missing required view with ID: ".concat(missingId));
            }
        }
        return new GrammarBinding((LinearLayout) rootView, (Toolbar) views[0], (EditText) views[1],
                (TextView) views[2], (ImageView) views[3], (ImageView) views[4], (TextView) views[5],
                (ProgressBar) views[6], (LinearLayout) views[7], (DslTabLayout) views[8],
                (ViewPager2) views[9], (TextView) views[10]);
    }
}
