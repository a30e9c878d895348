package unnamed

import android.content.Context
import androidx.core.content.ContextCompat

/** The colour of the colour resource [colorRes] in this context's theme. */
fun Context.getColorValue(colorRes: Int): Int = ContextCompat.getColor(this, colorRes)
