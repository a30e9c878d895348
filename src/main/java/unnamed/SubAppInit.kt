package unnamed

import android.content.Context

/** The subscription screens' context: the running application. */
object SubAppInit {
    fun getContext(): Context = ApplicationHolder.getApplication()!!
}
