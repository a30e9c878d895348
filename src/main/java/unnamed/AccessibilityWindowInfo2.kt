/*
 * Holds a window's type, package name and optional bounds as a value type whose equality and hash
 * both use all three fields, so equal instances hash alike.
 */
package unnamed

import android.graphics.Rect

class AccessibilityWindowInfo2(
    var type: Int = -1,
    var packageName: String = "",
    var rect: Rect? = null
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AccessibilityWindowInfo2) return false

        if (type != other.type) return false
        if (packageName != other.packageName) return false
        if (rect != other.rect) return false

        return true
    }

    override fun hashCode(): Int {
        // With type 2, packageName "a" and a null rect: (2*31 + 97)*31 + 0 = 4929.
        var result = type.hashCode()
        result = 31 * result + packageName.hashCode()
        result = 31 * result + (rect?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "HTAccessibilityWindowInfo(type=$type, packageName=$packageName, rect=$rect)"
    }

}
