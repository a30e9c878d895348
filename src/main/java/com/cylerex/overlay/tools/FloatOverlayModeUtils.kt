/*
 * Keeps the current translation style in memory and stores it with HiSPUtil under
 * "key_translate_style". Any style other than "writing" is also saved as the last style under a
 * separate key. A suspend loader should run before the plain readers. Without it, reads fall back
 * to "simple" in memory. The object also maps Lottie image assets to mode-specific file names with
 * dark variants. It checks the stored language codes to decide whether writing is offered. Most of
 * the remaining methods are aliases for these few.
 */
package com.cylerex.overlay.tools

import android.content.Context
import com.cylerex.translate.lib.middle.language.readLanguageTag
import com.lormetia.lib.base.utils.HiSPUtil
import com.lormetia.translate.app.AppState
import com.airbnb.lottie.LottieImageAsset
import unnamed.SupportedLanguages
import unnamed.Logger2
import kotlin.collections.firstOrNull
import com.cylerex.overlay.view.FloatingManager

object FloatOverlayModeUtils {

    /**
     * Volatile so a value written by the suspend loader on one thread is seen by readers on
     * another. Empty means nothing has been loaded or set yet. Only members of this object assign
     * it.
     */
    @Volatile
    var currentStyle: String = ""
        private set

    // Maps an image asset id to the file name used for the given mode, with a dark variant where one exists.
    fun getModeAssetName(mode: String, asset: LottieImageAsset, isDarkTheme: Boolean): String {
        // Example: mode "speech", id "image_5", fileName "img_5.png" and dark theme give
        // "speech_img_5_dark.png". With "image_4" the result is "img_4_dark.png", with no mode
        // prefix. Ids not matched in a branch fall through to the plain file name at the end.
        when (mode) {
            "summary_guide" -> {
                if (asset.id == "image_0"
                    || asset.id == "image_5"
                    || asset.id == "image_6"
                    || asset.id == "image_7"
                ) {
                    if (isDarkTheme) {
                        // replace swaps every ".png" in the name, not only the suffix. A name
                        // without ".png" comes back unchanged even in dark theme.
                        return asset.fileName.replace(".png", "_dark.png")
                    } else {
                        return "${asset.fileName}"
                    }
                }
            }
            "speech" -> {
                if (asset.id == "image_5") {
                    if (isDarkTheme) {
                        return mode + "_" + asset.fileName.replace(".png", "_dark.png")
                    } else {
                        return mode + "_" + asset.fileName
                    }

                }
                if (asset.id == "image_4") {
                    if (isDarkTheme) {
                        return asset.fileName.replace(".png", "_dark.png")
                    } else {
                        return asset.fileName
                    }

                }
            }
            "simple" -> {
                // In "simple", image_2 is prefixed with the mode but has no dark variant.
                if (asset.id == "image_2") {
                    return mode + "_" + asset.fileName
                }
                if (asset.id == "image_5") {
                    if (isDarkTheme) {
                        return mode + "_" + asset.fileName.replace(".png", "_dark.png")
                    } else {
                        return mode + "_" + asset.fileName
                    }
                }
                if (asset.id == "image_4") {
                    if (isDarkTheme) {
                        return asset.fileName.replace(".png", "_dark.png")
                    } else {
                        return asset.fileName
                    }
                }
            }
            "writing" -> {
                // These writing assets get the mode prefix whatever the theme.
                if (asset.id == "image_1"
                    || asset.id == "image_2"
                    || asset.id == "image_4"
                ) {
                    return mode + "_" + asset.fileName
                }


                if (asset.id == "image_3"
                    || asset.id == "image_5"
                ) {
                    if (isDarkTheme) {
                        return mode + "_" + asset.fileName.replace(".png", "_dark.png")
                    } else {
                        return mode + "_" + asset.fileName
                    }

                }
            }
            "general" -> {
                if (asset.id == "image_2"
                    || asset.id == "image_5"
                ) {
                    if (isDarkTheme) {
                        return mode + "_" + asset.fileName.replace(".png", "_dark.png")
                    } else {
                        return mode + "_" + asset.fileName
                    }

                }

                if (asset.id == "image_4") {
                    if (isDarkTheme) {
                        return asset.fileName.replace(".png", "_dark.png")
                    } else {
                        return asset.fileName
                    }

                }
            }

            "record_hightlight" -> {
                // In this mode, dark assets keep their name with no mode prefix.
                if (asset.id == "image_0"
                    || asset.id == "image_2"
                    || asset.id == "image_8"
                    || asset.id == "image_9"
                    || asset.id == "image_10"
                    || asset.id == "image_11"
                ) {
                    if (isDarkTheme) {
                        return asset.fileName.replace(".png", "_dark.png")
                    } else {
                        return "${asset.fileName}"
                    }
                }
            }

            "earphone_translate" -> {
                // Every asset in this mode keeps its own file name, as in the fallback.
                return asset.fileName
            }

            "lookup" -> {
                if (asset.id == "image_2" || asset.id == "image_4") {
                    if (isDarkTheme) {
                        return mode + "_" + asset.fileName.replace(".png", "_dark.png")
                    } else {
                        return mode + "_" + asset.fileName
                    }
                }
            }
        }
        // Reached for unmatched ids in the listed modes and for any other mode string.
        return asset.fileName
    }

