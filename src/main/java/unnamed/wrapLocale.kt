package unnamed

import android.content.Context
import android.content.res.Configuration
import android.view.ContextThemeWrapper
import java.util.Locale

/** [context] in the app's current language (Locale.getDefault()), keeping its theme: overlays inflate from services. */
fun wrapLocale(context: Context): Context =
    ContextThemeWrapper(context, context.theme).apply {
        applyOverrideConfiguration(Configuration().apply { setLocale(Locale.getDefault()) })
    }
