/*
 * Binds the views of the conversation_history layout to typed fields once, so callers reach the
 * title bar, history list and empty view without repeated lookups. Either inflate overload
 * inflates the layout and hands its root to bind, which resolves each id under that root. The
 * nested ToolbarBinding does the same for the toolbar's own children, starting from the toolbar
 * view that the outer bind found.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;
import com.lormetia.translatf.R;

/**
 * Views of conversation_history: the conversation history screen's title bar, its list and the
 * view shown when the list is empty.
 */
public final class ConversationHistoryBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final ToolbarBinding toolbar;
    public final RecyclerView recyclerHistory;
    public final TextView emptyView;

    private ConversationHistoryBinding(LinearLayout rootView, ToolbarBinding toolbar, RecyclerView recyclerHistory, TextView emptyView) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.recyclerHistory = recyclerHistory;
        this.emptyView = emptyView;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ConversationHistoryBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The layout is inflated with attachToParent false and then added by hand, so the parent still
     * supplies the root's layout params; passing attachToParent true needs a non-null parent.
     */
    public static ConversationHistoryBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.conversation_history, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The lookups are not checked: each field is non-null only if the layout holds its id. The
     * root must be a LinearLayout or the cast throws.
     */
    public static ConversationHistoryBinding bind(View view) {
        return new ConversationHistoryBinding(
                (LinearLayout) view,
                ToolbarBinding.bind(view.findViewById(R.id.toolbar)),
                view.findViewById(R.id.recycler_history),
                view.findViewById(R.id.empty_view));
    }

    /** The title bar: back, title and an action. */
    public static final class ToolbarBinding implements ViewBinding {
        public final LinearLayout rootView;
        public final AppCompatImageView back;
        public final TextView title;
        public final TextView action;

        private ToolbarBinding(LinearLayout rootView, AppCompatImageView back, TextView title, TextView action) {
            this.rootView = rootView;
            this.back = back;
            this.title = title;
            this.action = action;
        }

        @Override
        public LinearLayout getRoot() {
            return rootView;
        }

        /**
         * The view passed in must be the toolbar's LinearLayout; back, title and action are
         * searched only inside it.
         */
        public static ToolbarBinding bind(View view) {
            return new ToolbarBinding(
                    (LinearLayout) view,
                    view.findViewById(R.id.back),
                    view.findViewById(R.id.title),
                    view.findViewById(R.id.action));
        }
    }
}
