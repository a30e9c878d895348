/*
 * Wraps an XmlPullParser together with the TypedArray reads made while parsing, collecting in
 * config the changing-configuration bits of every array touched. Each read fetches one value,
 * directly from the TypedArray or through VectorAttributes with the parser and attribute name, and
 * then ORs that array's changingConfigurations into config before returning the value.
 * obtainStyledAttributes does the same for the array it creates. Equality and hash use the parser
 * and config only.
 */
package unnamed

import android.content.res.ColorStateList
import android.content.res.Resources
import android.content.res.TypedArray
import android.util.AttributeSet
import org.xmlpull.v1.XmlPullParser

/**
 * Reads attributes for [xmlParser] and merges the changing configurations of every
 * [TypedArray] read into [config].
 */
class AndroidVectorParser(val xmlParser: XmlPullParser, var config: Int = 0) {
    /**
     * Public field allocated once per instance and left out of equals, hashCode and toString.
     */
    @JvmField
    val resultBuffer = PathDataParser()

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AndroidVectorParser) return false

        if (xmlParser != other.xmlParser) return false
        if (config != other.config) return false

        return true
    }

    override fun hashCode(): Int {
        var result = xmlParser.hashCode()
        result = 31 * result + config.hashCode()
        return result
    }

    override fun toString(): String {
        return "AndroidVectorParser(xmlParser=$xmlParser, config=$config)"
    }

    /**
     * The merge comes after the read, so config gains the array's bits even when the default value
     * is what comes back.
     */
    fun readDimension(a: TypedArray, index: Int, defaultValue: Float): Float {
        val value = a.getDimension(index, defaultValue)
        addChangingConfigurations(a.changingConfigurations)
        return value
    }

    fun readFloat(a: TypedArray, index: Int, defaultValue: Float): Float {
        val value = a.getFloat(index, defaultValue)
        addChangingConfigurations(a.changingConfigurations)
        return value
    }

    fun readInt(a: TypedArray, index: Int, defaultValue: Int): Int {
        val value = a.getInt(index, defaultValue)
        addChangingConfigurations(a.changingConfigurations)
        return value
    }

    fun readBoolean(a: TypedArray, name: String, index: Int, defaultValue: Boolean): Boolean {
        val value = VectorAttributes.getBoolean(a, xmlParser, name, index, defaultValue)
        addChangingConfigurations(a.changingConfigurations)
        return value
    }

    fun readColorStateList(
        a: TypedArray,
        theme: Resources.Theme?,
        name: String,
        index: Int
    ): ColorStateList {
        val value = VectorAttributes.getColorStateList(a, xmlParser, theme, name, index)
        addChangingConfigurations(a.changingConfigurations)
        return value
    }

    fun readComplexColor(
        a: TypedArray,
        theme: Resources.Theme?,
        name: String,
        index: Int,
        defaultColor: Int
    ): ComplexColorHolder {
        val value = VectorAttributes.getComplexColor(a, xmlParser, theme, name, index, defaultColor)
        addChangingConfigurations(a.changingConfigurations)
        return value
    }

    fun readFloatValue(a: TypedArray, name: String, index: Int, defaultValue: Float): Float {
        val value = VectorAttributes.getFloat(a, xmlParser, name, index, defaultValue)
        addChangingConfigurations(a.changingConfigurations)
        return value
    }

    fun readIntValue(a: TypedArray, name: String, index: Int, defaultValue: Int): Int {
        val value = VectorAttributes.getInt(a, xmlParser, name, index, defaultValue)
        addChangingConfigurations(a.changingConfigurations)
        return value
    }

    /**
     * TypedArray.getString gives null for an attribute that is not defined; the bits are merged in
     * that case too.
     */
    fun readString(a: TypedArray, index: Int): String? {
        val value = a.getString(index)
        addChangingConfigurations(a.changingConfigurations)
        return value
    }

    fun obtainStyledAttributes(
        res: Resources,
        theme: Resources.Theme?,
        set: AttributeSet,
        attrs: IntArray
    ): TypedArray {
        // Merges the new array's bits as soon as it is created; later reads through this class
        // merge the same bits again, which OR leaves unchanged.
        val value = VectorAttributes.obtain(res, theme, set, attrs)
        addChangingConfigurations(value.changingConfigurations)
        return value
    }

    /**
     * Merges [newConfig] into [config].
     */
    fun addChangingConfigurations(newConfig: Int) {
        // OR only adds bits: config 0x1 merged with 0x4 gives 0x5, and merging 0x4 again keeps
        // 0x5; no method of this class clears bits.
        config = config or newConfig
    }
}
