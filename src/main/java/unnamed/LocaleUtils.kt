package unnamed

/** Whether the app's layout runs right to left: [DimenHelper.isRtl]. */
object LocaleUtils {
    fun isRtl(): Boolean = DimenHelper.isRtl()
}
