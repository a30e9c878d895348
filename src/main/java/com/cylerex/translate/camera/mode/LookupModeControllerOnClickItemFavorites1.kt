package com.cylerex.translate.camera.mode

import android.content.Context
import com.lormetia.translate.app.AppState
import kotlinx.coroutines.launch
import unnamed.TtsPlaybackHost
import unnamed.qw2

// Toggles the favorite state of the current translation
internal suspend fun LookupModeController.onClickItemFavorites1(context: Context) {
    // Returns without any change when the application is not a TtsPlaybackHost.
    val player = (AppState.holder.getInstance().application as? TtsPlaybackHost) ?: return
    // The current favorite state decides the action, so each click flips it.
    val isFavorites = player.isFavorite(context, sourceText, from, to)
    if (isFavorites) {
        player.removeFavorite(
            context,
            sourceText,
            from,
            to,
            {
                // The UI update is relaunched through qw2.uc(), and it is skipped when
                // lifecycleScope is null.
                lifecycleScope?.launch(qw2.uc()) {
                    updateFavorite(false)
                }
            },
            {}
        )
    } else {
        // Adding also stores targetText, which removal does not need; failure callbacks do
        // nothing.
        player.addFavorite(
            context,
            sourceText,
            targetText,
            from,
            to,
            "",
            {
                lifecycleScope?.launch(qw2.uc()) {
                    updateFavorite(true)
                }
            },
            {}
        )
    }
}
