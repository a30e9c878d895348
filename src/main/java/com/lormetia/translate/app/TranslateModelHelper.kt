/*
 * Keeps the app-wide choice of translation model: the server model list, an offline model listed
 * first once its module is installed, and the current model id stored under
 * KEY_TRANSLATE_MODEL_ID. getAvailableModels builds the list that the name, icon and selection
 * lookups search. setCurrentModelId resolves an id against that list and saves the result, and
 * restoreCurrentModelId reads the saved id back. offlineEnabled decides whether the offline item
 * is listed, while offlineReady decides whether it can be selected and whether languages are
 * checked against the parsed offlineModelJson.
 */
package com.lormetia.translate.app

import android.animation.ObjectAnimator
import android.view.View
import com.google.gson.Gson
import com.cylerex.translate.lib.middle.language.OfflineModelBean
import com.lormetia.lib.base.utils.HiSPUtil
import com.lormetia.translate.ui.dictionary.info.TranslateModel
import com.lormetia.translate.ui.tool.logObject
import unnamed.DrawableRes
import unnamed.StringResources

object TranslateModelHelper {

    /** The helper itself, for callers that reach it as a singleton instance. */
    val instance: TranslateModelHelper get() = this

    /**
     * Default list, replaced wholesale by setModels; its ids "5", "4", "2" and "0" are the ones
     * getModelIconRes maps to local drawables.
     */
    @JvmField
    var models: List<TranslateModel> = arrayListOf(
        TranslateModel(
            "5",
            "DeepSeek-v3",
            "https://assets.example/translator/images/icon/ic_model_deepseek.png",
            "Powerful and robust Al translation"
        ),
        TranslateModel(
            "4",
            "GPT-4o",
            "https://assets.example/translator/images/icon/ic_model_gpt.png",
            "Best-in-class AI translation"
        ),
        TranslateModel(
            "2",
            "Gemini-2.0",
            "https://assets.example/translator/images/icon/ic_model_gemini.png",
            "Reliable and efficient AI translation"
        ),
        TranslateModel(
            "0",
            "Standard",
            "https://assets.example/translator/images/icon/ic_model_standard.png",
            "Reliable and fast translation"
        ),
    )

    var offlineEnabled = false

    /** The offline model is offered once its feature module is installed. */
    fun updateOfflineInstalled(installed: Boolean) {
        offlineEnabled = installed
    }

    private var offlineModel: OfflineModelBean? = null

    @JvmField
    var offlineReady = false

    fun getOfflineReady(): Boolean = offlineReady

    val isOfflineReady: Boolean get() = offlineReady

    var offlineModelJson: String? = null

    /**
     * Its icon URL is empty, so screens that need an icon for "-1" rely on getModelIconRes
     * instead.
     */
    var offlineModelItem = TranslateModel(
        "-1",
        "Offline mode",
        "",
        "Translation without internet connection",
    )

    private var defaultModel = TranslateModel(
        "0",
        "Standard",
        "https://assets.example/translator/images/icon/ic_model_standard.png",
        "Reliable and fast translation"
    )

    var currentModel = defaultModel

    @JvmField
    var currentModelId = "0"

    fun getCurrentModelId(): String = currentModelId

    fun getCurrentModelName(): String = getModelName(currentModel.id)

    fun getCurrentModelIcon(): String = currentModel.icon ?: ""

    // "-1" is the offline model, "0" the standard one; both use localized names
    fun getModelName(modelId: String?): String =
        getAvailableModels().lastOrNull { it.id == modelId }?.let {
            // lastOrNull makes a duplicate id resolve to the later entry, as findLast does in
            // setCurrentModelId, whereas getModelIcon uses find; an id missing from the list, or
            // null, gives "Standard".
            val context = AppState.getInstance().getApplication()
            if (modelId == "-1") context
                ?.getString(StringResources.model_type_offline)
            else if (modelId == "0") context
                ?.getString(StringResources.model_type_standard)
            else it.name
        } ?: "Standard"

    fun getModelIcon(modelId: String?): String =
        getAvailableModels().find { it.id == modelId }?.icon ?: ""

    fun getModelIconRes(modelId: String?): Int = when (modelId) {
        "-1" -> DrawableRes.ic_model_offline
        "0" -> DrawableRes.ic_model_standard
        "2" -> DrawableRes.ic_model_gemini
        "4" -> DrawableRes.ic_model_gpt
        "5" -> DrawableRes.ic_model_ds
        else -> DrawableRes.ic_model_standard
    }

