/*
 * Room row and Parcelable for a calling area, holding its code, name, dial code, flag URL, example
 * number, language code and a selection flag. writeToParcel and CREATOR move the stored fields in
 * one fixed order. Two lazily filled caches that are neither stored nor parcelled supply a display
 * title and a sort key built from that title.
 */
package com.lormetia.translate.ui.dictionary.favorites.room

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey
import com.cylerex.translate.language.languageDisplayNameV2
import com.lormetia.translate.app.AppState
import unnamed.LanguageNameResolver

@Entity(tableName = "voip_area_info")
@Keep
data class VoipAreaInfo(
    @PrimaryKey(autoGenerate = true) @ColumnInfo(name = "id") val id: Long = 0,
    @ColumnInfo(defaultValue = "") val code: String,
    @ColumnInfo(defaultValue = "") val name: String,


    val dial_code: String? = null,
    val flag_url: String? = null,
    //示例号码
    val example_number: String? = null,
    //语言代码
    @ColumnInfo(defaultValue = "") var languageCode: String? = "",
    var isSelected: Boolean = false,

    ) : Parcelable {
    /**
     * Room does not store this field and it is not parcelled, so every instance that is loaded or
     * unparcelled starts at 0.
     */
    @Ignore
    var type = 0

    /**
     * Cache for getDisplayTitle; it is empty after each load or unparcel, so the title is rebuilt
     * then.
     */
    @Ignore
    private var displayTitle: String? = null

    @Ignore
    private var sortName:String? =null

    companion object {
        /**
         * Reads the fields in exactly the order writeToParcel writes them; a null code or name in
         * the parcel makes the !! throw.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<VoipAreaInfo> = object : Parcelable.Creator<VoipAreaInfo> {
            override fun createFromParcel(parcel: Parcel): VoipAreaInfo {
                return VoipAreaInfo(
                    id = parcel.readLong(),
                    code = parcel.readString()!!,
                    name = parcel.readString()!!,
                    dial_code = parcel.readString(),
                    flag_url = parcel.readString(),
                    example_number = parcel.readString(),
                    languageCode = parcel.readString(),
                    isSelected = parcel.readInt() != 0
                )
            }

            override fun newArray(size: Int): Array<VoipAreaInfo?> {
                return arrayOfNulls(size)
            }
        }
    }

    // Computed on first access and cached afterwards
    fun getDisplayTitle(): String {
        val title = displayTitle
        if (title != null) {
            return title
        }
        // initTitle always assigns a non-null title, so the elvis fallback below is never reached.
        initTitle()
        return displayTitle ?: ""
    }

    private fun initTitle(): String {
        val context = AppState.holder.instance.getApplication();
        // This is the empty string when the application or its resources are unavailable.
        val legacyViewAction = context?.resources?.languageDisplayNameV2(code) ?: ""
        val chName = name.ifEmpty { legacyViewAction };
        // Both branches give chName, so the title is name, or the resource text for code when name
        // is empty; for example, a name of "" yields that text.
        val displayName = if (legacyViewAction != chName) {
            chName
        } else {
            legacyViewAction
        }
        displayTitle = displayName;
        return displayName;
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeString(code)
        parcel.writeString(name)
        parcel.writeString(dial_code)
        parcel.writeString(flag_url)
        parcel.writeString(example_number)
        parcel.writeString(languageCode)
        parcel.writeInt(if (isSelected) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The first systemLanguage passed wins, since later calls return the cached key whatever
     * language they pass.
     */
    fun getSortName(systemLanguage: String): String {
        val nameMa = sortName
        if(nameMa!=null){
            return nameMa;
        }
        val letter = getDisplayTitle()
        val firstLetter = LanguageNameResolver.resolver.resolveSortName(letter,systemLanguage)
        sortName = firstLetter
        // A null key is not cached, so it is resolved again on every call and returned as #.
        return firstLetter?:"#"
    }

    /**
     * Only code and languageCode count, so rows that differ just in id, name or isSelected compare
     * equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as VoipAreaInfo

        if (languageCode != other.languageCode) return false
        if (code != other.code) return false
        return true
    }

    /**
     * Hashes the same two fields that equals compares, so equal items hash alike.
     */
    override fun hashCode(): Int {
        var result = code.hashCode()
        result = 31 * result + (languageCode?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "VoipAreaInfo(id=$id, code=$code, name=$name, dial_code=$dial_code, flag_url=$flag_url, example_number=$example_number, languageCode=$languageCode, isSelected=$isSelected)"
    }

}