    suspend fun initReadTranslationStyleValue(context: Context): String? {
        // A null result from storage also becomes "simple".
        currentStyle = HiSPUtil.getStringSuspend("key_translate_style", "simple") ?: "simple"
        return currentStyle
    }


    fun readTranslationStyleValue(context: Context): String {
        Logger2.log("FloatOverlayModeUtils","readTranslationStyleValue mode:$currentStyle")
        // Reading before any load stores "simple" in memory only, not in storage. From then on
        // isModeInitialized reports true.
        if (currentStyle.isEmpty()){
            currentStyle = "simple"
        }
        return currentStyle
    }

    fun saveTranslationStyle(context: Context, style: String) {
        // Memory is updated before storage. A style set here is seen at once even if the write is
        // still pending.
        currentStyle = style
        // This method never writes "writing" to the last-style key, so
        // readLastTranslationStyleValue returns the style from before writing mode.
        if (style != "writing") {
            saveLastTranslationStyle(context, style)
        }
        HiSPUtil.putString("key_translate_style", style)
    }

    // 保存上次非书写模式的翻译样式
    fun saveLastTranslationStyle(context: Context, style: String) {
        HiSPUtil.putString("key_translate_style_LAST", style)
    }

    // 读取上次的翻译样式
    suspend fun readLastTranslationStyleValue(context: Context): String {
        return HiSPUtil.getStringSuspend("key_translate_style_LAST","simple") ?: "simple"
    }

    /**
     * Returns on the first entry that matches either code, so one supported side is enough. An
     * empty list gives false.
     */
    fun isSupportedLanguage(sourceCode: String?, targetCode: String?): Boolean {
        val list = SupportedLanguages.getLanguageList()
        for (item in list) {
            if (item.code == sourceCode) {
                return true
            }
            if (item.code == targetCode) {
                return true
            }
        }
        return false
    }

    // Writing is offered when either stored language code is in the supported list.
    suspend fun enableShowWritingSuspend(): Boolean {
        // With no application, both codes stay null and the check runs with nulls.
        val app = AppState.AppHolder.getInstance().getApplication()
        var sourceCode: String? = null
        var targetCode: String? = null
        app?.let {
            val src = readLanguageTag(it, 3)
            // Only the first element is used. A null or empty result leaves the code null.
            if (src != null) sourceCode = src.firstOrNull()
            val tgt = readLanguageTag(it, 4)
            if (tgt != null) targetCode = tgt.firstOrNull()
        }
        return isSupportedLanguage(sourceCode, targetCode)

    }
    // The mode is the translation style under the names its callers use.
    fun getMode(context: Context): String = readTranslationStyleValue(context)

    /**
     * Alias of getMode. Like the other aliases it adds no behaviour.
     */
    fun getModeFlag(context: Context): String = getMode(context)

    fun getModeKey(context: Context): String = getMode(context)

    fun setMode(context: Context, mode: String) = saveTranslationStyle(context, mode)

    /**
     * initReadTranslationStyleValue returns the non-null currentStyle, so the elvis only satisfies
     * its nullable signature.
     */
    suspend fun loadMode(context: Context): String = initReadTranslationStyleValue(context) ?: "simple"

    suspend fun loadOverlayMode(context: Context): String = loadMode(context)

    suspend fun readOverlayMode(context: Context): String = loadMode(context)

    suspend fun loadModeKey(context: Context): String = loadMode(context)

    suspend fun readLastMode(context: Context): String = readLastTranslationStyleValue(context)

    /** False until the stored style has been loaded or set once. */
    fun isModeInitialized(): Boolean = currentStyle.isNotEmpty()

    /**
     * Uses the in-memory value, so this is false before the style is loaded or set.
     */
    fun isWritingMode(): Boolean = currentStyle == "writing"

    fun isGrammarFloatingEnabled(): Boolean = isWritingMode()

    /**
     * Depends on whether the floating view is attached, not on the stored style.
     */
    fun isBallEnabled(): Boolean = FloatingManager.isFloatingViewAdded()

    suspend fun isShowWriting(): Boolean = enableShowWritingSuspend()

    suspend fun isShowWritingEnabled(): Boolean = enableShowWritingSuspend()
}
