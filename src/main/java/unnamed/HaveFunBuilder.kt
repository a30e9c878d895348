package unnamed

import android.content.Context
import com.fenrivio.core.HaveFun

/** Builds the [HaveFun] entry point from the caller's context and the service key and secret. */
class HaveFunBuilder(private val context: Context, private val key: String, private val secret: String) {
    fun build(): HaveFun = HaveFun(context.applicationContext ?: context, key, secret)
}
