package unnamed

import android.view.View
import androidx.core.view.WindowInsetsCompat

/** Hears each window insets dispatch to a screen's root view, after the screen has padded for them. */
fun interface WindowInsetsApplyListener {
    fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat)
}
