/*
 * Wraps the favourites title bar: back icon, title text, an action icon and a menu icon.
 * FavoritesBinding.bind calls bind on the view it finds under titleBar, so it is usually built
 * from that nested view rather than inflated alone.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import com.lormetia.translatf.R;

/**
 * Views of favorites_title_bar: the favourites screen's title bar with back, title, action and menu.
 */
public final class FavoritesTitleBarBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final AppCompatImageView backButton;
    public final TextView titleText;
    public final AppCompatImageView actionView;
    public final AppCompatImageView menuView;

    private FavoritesTitleBarBinding(ConstraintLayout rootView, AppCompatImageView backButton, TextView titleText, AppCompatImageView actionView, AppCompatImageView menuView) {
        this.rootView = rootView;
        this.backButton = backButton;
        this.titleText = titleText;
        this.actionView = actionView;
        this.menuView = menuView;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static FavoritesTitleBarBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * A true attachToParent needs a non-null parent for addView.
     */
    public static FavoritesTitleBarBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.favorites_title_bar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * A null view casts to null without error, but the first findViewById then throws
     * NullPointerException. A missing titleBar id in favorites therefore surfaces here, while ids
     * missing inside this bar only leave fields null.
     */
    public static FavoritesTitleBarBinding bind(View view) {
        return new FavoritesTitleBarBinding(
                (ConstraintLayout) view,
                view.findViewById(R.id.backButton),
                view.findViewById(R.id.titleText),
                view.findViewById(R.id.actionView),
                view.findViewById(R.id.menuView));
    }
}
