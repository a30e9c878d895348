/*
 * Suspending helper that resets the menu's last translation style after an item click.
 */
package com.cylerex.overlay.view.menu

internal suspend fun resetAfterMenuItemClick(menu: FloatingMenu) {
    menu.resetLastTranslationStyle()
}
