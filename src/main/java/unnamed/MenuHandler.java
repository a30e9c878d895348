/*
 * Menu callback contract: implementors must create menus and handle item selection, while the
 * prepare and close hooks default to doing nothing.
 */
package unnamed;

import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

public interface MenuHandler {

    default void onPrepareMenu(Menu menu) {
    }

    default void onMenuClosed(Menu menu) {

    }

    void onCreateMenu(Menu menu, MenuInflater menuInflater);

    boolean onMenuItemSelected(MenuItem item);
}
