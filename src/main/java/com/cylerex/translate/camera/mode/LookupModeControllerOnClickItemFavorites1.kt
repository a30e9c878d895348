/*
 * Flips the favorite state of the current sourceText, from and to through the application's
 * TtsPlaybackHost. It checks isFavorite first to choose between removing and adding, and the
 * callbacks set the matching icon.
 */
package com.cylerex.translate.camera.mode

import android.content.Context
import com.lormetia.translate.app.AppState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import unnamed.TtsPlaybackHost

// Toggles the favorite state of the current translation
internal suspend fun LookupModeController.onClickItemFavorites1(context: Context) {
    // Returns silently when the application is not a TtsPlaybackHost, so nothing is toggled.
    val player = (AppState.holder.getInstance().application as? TtsPlaybackHost) ?: return
    val isFavorites = player.isFavorite(context, sourceText, from, to)
    if (isFavorites) {
        player.removeFavorite(
            context,
            sourceText,
            from,
            to,
            {
                // The UI update is relaunched through Dispatchers.Main, and it is skipped when
                // lifecycleScope is null.
                lifecycleScope?.launch(Dispatchers.Main) {
                    updateFavorite(false)
                }
            },
            {}
        )
    } else {
        // Adding also stores targetText and passes an empty string as given. The trailing lambda
        // does nothing, so only the first callback touches the UI.
        player.addFavorite(
            context,
            sourceText,
            targetText,
            from,
            to,
            "",
            {
                lifecycleScope?.launch(Dispatchers.Main) {
                    updateFavorite(true)
                }
            },
            {}
        )
    }
}
