/*
 * Holds the views of the language list page. bind is the only way to build it: it casts the given
 * root to LinearLayout and fetches the five children by id.
 */
package unnamed;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.lormetia.translatf.R;
import com.lormetia.translate.ui.dictionary.transcribe.language.LetterSidebar;
import androidx.viewbinding.ViewBinding;

/**
 * Views of lang_fragment_language_v3: the language list page's back button, search field,
 * list, letter index and the view shown when a search finds nothing.
 */
public final class LanguageFragmentBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final ImageView backButton;
    public final EditText searchEditText;
    public final RecyclerView recyclerView;
    public final LetterSidebar letterSidebar;
    public final LinearLayout emptyLayout;

    private LanguageFragmentBinding(LinearLayout rootView, ImageView backButton, EditText searchEditText,
            RecyclerView recyclerView, LetterSidebar letterSidebar, LinearLayout emptyLayout) {
        this.rootView = rootView;
        this.backButton = backButton;
        this.searchEditText = searchEditText;
        this.recyclerView = recyclerView;
        this.letterSidebar = letterSidebar;
        this.emptyLayout = emptyLayout;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static LanguageFragmentBinding bind(View view) {
        // The view passed in must be the layout's root LinearLayout, or the cast throws. No lookup
        // is checked, so an id the layout lacks leaves null in its field, and the failure comes
        // only when that field is used.
        return new LanguageFragmentBinding(
                (LinearLayout) view,
                view.findViewById(R.id.back_button),
                view.findViewById(R.id.search_edit_text),
                view.findViewById(R.id.recycler_view),
                view.findViewById(R.id.letter_sidebar),
                view.findViewById(R.id.empty_layout));
    }
}
