/*
 * Sets the favorite icon. Only true shows the favorited drawable, while null and false show the
 * plain one.
 */
package com.cylerex.translate.camera.mode

import unnamed.DrawableRes

internal fun LookupModeController.updateFavorite2(isFavorite: Boolean?) {
    binding?.favoriteImage?.setImageResource(
        if (isFavorite == true) DrawableRes.ic_float_menu_favorited
        else DrawableRes.ic_float_menu_favorite
    )
}
