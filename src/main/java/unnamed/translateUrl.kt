package unnamed

import android.content.Context
import com.cylerex.translate.HiTranslator
import com.lormetia.translate.lib.ext.isDebugHost
import com.lormetia.translate.lib.ext.serverUrl

/** The text translation endpoint: the test server while the debug host is chosen, else the release one. */
fun getTranslateUrl(context: Context): String =
    serverUrl(if (isDebugHost()) HiTranslator.BASE_URL_DEBUG else HiTranslator.BASE_URL_RELEASE)

/** The endpoint of the batch (several texts) translation; the same translate endpoint. */
fun getUrl(context: Context): String = getTranslateUrl(context)
