/*
 * Callbacks for a menu item being hovered or clicked, given its MenuBuilder.
 */
package unnamed;

import android.view.MenuItem;

import androidx.appcompat.view.menu.MenuBuilder;

public interface MenuItemListener {

    public void onMenuItemHovered(MenuBuilder menu, MenuItem menuItem);

    public void onMenuItemClicked(MenuBuilder menu, MenuItem menuItem);

}
