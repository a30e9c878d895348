package unnamed

/** The secure store's write check: every list of values given must match the names one to one. */
class HapEnvironment : UsageDelegate {
    override fun ua(
        names: Array<String>,
        values: Array<String>?,
        persistValues: Array<String>?,
        byteValues: Array<ByteArray>?
    ) {
        listOfNotNull(values?.size, persistValues?.size, byteValues?.size).forEach {
            if (it != names.size) throw IllegalStateException("-100")
        }
    }
}
