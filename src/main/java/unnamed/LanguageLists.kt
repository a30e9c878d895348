/*
 * Returns the supported languages for the current overlay translate model. Both instance methods
 * delegate to the companion, which logs the model and looks up the list by the model's string
 * form.
 */
package unnamed

import com.cylerex.inner.overlay.view.OverlayTranslateFace
import com.cylerex.translate.lib.middle.language.LanguageBean

class LanguageLists {
    @LanguageApi
    fun getDefaultLanguages(): List<LanguageBean> {
        return Companion.getLanguages()
    }

    @LanguageApi
    fun getLanguages(): List<LanguageBean> {
        return Companion.getLanguages()
    }

    companion object {
        fun getLanguages(): List<LanguageBean> {
            val langModel = OverlayTranslateFace.translateModel
            Logger4.debug("LcLanguage-ScreenShot", "StartSingleMultiNode languages 选择语言类型:$langModel")
            return SupportedLanguages.languagesFor(langModel.toString())
        }
    }
}
