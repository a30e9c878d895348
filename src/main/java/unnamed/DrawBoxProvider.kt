package unnamed

import android.content.Context

/** Made by the application: the floating box of the overlay. */
interface DrawBoxProvider {
    fun createFloatingResult(context: Context): FloatingResultView

    fun createDrawBox(context: Context): DrawBox = createFloatingResult(context)
}
