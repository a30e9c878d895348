/*
 * Lookup whose findClass resolves nothing and returns null for every class name.
 */
package unnamed

object ClassNameResolver : ClassNameLookup() {
    override fun findClass(className: String): Void? = null
}
