package unnamed

import android.view.View
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat

/** The colour [id] resolved against the view's context (its theme and night mode). */
fun View.appColor(@ColorRes id: Int): Int = ContextCompat.getColor(context, id)
