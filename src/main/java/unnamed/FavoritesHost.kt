/*
 * Declares the favourites operations the overlay and camera modules call. Adding and cancelling
 * suspend and report through optional callbacks, while isFavorite answers at once for a text and
 * its language pair.
 */
package unnamed

import android.content.Context

/** The application's favourites, for the overlay and camera modules. */
interface FavoritesHost {
    suspend fun cancelFavorite(
        context: Context?,
        likeId: String?,
        isDel: String?,
        text: String?,
        listener: (() -> Unit)?,
        sync: (() -> Unit)?
    )

    suspend fun addFavorite(
        context: Context?,
        source: String?,
        from: String?,
        to: String?,
        text: String?,
        translate: String?,
        listener: (() -> Unit)?,
        sync: (() -> Unit)?
    )

    fun isFavorite(context: Context?, source: String?, sourceLanguage: String?, targetLanguage: String?): Boolean
}
