/*
 * Caches image vector entries per theme and resource id, holding each entry only weakly so the
 * cache alone never keeps one alive. Callers put an entry after building it and read it back with
 * get, which yields null both for unknown keys and for entries already collected. On a
 * configuration change, evictForConfigChanges drops collected entries and those whose configFlags
 * need new resources; clear drops everything.
 */
package unnamed

import android.content.res.Configuration
import android.content.res.Resources
import java.lang.ref.WeakReference

class ImageVectorCache {
    /**
     * Weak values let entries be collected while their keys stay in the map until an eviction
     * pass.
     */
    private val cache: HashMap<Key, WeakReference<ImageVectorEntry>> = hashMapOf()

    fun clear() {
        cache.clear()
    }

    operator fun get(key: Key): ImageVectorEntry? {
        return cache[key]?.get()
    }

    fun evictForConfigChanges(config: Int) {
        val iterator = cache.iterator()
        while (iterator.hasNext()) {
            val imageVector = iterator.next().value.get()
            if (imageVector == null ||
                Configuration.needNewResources(config, imageVector.configFlags)
            ) {
                // Removing through the iterator avoids a ConcurrentModificationException during
                // the loop.
                iterator.remove()
            }
        }
    }

    fun put(key: Key, imageVector: ImageVectorEntry) {
        cache[key] = WeakReference(imageVector)
    }

    /**
     * Equal when theme and id match; a theme hash of 7 and id 5 give 7 * 31 + 5 = 222.
     */
    class Key(val theme: Resources.Theme, val id: Int) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Key) return false
            if (theme != other.theme) return false
            if (id != other.id) return false
            return true
        }

        override fun hashCode(): Int {
            return theme.hashCode() * 31 + id.hashCode()
        }

        override fun toString(): String {
            return "Key(theme=$theme, id=$id)"
        }
    }

    /**
     * Pairs a vector with the configuration bits it depends on, which eviction checks against
     * changes.
     */
    class ImageVectorEntry(val imageVector: ImageVector, val configFlags: Int) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ImageVectorEntry) return false
            if (imageVector != other.imageVector) return false
            if (configFlags != other.configFlags) return false
            return true
        }

        override fun hashCode(): Int {
            return imageVector.hashCode() * 31 + configFlags.hashCode()
        }

        override fun toString(): String {
            return "ImageVectorEntry(imageVector=$imageVector, configFlags=$configFlags)"
        }
    }
}
