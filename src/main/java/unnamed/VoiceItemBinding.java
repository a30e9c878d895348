/*
 * Creates the voice grid's binding. inflate builds fragment_voice_item without a parent and hands
 * it to bind, which finds the four children and wraps them with the root.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * View binding of layout fragment_voice_item: the voice grid with its header, apply button and
 * empty text.
 */
public final class VoiceItemBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final TextView applyButton;
    public final TextView emptyView;
    public final TextView headerView;
    public final RecyclerView recyclerView;

    private VoiceItemBinding(LinearLayout rootView, TextView applyButton, TextView emptyView,
            TextView headerView, RecyclerView recyclerView) {
        this.rootView = rootView;
        this.applyButton = applyButton;
        this.emptyView = emptyView;
        this.headerView = headerView;
        this.recyclerView = recyclerView;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static VoiceItemBinding inflate(LayoutInflater inflater) {
        // With a null parent the root's own layout_ attributes are dropped, so whoever adds the
        // root must supply its layout params.
        return bind(inflater.inflate(ResourceIds.fragment_voice_item, null, false));
    }

    public static VoiceItemBinding bind(View rootView) {
        TextView applyButton = ViewBindings.findChildViewById(rootView, R.id.apply_button);
        TextView emptyView = ViewBindings.findChildViewById(rootView, R.id.empty_view);
        TextView headerView = ViewBindings.findChildViewById(rootView, R.id.header_view);
        RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, R.id.recycler_view);
        // All four lookups run before one combined check, so the message does not say which view
        // was missing.
        if (applyButton == null || emptyView == null || headerView == null || recyclerView == null) {
            throw new NullPointerException("Missing required view in fragment_voice_item");
        }
        // A root that is not a LinearLayout throws ClassCastException here.
        return new VoiceItemBinding((LinearLayout) rootView, applyButton, emptyView, headerView, recyclerView);
    }
}
