/*
 * Binds the four icon views of R.layout.long_press_menu to typed fields. inflate builds the
 * layout, bind finds each icon by id in a fixed order and fails on the first one missing, and the
 * constructor only stores what it is given. The root view is cast to LinearLayout, so the layout's
 * root must be one.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lormetia.translate.ui.views.HiAudioPlayAnimLayout;

/**
 * View binding of long_press_menu: the expand, copy, favourite and play icons of the long-press
 * menu of a conversation entry.
 */
public final class LongPressMenuBinding implements Binding {

    public final LinearLayout root;

    public final ImageView copyIcon;

    public final ImageView expandIcon;

    public final ImageView favoritesIcon;

    public final HiAudioPlayAnimLayout playIconAnim;

    /**
     * Public, so a binding can also be built from views a caller already holds; nothing here
     * checks those arguments.
     */
    public LongPressMenuBinding(LinearLayout root, ImageView copyIcon, ImageView expandIcon, ImageView favoritesIcon, HiAudioPlayAnimLayout playIconAnim) {
        this.root = root;
        this.copyIcon = copyIcon;
        this.expandIcon = expandIcon;
        this.favoritesIcon = favoritesIcon;
        this.playIconAnim = playIconAnim;
    }

    public static LongPressMenuBinding inflate(LayoutInflater inflater) {
        // With no parent, the root's layout_ attributes get no LayoutParams here.
        return inflate(inflater, null, false);
    }

    public static LongPressMenuBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated with attachToRoot false even when attaching, so the root takes layout params
        // generated by parent and addView does the attaching; attachToParent true needs a non-null
        // parent.
        View root = inflater.inflate(R.layout.long_press_menu, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static LongPressMenuBinding bind(View rootView) {
        // id is reassigned before each lookup, so when one fails it still holds the id that was
        // not found and the exception below names it.
        int id = R.id.copy_icon;
        ImageView copyIcon = rootView.findViewById(id);
        if (copyIcon != null) {
            id = R.id.expand_icon;
            ImageView expandIcon = rootView.findViewById(id);
            if (expandIcon != null) {
                id = R.id.favorites_icon;
                ImageView favoritesIcon = rootView.findViewById(id);
                if (favoritesIcon != null) {
                    id = R.id.play_icon_anim;
                    HiAudioPlayAnimLayout playIconAnim = rootView.findViewById(id);
                    if (playIconAnim != null) {
                        return new LongPressMenuBinding((LinearLayout) rootView, copyIcon, expandIcon, favoritesIcon, playIconAnim);
                    }
                }
            }
        }
        // Reached only when a lookup returned null; for a missing favorites_icon the message ends
        // with that view's full resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    @Override
    public LinearLayout getRoot() {
        return this.root;
    }
}
