package unnamed

/** The node filter of a page translation for the app being translated; every app takes [NodeFinder]. */
object NodeFilterFactory {
    @JvmStatic
    fun createFilter(packageName: String?): FindNodesFilter = NodeFinder()
}
