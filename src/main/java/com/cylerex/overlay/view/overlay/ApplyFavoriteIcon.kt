/*
 * Sets the favorite button's image and marks it selected when the entry is a favorite.
 */
package com.cylerex.overlay.view.overlay

import android.widget.ImageView

internal fun applyFavoriteIcon(
    ivFavorite: ImageView,
    favorite: Int,
    isFavorite: Boolean
) {
    ivFavorite.setImageResource(favorite)
    ivFavorite.isSelected = isFavorite
}
