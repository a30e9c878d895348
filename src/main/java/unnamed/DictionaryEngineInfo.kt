/*
 * Holds the display and selection state of one dictionary engine and resolves its label resource
 * and label text on first use. equals and hashCode compare every constructor value. Changing a
 * mutable field therefore changes the hash of an instance that is already stored in a hash-based
 * collection.
 */
package unnamed

import com.lormetia.translate.lockscreen.DictionaryName
import com.lormetia.translate.lockscreen.room.LockScreenDataTable

class DictionaryEngineInfo(
    val type: DictionaryName,
    var enabled: Boolean,
    var checked: Boolean,
    var wordCount: Int?,
    var firstWordInfo: LockScreenDataTable?,
) {
     val typeStrRes
          get() = typeStrResLazy.value

     val typeLabel
          get() = typeLabelLazy.value

     private val typeStrResLazy = lazy { type.strRes }

     /**
      * A resource id of 0 yields an empty label instead of a lookup, and the text is resolved only
      * once, on first read, and then reused.
      */
     private val typeLabelLazy = lazy { if (typeStrRes == 0) "" else getStringById(typeStrRes) }

     override fun equals(other: Any?): Boolean {
          if (this === other) return true
          if (other !is DictionaryEngineInfo) return false
          if (type != other.type) return false
          if (enabled != other.enabled) return false
          if (checked != other.checked) return false
          if (wordCount != other.wordCount) return false
          if (firstWordInfo != other.firstWordInfo) return false
          return true
     }

     override fun hashCode(): Int {
          var result = type.hashCode()
          result = 31 * result + enabled.hashCode()
          result = 31 * result + checked.hashCode()
          result = 31 * result + (wordCount?.hashCode() ?: 0)
          result = 31 * result + (firstWordInfo?.hashCode() ?: 0)
          return result
     }

     override fun toString(): String {
          return "DictionaryEngineInfo(type=$type, enable=$enabled, isChecked=$checked, wordCount=$wordCount, firstWordInfo=$firstWordInfo)"
     }
}
