/*
 * Describes one selectable language with its download URLs, checksums, versions and progress
 * counters, plus an optional linked entry in extraLanguageInfo. Display names are derived lazily:
 * getPrimaryName and getSecondaryName fill cached fields through computeDisplayNames, and
 * getLocalizedName passes the primary name to LanguageNameResolver to get a sort name. Equality,
 * hashing and the string form cover every constructor property, including the linked entry, but
 * none of the cached names.
 */
package unnamed

import android.text.TextUtils
import com.cylerex.translate.language.languageDisplayNameV2
import com.lormetia.transcribe.ui.dictionary.transcribe.tools.capitalize
import com.lormetia.translate.app.AppState

class LanguageInfo(
    val type: Int,
    val languageType: Int,
    val languageCode: String,
    val canDownload: Boolean? = false,
    var isSelected: Boolean = false,
    var isDownloading: Int = 0,
    var name: String? = null,
    var translateUrl: String? = null,
    var sttUrl: String? = null,
    var translateCheckSum: String? = null,
    var sttCheckSum: String? = null,
    var translateVersion: Int? = null,
    var sttVersion: Int? = null,
    var sttDownloading: Int = 0,
    var translateDownloading: Int = 0,
    var extraLanguageInfo: LanguageInfo? = null,
    var isOfflineQuickDownloadPackage: Boolean = false,
) {

    /**
     * Holds the cached result of computeDisplayNames; once it is set, getPrimaryName returns it
     * without computing again.
     */
    private var primaryName: String? = null

    /**
     * This is null both before computation and when no second name applies, so in that case
     * getSecondaryName computes again on every call.
     */
    private var secondaryName: String? = null

    /**
     * Holds the cached sort name. A null result from the resolver is not kept, so the next call
     * tries again.
     */
    private var localizedName: String? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LanguageInfo) return false

        if (type != other.type) return false
        if (languageType != other.languageType) return false
        if (languageCode != other.languageCode) return false
        if (canDownload != other.canDownload) return false
        if (isSelected != other.isSelected) return false
        if (isDownloading != other.isDownloading) return false
        if (name != other.name) return false
        if (translateUrl != other.translateUrl) return false
        if (sttUrl != other.sttUrl) return false
        if (translateCheckSum != other.translateCheckSum) return false
        if (sttCheckSum != other.sttCheckSum) return false
        if (translateVersion != other.translateVersion) return false
        if (sttVersion != other.sttVersion) return false
        if (sttDownloading != other.sttDownloading) return false
        if (translateDownloading != other.translateDownloading) return false
        // The linked entry is compared with its own equals, so its fields are checked one by one
        // as well.
        if (extraLanguageInfo != other.extraLanguageInfo) return false
        return isOfflineQuickDownloadPackage == other.isOfflineQuickDownloadPackage
    }

    override fun hashCode(): Int {
        var result = type.hashCode()
        result = 31 * result + languageType.hashCode()
        result = 31 * result + languageCode.hashCode()
        result = 31 * result + (canDownload?.hashCode() ?: 0)
        result = 31 * result + isSelected.hashCode()
        result = 31 * result + isDownloading.hashCode()
        result = 31 * result + (name?.hashCode() ?: 0)
        result = 31 * result + (translateUrl?.hashCode() ?: 0)
        result = 31 * result + (sttUrl?.hashCode() ?: 0)
        result = 31 * result + (translateCheckSum?.hashCode() ?: 0)
        result = 31 * result + (sttCheckSum?.hashCode() ?: 0)
        result = 31 * result + (translateVersion?.hashCode() ?: 0)
        result = 31 * result + (sttVersion?.hashCode() ?: 0)
        result = 31 * result + sttDownloading.hashCode()
        result = 31 * result + translateDownloading.hashCode()
        result = 31 * result + (extraLanguageInfo?.hashCode() ?: 0)
        result = 31 * result + isOfflineQuickDownloadPackage.hashCode()
        return result
    }

    override fun toString(): String {
        return "LanguageInfo(" +
            "type=$type, " +
            "languageType=$languageType, " +
            "languageCode=$languageCode, " +
            "canDownload=$canDownload, " +
            "isSelected=$isSelected, " +
            "isDownloading=$isDownloading, " +
            "name=$name, " +
            "translateUrl=$translateUrl, " +
            "sttUrl=$sttUrl, " +
            "translateCheckSum=$translateCheckSum, " +
            "sttCheckSum=$sttCheckSum, " +
            "translateVersion=$translateVersion, " +
            "sttVersion=$sttVersion, " +
            "sttDownloading=$sttDownloading, " +
            "translateDownloading=$translateDownloading, " +
            "extraLanguageInfo=$extraLanguageInfo, " +
            "isOfflineQuickDownloadPackage=$isOfflineQuickDownloadPackage" +
            ")"
    }

    // Uses [name] (or the system display name of [languageCode]) as the primary name and keeps the
    // system display name as the secondary name when the two differ
    private fun computeDisplayNames(): String {
        // The system name is looked up only for entries without a linked extraLanguageInfo. Linked
        // entries fall back to an empty string, and so does the case where no application context
        // is available.
        val defaultName = if (extraLanguageInfo == null) {
            val context = AppState.holder.getInstance().getApplication()
            context?.resources?.let { resources ->
                resources.languageDisplayNameV2(languageCode)
            } ?: ""
        } else {
            ""
        }

        // An empty name counts as absent. For example, name null with system name "French" gives
        // "French" for both, so the when below takes its else branch and clears the secondary
        // name.
        val resolvedName = if (name.isNullOrEmpty()) defaultName else name

        val displayName = when {
            // A second name is kept only when it differs and is non-empty. For example, name
            // "Français" with system name "French" gives primary "Français" and, as the secondary,
            // the capitalized form of "French".
            defaultName != resolvedName && defaultName.isNotEmpty() -> {
                secondaryName = defaultName.capitalize()
                resolvedName.toString()
            }

            else -> {
                secondaryName = null
                resolvedName.toString()
            }
        }
        primaryName = displayName
        return displayName
    }

    fun getLocalizedName(systemLanguage: String): String {
        localizedName?.let { return it }
        val resolved = LanguageNameResolver.resolveSortName(
            getPrimaryName(),
            systemLanguage
        )
        this.localizedName = resolved
        // Callers get "#" whenever no sort name resolves.
        return resolved ?: "#"
    }

    fun getPrimaryName(): String {
        primaryName?.let { return it }
        computeDisplayNames()
        // computeDisplayNames always assigns primaryName, so the empty fallback only satisfies the
        // nullable type.
        return primaryName ?: ""
    }

    fun getSecondaryName(): String {
        secondaryName?.let { return it }
        computeDisplayNames()
        // An empty string means the entry has no distinct system name.
        return secondaryName ?: ""
    }

    fun hasSttUrl(): Boolean {
        return !TextUtils.isEmpty(sttUrl)
    }

    /**
     * Counts the non-empty URLs on this entry and on its linked entry, from 0 to 4;
     * TextUtils.isEmpty treats null and "" alike. For example, both URLs set here plus only a
     * translateUrl on the linked entry gives 3.
     */
    fun countAvailableUrls(): Int {
        var n = 0
        if (!TextUtils.isEmpty(sttUrl)) n++
        if (!TextUtils.isEmpty(translateUrl)) n++
        if (!TextUtils.isEmpty(extraLanguageInfo?.sttUrl)) n++
        if (!TextUtils.isEmpty(extraLanguageInfo?.translateUrl)) n++
        return n
    }
}
