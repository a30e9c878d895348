package unnamed

import android.content.Context
import com.cylerex.translate.MultiTextTranslator
import com.fenrivio.textrecognize.datasource.Result
import com.fenrivio.textrecognize.datasource.TransResponse
import com.lormetia.translate.ui.tool.getSubscriptionKey
import com.lormetia.translate.ui.tool.getSubscriptionSecret
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Translates the texts of a recognized picture in one server request. */
class TranslationRepository private constructor(private val context: Context) {

    /**
     * The translations of [texts] from [from] into [to]; code 1000 and the texts in order on
     * success, the server's code and message otherwise. [scene] is the recognition scene.
     */
    suspend fun translate(from: String, to: String, texts: List<String>, scene: Int = 0): TransResponse =
        withContext(Dispatchers.IO) {
            val result = MultiTextTranslator.Builder(context)
                .setAppKey(context.getSubscriptionKey())
                .setSecret(context.getSubscriptionSecret())
                .setSourceLanguage(from)
                .setTargetLanguage(to)
                .setTexts(ArrayList(texts))
                .build()
                .execute()
            TransResponse(result.valueCode, result.valueMessage, if (result.isSuccess) Result(result.translations) else null)
        }

    companion object {
        @Volatile
        private var instance: TranslationRepository? = null

        fun getInstance(context: Context): TranslationRepository =
            instance ?: synchronized(this) {
                instance ?: TranslationRepository(context.applicationContext).also { instance = it }
            }
    }
}
