/*
 * Identifies the language of a text through the shared LangIDEngine, setting that engine up on
 * demand from the model directory found for en and zh, once the onnxruntime native libraries are
 * found.
 */
package com.fenrivio.translate_v5

import android.content.Context
import android.util.Log
import com.fenrivio.translate_v5.identity.LangIDEngine
import unnamed.AssetHelper

class IdentityManager {

    companion object {
        /**
         * The SYNCHRONIZED lazy makes concurrent first calls to getInstance share one instance.
         */
        private val instanceLazy = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            IdentityManager()
        }
        fun getInstance(): IdentityManager = instanceLazy.value
    }

    fun releaseEngine() {
        LangIDEngine.getInstance().release()
    }

    suspend fun identify(
        ctx: Context?,
        input: String?,
        defaultLang: String?,
        userLang: String?,
        outHosts: Int = 3
    ): String? {
        if (LangIDEngine.getInstance().isReady()) {
            return LangIDEngine.getInstance().identify(input ?: return null, defaultLang, userLang)
        } else {
            // With the default outHosts of 3, calls run at 3, 2, 1 and 0, each calling initEngine,
            // so there are at most four setup attempts before the call at -1 returns null. A null
            // input returns null only once the engine is ready.
            if (outHosts < 0) return null
            initEngine(ctx)
            return identify(ctx, input, defaultLang, userLang, outHosts - 1)
        }
    }

    suspend fun initEngine(ctx: Context?) {
        ctx ?: return
        // May be null when no stored model entry matches; the value goes to init as is.
        val modelDir = TranslateV5Manager.findModelFile(ctx, "en", "zh")
        if (!AssetHelper.findSoFiles("onnxruntime", "onnxruntime4j_jni")) {
            Log.e("IdentityManager", "so not exists:onnxruntime4j_jni")
            return
        }
        LangIDEngine.getInstance().init(modelDir)

    }
}
