/*
 * Binds the popup_list layout, whose root is itself the ListView, so bind only casts the root and
 * stores it twice, as rootList and list. inflate and inflateWithParent build the view from the
 * layout and pass it to bind, and getRoot returns that same ListView.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.lormetia.translatf.R;

public final class PopupListBinding implements ViewBinding2 {
    public final ListView list;
    public final ListView rootList;

    public PopupListBinding(ListView rootList, ListView list) {
        this.rootList = rootList;
        this.list = list;
    }

    public static PopupListBinding bind(View view) {
        // A null view throws NullPointerException with the message rootView; a root that is not a
        // ListView throws ClassCastException.
        if (view != null) {
            ListView listView = (ListView) view;
            return new PopupListBinding(listView, listView);
        }
        throw new NullPointerException("rootView");
    }

    public static PopupListBinding inflate(LayoutInflater layoutInflater) {
        return inflateWithParent(layoutInflater, null, false);
    }

    /**
     * The view is attached by hand only when attachToParent is true. viewGroup must then be non-null.
     */
    public static PopupListBinding inflateWithParent(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View inflate = layoutInflater.inflate(R.layout.popup_list, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override // unnamed.ViewBinding2
    public ListView getRoot() {
        return this.rootList;
    }
}
