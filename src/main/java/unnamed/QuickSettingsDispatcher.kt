/*
 * Routes the launch that Android sends after a long press on a quick settings tile.
 * handleQsTilePreferences accepts only the tile preferences action and passes the intent on to
 * handleTileIntent. handleTileIntent reads the tile component from the extras, opens the
 * transcribe screen for the transcribe tile or the main screen for any other, then finishes the
 * calling activity.
 */
package unnamed

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.service.quicksettings.TileService
import com.lormetia.translate.ui.dictionary.transcribe.TranscribeActivity
import com.lormetia.translate.ui.main.MainActivity
import com.lormetia.translate.ui.tool.logError

object QuickSettingsDispatcher {
    fun handleQsTilePreferences(activity: Activity, intent: Intent): Boolean {
        logError("WelcomeActivity-----action:"+intent.action)
        // Any other action returns false with no side effects.
        return if (intent.action ==  TileService.ACTION_QS_TILE_PREFERENCES) {
            handleTileIntent(activity, intent)
            true
        } else {
            false
        }
    }

    fun handleTileIntent(activity: Activity, intent: Intent) {
        // Tile component from the quick settings extra, falling back to Intent.EXTRA_COMPONENT_NAME
        val componentName = intent.getParcelableExtra<ComponentName>("android.service.quicksettings.extra.COMPONENT")
            ?: intent.getParcelableExtra(Intent.EXTRA_COMPONENT_NAME)
        logError("QuickSettingsDispatcher------componentName: $componentName intent:${intent.extras}")

        val tileComponentName = ComponentName(activity, "com.cylerex.translate.system.quicksettings.TranscribeFloatingTileService")

        if (componentName == tileComponentName) {
            logError("QuickSettingsDispatcher------Redirecting to TranscribeActivity")

            // When the transcribe screen is already on top, it is brought to the front instead of
            // being started again with the arguments 7 and false.
            if ((ActivityStack.instance.topActivity is TranscribeActivity)) {
                TranscribeActivity.start(activity, flags = Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
            } else {
                TranscribeActivity.start(activity, 7, false)
            }

        } else {
            logError("QuickSettingsDispatcher------Redirecting to App Info Settings for component: $componentName")
            openMainActivity(activity)
        }
        // The calling activity finishes on both paths, so it never stays behind the screen it
        // launched.
        activity.finish()
    }

    fun openMainActivity(activity: Activity) {
        logError("QuickSettingsDispatcher------Redirecting to MainActivity")
        activity.startActivity(
            Intent(activity, MainActivity::class.java)
        )
    }
}
