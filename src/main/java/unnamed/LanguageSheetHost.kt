/*
 * Declares how overlay modules ask the application for its language picker, either by opening it
 * directly or by receiving an Intent they start themselves.
 */
package unnamed

import android.content.Context
import android.content.Intent

/** Opens the application's language picker for the overlay modules. */
interface LanguageSheetHost {
    fun openLanguageSheet(
        context: Context,
        activityResult: Int,
        isSource: Boolean,
        selectLanguage: String?,
        recent: ArrayList<String>,
        languageSelectType: Int
    )

    fun createLanguageSheetIntent(context: Context, activityResult: Int, isSource: Boolean, selectLanguage: String?): Intent
}
