/*
 * Navigation argument type for lists of Int, stored in a Bundle as an int array and parsed one
 * element per string value.
 */
package unnamed

import android.os.Bundle

internal class IntListNavType :
    StringListSource<Int>(true) {
  override val name: String
    get() = "List<Int>"

  override fun getSource(): List<Int> = emptyList()

  override fun get(bundle: Bundle, key: String): List<Int>? {
    val data = BundleReader.of(bundle)
    // Returns null when the key is absent or holds null.
    return if (BundleReader.contains(data, key) && !BundleReader.isNull(data, key)) {
      BundleReader.getIntArray(data, key).toList()
    } else null
  }

  override fun parseValue(value: String): List<Int> = listOf(BundleArgType.IntType.parseValue(value))

  override fun resolveValue(value: String, list: List<Int>?): List<Int> {
    // Each parsed value is appended: an existing [1, 2] with "3" gives [1, 2, 3]; with no list,
    // just [3].
    return list?.plus(parseValue(value)) ?: parseValue(value)
  }

  override fun putList(bundle: Bundle, key: String, list: List<Int>?) {
    // A null list writes nothing.
    list?.let {
      BundleWriter.putIntArray(BundleWriter.of(bundle), key, it.toIntArray())
    }
  }

  override fun toStringList(list: List<Int>?): List<String> = list.orEmpty().map { it.toString() }

  override fun areListsEqual(list: List<Int>?, list1: List<Int>?): Boolean {
    // Two null lists compare equal; null and empty do not.
    return list?.toTypedArray() contentDeepEquals list1?.toTypedArray()
  }

}
