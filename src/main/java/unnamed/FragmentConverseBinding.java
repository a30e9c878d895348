/*
 * Wraps the fragment_converse layout: inflate creates it and bind resolves seven children into
 * public final fields (the refresh layout, the history list, the two language labels with the swap
 * icon, and the speak and vibrate icons). Lookups run in a fixed order, and the first child not
 * found aborts with a NullPointerException whose message carries that ID's full resource name.
 * getRoot returns the ConstraintLayout passed in, so a holder keeps one binding and reaches every
 * view through it.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.lormetia.translate.ui.views.HiRecyclerView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * View binding of fragment_converse: the conversation history list with its language bar, speak and vibrate buttons.
 */
public final class FragmentConverseBinding implements Binding {

    public final ConstraintLayout root;

    public final SmartRefreshLayout refreshLayout;

    public final HiRecyclerView historyList;

    public final TextView firstLanguage;

    public final ImageView swapLanguage;

    public final TextView secondLanguage;

    public final ImageView speakIcon;

    public final ImageView vibrateButton;

    /**
     * The constructor stores references as given with no checks, so a binding built directly
     * rather than through bind can hold null fields.
     */
    public FragmentConverseBinding(ConstraintLayout root, SmartRefreshLayout refreshLayout, HiRecyclerView historyList, TextView firstLanguage, ImageView swapLanguage, TextView secondLanguage, ImageView speakIcon, ImageView vibrateButton) {
        this.root = root;
        this.refreshLayout = refreshLayout;
        this.historyList = historyList;
        this.firstLanguage = firstLanguage;
        this.swapLanguage = swapLanguage;
        this.secondLanguage = secondLanguage;
        this.speakIcon = speakIcon;
        this.vibrateButton = vibrateButton;
    }

    /**
     * With no parent, the root gets no layout params from a container and is not attached.
     */
    public static FragmentConverseBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * attachToRoot stays false in the inflater call so it returns the inflated root rather than
     * the parent; attaching is then done by hand, which needs a non-null parent.
     */
    public static FragmentConverseBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_converse, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The order of checks decides which ID is reported: if both history_list and speak_icon are
     * missing, the message names history_list.
     */
    public static FragmentConverseBinding bind(View rootView) {
        SmartRefreshLayout refreshLayout = rootView.findViewById(R.id.refresh_layout);
        if (refreshLayout == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.refresh_layout)));
        }
        HiRecyclerView historyList = rootView.findViewById(R.id.history_list);
        if (historyList == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.history_list)));
        }
        TextView firstLanguage = rootView.findViewById(R.id.first_language);
        if (firstLanguage == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.first_language)));
        }
        ImageView swapLanguage = rootView.findViewById(R.id.swap_language);
        if (swapLanguage == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.swap_language)));
        }
        TextView secondLanguage = rootView.findViewById(R.id.second_language);
        if (secondLanguage == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.second_language)));
        }
        ImageView speakIcon = rootView.findViewById(R.id.speak_icon);
        if (speakIcon == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.speak_icon)));
        }
        ImageView vibrateButton = rootView.findViewById(R.id.vibrate_button);
        if (vibrateButton == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.vibrate_button)));
        }
        // The cast throws ClassCastException unless the layout's root element is a
        // ConstraintLayout.
        return new FragmentConverseBinding((ConstraintLayout) rootView, refreshLayout, historyList, firstLanguage, swapLanguage, secondLanguage, speakIcon, vibrateButton);
    }

    /**
     * Returns the stored root, the same view that bind received.
     */
    @Override
    public ConstraintLayout getRoot() {
        return this.root;
    }
}
