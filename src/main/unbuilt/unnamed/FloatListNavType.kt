/*
 * Navigation argument type for a nullable List<Float>. In a Bundle the list is stored as a float
 * array through BundleReader and BundleWriter. Parsing a string gives a one-element list, and
 * fromStringOrDefault appends that parsed element to the default list.
 */
package unnamed

import android.os.Bundle

/**
 * 浮点列表导航打包 & 解包类型
 *  */
class FloatListNavType :
    StringListSource<List<Float>>(isNullableAllowed = true) {
    override val name: String = ("List<Float>")

    override fun getValue(bundle: Bundle, key: String): List<Float>? {
        val info = BundleReader.from(bundle)
        return when {
            // A missing key and a key explicitly stored as null both give null.
            BundleReader.contains(info, key) &&
                !BundleReader.isNull(info, key) -> {
                    val input = BundleReader.getFloatArray(info, key)
                    input.asList()
                }
            else -> null
        }
    }

    /**
     * Each string becomes a single element, for example "1.5" gives [1.5].
     */
    override fun parseValue(value: String): List<Float> =
        listOf(BundleArgType.floatType.parseValue(value))

    //指定默认值
    override fun fromStringOrDefault(value: String, default: List<Float>?): List<Float> =
        default?.plus(parseValue(value)) ?: parseValue(value)

    override fun putList(bundle: Bundle, key: String, value: List<Float>?) {
        val info = BundleWriter.from(bundle)
        when {
            // A null list is written as an explicit null, so getValue returns null for it.
            value != null -> BundleWriter.putFloatArray(info, key, value.toFloatArray())
            else -> BundleWriter.putNull(info, key)
        }
    }

    /**
     * Two nulls compare equal, but null and an empty list do not.
     */
    override fun valuesEqual(a: List<Float>?, b: List<Float>?): Boolean =
        a?.toTypedArray() contentDeepEquals b?.toTypedArray()

    override fun getSource(): List<Float> = emptyList<Float>()

    override fun toStringList(value: List<Float>?): List<String> = value?.map { it.toString() } ?: emptyList<String>()
}
