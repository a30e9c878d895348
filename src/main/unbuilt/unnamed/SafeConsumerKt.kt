/*
 * Runs the consumer on an ExceptionInfo and logs anything it throws under the tag, without passing
 * the error on.
 */
package unnamed

fun ValueConsumer<ExceptionInfo>.acceptSafely(info: ExceptionInfo, tag: String) {
    try {
        accept(info)
    } catch (e: Throwable) {
        LogTags.getInstance().error(tag, "Exception handler threw an exception", e)
    }
}