    fun getAvailableModels(isWithoutOffline: Boolean = false): List<TranslateModel> {
        val result = mutableListOf<TranslateModel>()
        // With the offline module installed and the four default models, the result has five
        // entries starting with "-1"; passing isWithoutOffline drops it.
        if (offlineEnabled && !isWithoutOffline) {
            result.add(offlineModelItem)
            result.addAll(models)
        } else {
            result.addAll(models)
        }
        return result
    }

    /** Replaces the server's model list; the offline item stays separate and is added by getAvailableModels. */
    fun setModels(list: List<TranslateModel>) {
        models = list
    }

    /**
     * Reads the stored offline download flag again as the model picker opens, so the offline
     * choice follows a download finished meanwhile; [view] is marked selected while the offline
     * model is the current one.
     */
    suspend fun updateModelStatus(view: View) {
        // Defaults to false, so nothing stored means the offline model is not ready.
        offlineReady = HiSPUtil.getBooleanSuspend("key_offline_mode_downloaded", false)
        view.isSelected = isUseOfflineModel()
    }

    fun isOfflineLanguageSupported(languageCode: String?): Boolean {
        if (languageCode == null || !offlineReady) return false
        if (offlineModelJson.isNullOrEmpty()) return false
        // Parsed once and cached; later changes to offlineModelJson are seen here only after
        // checkOfflineLanguage parses again.
        if (offlineModel == null) {
            offlineModel = Gson().fromJson(offlineModelJson, OfflineModelBean::class.java)
        }
        return offlineModel?.languages?.any { it?.code == languageCode } == true
    }

    suspend fun isOfflineModelNeedUpdate(version: Long): Boolean {
        val currentVersion = HiSPUtil.getLongSuspend("key_offline_mode_version", 0)
        logObject("当前version====$version-----保存Version===$currentVersion")
        // Strictly greater, so an equal version needs no update; with nothing saved the stored
        // version is 0, and any positive version counts as newer.
        return version > currentVersion
    }

    // Falls back to the standard model when the offline model is selected but not ready
    fun setCurrentModelId(modelId: String?) {
        // The list holds "-1" only while offlineEnabled, so selecting offline before installation
        // falls back to defaultModel; a model with a null id yields "0".
        currentModel = getAvailableModels().findLast { it.id == modelId } ?: defaultModel
        currentModelId = currentModel.id ?: "0"
        // Covers the case where the module is installed but the download is not finished: "-1" is
        // found in the list but reset to the standard model.
        if (currentModelId == "-1" && !offlineReady) {
            currentModelId = "0"
            currentModel = defaultModel
        }
        // The saved value is the resolved id, so a fallback overwrites the user's earlier choice.
        HiSPUtil.putString("KEY_TRANSLATE_MODEL_ID", currentModelId)
    }

    fun checkOfflineLanguage(languageCode: String?): Boolean {
        if (offlineModelJson.isNullOrEmpty()) return false

        // Parses again on every call and refreshes the cache used by isOfflineLanguageSupported;
        // unlike that method, it does not check offlineReady.
        offlineModel = Gson().fromJson(offlineModelJson, OfflineModelBean::class.java)

        return offlineModel?.languages?.any { it?.code == languageCode } == true
    }

    fun isUseOfflineModel(): Boolean {
        // Reads currentModel rather than currentModelId, so the two must stay in step.
        return (currentModel.id == "-1").apply {
            logObject("isUseOfflineModel22=====$this")
        }
    }

    fun isOfflineModelId(modelId: String?): Boolean {
        return (modelId == "-1").apply {
            logObject("isUseOfflineModel11=====$this")
        }
    }

    fun rotateArrow(arrow: View, isExpanded: Boolean, isAnimate: Boolean = true) {
        val rotateAnim = if (isExpanded) {
            // Collapsing turns 180 to 360, which looks the same as 0, so the next expand starts
            // from a matching angle; with isAnimate false the duration is 0 and the arrow jumps.
            ObjectAnimator.ofFloat(arrow, "rotation", 0f, 180f)
        } else {
            ObjectAnimator.ofFloat(arrow, "rotation", 180f, 360f)
        }

        rotateAnim.duration = if (isAnimate) 250 else 0
        rotateAnim.start()
    }


    suspend fun restoreCurrentModelId(isVip: Boolean) {
        val real = HiSPUtil.getStringSuspend("KEY_TRANSLATE_MODEL_ID", "0") ?: "0"
        // Offline and standard choices are restored for everyone; other models only for VIP users.
        // A non-VIP user gets "0", which setCurrentModelId then saves over the stored id.
        if (real == "-1" || real == "0") {
            setCurrentModelId(real)
        } else {
            setCurrentModelId(when (isVip) {
                true -> real
                false -> "0"
            })
        }
        logObject("set CurrentModelId=====${currentModelId}")
    }

}
