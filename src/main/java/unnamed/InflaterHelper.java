package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lormetia.translatf.R;

/**
 * Inflates the vocabulary cover card (item_vocabulary_cover: cover_icon, cover_count and
 * tvTitleCover) for the views that host it.
 */
public final class InflaterHelper {
    private InflaterHelper() {
    }

    /**
     * Returns the card's root, or parent when attachToParent is true, as LayoutInflater does.
     */
    public static View inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return inflater.inflate(R.layout.item_vocabulary_cover, parent, attachToParent);
    }
}
