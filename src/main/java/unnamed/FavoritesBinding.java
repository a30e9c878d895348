/*
 * Wraps the favourites screen: a nested title bar, a count tip, the list and an empty-state
 * layout. bind finds each view and passes the title bar and empty layout to their own bindings.
 * The screen code then reaches their children through titleBar and emptyLayout.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;
import com.lormetia.translatf.R;

/**
 * Views of favorites: the favourite words screen with its title bar, count tip, list and empty view.
 */
public final class FavoritesBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final FavoritesTitleBarBinding titleBar;
    public final TextView tip;
    /**
     * The list that FavoritesAdapter fills.
     */
    public final RecyclerView recyclerFavorites;
    public final EmptyRetryBinding emptyLayout;

    private FavoritesBinding(ConstraintLayout rootView, FavoritesTitleBarBinding titleBar, TextView tip, RecyclerView recyclerFavorites, EmptyRetryBinding emptyLayout) {
        this.rootView = rootView;
        this.titleBar = titleBar;
        this.tip = tip;
        this.recyclerFavorites = recyclerFavorites;
        this.emptyLayout = emptyLayout;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static FavoritesBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FavoritesBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.favorites, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * A missing titleBar id hands null to FavoritesTitleBarBinding.bind, which then throws a
     * NullPointerException when it calls findViewById. A missing tip or recyclerFavorites simply
     * leaves that field null.
     */
    public static FavoritesBinding bind(View view) {
        return new FavoritesBinding(
                (ConstraintLayout) view,
                FavoritesTitleBarBinding.bind(view.findViewById(R.id.titleBar)),
                view.findViewById(R.id.tip),
                view.findViewById(R.id.recyclerFavorites),
                EmptyRetryBinding.bind(view.findViewById(R.id.emptyLayout)));
    }
}
