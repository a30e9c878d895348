/*
 * Exposes a static helper that passes a map's entry set to df1.z.
 */
package unnamed

open class MapEntryUtils : MapUtilsBase() {

    companion object {

        @JvmStatic
        fun <K, V> entriesSequence(map: Map<out K, V>): sta<Map.Entry<K, V>> {
            return df1.z(map.entries)
        }
    }
}
